/*
 * Wraps MobclickAgent and UMConfigure calls so that events, page tracking and error reports are
 * sent only when DebugGuard reports a non-debuggable build and GuidePrivacyPrefs reports the
 * privacy guide shown. Every reporting method, and getDeviceInfo, repeats these two checks before
 * it touches the SDK; preInit and init do not check them. preInit registers only the key and
 * channel. init performs full setup, sets legacy automatic page collection and, in debuggable
 * builds, turns off the SDK's own crash capture and turns on its logging.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.DebugGuard;
import com.kk.dict.utils.GuidePrivacyPrefs;
import com.kk.dict.utils.UuidManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

/**
 * App统计与反馈, 包括umeng上报
 */
public class UmengReporter {

    /**
     * Same key passed to both preInit and init.
     */
    private static final String APP_KEY = "YOUR_UMENG_APP_KEY";

    /**
     * Returns "" in debuggable builds or before the privacy guide is shown, otherwise the UUID
     * from UuidManager; in debuggable builds it also turns off SDK crash capture as a side effect.
     */
    public static String getDeviceInfo(Context context) {
        if (DebugGuard.isDebuggable()) {
            // un-catch exception when in debug mode
            MobclickAgent.setCatchUncaughtExceptions(false);
            return "";
        }
        if (!GuidePrivacyPrefs.isPrivacyGuideShown(context)) {
            return "";
        }
        return new UuidManager().getUuid(context);
    }

    /**
     * Channel comes from HashUtils.getChannelName, the same source preInit uses, and the last
     * argument passes an empty string.
     */
    public static void init(Application application) {

        // device type 1: phone
        UMConfigure.init(application, APP_KEY,
                HashUtils.getChannelName(application),
                1, "");

        // Page tracking is chosen here, while onActivityResume and onActivityPause forward the
        // matching lifecycle calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);

        if (DebugGuard.isDebuggable()) {
            // un-catch exception when in debug mode
            MobclickAgent.setCatchUncaughtExceptions(false);

            // in debug mode, enable log
            UMConfigure.setLogEnabled(true);
        }
    }

    /**
     * 发送一条不携带参数的自定义事件
     */
    public static void onEvent(Context context, String eventId) {
        if (DebugGuard.isDebuggable()) {
            return;
        }
        if (!GuidePrivacyPrefs.isPrivacyGuideShown(context)) {
            return;
        }
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * 发送一条携带参数的自定义事件
     */
    public static void onEventWithParam(Context context, String eventId,
            String key, String value) {
        if (DebugGuard.isDebuggable()) {
            return;
        }
        if (!GuidePrivacyPrefs.isPrivacyGuideShown(context)) {
            return;
        }
        // The map carries one entry, so a null key or value is passed to the SDK as is.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put(key, value);
        MobclickAgent.onEvent(context, eventId, paramMap);
    }

    /**
     * 发送带两个参数的自定义事件
     */
    public static void onEventWithTwoParams(Context context, String eventId,
            String key1, String value1, String key2, String value2) {
        if (DebugGuard.isDebuggable()) {
            return;
        }
        if (!GuidePrivacyPrefs.isPrivacyGuideShown(context)) {
            return;
        }
        // Keys go into a HashMap, so if key1 equals key2 only value2 is sent under that key.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put(key1, value1);
        paramMap.put(key2, value2);
        MobclickAgent.onEvent(context, eventId, paramMap);
    }

    /**
     * 发送带三个参数的自定义事件
     */
    public static void onEventWithThreeParams(Context context, String eventId,
            String key1, String value1, String key2, String value2,
            String key3, String value3) {
        if (DebugGuard.isDebuggable()) {
            return;
        }
        if (!GuidePrivacyPrefs.isPrivacyGuideShown(context)) {
            return;
        }
        // As above, a repeated key keeps only the value put last, so three identical keys send
        // just value3.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put(key1, value1);
        paramMap.put(key2, value2);
        paramMap.put(key3, value3);

        MobclickAgent.onEvent(context, eventId, paramMap);
    }

    /**
     * Skipped under the same two checks as onActivityResume, so pauses and resumes are forwarded
     * or dropped together.
     */
    public static void onActivityPause(Activity activity) {
        if (DebugGuard.isDebuggable()) {
            return;
        }
        if (!GuidePrivacyPrefs.isPrivacyGuideShown(activity)) {
            return;
        }
        MobclickAgent.onPause(activity);
    }

    public static void onActivityResume(Activity activity) {
        if (DebugGuard.isDebuggable()) {
            return;
        }
        if (!GuidePrivacyPrefs.isPrivacyGuideShown(activity)) {
            return;
        }
        MobclickAgent.onResume(activity);
    }

    /**
     * 预初始化
     */
    public static void preInit(Application application) {
        String channel = HashUtils.getChannelName(application);
        UMConfigure.preInit(application, APP_KEY, channel);
    }

    /**
     * Checks privacy against AppGlobals.application but sends through AppGlobals.appContext.
     */
    public static void reportError(String title, String error) {
        if (DebugGuard.isDebuggable()) {
            return;
        }
        if (!GuidePrivacyPrefs.isPrivacyGuideShown(AppGlobals.application)) {
            return;
        }
        StringBuilder version = new StringBuilder();
        version.append(AppGlobals.versionName).append("(R")
                .append(AppGlobals.versionCode).append(")");
        Map<String, String> map = new HashMap<String, String>();
        // All detail goes into one value: title "Load", version "2.0(R20)" and error "timeout"
        // give "Load 2.0(R20): timeout" under event id error_report3.
        map.put("error_report_key",
                title + " " + version.toString() + ": " + error);
        MobclickAgent.onEvent(AppGlobals.appContext, "error_report3", map);
    }
}
