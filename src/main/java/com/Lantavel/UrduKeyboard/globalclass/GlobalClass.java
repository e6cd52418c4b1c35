/*
 * Application class that installs multidex support before the app's own code runs, then
 * initialises AppManager with the application once at startup.
 */
package com.Lantavel.UrduKeyboard.globalclass;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.Lantavel.UrduKeyboard.AppManager;

public class GlobalClass extends MultiDexApplication {
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public void onCreate() {
        super.onCreate();
        AppManager.init(this);
    }
}
