/*
 * Turns incoming data messages with mode "notification" into system notifications.
 * onMessageReceived passes the data map to showNotification. showNotification builds a tap action
 * that opens MainActivity or, when a link is present, a view intent for that link, and downloads
 * an optional picture for the large icon and big-picture style. It then posts the notification
 * under a random channel id and a random notification id.
 */
package com.bradeto.digipostal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.bradeto.digipostal.Utility.Utility;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Left empty, so refreshed tokens are neither stored nor sent anywhere.
     */
    @Override
    public void onNewToken(String token) {
    }

    /**
     * title and message are assumed present; a missing link or picture is treated as empty.
     */
    private void showNotification(String mode,Map<String,String> data){
        // Comparing from the literal keeps a null mode from throwing; any mode other than
        // "notification" shows nothing.
        if("notification".equals(mode)){
            String title=data.get("title");
            String message=data.get("message");
            String link=data.get("link");
            String picture=data.get("picture");

            PendingIntent pendingIntent;

            Intent mainIntent=new Intent(this, MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Both PendingIntents carry FLAG_IMMUTABLE because Android 12 and later reject
            // PendingIntents without a mutability flag.
            pendingIntent=PendingIntent.getActivity(this, 0,
                    mainIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            // A non-empty link replaces the MainActivity intent entirely, so tapping the
            // notification opens the link instead of the app.
            if(link!=null && !link.equals("")){
                Intent linkIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                pendingIntent=PendingIntent.getActivity(this,0,linkIntent,PendingIntent.FLAG_IMMUTABLE);
            }

            Bitmap bitmap=null;

            if(picture!=null && !picture.equals("")){
                // The download runs inline before the notification is built, so posting waits for
                // it; a null result leaves a plain text notification.
                bitmap=Utility.downloadBitmap(picture);
            }

            Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // A new channel id is generated for each message, and on Android 8 and later a channel
            // with that id is created just before posting.
            String channelID=Utility.getRandomString(5);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelID)
                            .setSmallIcon(R.drawable.ic_stat_name)
                            .setContentTitle(title)
                            .setContentText(message)
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent)
                            .setSound(defaultSoundUri)
                            .setPriority(NotificationCompat.PRIORITY_HIGH);

            if(bitmap!=null){
                notificationBuilder.setLargeIcon(bitmap);

                NotificationCompat.BigPictureStyle bigPicture=new NotificationCompat.BigPictureStyle();
                bigPicture.bigPicture(bitmap);

                notificationBuilder.setStyle(bigPicture);
            }

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                NotificationChannel channel=new NotificationChannel(channelID,"digipostal",NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
            notificationManager.notify(Utility.getRandomNumber(1000,2000), notificationBuilder.build());
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String,String> data=remoteMessage.getData();
        // Messages with an empty data map are dropped; a missing "mode" key is ignored in
        // showNotification.
        if (data.size() > 0) {
            showNotification(data.get("mode"),data);
        }
    }
}
