/*
 * Shows AdMob banners and interstitials for a Context. initialize sets up the SDK with the app id
 * and replaces the stored context. Each banner call builds a new AdView, adds it to the given
 * container, and keeps it in mAdView for release. loadInterstitial prepares an ad that
 * showInterstitial shows later; if no ad is ready yet, the listener is called at once instead.
 */
package com.obtedor.videodownloader.f;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.obtedor.videodownloader.AppConstants;

public class AdMobManager  {
    /**
     * Replaced by each loadInterstitial call. It stays null until then, and showInterstitial
     * treats null as not ready.
     */
    InterstitialAd interstitialAd;
    /**
     * Holds the most recent banner, the one release destroys.
     */
    AdView mAdView;
    Context context;
    /**
     * Read by the listener set in loadInterstitial; null means nothing is called on close.
     */
    AdClosedListener closeListener;

    public AdMobManager(Context context) {
        this.context = context;
    }

    public void showStandardBanner(LinearLayout adContainer) {
        final AdRequest.Builder builder = new AdRequest.Builder();
        // Requests carry the test device id from AppConstants, so that device is served test ads.
        builder.addTestDevice(AppConstants.testDeviceId);
        AdRequest adRequest = builder.build();

        mAdView = new AdView(context);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(AppConstants.adBannerId);
        mAdView.loadAd(adRequest);

        // The banner fills the container in both directions.
        adContainer.addView(mAdView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showLargeBanner(LinearLayout adContainer) {
        final AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice(AppConstants.testDeviceId);
        AdRequest adRequest = builder.build();

        mAdView = new AdView(context);
        // Fixed 320x100 dp size, using the same banner unit id as the standard banner.
        mAdView.setAdSize(new AdSize(320, 100));
        mAdView.setAdUnitId(AppConstants.adBannerId);
        mAdView.loadAd(adRequest);

        adContainer.addView(mAdView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void initialize(Context context) {
        // Replaces the constructor's context, so ads created later use this one.
        this.context = context;
        MobileAds.initialize(context, AppConstants.adAppId);
    }


    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AppConstants.adInterstitialId);
        final AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice(AppConstants.testDeviceId);
        interstitialAd.loadAd(builder.build());
        // Attached after loadAd. showInterstitial later replaces this listener with one that calls
        // its own argument.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                if (closeListener!=null) closeListener.onAdClosed();
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });
    }

    /**
     * Destroys the last banner shown.
     */
    public void release() {
        if (mAdView != null) mAdView.destroy();
    }

    public void showInterstitial(final AdClosedListener listener) {
        // When loadInterstitial never ran or the ad has not loaded, the listener runs at once so
        // the caller can carry on.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            // Replaces the listener from loadInterstitial, so closeListener is not called for this
            // close.
            interstitialAd.setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (listener!=null) listener.onAdClosed();
                }
            });
            interstitialAd.show();
        } else {
            if (listener!=null) listener.onAdClosed();
        }
    }



}
