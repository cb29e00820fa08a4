package com.lizi.down;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's download library (com.lizi.down, not served by any registry): downloads
 * a package zip and unzips all of its files into a folder (the font pack).
 *
 * One task per package name, run one after another. A task checks the package with Checker,
 * downloads its zip into the download folder under the URL's last segment, resuming from the given
 * size, checks its md5 and unzips it into the target folder. Listener calls come on the main
 * thread.
 */
public class ZipDownloader {

    public interface Listener {
        void onFileCreated(DownloadZip.Info info, String path);

        void onStep(DownloadZip.Info info, int step);

        void onFinished(DownloadZip.Info info, boolean unzipResult);

        void onWaiting(DownloadZip.Info info);

        void onPrepare(DownloadZip.Info info);

        void onPaused(DownloadZip.Info info);

        void onStart(DownloadZip.Info info, Checker.CheckInfo checkInfo);

        void onCancel(DownloadZip.Info info);
    }

    private static class Task {
        final DownloadZip.Info info = new DownloadZip.Info();
        volatile Listener listener;
        volatile boolean paused;
    }

    private static final Map<String, Task> tasks = new LinkedHashMap<>();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** Queues the package unless a task for it is running already. */
    public void start(final Context context, final String appId, final String appKey, final String resName,
                      final int localVersion, final int supportVersion, int downloadedSize,
                      final String downloadDir, final String unzipDir, Object extra, Listener listener) {
        final Task task = new Task();
        task.info.resName = resName;
        task.info.downloadedSize = downloadedSize;
        task.info.extra = extra;
        task.listener = listener;
        synchronized (tasks) {
            if (tasks.containsKey(resName)) {
                return;
            }
            tasks.put(resName, task);
        }
        DownloadZip.post(() -> task.listener.onWaiting(task.info));
        worker.execute(() -> run(context, task, appId, appKey, localVersion, supportVersion, downloadDir, unzipDir));
    }

    /** Pauses the named task; its pause, and whatever else is still to come, goes to listener. */
    public void attach(String resName, Listener listener) {
        synchronized (tasks) {
            Task task = tasks.get(resName);
            if (task != null) {
                task.listener = listener;
                task.paused = true;
            }
        }
    }

    public static boolean isRunning(String resName) {
        synchronized (tasks) {
            return tasks.containsKey(resName);
        }
    }

    public static List<String> getRunningNames() {
        synchronized (tasks) {
            return new ArrayList<>(tasks.keySet());
        }
    }

    public static Object getExtra(String resName) {
        synchronized (tasks) {
            Task task = tasks.get(resName);
            return task == null ? null : task.info.extra;
        }
    }

    public static void setExtra(String resName, Object extra) {
        synchronized (tasks) {
            Task task = tasks.get(resName);
            if (task != null) {
                task.info.extra = extra;
            }
        }
    }

    private static void run(Context context, final Task task, String appId, String appKey, int localVersion,
                            int supportVersion, String downloadDir, String unzipDir) {
        final DownloadZip.Info info = task.info;
        Boolean result;
        try {
            result = install(context, task, appId, appKey, localVersion, supportVersion, downloadDir, unzipDir);
        } catch (Exception e) {
            result = false;
        }
        synchronized (tasks) {
            tasks.remove(info.resName);
        }
        final Boolean succ = result;
        DownloadZip.post(() -> {
            if (succ == null) {
                task.listener.onPaused(info);
            } else {
                task.listener.onFinished(info, succ);
            }
        });
    }

    /** True when the package is unzipped, false when it failed, null when it was paused. */
    private static Boolean install(Context context, final Task task, String appId, String appKey, int localVersion,
                                   int supportVersion, String downloadDir, String unzipDir) throws Exception {
        final DownloadZip.Info info = task.info;
        if (task.paused) {
            return null;
        }
        DownloadZip.post(() -> task.listener.onPrepare(info));
        final Checker.CheckInfo checkInfo = Checker.check(context, appId, appKey, info.resName, localVersion,
                supportVersion);
        if (checkInfo == null) {
            return false;
        }
        DownloadZip.post(() -> task.listener.onStart(info, checkInfo));
        final File zip = new File(downloadDir, PathUtils.getFileName(checkInfo.downloadUrl));
        long offset = info.downloadedSize <= zip.length() ? info.downloadedSize : 0;
        final boolean[] created = {false};
        boolean complete = DownloadZip.fetch(checkInfo.downloadUrl, zip, offset, (done, total) -> {
            info.downloadedSize = (int) done;
            final int step = DownloadZip.step(done, total);
            final boolean first = !created[0];
            created[0] = true;
            DownloadZip.post(() -> {
                if (first) {
                    task.listener.onFileCreated(info, zip.getPath());
                }
                task.listener.onStep(info, step);
            });
            return !task.paused;
        });
        if (!complete) {
            return null;
        }
        boolean succ = DownloadZip.md5Matches(zip, checkInfo.resourceMd5)
                && DownloadZip.unzip(zip, new File(unzipDir), null);
        zip.delete();
        return succ;
    }
}
