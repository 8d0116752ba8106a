/*
 * Callbacks a resolver fires as it starts, prepares, succeeds or fails on a VideoInfo.
 */
package com.obtedor.videodownloader.c;

import com.obtedor.videodownloader.VideoInfo;

public interface ResolveCallback {

    void onStart(VideoInfo info);

    void onPrepared(VideoInfo info);

    void onSuccess(VideoInfo info);

    void onError(VideoInfo info);
}
