/*
 * Does reporting and daily maintenance when the service is created. onCreate always reports daily
 * activity. Only if the privacy guide has been shown and storage access is available does it then
 * check for missing resource packages, run the daily tasks if none have run today, and report the
 * network type. The daily tasks store their run time in their own preferences file, separate from
 * DailyActiveReporter's.
 */
package com.kk.dict.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import app.analytics.UmengReporter;

import com.kk.dict.dictsw.provider.DownloadDao;
import com.kk.dict.download.DownloadLauncher;
import com.kk.dict.download.ResourceDownloads;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.GuidePrivacyPrefs;
import com.kk.dict.utils.NetworkUtils;

import java.util.Calendar;
import java.util.Date;

@Deprecated
public class WorkService extends Service {
    private DailyActiveReporter dailyActiveReporter;

    @Override
    public void onCreate() {
        super.onCreate();
        dailyActiveReporter = new DailyActiveReporter(this);
        // Daily activity is reported first, whatever the privacy or permission state; the
        // remaining three steps need the guide shown and either Android 10 or later or
        // write-storage permission.
        dailyActiveReporter.start();
        // 1.汇报日活
        dailyActiveReporter.reportIfNewDay();
        // 0.未展示隐私引导或没有权限时，不执行以下操作
        if (GuidePrivacyPrefs.isPrivacyGuideShown(this)
                && (HashUtils.isAndroid10OrLater() || HashUtils.hasWriteStoragePermission())) {
            // 2.检测缺失的资源包
            reportMissingPackages();
            // 3.检测今日是否未曾执行过重要任务
            checkDailyTasks();
            // 4.汇报网络类型
            reportNetworkType();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service can only be started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dailyActiveReporter.stop();
        // Downloads started through DownloadLauncher are cancelled together with the service.
        DownloadLauncher.cancelDownloads();
    }

    /**
     * 启动重要的任务
     */
    private void runDailyTasks(SharedPreferences sharedPreferences) {
        boolean networkConnected = NetworkUtils.isNetworkConnected(this);
        // When offline nothing runs and no time is saved, so the next creation tries again; the
        // time is written last, after the four tasks.
        if (networkConnected) {
            // 1.汇报签名
            SignatureReporter.reportSignatures(this);
            // 2.下载必要资源
            DownloadLauncher.startDownloads(this);
            // 3.汇报channel
            reportChannel();
            // 4.汇报cpu
            reportCpu();
            // 5.更新执行时间
            saveTime(sharedPreferences);
        }
    }

    /**
     * 检测今日是否未曾执行过重要任务
     */
    private void checkDailyTasks() {
        SharedPreferences sharedPreferences = getSharedPreferences("daily_things", MODE_PRIVATE);
        long savedTime = sharedPreferences.getLong("time", 0);
        // With no saved time the tasks have never run. Otherwise they run when now is after the
        // saved time and falls in a later year, month or day, the same test DailyActiveReporter
        // uses.
        if (savedTime == 0) {
            runDailyTasks(sharedPreferences);
        } else {
            Date d1 = new Date(savedTime);
            Calendar c1 = Calendar.getInstance();
            c1.setTime(d1);

            Date d2 = new Date(System.currentTimeMillis());
            Calendar c2 = Calendar.getInstance();
            c2.setTime(d2);

            if (System.currentTimeMillis() > savedTime) {
                if (c2.get(Calendar.YEAR) > c1.get(Calendar.YEAR)) {
                    runDailyTasks(sharedPreferences);
                } else if (c2.get(Calendar.MONTH) > c1.get(Calendar.MONTH)) {
                    runDailyTasks(sharedPreferences);
                } else if (c2.get(Calendar.DAY_OF_MONTH) > c1.get(Calendar.DAY_OF_MONTH)) {
                    runDailyTasks(sharedPreferences);
                }
            }
        }
    }

    /**
     * 汇报channel信息
     */
    private void reportChannel() {
        String channelName = HashUtils.getChannelName(this);
        UmengReporter.onEventWithParam(this, "package_channel", "package_channel_key", channelName);
    }

    /**
     * 汇报Cpu信息
     */
    private void reportCpu() {
        // Sends one string of the form abi(abi2), built from the primary and secondary ABI.
        String name = Build.CPU_ABI + "(" + Build.CPU_ABI2 + ")";
        UmengReporter.onEventWithParam(this, "machine_cpu", "machine_cpu_key", name);
    }

    /**
     * 汇报网络信息
     */
    private void reportNetworkType() {
        int networkType = NetworkUtils.getNetworkType(this);
        String value = String.valueOf(networkType);
        UmengReporter.onEventWithParam(this, "network_type", "network_type_key", value);
    }

    /**
     * 从缓存库中，检测缺失的资源包。
     */
    private void reportMissingPackages() {
        String[] localNames = new String[]{"voice", "ciku", "movie", "ciku_full", "zyzx"};
        int count = 0;
        int missingCount = 0;
        String message = "";
        for (String localName : localNames) {
            DownloadDao.DownloadInfo info = DownloadDao.query(this, localName);
            // Counts only the packages the download table shows as fully downloaded, unzipped and
            // of nonzero size; each of these that is not installed is reported on its own and
            // appended as name#.
            if (info != null
                    && info.resourceSize != 0
                    && info.unzipped
                    && info.resourceSize == info.localDownloadedSize) {
                ++count;
                boolean resourceInstalled = ResourceDownloads.isResourceInstalled(localName);
                if (!resourceInstalled) {
                    ++missingCount;
                    message = message + localName + '#';
                    UmengReporter.onEventWithParam(this, "local_package_missing3", "local_package_missing_key3", localName);
                }
            }
        }

        // The summary is sent only when every complete package is missing. If voice and movie are
        // complete and both missing, it sends (2): voice#movie#; if only voice is missing, it
        // sends nothing.
        if (count <= 0 || missingCount <= 0) return;
        if (count == missingCount) {
            message = '(' + String.valueOf(missingCount) + "): " + message;
            UmengReporter.onEventWithParam(this, "local_package_missing2", "local_package_missing_key2", message);
        }
    }

    private void saveTime(SharedPreferences sharedPreferences) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("time", System.currentTimeMillis());
        editor.apply();
    }
}
