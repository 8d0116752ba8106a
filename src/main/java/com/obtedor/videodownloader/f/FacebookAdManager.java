/*
 * Shows Audience Network banners and interstitials for a Context. Each banner is added to its
 * container before loading, and only the latest one is kept in bannerView. loadInterstitial builds
 * an ad whose dismissal calls closeListener, the field that showInterstitial sets. destroy frees
 * the latest banner and interstitial.
 */
package com.obtedor.videodownloader.f;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookAdManager {
    private InterstitialAd interstitial;
    Context context;
    public AdView bannerView;

    private static String bannerPlacementId = "YOUR_BANNER_PLACEMENT_ID";
    private static String interstitialPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    AdClosedListener closeListener;
    String tag = "AdsFace";

    public FacebookAdManager(Context context) {
        this.context = context;
    }

    public void showBanner50(LinearLayout adContainer) {
        // Each call creates a new banner 50 high and replaces bannerView, so destroy only reaches
        // the latest one.
        bannerView = new AdView(context, bannerPlacementId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerView);
        bannerView.loadAd();
    }

    public void showBanner90(LinearLayout adContainer) {
        // Same as showBanner50, but with the banner 90 high.
        bannerView = new AdView(context, bannerPlacementId, AdSize.BANNER_HEIGHT_90);
        adContainer.addView(bannerView);
        bannerView.loadAd();
    }



    public void initialize(Context context) {
        // Uses the argument context for SDK setup; the stored context is left as it is.
        AudienceNetworkAds.initialize(context);
    }

    public void loadInterstitial() {

        // A new ad is made on each load. Its listener reads closeListener at dismissal, so it
        // calls the listener passed to the later showInterstitial.
        interstitial = new InterstitialAd(context, interstitialPlacementId);
         InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (closeListener!=null) closeListener.onAdClosed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        interstitial.setAdListener(interstitialAdListener);
        // Loading is asynchronous; showInterstitial checks isAdLoaded before showing.
        interstitial.loadAd();
    }

    public void destroy() {
        // The null checks let destroy run before any banner or interstitial exists.
        if (bannerView!=null)
        bannerView.destroy();

        if (interstitial!=null)
        interstitial.destroy();
    }


    /**
     * The listener is kept and called on dismissal. If no valid ad is loaded, nothing is shown and
     * the listener is called at once so the caller never waits.
     */
    public void showInterstitial(final AdClosedListener listener) {
        closeListener = listener;

        // isAdInvalidated also rules out a loaded ad that is no longer valid to show.
        if (interstitial != null && interstitial.isAdLoaded() && !interstitial.isAdInvalidated()) {
            interstitial.show();
        } else {
            if (listener!=null) listener.onAdClosed();
        }
    }



}
