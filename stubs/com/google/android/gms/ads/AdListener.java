// Stand-in for the ad SDK (com.google.android.gms.ads), an ad service that is not rebuilt here.
package com.google.android.gms.ads;

/**
 * Told how an ad load ended; every callback does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
