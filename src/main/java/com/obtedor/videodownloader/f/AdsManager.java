/*
 * Chooses AdMob or Audience Network from a stored preference read in the constructor and forwards
 * each ad call to that provider's manager. initialize creates only the chosen manager, so it must
 * run before any other ad call, and the other manager stays null. After setUseAdMob switches
 * provider, initialize must run again to create the new provider's manager.
 */
package com.obtedor.videodownloader.f;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;

/**
 * Sends every ad call to AdMob when useAdMob is true, and to Audience Network otherwise.
 */
public class AdsManager  {
    AdMobManager admobManager;
    FacebookAdManager facebookManager;
    Context context;
    /**
     * When true, each forwarding method returns at once; the preference methods still work.
     */
    boolean disabled = false;
    /**
     * Defaults to true, and the constructor then overwrites it from preferences.
     */
    boolean useAdMob = true;

    public AdsManager(Context context) {
        this.context = context;
        useAdMob = readUseAdMob();
    }

    public void showBanner(LinearLayout adContainer) {
        if (disabled) return;
        if (useAdMob) {
            admobManager.showStandardBanner(adContainer);
        } else {
            facebookManager.showBanner50(adContainer);
        }
    }

    public void showLargeBanner(LinearLayout adContainer) {
        if (disabled) return;
        if (useAdMob) {
            admobManager.showLargeBanner(adContainer);
        } else {
            facebookManager.showBanner90(adContainer);
        }
    }

    public void initialize(Context context) {
        if (disabled) return;
        if (useAdMob) {
            // The manager is built with the stored context. initialize then passes the argument
            // context to the SDK, and AdMobManager also keeps that context for later ads.
            admobManager = new AdMobManager(this.context);
            admobManager.initialize(context);
        } else {
            facebookManager = new FacebookAdManager(this.context);
            facebookManager.initialize(context);
        }
    }

    public boolean readUseAdMob() {
        // The preference file and the key share one name. A missing value reads as true, so AdMob
        // is the default.
        SharedPreferences prefs = context.getSharedPreferences("PREF_Downloder_Ads", Context.MODE_PRIVATE);
        return prefs.getBoolean("PREF_Downloder_Ads", true);
    }

    public void loadInterstitial() {
        if (disabled) return;

        if (useAdMob) {
            admobManager.loadInterstitial();
        } else {
            facebookManager.loadInterstitial();
        }
    }

    public void destroy() {
        if (disabled) return;

        if (useAdMob) {
            admobManager.release();
        } else {
            facebookManager.destroy();
        }
    }

    public void setUseAdMob(boolean useAdMob) {
        this.useAdMob = useAdMob;
        // commit writes synchronously, so the next AdsManager constructed reads the new choice.
        context.getSharedPreferences("PREF_Downloder_Ads", Context.MODE_PRIVATE).edit().putBoolean("PREF_Downloder_Ads", useAdMob).commit();
    }

    public void showInterstitial(final AdClosedListener listener) {
        if (disabled) return;

        if (useAdMob) {
            admobManager.showInterstitial(listener);
        } else {
            facebookManager.showInterstitial(listener);
        }
    }
}
