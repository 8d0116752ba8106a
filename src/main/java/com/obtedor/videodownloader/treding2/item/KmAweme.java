/*
 * One feed item: its id plus author, statistics, status and video parts.
 */
package com.obtedor.videodownloader.treding2.item;

public class KmAweme {
    public Author author;
    public String aweme_id;
    public String position = null;
    public Statistics statistics;
    public Status status;
    public Video video;
}
