// Stand-in for the ad SDK (com.google.android.gms.ads), an ad service that is not rebuilt here:
// no network and no content, only the members that the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

/**
 * A request for an ad; it carries no targeting.
 */
public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    AdRequest() {
    }

    /**
     * Answers on the main thread, as the SDK does: loaded where the device has a network, else a
     * network error.
     */
    void load(Context context, AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm.getActiveNetworkInfo() != null) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
