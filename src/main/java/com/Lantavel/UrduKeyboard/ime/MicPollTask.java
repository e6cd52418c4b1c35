/*
 * Runs on UrduIME's handler as the body of the mic loop. Each run either stops the loop when the
 * keyboard view is hidden, or starts recognition if no session is active and then reposts itself.
 */
package com.Lantavel.UrduKeyboard.ime;

/**
 * Restarts speech recognition every five seconds while the keyboard is shown.
 */
class MicPollTask implements Runnable {
    final UrduIME ime;

    MicPollTask(UrduIME ime) {
        this.ime = ime;
    }

    public void run() {
        // Reads the static view set in onCreateInputView, so the task must not run before the
        // input view exists.
        if (!UrduIME.keyboardView.isShown()) {
            ime.refreshMicKey();
            // Removing pending posts and clearing micOn together leave the mic key ready to start
            // a fresh loop on its next press.
            ime.handler.removeCallbacks(ime.micPoller);
            ime.micOn = false;
            return;
        }
        try {
            // The listening flag is kept by SpeechListener, so a session still in progress is not
            // started again.
            if (!ime.listening) {
                try {
                    ime.speechRecognizer.startListening(ime.speechIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Reposting the same micPoller instance lets a single removeCallbacks call from the mic
        // key or onDestroy stop the loop.
        ime.handler.postDelayed(ime.micPoller, 5000);
    }
}
