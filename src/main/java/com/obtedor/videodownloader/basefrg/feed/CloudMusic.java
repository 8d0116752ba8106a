/*
 * Plain holder for a music entry: name, id and avatar.
 */
package com.obtedor.videodownloader.basefrg.feed;

public class CloudMusic{

	public String musicName;

	public String musicId;

	public String avatar;
}
