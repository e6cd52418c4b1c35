/*
 * Runs MyFirebaseMessagingService under Robolectric by starting it with the intent Android
 * delivers for a push. It then reads what the notification manager's shadow recorded as posted.
 * The first test also sends the notification's content intent and checks which activity the
 * application was next asked to start.
 */
package com.Lantavel.UrduKeyboard.Firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.Lantavel.UrduKeyboard.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    @Test
    public void pushMessagePostsNotificationThatOpensMainActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The "gcm.n." prefix makes RemoteMessage.getNotification return a notification whose body
        // is this string.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("gcm.n.body", "نیا پیغام");
        // startCommand goes through FirebaseMessagingService.onStartCommand, which passes the
        // extras to onMessageReceived and then stops the service.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("channel-01", notification.getChannelId());
        assertEquals("نیا پیغام", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Auto-cancel means a tap on the notification also removes it.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // Sending the content intent does what a tap does; Robolectric records the activity start
        // instead of performing it.
        notification.contentIntent.send();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        // No extra starts with "gcm.n.", so getNotification returns null and nothing may be
        // posted.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("score", "3");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
    }
}
