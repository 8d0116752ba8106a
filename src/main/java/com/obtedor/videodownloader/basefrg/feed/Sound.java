/*
 * Plain holder for a sound entry: its name, id, avatar and owner name.
 */
package com.obtedor.videodownloader.basefrg.feed;

public class Sound{

	public String soundName;

	public String avatar;

	public String soundId;

	public String ownerName;
}
