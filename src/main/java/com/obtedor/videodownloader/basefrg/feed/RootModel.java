/*
 * Top-level feed response holding a numeric code, a Data payload and a message.
 */
package com.obtedor.videodownloader.basefrg.feed;

public class RootModel{

	public int code;

	public Data data;

	public String message;
}
