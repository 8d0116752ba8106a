/*
 * Checks under Robolectric that AdsManager gives AdMob banners and interstitials the unit ids from
 * AppConstants, keeps the chosen provider for later instances, and calls the closed listener
 * straight away when an interstitial is shown before any ad has loaded, with either provider.
 */
package com.obtedor.videodownloader.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.obtedor.videodownloader.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A one-element array lets the anonymous listener set a flag that the test reads afterwards.
     * JUnit makes a fresh test object for each test, so the flag starts false every time.
     */
    private final boolean[] closed = new boolean[1];
    private final AdClosedListener listener = new AdClosedListener() {
        @Override
        public void onAdClosed() {
            closed[0] = true;
        }
    };

    @Test
    public void adMobAsksForEachAdWithItsUnitAndWithNoAdLoadedCallsBackAtOnce() {
        AdsManager ads = new AdsManager(app);
        assertTrue(ads.useAdMob);
        ads.initialize(app);
        LinearLayout container = new LinearLayout(app);
        ads.showLargeBanner(container);
        assertEquals(AppConstants.adBannerId, ((AdView) container.getChildAt(0)).getAdUnitId());
        ads.loadInterstitial();
        assertEquals(AppConstants.adInterstitialId, ads.admobManager.interstitialAd.getAdUnitId());
        ads.showInterstitial(listener);
        assertTrue(closed[0]);
    }

    @Test
    public void theProviderChoiceIsKeptAndAudienceNetworkWithNoAdLoadedCallsBackAtOnce() {
        // A throwaway instance stores the choice. The second instance then reads false, which
        // shows the choice outlives the object that set it.
        new AdsManager(app).setUseAdMob(false);
        AdsManager ads = new AdsManager(app);
        assertFalse(ads.useAdMob);
        ads.initialize(app);
        ads.loadInterstitial();
        ads.showInterstitial(listener);
        assertTrue(closed[0]);
        LinearLayout container = new LinearLayout(app);
        ads.showLargeBanner(container);
        // The banner still adds exactly one view to the container with the other provider.
        assertEquals(1, container.getChildCount());
    }
}
