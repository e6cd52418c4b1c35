/*
 * Wraps the app's private shared preferences file and keeps one persisted integer counter, which
 * UrduIME increments on each keyboard showing to pace ads. One editor is created in the
 * constructor and reused for every write.
 */
package com.Lantavel.UrduKeyboard.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    public String prefsName = "Shared_Preference";
    public String adCheckKey = "AdCheck";
    public String adCheckKeyAlt = "AdCheck1";
    SharedPreferences prefs;
    Context context;
    SharedPreferences.Editor editor;

    public AppPreferences(Context context2) {
        this.context = context2;
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = this.context.getSharedPreferences(this.prefsName, 0);
        this.editor = this.prefs.edit();
    }

    // Counter used to decide when an ad is shown
    public int getAdCheck() {
        // Returns 0 until a value is stored, so the first showing stores 1.
        return this.prefs.getInt(this.adCheckKey, 0);
    }

    public void setAdCheck(int adCheck) {
        this.editor.putInt(this.adCheckKey, adCheck);
        // apply writes to disk in the background, but a later getAdCheck already sees the new
        // value in memory.
        this.editor.apply();
    }
}
