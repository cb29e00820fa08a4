/*
 * Fetches a remote configuration entry for this app and version and keeps the integer key it
 * returns in private shared preferences. fetchAppList sends the request only when a network is
 * connected, and it writes the key only on a successful response. hasAppKey later reads that same
 * preference. Failures are swallowed, so a failed fetch leaves any earlier stored value in place.
 */
package com.kk.dict.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.kk.dict.dictsw.wxapi.AppConfigInfo;
import com.kk.dict.net.ApiClient;
import com.kk.dict.net.ApiService;

import io.reactivex.functions.Consumer;

/**
 * 拉取app_key配置并保存在SP中
 */
public class AppListConfig {
    private static final String CONFIG_PREFS_NAME = "app_list_config_name";
    private static final String APP_KEY_PREF = "app_key";
    public static final String OPEN_APP_LIST_KEY="open_app_list";
    public static final String DICT_APP_NAME="dictsw";

    //写入键值的接口
    static void saveAppKey(Context context, int app_key) {
        // Delegates to writeAppKey without checking the value, so a 0 or negative key is stored
        // too, and hasAppKey then treats it as absent.
        writeAppKey(context, app_key);
    }

    //判断是否已保存有效的键值
    public static boolean hasAppKey(Context context) {
        // A missing preference reads as 0, and only a stored value above 0 counts.
        return context.getSharedPreferences(CONFIG_PREFS_NAME, Context.MODE_PRIVATE).
                getInt(APP_KEY_PREF, 0) > 0;
    }

    /**
     * The result is handled in the subscriber below rather than returned to the caller; when
     * offline, nothing is sent at all.
     */
    public static void fetchAppList(final Context context) {

        if (NetworkUtils.isNetworkConnected(context)) {
            String softwareVersion= AppGlobals.versionName;
            ApiService apiService = ApiClient.getInstance(AppGlobals.application).
                    create(ApiService.class);
            apiService.getConfig(DICT_APP_NAME,OPEN_APP_LIST_KEY,softwareVersion).
                    compose(RxSchedulers.applySchedulers()).
                    subscribe(new Consumer<AppConfigInfo>() {
                        @Override
                        public void accept(AppConfigInfo appConfigInfo) throws Exception {
                            //写入键值
                            if (appConfigInfo.getStatus() == 200 &&
                                    appConfigInfo.getData() != null) {
                                saveAppKey(context, appConfigInfo.getData().getKey());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Errors are dropped without any report, so the caller learns nothing of a
                        // failed fetch.
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
    }

    //将键值写入sp
    private static void writeAppKey(Context context, int app_key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CONFIG_PREFS_NAME,
                Context.MODE_PRIVATE).edit();

        editor.putInt(APP_KEY_PREF, app_key);
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // an immediate hasAppKey call already sees the new value.
        editor.apply();
    }
}
