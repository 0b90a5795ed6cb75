/*
 * On each broadcast, posts a notification with the app name and a fixed reminder message that
 * opens HomeActivity when tapped. On Android O and later, buildNotification supplies the builder
 * and creates the notification channel the first time it is missing; on older versions onReceive
 * builds the notification itself with auto-cancel and insistent flags. playSoundAndVibrate can
 * play an asset sound and vibrate, but onReceive calls it with both switched off.
 */
package com.norrinia.conversation.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.norrinia.conversation.ui.home.HomeActivity;
import com.norrinia.conversationspanish.R;

public class Alarm24hReceiver extends BroadcastReceiver {

    /**
     * Filled lazily by buildNotification; onReceive uses its own local manager instead of this
     * field.
     */
    private NotificationManager notificationManager;

    /**
     * Static, so it needs no receiver instance; each failure, such as a missing asset, no vibrator
     * or a player error, is swallowed so it never stops the notification.
     */
    public static void playSoundAndVibrate(Context context, boolean hasSound, boolean hasVibrate) {
        if (hasSound) {
            try {
                AssetFileDescriptor afd = context.getAssets().openFd("noti_sound.mp3");
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // MediaPlayer has taken the data by this point, so the descriptor can be closed
                // right away.
                afd.close();
                player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                player.prepare();
                // Nothing else keeps a reference to the player, so it frees itself once playback
                // finishes.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                player.start();
            } catch (Exception ignored) {
            }
        }
        if (hasVibrate) {
            try {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                // One vibration lasting 1000 ms.
                vibrator.vibrate(1000);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns null below Android O, so callers must only use it on O and later, as onReceive does.
     */
    private NotificationCompat.Builder buildNotification(Context context, String title, String message,
                                                         PendingIntent pendingIntent) {
        NotificationCompat.Builder notification = null;
        String channelId = "my_package_channel_1"; // The NotificationChannel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (notificationManager == null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }

            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
            // The channel is created only when missing; once it exists the system keeps its
            // settings, so changing the pattern or importance here does not alter an existing
            // channel.
            if (channel == null) {
                channel = new NotificationChannel(channelId, "my_package_channel", NotificationManager.IMPORTANCE_HIGH);
                // Configure the notification channel.
                channel.setDescription("my_package_first_channel");
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(channel);
            }
            notification = new NotificationCompat.Builder(context, channelId);
            notification.setContentTitle(title);
            notification.setSmallIcon(R.mipmap.ic_launcher);
            notification.setContentText(message);
            notification.setDefaults(NotificationCompat.DEFAULT_ALL);
            notification.setAutoCancel(true);
            notification.setContentIntent(pendingIntent);
            notification.setTicker(message);
        }
        return notification;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = context.getString(R.string.app_name);
        String message = context.getString(R.string.alarm_learn_24h);
        Intent homeIntent = new Intent(context, HomeActivity.class);
        // If HomeActivity is already in the task, the activities above it are cleared instead of
        // stacking a new copy on top.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(homeIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT means each later broadcast reuses the same
        // PendingIntent and updates it rather than creating another.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Id 120 here and 112 on the older path, so each path replaces only its own earlier
            // notification.
            notificationManager.notify(120, buildNotification(context, title, message, pendingIntent).build());
        } else {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(message);
            notificationBuilder.setContentIntent(pendingIntent);
            Notification notification = notificationBuilder.build();
            // FLAG_INSISTENT repeats the notification sound until the user responds, and
            // FLAG_AUTO_CANCEL removes the notification when it is tapped.
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
            notificationManager.notify(112, notification);
        }
        // Both flags are false, so this call neither plays a sound nor vibrates.
        playSoundAndVibrate(context, false, false);
    }
}
