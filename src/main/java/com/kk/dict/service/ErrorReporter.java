/*
 * Restarts the app process on request. register stores the given Service and a Handler in static
 * fields and subscribes a receiver to the self-restart action. On that broadcast the service is
 * moved to the foreground with a notification, and one second later the handler ends the process
 * with System.exit(0). register must run before any broadcast arrives, because the receiver reads
 * the static service and handler.
 */
package com.kk.dict.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.kk.dict.utils.DebugGuard;

public class ErrorReporter {
    private static final int EXIT_CODE = 1;
    private static RestartReceiver restartReceiver;
    private static Service service;
    /**
     * Created in register with the no-argument Handler constructor, so it posts to the Looper of
     * the thread that calls register, and that thread must have one.
     */
    private static RestartHandler restartHandler;

    static RestartHandler getRestartHandler() {
        return restartHandler;
    }

    static Service getService() {
        return service;
    }

    /**
     * Does nothing if register never ran.
     */
    public static void unregister() {
        if (restartReceiver != null) {
            service.unregisterReceiver(restartReceiver);
        }
    }

    public static void register(Service service) {
        ErrorReporter.service = service;
        restartHandler = new RestartHandler();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.kk.dict.dictsw.action.broadcast_self_restart");

        restartReceiver = new RestartReceiver();
        // Android 14
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Not exported, so other apps cannot trigger the restart.
            service.registerReceiver(restartReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            service.registerReceiver(restartReceiver, intentFilter);
        }
    }

    private static class RestartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.kk.dict.dictsw.action.broadcast_self_restart")) {
                Notification notification;
                // From Android 8 a notification needs a channel; creating a channel that already
                // exists again does not fail.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.createNotificationChannel(new NotificationChannel("self_restart", "Restart", NotificationManager.IMPORTANCE_LOW));
                    notification = new Notification.Builder(context, "self_restart")
                            .setSmallIcon(android.R.drawable.stat_notify_sync)
                            .build();
                } else {
                    notification = new Notification();
                }
                // The value 1 serves both as the foreground notification id and as the message
                // what value that the handler checks.
                ErrorReporter.getService().startForeground(EXIT_CODE, notification);
                ErrorReporter.getRestartHandler().sendEmptyMessageDelayed(EXIT_CODE, 1000);
            }
        }
    }

    private static class RestartHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == EXIT_CODE) {
                System.exit(0);
            } else {
                // Any other what value does not exit and goes to DebugGuard.assertNotDebug.
                DebugGuard.assertNotDebug();
            }
        }
    }
}
