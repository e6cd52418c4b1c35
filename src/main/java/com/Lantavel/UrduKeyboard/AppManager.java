package com.Lantavel.UrduKeyboard;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the app's interstitial ad; GlobalClass makes the one instance when the app starts.
 */
public class AppManager {
    private static AppManager instance;
    private final Ad ad;

    private AppManager(Context context) {
        this.ad = new Ad(context);
    }

    public static void init(Context context) {
        instance = new AppManager(context);
    }

    public static AppManager getInstance() {
        return instance;
    }

    public Ad getAd() {
        return ad;
    }

    /**
     * The interstitial, loaded ahead so that it can be shown at once.
     */
    public static class Ad {
        private final InterstitialAd interstitialAd;

        Ad(Context context) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

        /**
         * Whether an interstitial is loaded.
         */
        public boolean isLoaded() {
            return interstitialAd.isLoaded();
        }

        /**
         * Shows the loaded interstitial and loads the next.
         */
        public void show() {
            interstitialAd.show();
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
