/*
 * Answers questions about the device's current active network through ConnectivityManager. Every
 * method repeats the same guard chain: no manager, no active network, or a network that is not
 * connected gives the failure value. Any exception is reported to analytics with file and line,
 * and then that same value is returned. getNetworkType returns the raw type constant, and the
 * three is-methods compare it with Wi-Fi, mobile or Ethernet. isNetworkConnected skips the type
 * check.
 */
package com.kk.dict.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.analytics.UmengReporter;

/**
 * 网络连接管理工具
 */
public class NetworkUtils {
    public static int getNetworkType(Context context) {
        // -1 is the failure value, so a result of -1 covers both no usable network and an error; a
        // connected network returns its ConnectivityManager TYPE_* constant.
        int netType = -1;
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null == cm) {
                return netType;
            }

            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (null == networkInfo) {
                return netType;
            }

            if (!networkInfo.isConnected()) {
                return netType;
            }

            // Read only after the isConnected check, so a network that is still connecting reports
            // -1.
            netType = networkInfo.getType();
        } catch (Exception e) {
            // The first stack element of a new Throwable is this method itself, which supplies the
            // file name and line for the error report.
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        }

        return netType;
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null == cm) {
                return false;
            }

            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (null == networkInfo) {
                return false;
            }

            // Only the active network is checked, and it may be of any type.
            return networkInfo.isConnected();
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        }

        return false;
    }

    public static boolean isWifi(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null == cm) {
                return false;
            }

            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (null == networkInfo) {
                return false;
            }

            if (!networkInfo.isConnected()) {
                return false;
            }

            // A connected network of any other type, such as mobile, returns false.
            return networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        }

        return false;
    }

    public static boolean isMobile(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null == cm) {
                return false;
            }

            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (null == networkInfo) {
                return false;
            }

            if (!networkInfo.isConnected()) {
                return false;
            }

            // Matches TYPE_MOBILE only; other mobile types such as TYPE_MOBILE_DUN have their own
            // constants and return false.
            return networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        }

        return false;
    }

    public static boolean isEthernet(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null == cm) {
                return false;
            }

            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (null == networkInfo) {
                return false;
            }

            if (!networkInfo.isConnected()) {
                return false;
            }

            // Same chain as isWifi, and true only for a connected Ethernet network.
            return networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET;
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        }

        return false;
    }
}
