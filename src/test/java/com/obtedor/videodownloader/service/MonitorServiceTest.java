/*
 * Drives MonitorService under Robolectric. The service is created directly, and the intents the
 * app sends it are taken from the shadow application and handed to onStartCommand by hand, because
 * Robolectric only records started services. The tests cover the clipboard watch under its two
 * settings, a short link resolved through to a finished file, the error notifications, pausing,
 * resuming and cancelling downloads, stopping the monitor, md5Hash, and the notification channels
 * and tap intents. Wait.until polls each condition, and Wait.video gives the bytes the files are
 * compared with.
 */
package com.obtedor.videodownloader.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.downloader.PRDownloader;
import com.downloader.Status;
import com.obtedor.videodownloader.R;
import com.obtedor.videodownloader.Wait;
import com.obtedor.videodownloader.ui.ActMainFile;
import com.obtedor.videodownloader.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MonitorServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private MonitorService service;
    private ClipboardManager clipboard;

    @Before
    public void setUp() {
        // Marks external storage as mounted before the service is created, since the downloaded
        // files are read back from under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        service = Robolectric.buildService(MonitorService.class).create().get();
        clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** Hands the service each intent that the app has sent it, as Android would. */
    private void deliverSentIntents() {
        // Each getNextStartedService call removes the intent it returns, so looping until null
        // delivers every queued intent exactly once.
        for (Intent intent; (intent = shadowApp.getNextStartedService()) != null; ) {
            service.onStartCommand(intent, 0, 1);
        }
    }

    private void send(String action, String tag) {
        // Builds intents the way the service's own do: the action carries the package prefix and
        // the tag goes in the extra_tag extra.
        service.onStartCommand(new Intent(app, MonitorService.class)
                .setAction("com.obtedor.videodownloader:" + action).putExtra("extra_tag", tag), 0, 1);
    }

    private Notification notificationWithText(String text) {
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            // String.valueOf turns a missing text into the word null, so a notification without
            // text simply fails to match instead of throwing.
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) return n;
        }
        return null;
    }

    private void waitForNotification(final String text) throws Exception {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Intents are delivered inside the poll because the service sends itself further
                // steps, such as the download after a link resolves, while the test is waiting.
                deliverSentIntents();
                return notificationWithText(text) != null;
            }
        });
    }

    private static File downloaded(int video) {
        // Rebuilds the name the service gives a download from md5Hash of the URL, with a minus
        // sign turned into an underscore. For example, a hash of -42 gives
        // Noizz_Downloader/Noizz_42.mp4.
        String hash = String.valueOf(MonitorService.md5Hash("http://videos.test/videos/" + video + ".mp4"));
        return new File(Environment.getExternalStorageDirectory(), "Noizz_Downloader/Noizz" + hash.replace("-", "_") + ".mp4");
    }

    /** Starts the download of a video as the resolver does and waits for its first bytes. */
    private int startDownload(int video) throws Exception {
        String url = "http://videos.test/videos/" + video + ".mp4";
        MonitorService.sendDownload(app, 0, url, new AppInfo("666", "", "", url));
        deliverSentIntents();
        final File file = downloaded(video);
        // Waiting for the first bytes on disk means a pause sent next finds the download running
        // rather than still queued.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return file.length() > 0;
            }
        });
        // Takes the first tracked download. This relies on each earlier download in the same test
        // having completed or been cancelled before this one starts.
        return PRDownloader.getDownloads().get(0).getId();
    }

    private void waitForStatus(final int id, final Status status) throws Exception {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tests wait for UNKNOWN once a download has finished and is no longer
                // tracked.
                return PRDownloader.getStatus(id) == status;
            }
        });
    }

    @Test
    public void copiedLinksFollowTheSettings() throws Exception {
        String link = "see https://noizz.app/s/k2Vb8w";
        // Counts the notifications already shown, such as the service's own, so the check below
        // needs no exact total.
        int shown = shadowOf(notifications).size();
        PrefsHelper.setShowNote(app, false);
        clipboard.setPrimaryClip(ClipData.newPlainText("", link));
        // Runs the clipboard callback posted to the main looper. With notes off, it must neither
        // start the service nor post anything.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowApp.getNextStartedService());
        assertEquals(shown, shadowOf(notifications).size());

        PrefsHelper.setShowNote(app, true);
        PrefsHelper.setAutoDownload(app, false);
        clipboard.setPrimaryClip(ClipData.newPlainText("", link));
        // With auto download off, a found link is only announced. The expected text is the app
        // name joined directly to the found-link string.
        waitForNotification(app.getString(R.string.app_name) + app.getString(R.string.new_Link_found));
        Notification found = notificationWithText(app.getString(R.string.app_name) + app.getString(R.string.new_Link_found));
        // The tap opens ActMainFile with the whole copied text in the link extra, not just the URL
        // cut out of it.
        Intent tap = shadowOf(found.contentIntent).getSavedIntent();
        assertEquals(ActMainFile.class.getName(), tap.getComponent().getClassName());
        assertEquals(link, tap.getStringExtra("link"));

        PrefsHelper.setAutoDownload(app, true);
        clipboard.setPrimaryClip(ClipData.newPlainText("", link));
        // With auto download on, the copied text goes straight to the service as action_get_link,
        // again whole.
        Intent getLink = shadowApp.getNextStartedService();
        assertEquals("com.obtedor.videodownloader:action_get_link", getLink.getAction());
        assertEquals(link, getLink.getStringExtra("extra_tag"));
    }

    @Test
    public void aShortLinkResolvesThroughTheRedirectAndDownloads() throws Exception {
        // Covers the whole chain: the resolve step and then the download both arrive as further
        // intents, which waitForNotification delivers while it polls.
        MonitorService.sendGetLink(app, "https://noizz.app/s/k2Vb8w");
        waitForNotification(app.getString(R.string.DownloadComplete));
        // Video 3 is where this short link leads on the test server, and the file must match it
        // byte for byte.
        assertArrayEquals(Wait.video(3), Files.readAllBytes(downloaded(3).toPath()));
        Intent tap = shadowOf(notificationWithText(app.getString(R.string.DownloadComplete)).contentIntent).getSavedIntent();
        assertTrue(tap.hasExtra("file"));
    }

    @Test
    public void anUnknownVideoEndsInTheErrorNotification() throws Exception {
        MonitorService.sendGetLink(app, "https://noizz.app/s/unknown");
        waitForNotification("Download Failed.");
    }

    @Test
    public void textThatNamesTheHostButHoldsNoLinkEndsInTheErrorNotification() throws Exception {
        // Text that only names the host, with no URL in it, has to fail the same way an unknown
        // video does.
        MonitorService.sendGetLink(app, "shared from noizz.app");
        waitForNotification("Download Failed.");
    }

    @Test
    public void pausesResumesAndCancelsDownloads() throws Exception {
        // Paused, then resumed by the service's start from where its file stopped.
        int first = startDownload(4);
        // The pause names its download by its id as a decimal string in the tag.
        send("action_pause", String.valueOf(first));
        waitForNotification(app.getString(R.string.DownloadPaused));
        byte[] expected = Wait.video(4);
        // The bytes on disk at the pause. Being fewer than the whole video shows the download
        // really stopped part way.
        int stopped = (int) downloaded(4).length();
        assertTrue(stopped < expected.length);
        // Overwrites the partial file with the same number of zero bytes, and the expected array
        // is zeroed to match. If the resume continues with a Range request from the file's length,
        // the result is zeros followed by the rest of the video. For example, with stopped = 8192,
        // the first 8192 bytes are zero and the rest are real. A restart from byte 0 would give
        // the untouched video instead and fail.
        Files.write(downloaded(4).toPath(), new byte[stopped]);
        for (int i = 0; i < stopped; i++) expected[i] = 0;
        // Starting the monitor again is what resumes the paused download in this test.
        MonitorService.launchMonitor(app, "", null);
        deliverSentIntents();
        waitForStatus(first, Status.UNKNOWN);
        assertArrayEquals(expected, Files.readAllBytes(downloaded(4).toPath()));

        int second = startDownload(5);
        // Pause-all and the matching resume take an empty tag.
        send("action_pause_all", "");
        waitForStatus(second, Status.PAUSED);
        send("action_resum_all", "");
        waitForStatus(second, Status.UNKNOWN);
        // Nothing is zeroed this time, so the video must come out whole after the pause and
        // resume.
        assertArrayEquals(Wait.video(5), Files.readAllBytes(downloaded(5).toPath()));

        int third = startDownload(6);
        send("action_cancel", String.valueOf(third));
        waitForNotification(app.getString(R.string.download_Canceled));
        // A cancelled download leaves no partial file behind.
        assertFalse(downloaded(6).exists());
    }

    @Test
    public void stopEndsTheForegroundAndTheClipboardWatch() throws Exception {
        MonitorService.stopMonitor(app);
        deliverSentIntents();
        assertTrue(shadowOf(service).isForegroundStopped());
        // A supported link copied after the stop must no longer reach the service.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "https://noizz.app/s/k2Vb8w"));
        assertNull(shadowApp.getNextStartedService());
    }

    @Test
    public void md5HashIsTheHashCodeOfTheHexDigest() {
        // md5Hash gives the Java hashCode of the lowercase 32-digit hex MD5 string, not a value
        // built from the raw digest bytes.
        assertEquals("900150983cd24fb0d6963f7d28e17f72".hashCode(), MonitorService.md5Hash("abc"));
    }

    @Test
    public void notificationsOpenTheMainScreenWithTheirExtrasOnTheirChannels() {
        NotificationHelper helper = new NotificationHelper(service);
        // Building the helper creates all three channels. The running service gets minimum
        // importance, download progress low, and the found-link notice high.
        assertEquals(NotificationManager.IMPORTANCE_MIN, notifications.getNotificationChannel("com.obtedor.videodownloader.service").getImportance());
        assertEquals(NotificationManager.IMPORTANCE_LOW, notifications.getNotificationChannel("com.obtedor.videodownloader.download").getImportance());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel("com.obtedor.videodownloader.download2").getImportance());

        Notification running = helper.buildServiceNotification(service).build();
        assertEquals("com.obtedor.videodownloader.service", running.getChannelId());
        assertMainScreen(running.contentIntent, "setting");
        // The first action of the running-service notification sends the stop action.
        assertEquals("com.obtedor.videodownloader:action_stop", shadowOf(running.actions[0].actionIntent).getSavedIntent().getAction());
        assertMainScreen(NotificationHelper.createMainPendingIntent(service), "file");
        assertMainScreen(helper.createLinkPendingIntent("https://noizz.app/s/k2Vb8w"), "link");
        // Each link's intent keeps its own link, however many links are found.
        for (int i = 0; i < 200; i++) {
            // Android shares PendingIntents whose intents and request codes compare equal, so each
            // link must get its own for its extra to survive.
            String link = "https://noizz.app/s/" + i;
            assertEquals(link, shadowOf(helper.createLinkPendingIntent(link)).getSavedIntent().getStringExtra("link"));
        }
        assertEquals("com.obtedor.videodownloader.download", helper.buildDownloadNotification(service).build().getChannelId());
        assertEquals("com.obtedor.videodownloader.download2", helper.buildGetLinkNotification(service).build().getChannelId());
    }

    private static void assertMainScreen(PendingIntent pending, String extra) {
        // getSavedIntent gives the Intent the PendingIntent was built from. Only the extra's
        // presence is checked, not its value.
        Intent intent = shadowOf(pending).getSavedIntent();
        assertEquals(ActMainFile.class.getName(), intent.getComponent().getClassName());
        assertNotNull(intent.getExtras().get(extra));
    }
}
