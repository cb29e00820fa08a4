/*
 * Shows a short toast chosen by a "leaveFrom" code, then stops itself three seconds later.
 * onStartCommand stores the code, posts the toast runnable to a main-looper handler and schedules
 * the stop runnable on the same handler. onDestroy removes whatever is still pending. On Android O
 * and above the service also runs in the foreground with a silent, low-importance notification
 * built from a custom layout, and that notification is removed on destroy.
 */
package com.kk.dict.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.kk.dict.dictsw.R;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.UiUtils;

/**
 * 用户离开页面时弹出提示
 */
public class AppLeaveAlarmService extends Service {
    /**
     * Id shared by startForeground and the notification it shows; stopForeground(true) removes
     * that notification again.
     */
    private final int NOTIFICATION_ID = 205;
    private Handler handler = new Handler();
    private int leaveFrom = 1;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Rebound to the main looper so both runnables, including the toast, run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFICATION_ID, buildNotification());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback, so a queued toast or stop does not run
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra falls back to 1; a later start overwrites the code before its own toast
        // runs.
        leaveFrom = intent.getIntExtra("leaveFrom", 1);
        handler.post(promptRunnable);
        // Each start queues another stop after 3000 ms, and the first one to run ends the service.
        handler.postDelayed(stopRunnable, 3000);
        return START_NOT_STICKY;
    }

    private Runnable promptRunnable = new Runnable() {
        @Override
        public void run() {
            showPrompt();
        }
    };
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            stopSelf();
        }
    };
    private void showPrompt() {
        // Codes other than 1, 2 or 3 show nothing, but the service still stops after the delay.
        if (leaveFrom == 1) {
            UiUtils.showShortToast(AppGlobals.appContext, R.string.pay_app_important_page_leave);
        } else if (leaveFrom == 2) {
            UiUtils.showShortToast(AppGlobals.appContext, R.string.login_page_leave);
        } else if (leaveFrom == 3) {
            UiUtils.showShortToast(AppGlobals.appContext, R.string.pay_page_leave);
        }
    }

    private Notification buildNotification() {
        NotificationCompat.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID_STRING = "appLeavePrompt";
            String CHANNEL_NAME_STRING = "文言文页面";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_STRING, CHANNEL_NAME_STRING, NotificationManager.IMPORTANCE_LOW);
            //配置通知渠道的属性
            notificationChannel.enableVibration(false);
            notificationChannel.enableLights(false);
            // A null sound, with vibration and lights off, keeps the foreground notification
            // silent.
            notificationChannel.setSound(null, null);
            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            //建 Notification 通知渠道
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(AppLeaveAlarmService.this, CHANNEL_ID_STRING);
            builder.setOnlyAlertOnce(true);
        } else {
            builder = new NotificationCompat.Builder(AppLeaveAlarmService.this);
        }
        builder.setWhen(System.currentTimeMillis()).setOngoing(false).setSmallIcon(R.drawable.ic_launcher);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContent(new RemoteViews(getPackageName(), R.layout.app_leave_notify_layout));
        return builder.build();
    }
}
