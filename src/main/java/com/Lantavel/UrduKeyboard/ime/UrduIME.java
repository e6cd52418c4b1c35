/*
 * Provides an input method that shows a family of XML-defined keyboard layouts, switches between
 * them by negative key codes, and types characters or Urdu or English speech into the focused
 * field. onCreateInputView loads every layout, inflates the container and creates a speech
 * recognizer set to Urdu. onStartInputView runs on each showing: it resets the Urdu layout, counts
 * openings and may show an interstitial ad. The mic key posts MicPollTask on the shared handler;
 * SpeechListener keeps the listening flag current and commits results. Interstitials held by
 * AppManager are shown on every sixth opening and after every third speech result, but only once
 * they have loaded.
 */
package com.Lantavel.UrduKeyboard.ime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.RelativeLayout;

import com.Lantavel.UrduKeyboard.AppManager;
import com.Lantavel.UrduKeyboard.preferences.AppPreferences;
import com.Lantavel.UrduKeyboard.service.ServiceListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.keyboard.urdu.voicetotext.R;

import java.util.List;

public class UrduIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, ServiceListener {
    /**
     * Static so that MicPollTask can check visibility; it is replaced each time onCreateInputView
     * runs.
     */
    public static KeyboardView keyboardView;
    public RelativeLayout keyboardContainer;
    public SpeechRecognizer speechRecognizer;
    /**
     * One intent object is reused for every startListening call, so changing its language extra
     * affects the next session.
     */
    Intent speechIntent;
    /**
     * Written by SpeechListener callbacks and read by MicPollTask to avoid starting a session
     * while one is active.
     */
    boolean listening;
    /**
     * Whether the mic loop is on: set by the mic key, cleared when the loop is removed.
     */
    boolean micOn;
    private Keyboard qwertyKeyboard;
    private Keyboard urduKeyboard;
    private Keyboard shiftUrduKeyboard;
    private Keyboard symbolsKeyboard;
    private Keyboard symbolsShiftKeyboard;
    private Keyboard kQwertyKeyboard;
    private Keyboard urduSymbolsKeyboard;
    private Keyboard urduShiftedSymbolsKeyboard;
    private Keyboard speakoutKeyboard;
    private Keyboard abcKeyboard;
    private Bitmap micBitmap;
    AppPreferences prefs;
    AdView adView;
    int languageMode = 0;
    /**
     * Counts results since the keyboard was last shown; it goes back to zero on each showing and
     * after every third result.
     */
    int resultCount = 0;
    /**
     * Created when the service object is built, so micPoller runs on that thread's looper.
     */
    public Handler handler = new Handler();
    public boolean ready = false;
    /**
     * Toggled by the -1 key and applied to letters typed on any layout, not only the one marked as
     * shifted.
     */
    private boolean shiftOn = false;

    public Runnable micPoller = new MicPollTask(this);


    /**
     * Sends a full press by posting a down event and then an up event; 66 is
     * KeyEvent.KEYCODE_ENTER.
     */
    private void sendKeyCode(int code) {
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /**
     * Both branches look up the banner, so the listener below always has a view to attach to;
     * without a network the banner is hidden and no request is made.
     */
    private void setupAds() {
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView = keyboardContainer.findViewById(R.id.adView_keyboard);
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(adRequest);
        } else {
            adView = keyboardContainer.findViewById(R.id.adView_keyboard);
            adView.setVisibility(View.GONE);
        }

        adView.setAdListener(new KeyboardAdListener(this));

    }
    /**
     * Builds fresh Keyboard objects; the toggle keys in onKey compare the current layout against
     * these fields by reference, so the view must hold instances taken from these fields.
     */
    private void loadKeyboards() {
        this.qwertyKeyboard = new Keyboard(this, R.xml.qwerty);
        this.urduKeyboard = new Keyboard(this, R.xml.urdu_layout);
        this.shiftUrduKeyboard = new Keyboard(this, R.xml.shift_urdu_layout);
        this.symbolsKeyboard = new Keyboard(this, R.xml.symbols);
        this.kQwertyKeyboard = new Keyboard(this, R.xml.k_qwerty);
        this.symbolsShiftKeyboard = new Keyboard(this, R.xml.symbols_shift);
        this.urduSymbolsKeyboard = new Keyboard(this, R.xml.urdu_symbols);
        this.urduShiftedSymbolsKeyboard = new Keyboard(this, R.xml.urdu_shifted_symbols);
        this.speakoutKeyboard = new Keyboard(this, R.xml.speakout);
        this.abcKeyboard = new Keyboard(this, R.xml.abc);
    }

    /**
     * Counts as available whenever the system reports any active network.
     */
    private boolean isNetworkAvailable() {
        if (((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null) {
            return true;
        }
        return false;
    }


    /**
     * Shows the interstitial only if it has finished loading; otherwise nothing happens, and the
     * callers decide how often to ask.
     */
    private void showAdIfDue() {
        if (AppManager.getInstance().getAd().isLoaded()) {
            AppManager.getInstance().getAd().show();
        }
    }

    /**
     * Puts the hover icon, which marks the loop as off, back on the mic key of the layout now
     * shown. The scan covers every key except the last one in the list.
     */
    public void refreshMicKey() {
        List<Keyboard.Key> keyList = keyboardView.getKeyboard().getKeys();
        keyboardView.invalidateKey(-557);
        int i;
        for (i = 0; i < keyList.size() - 1; i++) {
            Keyboard.Key key = keyList.get(i);
            if (key.codes[0] == -557) {
                key.icon = getResources().getDrawable(R.drawable.ic_mic_hover);
                keyboardView.invalidateAllKeys();
            }
        }

    }

    public boolean isFullscreenMode() {

        return super.isFullscreenMode();
    }

    /**
     * Runs whenever the framework builds the input view, which can happen more than once over the
     * service's life.
     */
    public View onCreateInputView() {
        loadKeyboards();

        keyboardContainer = (RelativeLayout) getLayoutInflater().inflate(R.layout.keyboard, null);

        keyboardView = keyboardContainer.findViewById(R.id.keyboard);
        keyboardView.setKeyboard(this.urduKeyboard);
        keyboardView.setOnKeyboardActionListener(this);
        this.prefs = new AppPreferences(this);

        try {

            // An earlier recognizer is destroyed before it is replaced, so only one is held at a
            // time.
            if (speechRecognizer != null) {
                speechRecognizer.destroy();
            }
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
            speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ur_PK");
            speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
            speechRecognizer.setRecognitionListener(new UrduIME.SpeechListener());


        } catch (Exception e) {
            e.printStackTrace();
        }
        return keyboardContainer;
    }

    /**
     * The pending poll is removed first, so no run can call into the recognizer after it is
     * destroyed.
     */
    public void onDestroy() {
        handler.removeCallbacks(micPoller);
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        super.onDestroy();
    }

    /**
     * Negative codes come from the layout XML and are handled as commands; 10 and every other code
     * produce text.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection ic = getCurrentInputConnection();

        switch (primaryCode) {

            case -557:
                // Mic key: starts or stops the listening loop and swaps the mic icon
                List<Keyboard.Key> keyList = keyboardView.getKeyboard().getKeys();
                keyboardView.invalidateKey(-557);
                // Like refreshMicKey, the scan covers every key except the last one in the list.
                for (int i = 0; i < keyList.size() - 1; i++) {

                    Keyboard.Key key = keyList.get(i);
                    if (key.codes[0] == -557) {
                        micBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_mic_hover);

                        // The branch follows the loop's state, so a press between sessions stops
                        // it too.
                        if (micOn) {
                            handler.removeCallbacks(micPoller);
                            key.icon = getResources().getDrawable(R.drawable.ic_mic_hover);
                        } else {
                            handler.post(micPoller);
                            key.icon = getResources().getDrawable(R.drawable.ic_mic);
                        }
                        // Example: with the loop off, a press posts micPoller at once, shows
                        // ic_mic and sets micOn to true; a second press removes the poller, shows
                        // ic_mic_hover and clears it.
                        micOn = !micOn;
                        keyboardView.invalidateAllKeys();
                    }

                }
                break;

            case -212:
                // The mic icon is reset on the layout being left, before the switch, so the loop
                // does not keep running under a keyboard without its own key state.
                refreshMicKey();
                handler.removeCallbacks(micPoller);
                micOn = false;
                keyboardView.setKeyboard(this.qwertyKeyboard);
                break;
            // Switches to the abc layout and to English recognition; the new language applies from
            // the next startListening.
            case -121:
                keyboardView.setKeyboard(this.abcKeyboard);
                languageMode = 1;
                speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "eng");
                break;
            // Toggles between the shifted and plain Urdu symbol layouts; from any other layout it
            // opens the shifted one. The -97 key behaves the same way.
            case -100:

                if (!keyboardView.getKeyboard().equals(this.urduShiftedSymbolsKeyboard)) {
                    keyboardView.setKeyboard(this.urduShiftedSymbolsKeyboard);
                    break;
                }
                keyboardView.setKeyboard(this.urduSymbolsKeyboard);
                break;
            case -99:
                keyboardView.setBackgroundColor(getResources().getColor(R.color.gray_white));
                keyboardView.setKeyboard(this.urduSymbolsKeyboard);
                break;
            case -98:
                // Toggles between shifted and plain Urdu letters; from any other layout it opens
                // the shifted Urdu one.
                if (!keyboardView.getKeyboard().equals(this.shiftUrduKeyboard)) {
                    keyboardView.setKeyboard(this.shiftUrduKeyboard);
                    break;
                }
                keyboardView.setKeyboard(this.urduKeyboard);
                break;
            case -97:
                if (!keyboardView.getKeyboard().equals(this.urduShiftedSymbolsKeyboard)) {
                    keyboardView.setKeyboard(this.urduShiftedSymbolsKeyboard);
                    break;
                }
                keyboardView.setKeyboard(this.urduSymbolsKeyboard);
                break;
            case -33:
                keyboardView.setBackgroundResource(R.drawable.footer_bg);
                keyboardView.setKeyboard(this.kQwertyKeyboard);
                break;
            // Deletes one character before the cursor; at the start of the field nothing is
            // removed.
            case -5:
                ic.deleteSurroundingText(1, 0);
                break;
            case -4:
                sendKeyCode(66);
                break;
            case -3:
                // Goes back to Urdu letters without changing the speech language, unlike the -2
                // key below, which also sets recognition back to Urdu.
                keyboardView.setKeyboard(this.urduKeyboard);
                break;
            case -2:
                keyboardView.setKeyboard(this.urduKeyboard);
                speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ur_PK");
                break;
            case -1:
                shiftOn = !shiftOn;
                // Only the abc layout is drawn as shifted, while shiftOn itself is checked in the
                // default branch for every layout.
                abcKeyboard.setShifted(shiftOn);
                keyboardView.invalidateAllKeys();
                break;
            case 10:
                sendKeyCode(66);
                break;
            default:
                // The code is cast straight to one UTF-16 char. Example: code 97 with shift on
                // commits "A"; letters without case, such as Urdu ones, stay the same.
                char code = (char) primaryCode;
                if (Character.isLetter(code) && shiftOn) {
                    code = Character.toUpperCase(code);
                }
                ic.commitText(String.valueOf(code), 1);
                break;


        }

    }

    public void onPress(int primaryCode) {
    }


    public void onRelease(int primaryCode) {
    }

    /**
     * prefs is created in onCreateInputView, which the framework runs before the view is first
     * started.
     */
    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        super.onStartInputView(editorInfo, restarting);
        this.resultCount = 0;
        setupAds();
        AppPreferences appPreferences = this.prefs;
        // The stored counter persists across sessions. Example: on the sixth, twelfth and later
        // multiples of six openings, the ad check runs.
        appPreferences.setAdCheck(appPreferences.getAdCheck() + 1);
        // Every sixth opening of the keyboard may show an ad
        if (this.prefs.getAdCheck() % 6 == 0) {
            showAdIfDue();
        }
        // Each showing resets the background, disables key previews and returns to the Urdu
        // layout, whatever was shown before.
        keyboardView.setBackgroundResource(R.color.gray_white);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setKeyboard(this.urduKeyboard);
    }


    public void onText(CharSequence text) {
    }


    public void swipeDown() {


    }


    public void swipeLeft() {


    }


    public void swipeRight() {


    }


    public void swipeUp() {


    }


    /**
     * Keeps the listening flag current for MicPollTask, and commits each result.
     */
    protected class SpeechListener implements RecognitionListener {


        @Override
        public void onBeginningOfSpeech() {
        }

        protected SpeechListener() {
        }


        public void onBufferReceived(byte[] buffer) {
        }


        /**
         * Clearing the flag lets the next MicPollTask run start a new session.
         */
        public void onEndOfSpeech() {
            try {
                listening = false;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * A failed session also clears the flag, so the poll retries within five seconds while the
         * loop is on.
         */
        public void onError(int error) {
            try {

                listening = false;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        public void onEvent(int eventType, Bundle params) {
        }


        public void onPartialResults(Bundle partialResults) {
        }

        @SuppressLint({"WrongConstant"})

        public void onReadyForSpeech(Bundle params) {
            try {

                listening = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        /**
         * Example: on the third result an ad is offered and the count resets, then the top
         * candidate "hello" is committed as " hello". An empty result list throws and is caught,
         * so nothing is committed.
         */
        public void onResults(Bundle results) {
            try {
                resultCount++;
                if (resultCount == 3) {
                    showAdIfDue();
                    resultCount = 0;
                }
                getCurrentInputConnection().commitText(" " + results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).get(0), 1);
                // Keeps listening after each result while the mic loop is on
                if (micOn) {
                    // Restarting here keeps dictation going right after a result without waiting
                    // for the next five-second poll.
                    speechRecognizer.startListening(speechIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        public void onRmsChanged(float rmsdB) {
        }
    }

}
