package com.lizi.down;

import android.content.Context;

import java.io.File;
import java.util.List;

/**
 * Stand-in for the maker's download library (com.lizi.down, not served by any registry): downloads
 * a package zip and unzips all of its files into a folder (the font pack).
 *
 * One task per package name, run one after another (PackQueue). A task checks the package with
 * Checker, downloads its zip, checks its md5 and unzips it into the target folder. Listener calls
 * come on the main thread.
 */
public class ZipDownloader {

    public interface Listener extends PackQueue.Ends<DownloadZip.Info> {
        void onFileCreated(DownloadZip.Info info, String path);

        void onStep(DownloadZip.Info info, int step);

        void onFinished(DownloadZip.Info info, boolean unzipResult);

        void onWaiting(DownloadZip.Info info);

        void onPrepare(DownloadZip.Info info);

        void onPaused(DownloadZip.Info info);

        void onStart(DownloadZip.Info info, Checker.CheckInfo checkInfo);

        void onCancel(DownloadZip.Info info);
    }

    private static final PackQueue<DownloadZip.Info, Listener> queue = new PackQueue<>();

    /** Queues the package unless a task for it is running already. */
    public void start(final Context context, final String appId, final String appKey, final String resName,
                      final int localVersion, final int supportVersion, int downloadedSize,
                      final String downloadDir, final String unzipDir, Object extra, Listener listener) {
        DownloadZip.Info info = new DownloadZip.Info();
        info.resName = resName;
        info.downloadedSize = downloadedSize;
        info.extra = extra;
        queue.add(resName, new PackQueue.Task<>(info, listener),
                task -> install(context, task, appId, appKey, localVersion, supportVersion, downloadDir, unzipDir));
    }

    /** Pauses the named task; its pause, and whatever else is still to come, goes to listener. */
    public void attach(String resName, Listener listener) {
        queue.pause(resName, listener);
    }

    public static boolean isRunning(String resName) {
        return queue.has(resName);
    }

    public static List<String> getRunningNames() {
        return queue.names();
    }

    public static Object getExtra(String resName) {
        DownloadZip.Info info = queue.info(resName);
        return info == null ? null : info.extra;
    }

    public static void setExtra(String resName, Object extra) {
        DownloadZip.Info info = queue.info(resName);
        if (info != null) {
            info.extra = extra;
        }
    }

    /** True when the package is unzipped, false when it failed, null when it was paused. */
    private static Boolean install(Context context, final PackQueue.Task<DownloadZip.Info, Listener> task,
                                   String appId, String appKey, int localVersion, int supportVersion,
                                   String downloadDir, final String unzipDir) throws Exception {
        final DownloadZip.Info info = task.info;
        DownloadZip.post(() -> task.callback.onPrepare(info));
        final Checker.CheckInfo checkInfo = Checker.check(context, appId, appKey, info.resName, localVersion,
                supportVersion);
        if (checkInfo == null) {
            return false;
        }
        DownloadZip.post(() -> task.callback.onStart(info, checkInfo));
        final boolean[] created = {false};
        return PackQueue.fetch(task, checkInfo, downloadDir, info.downloadedSize, (zip, done, step) -> {
            info.downloadedSize = (int) done;
            final boolean first = !created[0];
            created[0] = true;
            DownloadZip.post(() -> {
                if (first) {
                    task.callback.onFileCreated(info, zip.getPath());
                }
                task.callback.onStep(info, step);
            });
        }, zip -> DownloadZip.unzip(zip, new File(unzipDir), null));
    }
}
