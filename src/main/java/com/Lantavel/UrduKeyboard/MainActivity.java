package com.Lantavel.UrduKeyboard;

import android.app.Activity;

/**
 * The launcher activity, which every push notification opens.
 */
public class MainActivity extends Activity {
}
