/*
 * Static file helpers for the UI: a stream copy, a confirmation dialog that deletes a file, and a
 * share flow. The share flow first scans a video into the media store so the share intent can
 * carry its content URI. Delete results reach the caller through OnDeleteListener.
 */
package com.obtedor.videodownloader.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.obtedor.videodownloader.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * Copies byte for byte, overwriting dest. Both streams are closed however the copy ends.
     */
    public static void copyFile(File source, File dest) throws IOException {
        try (InputStream is = new FileInputStream(source);
             OutputStream os = new FileOutputStream(dest)) {
            byte[] buffer = new byte[1024];
            int length;
            // read blocks until at least one byte is available and returns -1 at end of file, so
            // the loop ends only at end of file.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        }
    }

    /**
     * The positive button is labelled Cancel and only dismisses the dialog; the negative Delete
     * button removes the file.
     */
    public static void showDeleteDialog(Context context, final File file, final OnDeleteListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Delete this File ?").setMessage(file.getName())
                .setPositiveButton("Cancel", null)
                .setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The listener hears only about a file that existed and was deleted; a
                        // failed delete gives no callback.
                        if (file.exists() && file.delete()) {
                            if (listener != null)
                                listener.onDeleted(file);
                        }
                    }
                });
        builder.show();
    }

    public static void shareVideo(final Context context, final String title, final String path) {
        // The shared text links to the app's own store page, built from the package name.
        final String share_url = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
        final String shareback = "Shared by " + context.getString(R.string.app_name) + "  \n" + share_url;
        // The scan callback supplies the content URI placed in EXTRA_STREAM, so the chooser opens
        // only after the scan finishes.
        MediaScannerConnection.scanFile(context, new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/*");
                        share.putExtra(Intent.EXTRA_TEXT, shareback);
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        context.startActivity(Intent.createChooser(share, title));
                    }
                });
    }

    /**
     * Within these files it is called only after a successful delete in showDeleteDialog.
     */
    public interface OnDeleteListener {
        void onDeleted(File file);
    }

}
