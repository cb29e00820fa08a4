package com.kk.dict.utils;

import android.util.Log;

/**
 * Debug log of the app (logcat, tag "dictsw"). The calls without a message mark a path that was
 * not expected and log where it was taken.
 */
public class Logger {

    private static final String TAG = "dictsw";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void log() {
        Log.w(TAG, "unexpected at " + caller());
    }

    public static void error() {
        Log.e(TAG, "unexpected at " + caller());
    }

    public static void logError() {
        Log.e(TAG, "unexpected at " + caller());
    }

    public static void logEvent(int event) {
        Log.w(TAG, "unhandled event " + event + " at " + caller());
    }

    public static void logUnhandled(int type) {
        Log.w(TAG, "unhandled type " + type + " at " + caller());
    }

    private static String caller() {
        StackTraceElement element = new Throwable().getStackTrace()[2];
        return element.getFileName() + ":" + element.getLineNumber();
    }
}
