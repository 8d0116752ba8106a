/*
 * Reads and writes two boolean settings in the private PREF_MAIN preferences file: whether copied
 * links are acted on, and whether they download automatically. Both default to true when unset,
 * and the setters write synchronously with commit.
 */
package com.obtedor.videodownloader.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static SharedPreferences getPrefs(final Context context) {
        return context.getSharedPreferences("PREF_MAIN", Context.MODE_PRIVATE);
    }

    public static boolean isAutoDownload(Context ctx) {
        return getPrefs(ctx).getBoolean("pref_Auto_Down", true);
    }

    public static boolean isShowNote(Context ctx) {
        return getPrefs(ctx).getBoolean("pref_Show_Note", true);
    }

    public static void setAutoDownload(Context ctx, boolean val) {
        getPrefs(ctx).edit().putBoolean("pref_Auto_Down", val).commit();
    }

    public static void setShowNote(Context ctx, boolean val) {
        getPrefs(ctx).edit().putBoolean("pref_Show_Note", val).commit();
    }
}
