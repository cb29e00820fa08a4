package com.kk.dict.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.kk.dict.dictsw.provider.SettingDao;

/**
 * Starts with the home screen what runs beside the screens: the work service, the download
 * receivers and, when the setting is on, the notification bar; stops them with it.
 */
public class ServiceLauncher {

    public static void start(Context context) {
        context.startService(new Intent(context, WorkService.class));
        DownloadRequestReceiver.register(context);
        DownloadBroadcastManager.register(context);
        updateNotification(context);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, WorkService.class));
        DownloadRequestReceiver.unregister(context);
        DownloadBroadcastManager.unregister(context);
        NotificationHelper.release(context);
    }

    /**
     * Shows the ongoing notification when the setting open_notification_bar is on, else removes it.
     */
    public static void updateNotification(Context context) {
        if (SettingDao.isOpenNotificationBar(context)) {
            NotificationHelper.init(context);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(NotificationHelper.NOTIFICATION_ID, NotificationHelper.build(context));
        } else {
            NotificationHelper.cancel();
        }
    }
}
