// Stand-in for AndroidVideoCache (com.danikula.videocache), which no registry here serves.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

public final class StorageUtils {
    private StorageUtils() {
    }

    /** The app's own folder for cached videos. */
    public static File getIndividualCacheDirectory(Context context) {
        return new File(context.getCacheDir(), "video-cache");
    }
}
