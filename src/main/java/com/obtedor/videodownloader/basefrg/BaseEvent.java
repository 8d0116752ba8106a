/*
 * Single callback asking an implementer to refresh its list, with a show flag.
 */
package com.obtedor.videodownloader.basefrg;

public interface BaseEvent {
    void onRefreshlist(boolean show);
}
