// Stand-in for AdMob (com.google.android.gms.ads), an ad service that is not rebuilt here: it never
// fills an ad.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
