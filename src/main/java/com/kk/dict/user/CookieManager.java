package com.kk.dict.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Keeps the login cookie in a static field backed by a private SharedPreferences file, so reads
 * after the first are served from memory. loadCookie fills the field from storage only when it is
 * empty, while saveCookie and clearCookie update memory and storage together. getCurrentCookie
 * returns only the in-memory value, so it stays empty until one of the other three methods runs.
 */
public class CookieManager {
    private static final String COOKIE_SAVE = "cookie_save";
    private static final String COOKIE = "cookie";

    /**
     * 当前cookie值
     */
    private static String currentCookie = "";

    public static void clearCookie(Context context) {
        currentCookie = "";
        SharedPreferences sp = context.getSharedPreferences(COOKIE_SAVE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(COOKIE, currentCookie);
        edit.apply();
    }

    public static String getCurrentCookie() {
        return currentCookie;
    }

    public static String loadCookie(Context context) {
        // An empty stored value leaves the field empty, so the next call reads storage again.
        if (TextUtils.isEmpty(currentCookie)) {
            SharedPreferences sp = context.getSharedPreferences(COOKIE_SAVE, Context.MODE_PRIVATE);
            currentCookie = sp.getString(COOKIE, "");
        }
        return currentCookie;
    }

    public static void saveCookie(Context context, String cookie) {
        CookieManager.currentCookie = cookie;
        SharedPreferences sp = context.getSharedPreferences(COOKIE_SAVE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(COOKIE, cookie);
        edit.apply();
    }
}
