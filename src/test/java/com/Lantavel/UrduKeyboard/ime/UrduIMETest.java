/*
 * Drives UrduIME through KeyboardSession: each test opens the keyboard on an editor, presses key
 * codes through the keyboard view's listener, and checks the editor's text, the layout shown, the
 * voice loop and the ads. After each press the main looper runs its pending work, so posted
 * callbacks such as ad loads have run by the time an assertion reads state. The opening in the
 * @Before method counts as the keyboard's first.
 */
package com.Lantavel.UrduKeyboard.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;

import com.Lantavel.UrduKeyboard.AppManager;
import com.keyboard.urdu.voicetotext.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UrduIMETest {
    final KeyboardSession session = new KeyboardSession();

    @Before
    public void open() {
        session.open();
        // Runs the ad loads posted by the app start and the opening, so the interstitial is loaded
        // before a test begins.
        KeyboardSession.idle();
    }

    private void press(int... codes) {
        for (int code : codes) {
            session.press(code);
        }
    }

    private String text() {
        return session.editor.getText().toString();
    }

    /**
     * The first key's code tells the layouts apart.
     */
    private int firstKey() {
        return UrduIME.keyboardView.getKeyboard().getKeys().get(0).codes[0];
    }

    private int micIcon() {
        for (Keyboard.Key key : UrduIME.keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == -557) {
                return shadowOf(key.icon).getCreatedFromResId();
            }
        }
        throw new AssertionError("no mic key");
    }

    private boolean micLoopRuns() {
        // The loop counts as running while micPoller is still posted on the handler.
        return session.ime.handler.hasCallbacks(session.ime.micPoller);
    }

    private String language() {
        return session.ime.speechIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE);
    }

    @Test
    public void typesUrduDeletesAndEnters() {
        // -5 removes the ر before it, 32 adds a space and 10 a newline, so ق و ر followed by a
        // delete leaves قو.
        press('ق', 'و', 'ر', -5, 32, 'ب', 10);
        assertEquals("قو ب\n", text());
        // -121 switches to the English letters, where -4 also ends the line.
        press(-121, 'a', -4);
        assertEquals("قو ب\na\n", text());
    }

    @Test
    public void shiftOnAbcTogglesUpperCase() {
        // Shift stays on until it is pressed again, so a and b come out upper-case and c, after
        // the second -1, lower-case.
        press(-121, -1, 'a', 'b', -1, 'c');
        assertEquals("ABc", text());
    }

    @Test
    public void eachCodeShowsItsLayout() {
        assertEquals('ق', firstKey());
        // -98, -100 and -97 each toggle between a pair of layouts, -99 opens the ۱ layout, and -3
        // returns to the Urdu letters.
        press(-98);
        assertEquals('ث', firstKey());
        press(-98);
        assertEquals('ق', firstKey());
        press(-99);
        assertEquals('۱', firstKey());
        press(-100);
        assertEquals('~', firstKey());
        press(-100);
        assertEquals('۱', firstKey());
        press(-97);
        assertEquals('~', firstKey());
        press(-97);
        assertEquals('۱', firstKey());
        press(-3);
        assertEquals('ق', firstKey());
        press(-121);
        assertEquals('a', firstKey());
        // -212 leads from the a layout to the q layout, -33 leads to its number layout drawn over
        // footer_bg, and -2 returns to Urdu.
        press(-212);
        assertEquals('q', firstKey());
        press(-33);
        assertEquals('1', firstKey());
        assertEquals(R.drawable.footer_bg, shadowOf(UrduIME.keyboardView.getBackground()).getCreatedFromResId());
        press(-212);
        assertEquals('q', firstKey());
        press(-2);
        assertEquals('ق', firstKey());
        press(-121);
        // A new opening starts on the Urdu letters even though English was the last layout shown.
        session.show();
        assertEquals('ق', firstKey());
    }

    @Test
    public void micKeyListensAndCommitsEachResult() {
        assertEquals(R.drawable.ic_mic_hover, micIcon());
        // Listening starts: the loop is posted, the icon changes, and the recognizer gets
        // speechIntent with the Urdu locale.
        press(-557);
        assertTrue(micLoopRuns());
        assertEquals(R.drawable.ic_mic, micIcon());
        assertSame(session.ime.speechIntent, session.recognizer().getLastRecognizerIntent());
        assertEquals("ur_PK", language());
        // Each result is committed with a space before it and listening goes on, so two phrases
        // give " سلام دنیا".
        session.say("سلام");
        session.say("دنیا");
        assertEquals(" سلام دنیا", text());
        // Five seconds of looper time pass without the loop ending by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(micLoopRuns());

        press(-557);
        assertFalse("a press between sessions stops the loop", micLoopRuns());
        assertEquals(R.drawable.ic_mic_hover, micIcon());

        press(-557);
        // A session that has started but has given no result yet is stopped by the next press in
        // the same way.
        session.recognizer().triggerOnReadyForSpeech(null);
        press(-557);
        assertFalse(micLoopRuns());
        assertEquals(R.drawable.ic_mic_hover, micIcon());
        // A result that arrives after stopping is still committed; swapping speechIntent shows
        // that it starts no new listening.
        Intent stopped = new Intent();
        session.ime.speechIntent = stopped;
        session.say("آخر");
        assertEquals(" سلام دنیا آخر", text());
        assertNotSame("the session's result starts no other", stopped, session.recognizer().getLastRecognizerIntent());
    }

    @Test
    public void micLoopStopsOnQwertyAndWhenHidden() {
        press(-121);
        // The recognizer's language follows the layout: English on the -121 layout, and Urdu again
        // after -2.
        assertEquals("eng", language());
        press(-557);
        assertTrue(micLoopRuns());
        press(-212);
        assertFalse(micLoopRuns());
        press(-2);
        assertEquals("ur_PK", language());

        press(-557);
        // Hiding the keyboard and its window ends the loop within five seconds of looper time.
        session.ime.hideWindow();
        // The system then removes the keyboard's window surface.
        session.ime.getWindow().hide();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(micLoopRuns());
    }

    @Test
    public void bannerShowsOnlyWithNetwork() {
        assertEquals(View.VISIBLE, session.ime.adView.getVisibility());
        ConnectivityManager cm = (ConnectivityManager) session.ime.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();

        // With no active network, the opening hides the banner at once, before any load callback
        // has run.
        shadowOf(cm).setActiveNetworkInfo(null);
        session.show();
        assertEquals(View.GONE, session.ime.adView.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        session.show();
        assertEquals(View.VISIBLE, session.ime.adView.getVisibility());
        // AdRequest checks the network only when its posted answer runs, so removing the network
        // now makes the load fail, and KeyboardAdListener then hides the banner.
        shadowOf(cm).setActiveNetworkInfo(null);
        KeyboardSession.idle();
        assertEquals("a failed load hides it", View.GONE, session.ime.adView.getVisibility());
    }

    @Test
    public void interstitialShowsEverySixthOpeningAndThirdResult() {
        AppManager.Ad ad = AppManager.getInstance().getAd();
        // The @Before opening was the first, so this loop covers openings two to five, and the
        // interstitial stays loaded throughout.
        for (int opening = 2; opening <= 5; opening++) {
            session.show();
            assertTrue(ad.isLoaded());
        }
        session.show();
        // Showing clears the loaded flag; the reload that Ad.show requests completes once the
        // looper runs.
        assertFalse("shown on the 6th opening", ad.isLoaded());
        KeyboardSession.idle();
        assertTrue(ad.isLoaded());

        // With the interstitial reloaded, the first two voice results leave it loaded and the
        // third shows it.
        press(-557);
        session.say("ایک");
        session.say("دو");
        assertTrue(ad.isLoaded());
        session.say("تین");
        assertFalse("shown on the third result", ad.isLoaded());
    }
}
