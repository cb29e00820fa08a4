package com.kk.dict.service;

import android.content.Context;

/**
 * Push messages: the home screen starts and stops it. No push SDK is in the app, so it
 * registers nothing.
 */
public class PushManager {

    public static void start(Context context) {
    }

    public static void stop(Context context) {
    }
}
