package com.obtedor.videodownloader.basefrg;

/**
 * Naming helper for the copies that the player saves.
 */
public class KmCommon {

    /**
     * The given file name without its extension, then the current time in milliseconds, so each
     * save gets a new name; the caller adds the extension.
     */
    public static String getUniqueId(String name) {
        int dot = name.lastIndexOf('.');
        // A dot at index 0 keeps the name whole, so ".mp4" gives ".mp4_<millis>" and "clip.mp4"
        // gives "clip_<millis>". Two saves in the same millisecond get the same name.
        return (dot > 0 ? name.substring(0, dot) : name) + "_" + System.currentTimeMillis();
    }
}
