/*
 * On each broadcast, asks TranslationRepository for a random favorite conversation and, when one
 * arrives, posts a notification using its word as title and its meaning as text, which opens
 * FavoriteActivity when tapped. Notification building follows Alarm24hReceiver: on O and later
 * buildNotification creates the channel once and returns the builder, and on older versions
 * showFavoriteNotification builds the notification directly with auto-cancel and insistent flags.
 * Nothing is posted when the lookup fails or returns null.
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

import com.norrinia.conversation.data.model.Conversation;
import com.norrinia.conversation.ui.favorite.FavoriteActivity;
import com.norrinia.conversationspanish.R;

import app.translation.Callback;
import app.translation.TranslationRepository;

public class AlarmFavoriteReceiver extends BroadcastReceiver {

    private NotificationManager notificationManager;

    /**
     * Replaced with a new repository on each broadcast in onReceive.
     */
    private TranslationRepository conversationLoader;

    /**
     * Same steps as in Alarm24hReceiver but plays correct.mp3; every error is swallowed.
     */
    public static void playSoundAndVibrate(Context context, boolean hasSound, boolean hasVibrate) {
        if (hasSound) {
            try {
                AssetFileDescriptor afd = context.getAssets().openFd("correct.mp3");
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                player.prepare();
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
                vibrator.vibrate(1000);
            } catch (Exception ignored) {
            }
        }
    }

    private NotificationCompat.Builder buildNotification(Context context, String title, String message,
                                                         PendingIntent pendingIntent) {
        NotificationCompat.Builder notification = null;
        // Same channel id as Alarm24hReceiver, so both receivers post to one channel and whichever
        // creates it first fixes its settings.
        String channelId = "my_package_channel_1"; // The NotificationChannel id.

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (notificationManager == null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }

            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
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

    /**
     * Tapping opens FavoriteActivity; CLEAR_TOP removes activities above an instance already in
     * the task.
     */
    private void showFavoriteNotification(Context context, String title, String message) {
        Intent favoriteIntent = new Intent(context, FavoriteActivity.class);
        favoriteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(favoriteIntent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Ids 111 and 602 differ from the 120 and 112 of Alarm24hReceiver, so a favorite
            // notification never replaces a reminder from that receiver.
            notificationManager.notify(111, buildNotification(context, title, message, pendingIntent).build());
        } else {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(message);
            notificationBuilder.setContentIntent(pendingIntent);
            Notification notification = notificationBuilder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
            notificationManager.notify(602, notification);
        }
        // Both flags are false, so no sound or vibration comes from this call.
        playSoundAndVibrate(context, false, false);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        conversationLoader = new TranslationRepository(context);
        // A null conversation and onError both end without any notification.
        conversationLoader.getRandomFavoriteConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null) {
                    // The conversation's word becomes the title and its meaning the body text.
                    showFavoriteNotification(context, conversation.getContentWord(),
                            conversation.getContentMean());
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
