/*
 * Engagement counts for one item, all floats; counts above 16,777,216 may be rounded.
 */
package com.obtedor.videodownloader.treding2.item;

public class Statistics {
    public String aweme_id;
    public float comment_count;
    public float digg_count;
    public float download_count;
    public float forward_count;
    public float play_count;
    public float share_count;
}
