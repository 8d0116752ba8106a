// Stand-in for Audience Network (com.facebook.ads), an ad service that is not rebuilt here: it
// never fills an ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner: a frame with nothing in it. */
public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
