/*
 * Exercises ActMainFile under Robolectric. Setup starts the monitor service; the search button
 * sends the link found in the text field to the service, or shows a toast when there is none; the
 * two cards open the downloads and seen screens. Link and file extras from notifications are acted
 * on at setup, and the two switches show and store the settings. The link helpers are checked on
 * their own. Started services and activities are read back from the shadow application rather than
 * run.
 */
package com.obtedor.videodownloader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obtedor.videodownloader.AppUtils;
import com.obtedor.videodownloader.MainActivity;
import com.obtedor.videodownloader.MyApp;
import com.obtedor.videodownloader.R;
import com.obtedor.videodownloader.basefrg.AppFrg;
import com.obtedor.videodownloader.c.VideoResolver;
import com.obtedor.videodownloader.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActMainFileTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    @Test
    public void startsTheServiceSendsSupportedLinksAndOpensTheOtherScreens() {
        ActMainFile activity = Robolectric.buildActivity(ActMainFile.class).setup().get();
        assertTrue(app instanceof MyApp);
        // Setup's service start is taken off the queue here, so the search checks below see only
        // what the button sends.
        assertEquals("com.obtedor.videodownloader:action_start_service", shadowApp.getNextStartedService().getAction());

        activity.binding.searchButton.performClick();
        // An empty field gives the copy-a-link toast and starts nothing.
        assertEquals(app.getString(R.string.copy_Link_To_Download_), ShadowToast.getTextOfLatestToast());
        assertNull(shadowApp.getNextStartedService());

        activity.binding.linkEditText.setText("watch this https://noizz.app/s/k2Vb8w now");
        activity.binding.searchButton.performClick();
        Intent getLink = shadowApp.getNextStartedService();
        assertEquals("com.obtedor.videodownloader:action_get_link", getLink.getAction());
        // Only the URL is sent, cut out of the surrounding words. This differs from the clipboard
        // path in MonitorServiceTest, which passes the whole copied text.
        assertEquals("https://noizz.app/s/k2Vb8w", getLink.getStringExtra("extra_tag"));

        activity.binding.downloadedListCard.performClick();
        assertEquals(MainActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        activity.binding.seenCard.performClick();
        assertEquals(AppFrg.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationExtrasSendTheLinkOrOpenTheFiles() {
        Robolectric.buildActivity(ActMainFile.class, new Intent(app, ActMainFile.class).putExtra("link", "https://noizz.app/s/nA7x2k")).setup();
        // Drops setup's start-service intent, leaving the get-link intent made from the link
        // extra.
        shadowApp.getNextStartedService();
        assertEquals("https://noizz.app/s/nA7x2k", shadowApp.getNextStartedService().getStringExtra("extra_tag"));

        // The file extra only has to be present; even an empty value opens MainActivity.
        Robolectric.buildActivity(ActMainFile.class, new Intent(app, ActMainFile.class).putExtra("file", "")).setup();
        assertEquals(MainActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchesShowAndSaveTheSettings() {
        // Auto download is turned off first so the switch visibly follows the stored value. The
        // note switch shows on with nothing stored for it.
        PrefsHelper.setAutoDownload(app, false);
        ActMainFile activity = Robolectric.buildActivity(ActMainFile.class).setup().get();
        assertTrue(activity.binding.showNotifSwitch.isChecked());
        assertFalse(activity.binding.autoDownSwitch.isChecked());

        // One click toggles each switch, and the new value is stored at once.
        activity.binding.showNotifSwitch.performClick();
        activity.binding.autoDownSwitch.performClick();
        assertFalse(PrefsHelper.isShowNote(app));
        assertTrue(PrefsHelper.isAutoDownload(app));
    }

    @Test
    public void linksAreFoundInTextAndOnlyNoizzHostsAreSupported() {
        assertEquals("https://noizz.app/s/k2Vb8w", AppUtils.extractFirstLink("look: https://noizz.app/s/k2Vb8w !"));
        // Text without a link gives an empty string, not null.
        assertEquals("", AppUtils.extractFirstLink("no link here"));
        assertFalse(VideoResolver.isSupportedHost(null));
        assertFalse(VideoResolver.isSupportedHost(""));
        // The share URL below is accepted, while a direct .mp4 URL on the test host is not. Null
        // and empty give false rather than throwing.
        assertTrue(VideoResolver.isSupportedHost("http://www.biugoing.com/share/video?resid=1"));
        assertFalse(VideoResolver.isSupportedHost("https://videos.test/videos/1.mp4"));
    }
}
