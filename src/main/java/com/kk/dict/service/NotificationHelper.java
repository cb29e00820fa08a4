/*
 * Builds the app's ongoing custom notification and picks its layout from the system notification
 * text color. init must run first. It stores the manager, app name and flags, and creates the
 * low-importance channel on Android 8 and later. It then inflates a standard notification titled
 * SOME_SAMPLE_TEXT and searches its views for that title to read the text color. build picks the
 * layout from that color and wires the settings button and the tap action; cancel removes the
 * notification by id.
 */
package com.kk.dict.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.kk.dict.activity.SearchActivity;
import com.kk.dict.activity.SettingActivity;
import com.kk.dict.dictsw.R;

public class NotificationHelper {
    /**
     * Id that cancel removes; package-private, so other classes in this package can read it.
     */
    static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "notification_bar";
    private static NotificationManager notificationManager;
    /**
     * Default color of the sample title found in init; stays 0 if init returns before sampling.
     */
    private static int textColor;
    private static String appName;
    private static int ongoingFlags;

    public static void cancel() {
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    private static PendingIntent createSearchIntent(Context context, int flags) {
        Intent notificationIntent = new Intent(context, SearchActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Depth-first search through the inflated views. At the first TextView whose text equals the
     * title set in init, it stores that view's color and returns true; it returns false if none
     * matches.
     */
    private static boolean findTextColor(ViewGroup decorView) {
        int childCount = decorView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = decorView.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                String text = textView.getText().toString();
                if ("SOME_SAMPLE_TEXT".equals(text)) {
                    NotificationHelper.textColor = textView.getTextColors().getDefaultColor();
                    return true;
                }
            } else if (child instanceof ViewGroup) {
                if (findTextColor((ViewGroup) child)) return true;
            }
        }
        return false;
    }

    public static void init(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        appName = context.getResources().getString(R.string.app_internal_name);
        ongoingFlags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    NotificationChannels.create(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(context)
                .setContentTitle("SOME_SAMPLE_TEXT")
                .setContentText("kkdict")
                .build();
        // from Android 7 a notification has no content view until it is shown
        if (notification.contentView == null) return;
        // The content view is applied into a throwaway LinearLayout only to get real views to
        // search; if no matching title is found, white is assumed.
        LinearLayout v = new LinearLayout(context);
        View decorView = notification.contentView.apply(context, v);
        if (!findTextColor((ViewGroup) decorView)) {
            textColor = Color.WHITE;
        }
    }

    public static Notification build(Context context) {
        // Compares distances from the int forms of white (-1, absolute 1) and black (absolute
        // 16777216), so the black layout is chosen when the absolute color exceeds about 8388608.
        // White gives 0 > 16777215, false, so the normal layout. 0xFF000000 gives 16777215 > 0,
        // true, so the black layout. An unsampled 0 also gives the normal layout.
        RemoteViews contentView;
        // 根据系统通知文字颜色选择布局
        if (Math.abs(textColor) - Math.abs(0xFFFFFFFF) > Math.abs(0xFF000000) - Math.abs(textColor)) {
            contentView = new RemoteViews(context.getPackageName(), R.layout.notification_content_black);
        } else {
            contentView = new RemoteViews(context.getPackageName(), R.layout.notification_content);
        }
        contentView.setViewVisibility(R.id.notification_setting_btn_id, View.VISIBLE);
        Intent notificationSettingsIntent = new Intent(context, SettingActivity.class);
        notificationSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The settings button opens SettingActivity and a tap elsewhere opens SearchActivity, each
        // through an immutable PendingIntent with request code 0. The result is ongoing, at
        // maximum priority, on the channel created in init.
        contentView.setOnClickPendingIntent(R.id.notification_setting_btn_id,
                PendingIntent.getActivity(context, 0, notificationSettingsIntent,
                        PendingIntent.FLAG_IMMUTABLE));

        // 构建Notification
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContent(contentView)
                .setContentIntent(createSearchIntent(context, ongoingFlags))
                .setSmallIcon(R.drawable.notification_icon)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(true)
                .build();
    }

    public static void release(Context context) {
    }
}
