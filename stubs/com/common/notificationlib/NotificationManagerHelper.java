// Stand-in for the notification helper library: posts and cancels notifications through NotificationManager.
package com.common.notificationlib;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public final class NotificationManagerHelper {

    private static final NotificationManagerHelper INSTANCE = new NotificationManagerHelper();

    public static NotificationManagerHelper getInstance() {
        return INSTANCE;
    }

    public void notify(Context context, int id, Notification notification) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }

    public void cancel(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }
}
