/*
 * Static entry points for fetching, deleting and checking downloadable resources. Only the full
 * typeface resource is handled; any other name trips a debug assertion and gets an empty or
 * default value. download gathers the local version, the stored downloaded size and the folders,
 * then hands them to ZipDownloader with a new DownloadListener and a DownloadExtra that travels
 * with the task to each callback. Running checks ask ZipDownloader for downloads and
 * FileTaskManager for deletions, by resource name. Stored progress and the server version come
 * from DownloadDao records, which DownloadListener keeps updated.
 */
package com.kk.dict.download;

import android.content.Context;
import android.text.TextUtils;

import com.kk.dict.dictsw.provider.DownloadDao;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.DebugGuard;
import com.lizi.down.FileTaskManager;
import com.lizi.down.ZipDownloader;

import typeface.TypefaceDatabase;

import java.io.File;
import java.util.List;

public class DownloadHelper {

    /**
     * Flags carried through ZipDownloader as the task's extra. DownloadListener casts each extra
     * back to this type, so any task it listens to must carry one.
     */
    public static class DownloadExtra {
        public boolean upgrade;
        public boolean background;
    }

    public static List<String> getDeletingResources() {
        return FileTaskManager.getRunningNames();
    }

    public static List<String> getPendingResources() {
        return ZipDownloader.getRunningNames();
    }

    /**
     * Unzip destination for a resource. Names other than the typeface resource get an empty string
     * after the debug assertion.
     */
    private static String getSavePath(String resName) {
        String unzipPath = "";
        if (resName.equals("kkdict_typeface_full")) {
            unzipPath = AppGlobals.storagePath + "font/";
        } else {
            DebugGuard.assertNotDebugWithMessage(resName);
        }
        return unzipPath;
    }

    private static void ensureDirectory(String path) {
        File dir = new File(path);
        dir.mkdirs();
    }

    /**
     * Step count passed to ZipDownloader as baseStep; it is 1 for every name.
     */
    private static int getDownloadSteps(String resName) {
        int steps = 1;
        if (!resName.equals("kkdict_typeface_full")) {
            DebugGuard.assertNotDebugWithMessage(resName);
        }
        return steps;
    }

    public static void pauseDownload(String resName) {
        ZipDownloader downloader = new ZipDownloader();
        downloader.attach(resName, new DownloadListener());
    }

    public static boolean isFileComplete(Context context,
                                         String resourceName) {
        DownloadDao.DownloadInfo downloadInfo = DownloadDao.query(context,
                resourceName);
        // An empty resourceName in the queried record means nothing is stored, so the file counts
        // as incomplete.
        if (TextUtils.isEmpty(downloadInfo.resourceName)) {
            return false;
        }

        String downloadUrl = downloadInfo.downloadUrl;
        String downloadDir = AppGlobals.storagePath + "download/";
        // The local file name is the URL text after its last slash, so a URL ending in /font.zip
        // is looked for as storagePath + download/font.zip.
        String downloadFilePath = downloadDir
                + downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1,
                downloadUrl.length());
        File downloadFile = new File(downloadFilePath);
        // Complete means the file exists and is at least as long as the recorded downloaded size.
        return downloadFile.exists() && downloadFile.length() >= downloadInfo.localDownloadedSize;
    }

    public static boolean isDownloading(String resName) {
        return ZipDownloader.isRunning(resName);
    }

    public static boolean isDeleting(String resName) {
        return FileTaskManager.isRunning(resName);
    }

    /**
     * Checks downloads only; a running deletion is not counted here, see isDeleting.
     */
    public static boolean isTaskRunning(String resName) {
        return ZipDownloader.isRunning(resName);
    }

    public static boolean isValid(String resName) {
        boolean valid = false;
        if (resName.equals("kkdict_typeface_full")) {
            TypefaceDatabase db = TypefaceDatabase.getInstance();
            valid = db.isOutdated();
        } else {
            DebugGuard.assertNotDebugWithMessage(resName);
        }
        return valid;
    }

    public static boolean isLoaded(String resName) {
        boolean loaded = false;
        if (resName.equals("kkdict_typeface_full")) {
            TypefaceDatabase db = TypefaceDatabase.getInstance();
            loaded = db.isLoaded();
        } else {
            DebugGuard.assertNotDebugWithMessage(resName);
        }
        return loaded;
    }

    /**
     * Returns 0 when the typeface data is not loaded, which needsUpgrade reads as nothing
     * installed.
     */
    public static int getLocalVersion(String resName) {
        int version = 0;
        if (resName.equals("kkdict_typeface_full")) {
            if (isLoaded(resName)) {
                TypefaceDatabase db = TypefaceDatabase.getInstance();
                version = db.getLocalVersion();
            } else {
                version = 0;
            }
        } else {
            DebugGuard.assertNotDebugWithMessage(resName);
        }
        return version;
    }

    public static boolean needsUpgrade(Context context, String resName) {
        boolean upgrade = false;
        int localVersion = getLocalVersion(resName);
        // A local version of 0 means a fresh install, never an upgrade. Example: local 3 and
        // serviceVersion 4 give true; equal versions give false.
        if (localVersion == 0) {
            upgrade = false;
        } else {
            DownloadDao.DownloadInfo info = DownloadDao.query(context, resName);
            int remoteVersion = info.serviceVersion;
            if (remoteVersion > localVersion) {
                upgrade = true;
            }
        }
        return upgrade;
    }

    /**
     * Expects an extra stored for this name that is a DownloadExtra. The changed object is stored
     * back, so later broadcasts for the task report background as false.
     */
    public static void clearBackgroundFlag(String resourceName) {
        DownloadExtra extra = (DownloadExtra) ZipDownloader.getExtra(resourceName);
        extra.background = false;
        ZipDownloader.setExtra(resourceName, extra);
    }

    public static void startDelete(Context context, String resName) {
        // Does nothing while a deletion for the same name is running; otherwise the resource's
        // save folder goes to FileTaskManager with a DeleteBroadcaster.
        if (FileTaskManager.isRunning(resName)) {
            return;
        }
        String savePath = getSavePath(resName);
        new FileTaskManager().start(context, resName, savePath,
                new DeleteBroadcaster());
    }

    public static void download(
            Context context,
            String resName,
            boolean isBackground) {
        // A second call for a name that is already downloading is ignored.
        if (isTaskRunning(resName)) {
            return;
        }

        int localVersion = getLocalVersion(resName);
        int baseStep = getDownloadSteps(resName);
        DownloadDao.DownloadInfo info = DownloadDao.query(context, resName);
        // Size saved by DownloadListener.onStep on an earlier run, passed on as the starting size.
        // onFinished resets it to 0 after a failed unzip.
        int downloadedSize = info.localDownloadedSize;
        String downloadDir = AppGlobals.storagePath + "download/";
        String resSavePath = getSavePath(resName);
        // The unzip folder is created before the task starts so the downloader can write into it.
        ensureDirectory(resSavePath);
        DownloadExtra extra = new DownloadExtra();
        extra.background = isBackground;
        // Computed once here, so every callback of this task reports the upgrade state as it was
        // at start.
        extra.upgrade = needsUpgrade(context, resName);
        ZipDownloader downloader = new ZipDownloader();
        downloader.start(
                context,
                "YOUR_APP_ID",
                "YOUR_APP_KEY",
                resName, localVersion, baseStep, downloadedSize, downloadDir,
                resSavePath, extra, new DownloadListener());
    }
}
