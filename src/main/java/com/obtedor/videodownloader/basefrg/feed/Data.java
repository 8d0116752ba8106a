/*
 * Wraps the list of VideoList entries carried in a feed response.
 */
package com.obtedor.videodownloader.basefrg.feed;

import java.util.List;

public class Data{

	public List<VideoList> videoList;
}
