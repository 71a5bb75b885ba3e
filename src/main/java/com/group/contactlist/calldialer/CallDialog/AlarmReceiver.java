package com.group.contactlist.calldialer.CallDialog;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.group.contactlist.calldialer.Activity.MainActivity;
import com.group.contactlist.calldialer.R;

import notification.NotificationHelper;

/**
 * Posts a notification built from the "title" and "message" extras, and tapping it opens
 * MainActivity on top of its parent stack. The fixed notification id 0 means each new broadcast
 * replaces the previous notification instead of adding another.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {

        // It is necessary to create a notification channel for Android version higher or equal to 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above a notification appears only if a channel with the builder's id,
            // "channel_id", exists. Re-creating an existing channel on every broadcast does not
            // reset the user's settings for it.
            NotificationChannel channel = NotificationHelper.createChannel();
            NotificationHelper.configureChannel(channel);
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }

        // Get the notification title and message from the intent extras.
        String title = intent.getStringExtra("title");
        // A missing extra gives null, which leaves that line of the notification empty.
        String message = intent.getStringExtra("message");

        // Intent that opens the main screen when the notification is tapped
        Intent contentIntent = new Intent(context, MainActivity.class);

        // Create a PendingIntent with android.app.TaskStackBuilder
        PendingIntent contentPendingIntent = TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(contentIntent)
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Get the NotificationManager system service.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Create a notification builder.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_id")
                .setSmallIcon(R.drawable.contact_logo)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(contentPendingIntent);


        // Show the notification.
        notificationManager.notify(0, builder.build());

    }
}
