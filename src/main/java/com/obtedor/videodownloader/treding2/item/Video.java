/*
 * A video's download address and original cover, each an Avatar of URLs.
 */
package com.obtedor.videodownloader.treding2.item;

public class Video {
    public Avatar download_addr;
    public Avatar origin_cover;
}
