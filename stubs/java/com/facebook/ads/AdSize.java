// Stand-in for Audience Network (com.facebook.ads), an ad service that is not rebuilt here: it
// never fills an ad.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50, BANNER_HEIGHT_90
}
