// Stand-in for AdMob (com.google.android.gms.ads), an ad service that is not rebuilt here: it never
// fills an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner: an empty view. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
