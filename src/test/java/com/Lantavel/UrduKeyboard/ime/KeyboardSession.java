package com.Lantavel.UrduKeyboard.ime;

import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.KeyboardView;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;
import android.speech.SpeechRecognizer;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ImeTracker;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import com.Lantavel.UrduKeyboard.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The start: Robolectric creates the app from its manifest, UrduIME is bound to an editor as the
 * system binds an input method, the keys given in -Dkeys (codes, comma separated) are pressed, a
 * listening recognizer hears the phrase given in -Dsay, and the editor's text is printed. The
 * tests open the keyboard the same way. Surefire's default run leaves this class out.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardSession {
    UrduIME ime;
    EditText editor;
    InputMethod inputMethod;
    private final IBinder token = new Binder();

    /**
     * Binds UrduIME to an editor in MainActivity and shows the keyboard.
     */
    void open() {
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        editor = new EditText(activity.get());
        activity.get().setContentView(editor);
        editor.requestFocus();
        ime = Robolectric.setupService(UrduIME.class);
        inputMethod = (InputMethod) ime.onCreateInputMethodInterface();
        // The token that the system gives an input method's window before showing it.
        ReflectionHelpers.callInstanceMethod(ime.getWindow(), "setToken", ClassParameter.from(IBinder.class, token));
        show();
        // An input method's window takes no focus from the editor's.
        activity.windowFocusChanged(true);
    }

    /**
     * Starts input on the editor and shows the keyboard: one opening.
     */
    void show() {
        EditorInfo editorInfo = new EditorInfo();
        inputMethod.startInput(editor.onCreateInputConnection(editorInfo), editorInfo);
        // The system's call: from target 30 on, an input method refuses a plain showSoftInput.
        ReflectionHelpers.callInstanceMethod(inputMethod, "showSoftInputWithToken",
                ClassParameter.from(int.class, 0), ClassParameter.from(ResultReceiver.class, null),
                ClassParameter.from(IBinder.class, token), ClassParameter.from(ImeTracker.Token.class, null));
    }

    /**
     * Presses a key through the keyboard view's listener, as a touch on it would.
     */
    void press(int code) {
        KeyboardView.OnKeyboardActionListener listener =
                ReflectionHelpers.callInstanceMethod(UrduIME.keyboardView, "getOnKeyboardActionListener");
        listener.onPress(code);
        listener.onKey(code, new int[]{code});
        listener.onRelease(code);
        idle();
    }

    ShadowSpeechRecognizer recognizer() {
        return shadowOf(ime.speechRecognizer);
    }

    /**
     * The recognition service's part: once listening has started, it hears the phrase.
     */
    void say(String phrase) {
        if (phrase.isEmpty() || recognizer().getLastRecognizerIntent() == null) {
            return;
        }
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(phrase)));
        recognizer().triggerOnReadyForSpeech(new Bundle());
        recognizer().triggerOnEndOfSpeech();
        recognizer().triggerOnResults(results);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        open();
        idle();
        for (String key : System.getProperty("keys", "").split(",")) {
            if (!key.trim().isEmpty()) {
                press(Integer.parseInt(key.trim()));
            }
        }
        say(System.getProperty("say", ""));
        System.out.println(editor.getText());
    }
}
