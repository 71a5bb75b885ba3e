/*
 * Static helpers; the class has no instances. Creating the channel object registers nothing. A
 * caller configures the channel and then passes it to
 * NotificationManager.createNotificationChannel.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** The one notification channel ("channel_id") reminders are posted on. API 26 and later. */
public final class NotificationHelper {

    private NotificationHelper() {
    }

    public static NotificationChannel createChannel() {
        return new NotificationChannel("channel_id", "Reminders", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void configureChannel(NotificationChannel channel) {
        channel.setDescription("Reminders set after a call");
    }
}
