/*
 * Static helpers that read, write and reset single int, long and string values in a named private
 * shared preferences file. Reads return 0, 0L or an empty string when the key is absent. The clear
 * helpers write those same defaults instead of removing the key, so a cleared value reads the same
 * as one never written. Writes use apply, which updates memory at once and disk in the background.
 */
package com.kk.dict.member;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefMgr {
public static void clearSharePrefInt(Context context, String configName, String key) {
    // Each helper opens the named file itself, so callers pass only the config name and the key.
    SharedPreferences.Editor editor = context.getSharedPreferences(configName, Context.MODE_PRIVATE).edit();
    editor.putInt(key, 0);
    editor.apply();
}

public static void clearSharePrefLong(Context context, String configName, String key) {
    SharedPreferences.Editor editor = context.getSharedPreferences(configName, Context.MODE_PRIVATE).edit();
    editor.putLong(key, 0L);
    editor.apply();
}

public static void clearSharePrefString(Context context, String configName, String key) {
    SharedPreferences.Editor editor = context.getSharedPreferences(configName, Context.MODE_PRIVATE).edit();
    editor.putString(key, "");
    editor.apply();
}

public static int getSharePrefInt(Context context, String configName, String key) {
    SharedPreferences sp = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
    // AppNoticeManager reads this 0 default as having no stored notice id.
    return sp.getInt(key, 0);
}

public static long getSharePrefLong(Context context, String configName, String key) {
    SharedPreferences sp = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
    return sp.getLong(key, 0L);
}

public static String getSharePrefString(Context context, String configName, String key) {
    SharedPreferences sp = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
    return sp.getString(key, "");
}

public static void setSharePrefInt(Context context, String configName, String key, int value) {
    SharedPreferences.Editor editor = context.getSharedPreferences(configName, Context.MODE_PRIVATE).edit();
    editor.putInt(key, value);
    // apply reports no failure, so callers cannot tell whether the write reached disk.
    editor.apply();
}

public static void setSharePrefLong(Context context, String configName, String key, long value) {
    SharedPreferences.Editor editor = context.getSharedPreferences(configName, Context.MODE_PRIVATE).edit();
    editor.putLong(key, value);
    editor.apply();
}

public static void setSharePrefString(Context context, String configName, String key, String value) {
    SharedPreferences.Editor editor = context.getSharedPreferences(configName, Context.MODE_PRIVATE).edit();
    editor.putString(key, value);
    editor.apply();
}
}
