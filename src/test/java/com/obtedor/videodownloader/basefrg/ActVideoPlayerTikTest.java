/*
 * Tests the video player activity, which each test builds with Robolectric from an intent whose
 * "url" extra names a video. The first test follows the percent text until it reads 100. It then
 * saves the cached copy into the download folder and deletes it after a confirm dialog. The other
 * tests cover the action menu against the media controller, an uncached video, back with no ad,
 * the play-address lookup, and the two copy helpers.
 */
package com.obtedor.videodownloader.basefrg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.google.android.gms.ads.InterstitialAd;
import com.obtedor.videodownloader.AppConstants;
import com.obtedor.videodownloader.R;
import com.obtedor.videodownloader.Wait;
import com.obtedor.videodownloader.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ActVideoPlayerTikTest {
    /**
     * Video id 2, so the saved copy must equal Wait.video(2), which is 100,000 + 2 × 1,000 =
     * 102,000 bytes.
     */
    private static final String VIDEO = "http://videos.test/videos/2.mp4";
    private ActVideoPlayerTik player;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActVideoPlayerTik.class).putExtra("url", VIDEO);
        player = Robolectric.buildActivity(ActVideoPlayerTik.class, intent).setup().get();
    }

    @Test
    public void playsThroughTheCacheThenSavesAndDeletesTheCachedVideo() throws Exception {
        assertEquals(VIDEO, shadowOf((VideoView) player.findViewById(R.id.videoviewplayer)).getVideoPath());
        final List<String> shown = new ArrayList<>();
        // Records every text the percent view takes, so the test sees the values along the way as
        // well as the last one.
        player.percents.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        // Runs the main looper until "100" has been shown, and fails after 10 seconds.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown.contains("100");
            }
        });
        // More than one value means progress was shown before completion. At 100 the percent view
        // is hidden and the ready toast appears.
        assertTrue(shown.size() > 1);
        assertEquals(View.INVISIBLE, player.percents.getVisibility());
        assertEquals("The Video is ready for download", ShadowToast.getTextOfLatestToast());

        player.findViewById(R.id.action_save).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Noizz_Downloader").listFiles();
        // The download folder holds exactly this one saved copy, and its name ends in .mp4.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".mp4"));
        assertArrayEquals(Wait.video(2), Files.readAllBytes(saved[0].toPath()));

        // The cached file's path comes from proxyUrl, and the file must exist before the delete.
        File cached = new File(Uri.parse(player.proxyUrl).getPath());
        assertTrue(cached.exists());
        // Delete asks first. Its negative button confirms, and idling the looper lets the deletion
        // and the finish run.
        player.findViewById(R.id.action_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        assertTrue(player.isFinishing());
    }

    @Test
    public void theActionMenuGivesWayToTheControllerAndComesBack() {
        // VideoView keeps its controller in the private field mMediaController, which is read here
        // by reflection.
        MediaController controller = ReflectionHelpers.getField(player.findViewById(R.id.videoviewplayer), "mMediaController");
        controller.show();
        // Showing the controller takes the action menu out of the layout; hiding it brings the
        // menu back.
        assertEquals(View.GONE, player.actionsMenu.getVisibility());
        controller.hide();
        assertEquals(View.VISIBLE, player.actionsMenu.getVisibility());
    }

    @Test
    public void savingOrSharingAVideoThatIsNotCachedSaysItCouldNotBeCopied() {
        // Id 99 has not been cached, so both actions report the copy failure.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActVideoPlayerTik.class).putExtra("url", "http://videos.test/videos/99.mp4");
        ActVideoPlayerTik uncached = Robolectric.buildActivity(ActVideoPlayerTik.class, intent).setup().get();
        String failed = uncached.getString(R.string.fileCopyFailed);
        uncached.findViewById(R.id.action_save).performClick();
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // Clearing the toasts keeps the first failure from passing the second check.
        ShadowToast.reset();
        uncached.findViewById(R.id.action_share).performClick();
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeavesWithNoAdLoaded() {
        // The private ad field must carry the configured unit id. With no ad loaded, back finishes
        // the activity directly.
        InterstitialAd ad = ReflectionHelpers.getField(player, "mInterstitialAd");
        assertEquals(AppConstants.adInterstitialId, ad.getAdUnitId());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void getvideoIdReadsTheFirstPlayAddress() throws Exception {
        // The detail URL for id 4 must give the play address of video 4.
        assertEquals("http://videos.test/videos/4.mp4",
                ActVideoPlayerTik.getVideoUrl("https://api2-16-h2.musical.ly/aweme/v1/aweme/detail/?aweme_id=4"));
    }

    @Test
    public void bothCopiesCopyEveryChunkAndReplaceALongerTarget() throws Exception {
        File dir = Files.createTempDirectory("copy").toFile();
        File source = new File(dir, "source");
        byte[] data = Wait.video(1);
        Files.write(source.toPath(), data);
        File first = new File(dir, "first");
        File second = new File(dir, "second");
        // Both targets start 5,000 bytes longer than the 101,000-byte source. Equal contents
        // afterwards show that the old tail was cut off, not left in place.
        Files.write(first.toPath(), new byte[data.length + 5000]);
        Files.write(second.toPath(), new byte[data.length + 5000]);
        KmUnit.copyFile(source, first);
        FileUtils.copyFile(source, second);
        assertArrayEquals(data, Files.readAllBytes(first.toPath()));
        assertArrayEquals(data, Files.readAllBytes(second.toPath()));
    }
}
