package com.kk.dict.dictsw;

import android.app.Application;

import app.analytics.CrashHandler;
import app.analytics.UmengReporter;
import com.kk.dict.activity.SplashActivity;
import com.kk.dict.dictsw.provider.SettingDao;
import com.kk.dict.kt.ActivityStack;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.GuidePrivacyPrefs;
import com.kk.dict.vip.VipModule;

/**
 * The application: sets the globals that the code reads and makes the init calls at start.
 */
public class DictApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppGlobals.application = this;
        AppGlobals.appContext = getApplicationContext();
        AppGlobals.versionName = BuildConfig.VERSION_NAME;
        AppGlobals.versionCode = BuildConfig.VERSION_CODE;
        // the storage root, with a trailing slash: every path under it is appended to it
        AppGlobals.storagePath = SettingDao.getSdcardPath(this) + "/kkdict_dictsw/";
        AppGlobals.isBaseMode = GuidePrivacyPrefs.isUserBaseMode(this);
        Thread.setDefaultUncaughtExceptionHandler(
                new CrashHandler(this, Thread.getDefaultUncaughtExceptionHandler()));
        UmengReporter.preInit(this);
        // the logger on every start (it prints nothing in base mode); crash report and analytics
        // once the user has agreed
        SplashActivity.initLogger();
        if (GuidePrivacyPrefs.isPrivacyGuideShown(this)) {
            SplashActivity.initCrashReport();
            UmengReporter.init(this);
        }
        ActivityStack.INSTANCE.init(this);
        VipModule.INSTANCE.init(this);
    }
}
