/*
 * Builds a NotificationChannel from the given id, name and importance unchanged.
 */
package com.kk.dict.service;

import android.app.NotificationChannel;

public final class NotificationChannels {
    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
