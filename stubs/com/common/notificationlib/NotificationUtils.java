// Stand-in for the notification helper library: builds notifications on a channel named by the caller.
package com.common.notificationlib;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public final class NotificationUtils {

    public static NotificationCompat.Builder createBuilder(Context context, String channelName, String channelDescription,
                                                           int smallIcon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelName, channelName,
                    NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(channelDescription);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(context, channelName).setSmallIcon(smallIcon).setContentTitle(channelName);
    }
}
