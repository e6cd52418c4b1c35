// Stand-in for the ad SDK (com.google.android.gms.ads), an ad service that is not rebuilt here:
// showing an interstitial only uses the loaded ad up.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad, loaded ahead of showing.
 */
public class InterstitialAd {
    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void loadAd(AdRequest adRequest) {
        adRequest.load(context, new AdListener() {
            @Override
            public void onAdLoaded() {
                loaded = true;
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
