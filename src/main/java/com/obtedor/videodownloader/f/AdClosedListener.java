/*
 * Callback run when an interstitial closes or when none can be shown.
 */
package com.obtedor.videodownloader.f;

public interface AdClosedListener {
    void onAdClosed();
}
