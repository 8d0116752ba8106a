// Stand-in for AdMob (com.google.android.gms.ads), an ad service that is not rebuilt here: it never
// fills an ad.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    public AdSize(int width, int height) {
    }
}
