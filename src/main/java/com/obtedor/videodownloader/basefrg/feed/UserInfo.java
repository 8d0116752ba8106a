/*
 * Plain holder for a device id, a cookie string and a uid.
 */
package com.obtedor.videodownloader.basefrg.feed;

public class UserInfo{

	public String deviceId;

	public String cookie;

	public String uid;
}
