package com.kk.dict.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.analytics.UmengReporter;

/**
 * Guards for paths that should never be taken: in a debuggable build they throw at once, in a
 * release build they are reported (with the caller's file and line) through UmengReporter and the
 * app goes on.
 */
public class DebugGuard {

    /** Whether the app was built debuggable (android:debuggable in its manifest). */
    public static boolean isDebuggable() {
        Context context = AppGlobals.appContext;
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void assertNotDebug() {
        fail("unexpected");
    }

    public static void assertNotDebugWithCode(int code) {
        fail("unexpected code " + code);
    }

    public static void assertNotDebugWithMessage(String message) {
        fail(message);
    }

    public static void report(String message) {
        fail(message);
    }

    public static void fail(String message) {
        if (isDebuggable()) {
            throw new IllegalStateException(message);
        }
        StackTraceElement caller = callerOf(DebugGuard.class.getName());
        UmengReporter.reportError(caller.getFileName() + ":" + caller.getLineNumber(), message);
    }

    private static StackTraceElement callerOf(String className) {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (StackTraceElement element : trace) {
            if (!element.getClassName().equals(className)) {
                return element;
            }
        }
        return trace[trace.length - 1];
    }
}
