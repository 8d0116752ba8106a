/*
 * Activity that hosts a NewFrg in R.id.container and manages an interstitial through AdsManager.
 * The fragment is added only on first creation, because after recreation the fragment manager
 * restores it. The ad is loaded in onCreate, shown on back press and destroyed in onDestroy.
 */
package com.obtedor.videodownloader.basefrg;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obtedor.videodownloader.R;
import com.obtedor.videodownloader.f.AdClosedListener;
import com.obtedor.videodownloader.f.AdsManager;

public class AppFrg extends AppCompatActivity {

    /**
     * Holds one of the TYPE constants and starts as TYPE_LIST_VIEW.
     */
    public int typelist = 0;

    public static final class TYPE {
        public static final int TYPE_LIST_VIEW = 0;
        public static final int TYPE_RECYCLERVIEW = 1;
        public static final int TYPE_SEEN = 2;
    }

    AdsManager adsLast;

    public void loadAds() {
        adsLast = new AdsManager(this);
        adsLast.initialize(this);
        adsLast.loadInterstitial();
    }

    public void onBackPressed() {
        if (adsLast != null) {
            // The listener does nothing, so closing the ad triggers nothing here.
            adsLast.showInterstitial(new AdClosedListener() {
                @Override
                public void onAdClosed() {
                }
            });
        }

        // Runs right after the show request, without waiting for the ad to close.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_tik);

        // Skipped on recreation, so restored fragments are not added twice.
        if (savedInstanceState == null) {
            NewFrg fragment = NewFrg.newInstance("");

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.container, fragment);
            fragmentTransaction.commit();
        }

        loadAds();
    }

    @Override
    public void onDestroy() {
        if (adsLast != null) {
            adsLast.destroy();
        }

        super.onDestroy();
    }

}
