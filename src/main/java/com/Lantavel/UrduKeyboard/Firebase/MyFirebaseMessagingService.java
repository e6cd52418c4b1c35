/*
 * Receives push messages and, when a message carries a notification part, posts a local
 * notification with its body text that opens MainActivity when tapped. onMessageReceived builds
 * the launch intent and hands it to showNotification. showNotification registers a high-importance
 * channel on Android O and later, wraps the intent in a task stack and issues the notification.
 * Each notification id is the current time in milliseconds cast to int, so successive messages
 * normally add new notifications instead of replacing earlier ones.
 */
package com.Lantavel.UrduKeyboard.Firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.Lantavel.UrduKeyboard.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.keyboard.urdu.voicetotext.R;

/**
 * Turns every incoming push message with a notification part into a notification that opens
 * the activity carried by the given intent.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Displays a local notification with the given message text.
     */
    private void showNotification(Context context, String msg, Intent intent) {

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel adminChannel;
            // Registering a channel whose id already exists does not create a second channel, so
            // doing this on every message is harmless.
            adminChannel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH);
            nm.createNotificationChannel(adminChannel);
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The channel id here must match the one registered above, or Android O and later will not
        // show the notification.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, "channel-01")
                        .setSmallIcon(R.drawable.app_icon)
                        .setContentText(msg)
                        .setAutoCancel(true)
                        .setSound(defaultSound)
                        .setPriority(5)
                        .setContentIntent(pendingIntent);

        // The stack holds only the given intent, because addNextIntent does not add any parent
        // activities.
        TaskStackBuilder stackBuilder =
                TaskStackBuilder.create(context);

        stackBuilder.addNextIntent(intent);

        // Gets a PendingIntent for the stack.
        PendingIntent notificationPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(notificationPendingIntent);
        // Issue the notification.
        nm.notify((int) System.currentTimeMillis(), mBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Intent main_intent = new Intent(this, MainActivity.class);
        main_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A data-only message has no notification part, so it shows none.
        if (remoteMessage.getNotification() != null) {
            // Only the body becomes the notification text; any title in the notification part is
            // not used.
            showNotification(this, remoteMessage.getNotification().getBody(), main_intent);
        }
    }

    /**
     * The refreshed token is passed to the superclass only; nothing here stores or sends it.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }
}
