/*
 * Turns each incoming push message that has a notification part into a system notification that
 * opens HomeActivity when tapped, and passes each new registration token to Utils.updateToken. The
 * notification channel is created just before posting, because Android 8.0 (API 26) and newer drop
 * notifications whose channel does not exist.
 */
package com.velviren.earnrealcash;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.common.util.Utils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class OurFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d("Notification service", "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {

            Log.d("Notification service", "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {

            Log.d("Notification service", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Data-only messages carry nothing to show
        if (remoteMessage.getNotification() == null) {
            return;
        }

        // Tapping the notification opens HomeActivity. With CLEAR_TOP, if it is already in the
        // task, the activities above it are closed instead of a new copy being stacked.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        // The builder and the channel created below must use this same id, or on API 26+ the
        // notification would go to a channel that was never created.
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_main_logo)
                        .setContentTitle(remoteMessage.getNotification().getTitle())
                        .setContentText(remoteMessage.getNotification().getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one with an id that already exists does not
        // add a second channel, so running this for every message leaves a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String sChannel = "Channel human readable title";
            int nImportance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, sChannel, nImportance);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Because the id is fixed at 0, each new notification replaces the one still showing
        // instead of adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }


    @Override
    public void onNewToken(final String refreshedToken) {

        // Only the fact of a refresh is logged, not the token value.
        Log.i("ZEETO", "Refreshed token received");

        Utils.updateToken(refreshedToken);

    }

}
