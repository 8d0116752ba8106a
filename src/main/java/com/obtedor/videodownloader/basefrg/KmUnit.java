/*
 * Static helpers for files: locating the app folder on external storage, copying one file over
 * another, and testing a file name for a video MIME type.
 */
package com.obtedor.videodownloader.basefrg;

import android.content.Context;
import android.os.Environment;

import com.obtedor.videodownloader.AppConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;

public class KmUnit {


    /**
     * Works only when the external storage state is "mounted", and throws IOException otherwise.
     * It returns the AppConstants.folderName folder under the external storage root, creating it
     * when missing. If mkdir fails, it returns a File built from the DIRECTORY_DOWNLOADS constant
     * alone.
     */
    public static File getAppMainPath(Context context) throws IOException {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File file = new File(Environment.getExternalStorageDirectory(), AppConstants.folderName);

            if (file.exists()) {
                return file;
            }
            if (file.mkdir()) {

                return file;

            } else {

                return new File(Environment.DIRECTORY_DOWNLOADS);
            }

        }
        throw new IOException("File not Found");
    }

    /**
     * Copies in 1 KB chunks and stops at the first read that returns zero or less; the target is
     * overwritten. Both files are closed however the copy ends.
     */
    public static void copyFile(File source, File dest) throws IOException {
        try (FileInputStream fileInputStream = new FileInputStream(source);
             FileOutputStream fileOutputStream = new FileOutputStream(dest)) {
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read > 0) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    return;
                }
            }
        }
    }



    /**
     * The type is guessed from the extension alone, e.g. "clip.mp4" gives a "video/..." type and
     * yields true, while an unknown extension gives null and yields false.
     */
    private static boolean isVideoFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }


}
