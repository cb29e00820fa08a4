/*
 * Downloads an APK through the system DownloadManager when an in-app broadcast asks for it, then
 * starts installing it once the download completes. One static receiver handles both the request
 * action and the system completion action. It remembers the ids it enqueued in a set. On each
 * completion it queries those ids together with the one just finished, drops every id the query
 * returns and installs each row that succeeded. If the system download provider is disabled, the
 * URL is opened in a browser instead.
 */
package com.kk.dict.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;


import app.analytics.UmengReporter;

import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.HashUtils;


import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * 接收下载文件的请求，下载完成后安装APK
 */
public class DownloadRequestReceiver {
    /**
     * Package of the system download provider, whose enabled state is checked before enqueueing.
     */
    private static final String DOWNLOADS_PACKAGE = "com.android.providers.downloads";
    private static DownloadEventReceiver receiver;

    public static void register(Context context) {
        receiver = new DownloadRequestReceiver.DownloadEventReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kk.dict.dictsw.action_broadcast_download_file");
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        IntentFilter completeFilter = new IntentFilter();
        completeFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The completion broadcast is sent by the download provider; on Android 14 and later this
        // registration is marked exported, while earlier versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            context.registerReceiver(receiver, completeFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, completeFilter);
        }
    }

    public static void unregister(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private static class DownloadEventReceiver extends BroadcastReceiver {
        /**
         * Ids returned by enqueue and not yet returned by a completion query; the set belongs to
         * this receiver instance, and each register call starts a new one.
         */
        private Set<Long> enqueuedIds = new HashSet<>();

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.kk.dict.dictsw.action_broadcast_download_file")) {
                String downloadUrl = intent.getStringExtra("param_download_url");
                // Empty or missing URLs are ignored.
                if (!TextUtils.isEmpty(downloadUrl)) {
                    PackageManager packageManager = context.getPackageManager();
                    int state = packageManager.getApplicationEnabledSetting(DOWNLOADS_PACKAGE);
                    // DEFAULT counts as enabled; any disabled state falls through to opening the
                    // URL in a browser.
                    if (state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                            || state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        // Three known URLs get fixed file names; any other URL is saved as
                        // App.apk.
                        String fileName = "App.apk";
                        if (downloadUrl.equals("http://updates.example/client/dispatch.do?app=kkcpub&resource=dictsign&channel=official&versionCode=1")) {
                            fileName = "kkdict.apk";
                        } else if (downloadUrl.equals("http://updates.example/client/dispatch.do?app=kkcpub&resource=kkpoemsign&channel=official&versionCode=1")) {
                            fileName = "kkpoem.apk";
                        } else if (downloadUrl.equals("http://updates.example/client/dispatch.do?app=kkcpub&resource=kkyuwen&channel=official&versionCode=1")) {
                            fileName = "kkyuwen.apk";
                        }
                        String path = AppGlobals.storagePath + "download/" + fileName;
                        File file = new File(path);
                        // An existing file at the path is removed first, so the new download gets
                        // the destination to itself.
                        if (file.exists()) {
                            file.delete();
                        }
                        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                        request.setDestinationUri(Uri.fromFile(file));
                        // The download may use Wi-Fi or mobile data, but not while roaming; its
                        // notification stays visible during the download and after it completes.
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                        request.setAllowedOverRoaming(false);
                        request.setVisibleInDownloadsUi(true);
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        long enqueue = downloadManager.enqueue(request);
                        enqueuedIds.add(enqueue);
                    } else {
                        HashUtils.openUrlInBrowser(context, downloadUrl);
                    }
                }
            } else if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query();
                long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // -1 is the default when the extra is missing, so only a real id is added.
                if (completedId != -1) {
                    enqueuedIds.add(completedId);
                }
                // Unboxes the set into the long[] that setFilterById takes.
                long[] ids = new long[enqueuedIds.size()];
                Long[] boxedLongArray = enqueuedIds.toArray(new Long[0]);
                for (int i = 0; i < boxedLongArray.length; i++) {
                    ids[i] = boxedLongArray[i];
                }
                query.setFilterById(ids);

                Cursor cursor = null;
                try {
                    cursor = downloadManager.query(query);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        int columnId = cursor.getColumnIndex(DownloadManager.COLUMN_ID);
                        int columnStatus = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        int columnLocalFileName = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                        int columnLocalUri = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                        do {
                            long id = cursor.getLong(columnId);
                            // Every returned id leaves the set whatever its status; only
                            // STATUS_SUCCESSFUL rows are installed.
                            enqueuedIds.remove(id);
                            int status = cursor.getInt(columnStatus);
                            switch (status) {
                                case DownloadManager.STATUS_SUCCESSFUL: {
                                    String path;
                                    // >= 24
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        path = cursor.getString(columnLocalUri);
                                    } else {
                                        path = cursor.getString(columnLocalFileName);
                                    }

                                    // >= 24
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        HashUtils.installApk(context, Uri.parse(path).getPath());
                                    } else {
                                        File deleteFile = new File(path);
                                        // Only marks the file for deletion when the VM exits;
                                        // installApk still receives the path now.
                                        deleteFile.deleteOnExit();
                                        HashUtils.installApk(context, path);
                                    }
                                }
                                break;
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    // The error tag is the file and line of this catch block, taken from the top
                    // frame of a new Throwable, not where the exception arose.
                    StackTraceElement stack = new Throwable().getStackTrace()[0];
                    String fileName = stack.getFileName() + ":" + stack.getLineNumber();
                    UmengReporter.reportError(fileName, e.toString());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }
}
