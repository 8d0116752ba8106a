/*
 * Holds one feed page as Gson decodes it: the video items, plus paging cursors and status values
 * that are all read as floats.
 */
package com.obtedor.videodownloader.treding2;

import com.obtedor.videodownloader.treding2.item.KmAweme;

import java.util.ArrayList;

public class KmResponse {
    public ArrayList<KmAweme> aweme_list = new ArrayList<>();
    public float has_more;
    public float home_model;
    public float max_cursor;
    public float min_cursor;
    ArrayList<Object> preload_ads = new ArrayList<>();
    public float refresh_clear;
    public float status_code;
}
