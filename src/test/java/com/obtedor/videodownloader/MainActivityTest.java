/*
 * Tests the list of downloaded files on MainActivity. Files are written with chosen sizes and
 * modification times, and the activity is built with Robolectric. The rows are checked for count,
 * order, names and sizes. The test then drives the first row's share, play and delete actions and
 * checks the started intents, the deleted file and the shorter list. The media scanner is replaced
 * by a shadow so that each scan finishes at once.
 */
package com.obtedor.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtedor.videodownloader.basefrg.ActVideoPlayerTik;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * The shadow named here replaces MediaScannerConnection for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.CompletingScanner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The media scanner, which Robolectric leaves without an answer: each scan completes at once. */
    @Implements(MediaScannerConnection.class)
    public static class CompletingScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            // Each path gets its callback right away with its file URI; a null callback is
            // skipped.
            for (String path : paths) {
                if (callback != null) callback.onScanCompleted(path, Uri.fromFile(new File(path)));
            }
        }
    }

    /**
     * Writes size zero bytes and sets the modification time, which the newest-first order of the
     * list follows.
     */
    private static File write(File dir, String name, int size, long modified) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), new byte[size]);
        file.setLastModified(modified);
        return file;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aMissingFolderListsNoVideos() throws Exception {
        // The temporary folder exists, but its "missing" child is never created.
        File missing = new File(Files.createTempDirectory("videos").toFile(), "missing");
        assertTrue(AppUtils.listVideoFiles(missing).isEmpty());
    }

    @Test
    public void listsTheDownloadsNewestFirstThenSharesPlaysAndDeletesOne() throws Exception {
        // Storage is reported as mounted so that the external folder can be used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "Noizz_Downloader");
        dir.mkdirs();
        // The times run 1,000,000 < 2,000,000 < 3,000,000. The newest file is the .json one, which
        // is not listed, so two rows are expected with newer.mp4 first.
        write(dir, "older.mp4", 1_500, 1_000_000L);
        File newer = write(dir, "newer.mp4", 2_000_000, 2_000_000L);
        write(dir, "newest.json", 10, 3_000_000L);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_main);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("newer.mp4", text(first, R.id.txvFileName));
        // 2,000,000 bytes show as "2.0 m".
        assertEquals("2.0 m", text(first, R.id.txvFileSize));
        assertEquals("older.mp4", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.txvFileName));

        first.findViewById(R.id.btnShare).performClick();
        // Share opens a chooser whose wrapped intent carries the file's URI as EXTRA_STREAM.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(newer), share.getParcelableExtra(Intent.EXTRA_STREAM));

        first.performClick();
        // A row click starts the player with the file URI, as a string, in the "url" extra.
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(ActVideoPlayerTik.class.getName(), play.getComponent().getClassName());
        assertEquals(Uri.fromFile(newer).toString(), play.getStringExtra("url"));

        first.findViewById(R.id.btnDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The negative button is the one that deletes. Idling the main looper then lets posted
        // work run before the file and the row count are checked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(newer.exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
