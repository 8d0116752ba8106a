/*
 * Holds a track's metadata as Gson decodes it. Scalar fields start as false, zero or null, so any
 * key missing from the JSON keeps that default. The Avatar-typed fields and external_song_info
 * have package access and no accessors, so only code in this package reads them.
 */
package com.obtedor.videodownloader.treding2.item;

import java.util.ArrayList;

public class Music {
    Avatar avatar_large;
    Avatar avatar_medium;
    Avatar avatar_thumb;
    /**
     * id is a float and keeps only about seven significant digits, so a large id is rounded there;
     * this string keeps every digit.
     */
    public String id_str;
    public String album = null;
    public String author = null;
    public boolean author_deleted = false;
    public float binded_challenge_id = 0.0f;
    public float collect_stat = 0.0f;
    Avatar cover_hd;
    Avatar cover_large;
    Avatar cover_medium;
    Avatar cover_thumb;

    public float duration = 0.0f;
    public float end_time = 0.0f;
    public String extra = null;
    public String mid = null;
    public float id = 0.0f;
    /**
     * The element type is Object, so Gson decodes each entry into generic maps, lists, doubles or
     * strings.
     */
    ArrayList<Object> external_song_info = new ArrayList<>();
    public boolean is_del_video = false;
    public boolean is_original = false;
    public boolean is_restricted = false;
    public boolean is_video_self_see = false;
    public String offline_desc = null;
    Avatar play_url;
    public boolean prevent_download = false;
    public float prevent_item_download_status = 0.0f;

    public float preview_end_time = 0.0f;
    public float preview_start_time = 0.0f;
    public String schema_url = null;
    public String position = null;
    public String author_position = null;
    public boolean redirect = false;
    public String sec_uid = null;
    public float source_platform = 0.0f;
    public float start_time = 0.0f;
    public float status = 0.0f;
    Avatar strong_beat_url;
    public String title = null;
    public String unshelve_countries = null;
    public float user_count = 0.0f;

    public String owner_handle;
    public String owner_id;
    public String owner_nickname;
}
