/*
 * Runs the launch screen: it picks one of three start paths (consent given, base mode, or first
 * run with a privacy dialog), then starts a database check after a short delay. The check copies
 * the bundled Shuowen database from assets to storage on a worker thread. Results come back as
 * message codes to SplashHandler, which runs on the main thread, updates the splash view and
 * finally calls finishSplash. The handler and the lifecycle callbacks share the flags isResumed,
 * hasWindowFocus, allowBackPress and updateStarted. The back key stays blocked until one of the
 * failure messages arrives.
 */
package com.kk.dict.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.TextView;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.kk.dict.db.shuowen.ShuowenDatabase;
import com.kk.dict.dictsw.R;
import com.kk.dict.net.ApiClient;
import com.kk.dict.net.ApiService;
import com.kk.dict.net.netbean.CommonResp;
import com.kk.dict.service.WorkService;
import com.kk.dict.user.CookieManager;
import com.kk.dict.user.UserManager;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.AppListConfig;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.DebugGuard;
import com.kk.dict.utils.RxSchedulers;
import com.kk.dict.utils.GuidePrivacyPrefs;
import com.kk.dict.utils.UuidManager;
import com.kk.dict.view.SplashGuildView;
import com.kk.dict.view.SplashView;
import com.kk.dict.view.UserPrivacyGuideDialog2;
import com.tencent.bugly.crashreport.CrashReport;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import app.analytics.UmengReporter;

public class SplashActivity extends BaseActivity {

    /**
     * 保存解压数据库的最小可用空间,64M
     */
    private static final int SPACE_TO_SAVE_DATABASE_SIZE_BYTES = 64 * 1024 * 1024;

    /**
     * Delay before MSG_GO_MAIN is handled; onCreate and both privacy dialog listeners use it.
     */
    private static final long SPLASH_DELAY_MS = 300;

    /**
     * SplashHandler handles these codes. Codes 1 to 3 are failures that set allowBackPress and
     * show a failure text; 4 and 5 mark the start and end of the database copy.
     */
    private static final int MSG_SDCARD_NOT_FOUND = 1;
    private static final int MSG_SDCARD_FULL = 2;
    private static final int MSG_SDCARD_REBOOT = 3;
    private static final int MSG_START_UPDATE = 4;
    private static final int MSG_UPDATE_COMPLETE = 5;

    /**
     * Handling this code starts checkDatabaseUpdate; it does not open another screen directly.
     */
    private static final int MSG_GO_MAIN = 6;

    private static final String DATABASE_FILE_NAME = "zidian_shuowen.db";
    /**
     * This asset is read as a plain decimal integer and compared with db.getVersion().
     */
    private static final String DATABASE_INFO_FILE_NAME = "zidian_shuowen.info";

    /**
     * Stored in the "share" preferences file; isFirstLaunch reads it as true when the key is
     * absent.
     */
    private static final String KEY_IS_FIRST = "isFirst";
    private static final String PREFS_NAME = "share";
    private static boolean sFirstLaunch;

    private ViewGroup contentView;
    private TextView skipView;
    private ViewGroup splashContainer;
    private SplashView splashView;
    private SplashGuildView guildView;

    /**
     * Cleared at the start of each database check; MSG_UPDATE_COMPLETE calls finishSplash only
     * while this is false.
     */
    private boolean updateStarted;
    private boolean isPaused;
    private SplashHandler mHandler;

    private boolean pendingSkip = false;
    /**
     * onResume sets this and onPause clears it, but the first finishSplash call also sets it. That
     * makes it a latch which defers the ready step while the activity is paused.
     */
    private boolean isResumed = false;
    private boolean hasWindowFocus = false;
    private long startTime;//开屏开始显示的时间
    /**
     * Any failure message sets this. It then lets the back key through and is passed to
     * setUpdateComplete.
     */
    private boolean allowBackPress; // 数据库更新错误时允许返回

    @TargetApi(Build.VERSION_CODES.P)
    private void applyNotchMode() {
        // Runs from onAttachedToWindow because getRootWindowInsets returns null until the decor
        // view is attached.
        if (hasDisplayCutout()) {
            setFullscreenNotch(getWindow());
        }
    }

    /**
     * 初始化 Bugly 平台上报异常信息
     */
    public static void initCrashReport() {
        // Any exception is swallowed so a reporting setup failure never stops startup. The device
        // ID comes from UuidManager, the channel from HashUtils, and DebugGuard sets Bugly's debug
        // mode. Only the privacy agree listener calls this.
        try {
            String channelName = HashUtils.getChannelName(AppGlobals.application);
            /* 设置自定义用户设备信息 */
            CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(AppGlobals.application);
            userStrategy.setDeviceID(new UuidManager().getUuid(AppGlobals.application));
            userStrategy.setAppChannel(channelName);     //设置渠道
            userStrategy.setAppVersion(AppGlobals.versionName);      //App的版本
            userStrategy.setAppPackageName("com.kk.dict.dictsw");  //App的包名

            CrashReport.initCrashReport(AppGlobals.application, "YOUR_BUGLY_APP_ID",
                    DebugGuard.isDebuggable(), userStrategy);
        } catch (Exception e) {
        }
    }

    private void startWorkService() {
        // Uses the application context, so the service start does not depend on this activity's
        // lifetime.
        Intent serviceIntent = new Intent(AppGlobals.application, WorkService.class);
        AppGlobals.application.startService(serviceIntent);
    }

    public static void initLogger() {
        // && binds tighter than ||, so the empty check guards only the SNAPSHOT test. For example,
        // a release build named "2.1-SNAPSHOT" still logs, while an empty versionName in a release
        // build does not.
        boolean isDebug = DebugGuard.isDebuggable() || !TextUtils.isEmpty(AppGlobals.versionName)
                && AppGlobals.versionName.contains("SNAPSHOT");
        // 基本模式下不打印任何日志
        if (AppGlobals.isBaseMode) {
            // The base-mode paths set AppGlobals.isBaseMode to true, so base mode forces logging off.
            isDebug = false;
        }
        // Level Integer.MIN_VALUE lets every log call through and Integer.MAX_VALUE blocks them
        // all.
        LogConfiguration config = new LogConfiguration.Builder().logLevel(isDebug ? Integer.MIN_VALUE : Integer.MAX_VALUE)
                .tag("dictsw").build();
        AndroidPrinter printer = new AndroidPrinter();
        XLog.init(config, printer);
    }

    @TargetApi(Build.VERSION_CODES.P)
    private boolean hasDisplayCutout() {
        // Returns false when the insets are null, when there is no cutout, or when any exception
        // is thrown.
        boolean ret = false;
        try {
            WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                if (windowInsets.getDisplayCutout() != null) {
                    ret = true;
                }
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * @return 是否是第一次启动应用
     */
    private boolean isFirstLaunch() {
        SharedPreferences preferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(KEY_IS_FIRST, true);
    }

    /**
     * Two-step latch. If the activity is not resumed, this call only sets isResumed. For example,
     * if the update completes while the activity is paused, this sets the latch, and the later
     * onResume (with window focus) calls it again to hide skipView and mark the view ready.
     */
    private void finishSplash() {
        if (!isResumed) {
            isResumed = true;
        } else {
            skipView.setVisibility(View.GONE);
            splashView.markReady();
        }
    }

    /**
     * Sends action 1 with the device UUID, a JSON map that holds the login cookie only when a user
     * is logged in, and the tag "dictsw". Success and error are both ignored. bindUntilEvent
     * disposes the request when the activity is destroyed.
     */
    private void reportStartup() {
        Map<String, Object> params = new HashMap<>();
        if (UserManager.getInstance(this).isLogined()) {
            params.put("token", CookieManager.getCurrentCookie());
        }
        ApiClient.getInstance(this).create(ApiService.class)
                .pushAction(1, new UuidManager().getUuid(this), new com.google.gson.Gson().toJson(params), "dictsw")
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new io.reactivex.functions.Consumer<CommonResp>() {
                    @Override
                    public void accept(CommonResp commonResp) throws Exception {
                        //ignore
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //ignore
                    }
                });
    }

    private void setFirstLaunch(boolean first) {
        SharedPreferences preferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_IS_FIRST, first);
        // apply writes asynchronously, so a read right after this sees the new value in memory
        // even before it reaches disk.
        editor.apply();
    }

    @TargetApi(Build.VERSION_CODES.P)
    public static void setFullscreenNotch(Window window) {
        View decorView = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        final WindowManager.LayoutParams attributes = window.getAttributes();
        LayoutParamsHelper.setLayoutInDisplayCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        window.setAttributes(attributes);
    }

    private void showPrivacyDialog() {
        // 显示隐私对话框
        UserPrivacyGuideDialog2 dialog = new UserPrivacyGuideDialog2();
        dialog.setAgreeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 同意隐私协议后的动作
                GuidePrivacyPrefs.setPrivacyGuideShown(SplashActivity.this, true);
                // Posted before the initialisation below, but because the listener runs on the
                // main thread, all of these calls finish before the delayed message is handled.
                mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, SPLASH_DELAY_MS);
                // 创建图片保存文件夹
                if (HashUtils.isAndroid10OrLater() || HashUtils.hasWriteStoragePermission()) {
                    HashUtils.createAppDirectories();
                }
                initCrashReport();
                UmengReporter.init(AppGlobals.application);
                initLogger();
                AppListConfig.fetchAppList(AppGlobals.application);
                reportStartup();
            }
        });
        // Base mode stores no consent, sets the base-mode flag and AppGlobals.isBaseMode (logging
        // off), and initialises no crash or analytics reporting. App directories are created only
        // on Android 10+, with no permission check.
        dialog.setRefuseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 使用基本模式后的动作
                GuidePrivacyPrefs.setPrivacyGuideShown(SplashActivity.this, false);
                GuidePrivacyPrefs.setUserBaseMode(SplashActivity.this, true);
                AppGlobals.isBaseMode = true;
                mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, SPLASH_DELAY_MS);
                // 创建图片保存文件夹
                if (HashUtils.isAndroid10OrLater()) {
                    HashUtils.createAppDirectories();
                }
                AppListConfig.fetchAppList(AppGlobals.application);
                reportStartup();
            }
        });
        dialog.show(getSupportFragmentManager(), "privacy_dialog");
    }

    /**
     * Decides whether a worker thread copies the database. With consent, Android 10+ or write
     * permission is needed, plus mounted storage. In base mode, only Android 10+ qualifies. Every
     * other case posts START_UPDATE and UPDATE_COMPLETE at once without copying. For example, a
     * consented user on Android 9 without permission falls through to the last two lines.
     */
    private void checkDatabaseUpdate() {
        updateStarted = false;
        if (GuidePrivacyPrefs.isPrivacyGuideShown(this)) {
            // 如果用同意隐私协议，则需要从assets目录拷贝数据文件
            if (HashUtils.isAndroid10OrLater() || HashUtils.hasWriteStoragePermission()) {
                if (!HashUtils.isExternalStorageMounted()) {
                    mHandler.sendEmptyMessage(MSG_SDCARD_NOT_FOUND);
                    // Handlers process messages in order, so MSG_SDCARD_NOT_FOUND has already set
                    // allowBackPress when this completion message passes it to the view.
                    mHandler.sendEmptyMessage(MSG_UPDATE_COMPLETE);
                    UmengReporter.onEventWithParam(this, "splash_update_database", "splash_key_result",
                            "splash_value_without_sdcard");
                    return;
                }
                new DatabaseUpdateThread().start();
                return;
            }
        } else if (GuidePrivacyPrefs.isUserBaseMode(this)) {
            // 如果使用基本模式Android10+则需要从assets目录拷贝数据文件
            if (HashUtils.isAndroid10OrLater()) {
                new DatabaseUpdateThread().start();
                return;
            }
        }
        mHandler.sendEmptyMessage(MSG_START_UPDATE);
        mHandler.sendEmptyMessage(MSG_UPDATE_COMPLETE);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one. After 1500 ms it finishes the splash only if the activity is still resumed and focused.
     */
    public void scheduleFinish() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isResumed && hasWindowFocus) {
                    finishSplash();
                }
            }
        }, 1500);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            applyNotchMode();
        }
    }

    @Override
    public void onBackPressed() {
        // The back press is dropped until a failure message sets allowBackPress.
        if (allowBackPress) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // requestWindowFeature has to run before setContentView; a failure here only loses
            // fullscreen.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_splash);
        contentView = findViewById(R.id.content_view);
        splashContainer = findViewById(R.id.splash_container);
        skipView = findViewById(R.id.skip_view);
        // Created in code and added to content_view; SplashHandler shows progress and failure text
        // on it.
        splashView = new SplashView(this);
        contentView.addView(splashView);
        // Created on the main thread so messages posted by DatabaseUpdateThread are handled there.
        // It has to exist before the messages below and before the dialog listeners use it.
        mHandler = new SplashHandler();
        // 隐私授权
        if (GuidePrivacyPrefs.isPrivacyGuideShown(this)) {
            mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, SPLASH_DELAY_MS);
            // 创建图片保存文件夹
            if (HashUtils.isAndroid10OrLater() || HashUtils.hasWriteStoragePermission()) {
                HashUtils.createAppDirectories();
            }
            reportStartup();
        } else if (GuidePrivacyPrefs.isUserBaseMode(this)) {
            // 使用基本模式
            AppGlobals.isBaseMode = true;
            mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, SPLASH_DELAY_MS);
            // 创建图片保存文件夹
            if (HashUtils.isAndroid10OrLater()) {
                HashUtils.createAppDirectories();
            }
        } else {
            showPrivacyDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key. Back falls through to the default handling only once
        // allowBackPress is set.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (allowBackPress) {
                    break;
                }
                return true;
            case KeyEvent.KEYCODE_HOME:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, finishSplash calls only set the latch, and onResume completes them later.
        isResumed = false;
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengReporter.onEvent(this, "splash_resume");
        // Completes a finishSplash that was latched while the activity was paused, as long as the
        // window already has focus.
        if (isResumed && hasWindowFocus) {
            finishSplash();
        }
        isResumed = true;
        isPaused = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Window focus is the second condition for onResume and scheduleFinish to finish the
        // splash.
        hasWindowFocus = hasFocus;
        if (hasFocus && pendingSkip) {
            finishSplash();
        }
    }

    /**
     * Deletes any existing destination first and returns false if that delete fails. Then it
     * copies in 4 KB chunks until read returns -1. try-with-resources closes both streams on every
     * path. An IOException is reported and turns into false.
     */
    private boolean copyAssetToFile(String assetName, String dstPath) {
        File dstFile = new File(dstPath);
        if (dstFile.exists()) {
            if (!dstFile.delete()) {
                return false;
            }
        }
        try (InputStream is = getAssets().open(assetName);
             OutputStream os = new FileOutputStream(dstFile)) {
            byte[] tmp = new byte[4096];
            for (; ; ) {
                int count = is.read(tmp);
                if (count <= 0) {
                    break;
                }
                os.write(tmp, 0, count);
            }
            return true;
        } catch (IOException e) {
            // Frame 0 of a fresh Throwable is the current method, so the report key is this file
            // and line.
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        }
        return false;
    }

    private void deleteOldDatabase() {
        // 调试版本下删除已有数据库文件
        if (DebugGuard.isDebuggable()) {
            ShuowenDatabase db = ShuowenDatabase.getInstance();
            String dbPath = db.getDbDir() + db.getDbName();
            File f = new File(dbPath);
            if (f.exists()) {
                // noinspection ResultOfMethodCallIgnored
                f.delete();
            }
        }
    }

    /**
     * Returns 0 when the asset cannot be read or does not parse. Integer.valueOf does not trim, so
     * content such as "12\n" throws NumberFormatException and yields 0, and an installed database
     * whose version is 0 or more is then never replaced.
     */
    private int readAssetVersion(String name) {
        byte[] buffer;
        try (InputStream is = getAssets().open(name)) {
            buffer = new byte[is.available()];
            is.read(buffer);
        } catch (IOException e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
            return 0;
        }
        try {
            return Integer.valueOf(new String(buffer));
        } catch (NumberFormatException e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
            return 0;
        }
    }

    private boolean updateDatabaseFiles(Map<String, String> dbMap) {
        // The minimum is 64 MiB, that is 67,108,864 bytes; below that, MSG_SDCARD_FULL is posted
        // and nothing is copied.
        if (HashUtils.getAppAvailableStorageBytes(SplashActivity.this) < SPACE_TO_SAVE_DATABASE_SIZE_BYTES) {
            mHandler.sendEmptyMessage(MSG_SDCARD_FULL);
            UmengReporter.onEventWithParam(SplashActivity.this, "splash_update_database", "splash_key_result",
                    "splash_value_sdcard_full");
            return false;
        }
        for (String assetName : dbMap.keySet()) {
            String dstPath = dbMap.get(assetName);
            // The first failed copy posts MSG_SDCARD_REBOOT and stops, so later entries are not
            // copied.
            if (!copyAssetToFile(assetName, dstPath)) {
                mHandler.sendEmptyMessage(MSG_SDCARD_REBOOT);
                UmengReporter.onEventWithParam(SplashActivity.this, "splash_update_database", "splash_key_result",
                        "splash_value_update_failed");
                return false;
            }
        }
        UmengReporter.onEventWithParam(SplashActivity.this, "splash_update_database", "splash_key_result",
                "splash_value_succ");
        return true;
    }

    /**
     * Waits 1 s, then maps each asset name to its destination path. An entry is added when the
     * database is missing, or when its version is lower than the asset version. START_UPDATE goes
     * out only when there is something to copy, the copy runs only on Android 10+ or with write
     * permission, and UPDATE_COMPLETE is always posted last.
     */
    private class DatabaseUpdateThread extends Thread {

        @Override
        public void run() {
            super.run();
            HashUtils.sleepQuietly(1000);
            deleteOldDatabase();
            Map<String, String> dbMap = new HashMap<>();
            ShuowenDatabase db = ShuowenDatabase.getInstance();
            if (!db.databaseExists()) {
                dbMap.put(DATABASE_FILE_NAME, db.getDbDir() + db.getDbName());
            } else if (db.getVersion() < readAssetVersion(DATABASE_INFO_FILE_NAME)) {
                // The open database is closed before its file is replaced by the copy.
                db.close();
                dbMap.put(DATABASE_FILE_NAME, db.getDbDir() + db.getDbName());
            }
            if (dbMap.size() > 0) {
                mHandler.sendEmptyMessage(MSG_START_UPDATE);
                if (HashUtils.isAndroid10OrLater() || HashUtils.hasWriteStoragePermission()) {
                    updateDatabaseFiles(dbMap);
                }
            }
            mHandler.sendEmptyMessage(MSG_UPDATE_COMPLETE);
        }
    }

    /**
     * Failure codes set allowBackPress before showing their texts. Each case writes to guildView
     * when splashView is null.
     */
    private class SplashHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SDCARD_NOT_FOUND:
                    allowBackPress = true;
                    if (splashView == null) {
                        guildView.setFailedPrompt(R.string.splash_open_failed);
                        guildView.setFailedReason(R.string.splash_sdcard_notfound);
                        break;
                    }
                    splashView.setFailedPrompt(R.string.splash_open_failed);
                    splashView.setFailedReason(R.string.splash_sdcard_notfound);
                    break;
                case MSG_SDCARD_FULL:
                    allowBackPress = true;
                    if (splashView == null) {
                        guildView.setFailedPrompt(R.string.splash_update_failed);
                        guildView.setFailedReason(R.string.splash_sdcard_full);
                        break;
                    }
                    splashView.setFailedPrompt(R.string.splash_update_failed);
                    splashView.setFailedReason(R.string.splash_sdcard_full);
                    break;
                case MSG_SDCARD_REBOOT:
                    allowBackPress = true;
                    if (splashView == null) {
                        guildView.setFailedPrompt(R.string.splash_update_failed);
                        guildView.setFailedReason(R.string.splash_sdcard_reboot);
                        break;
                    }
                    splashView.setFailedPrompt(R.string.splash_update_failed);
                    splashView.setFailedReason(R.string.splash_sdcard_reboot);
                    break;
                case MSG_START_UPDATE:
                    if (splashView != null) {
                        splashView.setIsUpdating(true);
                    }
                    break;
                case MSG_UPDATE_COMPLETE:
                    if (splashView == null) {
                        // allowBackPress tells the view whether this run ended after a failure.
                        guildView.setUpdateComplete(allowBackPress);
                    } else {
                        splashView.setIsUpdating(false);
                        splashView.setUpdateComplete(allowBackPress);
                    }
                    // updateStarted is cleared in checkDatabaseUpdate, so reaching here after any
                    // check calls finishSplash.
                    if (!updateStarted) {
                        finishSplash();
                    }
                    break;

                case MSG_GO_MAIN:
                    checkDatabaseUpdate();
                    break;
                default:
                    // Unknown codes go to DebugGuard together with their value.
                    DebugGuard.assertNotDebugWithCode(msg.what);
                    break;
            }
        }
    }
}
