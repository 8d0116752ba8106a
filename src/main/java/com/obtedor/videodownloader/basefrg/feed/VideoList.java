/*
 * One feed video: its video and cover URLs, poster nickname, post id and like count.
 */
package com.obtedor.videodownloader.basefrg.feed;

public class VideoList{

	public String videoUrl;

	public String nickname;

	public String postId;

	public String coverUrl;

	public int likeCount;
}
