/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification. The
 * notification text comes from the notification body. Tapping it opens the activity matched by the
 * message's click action, with string fields from the data payload passed along as extras. Each
 * new notification replaces the previous one.
 */
package com.bririvo.admin.etkinlikanne.Pushnotifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.bririvo.admin.etkinlikanne.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService{
    /**
     * Both fields are overwritten with every received message.
     */
    String text;

    String click_action;



    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Notification text and click action
         text = remoteMessage.getNotification().getBody();
         // Both values are read from the notification part of the message, so the message must
         // carry a notification payload and not only data.
         click_action = remoteMessage.getNotification().getClickAction();


        // Create an Intent for the activity you want to start
        Intent resultIntent = new Intent(click_action);

        // If the target activity is already in the task, the activities above it are cleared.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Every value is copied as a String from the data map. A key that is missing there becomes
        // a null extra.
        resultIntent.putExtra("ID", remoteMessage.getData().get("ID"));
        resultIntent.putExtra("rating", remoteMessage.getData().get("rating"));
        resultIntent.putExtra("ratingsayısı", remoteMessage.getData().get("ratingsayısı"));
        resultIntent.putExtra("text", remoteMessage.getData().get("text"));
        resultIntent.putExtra("amac", remoteMessage.getData().get("amac"));
        resultIntent.putExtra("malzeme", remoteMessage.getData().get("malzeme"));
        resultIntent.putExtra("image", remoteMessage.getData().get("image"));


        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // with those of the newest message.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                this,
                0,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        // Set notification parameters
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setAutoCancel(true)
                .setContentTitle("Etkinlik Anne")
                .setContentText(text)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(resultPendingIntent);

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each notification replace the last one instead of stacking up.
        notificationManager.notify(0 , notificationBuilder.build());

    }
}
