// Stand-in for the Firebase Cloud Messaging client, whose dependencies are not all served here.
package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * A push message as its extras carry it; the notification's body stands under "gcm.n.body", and a
 * message with no "gcm.n." extra is data-only.
 */
public class RemoteMessage {
    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }

    public Notification getNotification() {
        for (String key : data.keySet()) {
            if (key.startsWith("gcm.n.")) {
                return new Notification(data.getString("gcm.n.body"));
            }
        }
        return null;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
