package com.Lantavel.UrduKeyboard.ime;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * The keyboard banner's listener: a banner whose ad fails to load is hidden.
 */
class KeyboardAdListener extends AdListener {
    final UrduIME ime;

    KeyboardAdListener(UrduIME ime) {
        this.ime = ime;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        ime.adView.setVisibility(View.GONE);
    }
}
