/*
 * Holds process-wide static state that other code fills in and reads: the application and its
 * context, version name and code, a mode flag, a storage path and a build type. getUserAgent
 * assembles a User-Agent from device build fields, a channel name and the version fields, then
 * caches it. Because of that cache, application, versionName and versionCode must be set before
 * the first getUserAgent call.
 */
package com.kk.dict.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/**
 * @Description 应用全局变量
 */
public class AppGlobals {
    // Android application
    public static Application application;
    // 全局Context
    public static Context appContext;
    // app的版本号code
    public static int versionCode;
    // 判断是否是基础模式
    public static boolean isBaseMode;
    // app的版本名称
    public static String versionName;
    // app的存储根目录
    public static String storagePath;

    private static String userAgentCache; // UA

    public static int buildType;

    /**
     * UA
     * 
     * @return 缓存的User-Agent字符串
     */
    public static String getUserAgent() {
        // Once built, the cached string is returned unchanged and is never cleared, so later
        // changes to the version fields do not reach it.
        if (!TextUtils.isEmpty(userAgentCache)) {
            return userAgentCache;
        }
        StringBuilder sb = new StringBuilder();
        // platform
        sb.append("DICTSW (");
        sb.append(Build.BRAND);
        sb.append("/");
        sb.append(Build.MODEL);
        sb.append("/");
        sb.append(Build.PRODUCT);
        sb.append(" ");
        sb.append("Android");
        sb.append("/");
        sb.append(Build.VERSION.RELEASE);
        sb.append("/");
        sb.append(Build.VERSION.SDK_INT);
        sb.append(") ");
        // channel/ver/code
        sb.append(" ");
        // The channel name is resolved through HashUtils from the stored application, so
        // application must be non-null here.
        String channelName = HashUtils.getChannelName(application);
        sb.append(channelName);
        sb.append("/");
        sb.append(versionName);
        sb.append("/");
        sb.append(versionCode);
        userAgentCache = sb.toString();
        return userAgentCache;
    }
}
