package com.lizi.down;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's download library (com.lizi.down, not served by any registry): downloads
 * single files (pictures) by URL on a shared executor, each into the download folder under the
 * URL's last segment and then moved to its target path. A URL stays in the queue while it waits or
 * runs; callbacks come on the main thread.
 */
public class MediaDownloader {

    public interface Callback {
        void onFinished(MediaTasks.TaskInfo info, boolean succ);

        void onStart(MediaTasks.TaskInfo info);

        void onWaiting(MediaTasks.TaskInfo info);

        void onPaused(MediaTasks.TaskInfo info);

        void onAborted(MediaTasks.TaskInfo info);

        void onStep(MediaTasks.TaskInfo info, int step);

        void onPrepared(MediaTasks.TaskInfo info);

        void onCancelled(MediaTasks.TaskInfo info);
    }

    private static Executor executor = Executors.newSingleThreadExecutor();
    /** The queued URLs; callers that walk it hold its lock. */
    private static final List<String> queue = new ArrayList<>();
    private static final Map<String, Callback> callbacks = new HashMap<>();

    public static void setExecutor(Executor shared) {
        executor = shared;
    }

    public static boolean isQueued(String url) {
        synchronized (queue) {
            return queue.contains(url);
        }
    }

    public static List<String> getQueue() {
        return queue;
    }

    /** Queues the URL unless it is queued already. */
    public void download(Context context, final String url, final int offset, final String downloadDir,
                         final String targetPath, Object tag, final Callback callback) {
        final MediaTasks.TaskInfo info = new MediaTasks.TaskInfo();
        info.url = url;
        info.tag = tag;
        info.downloadedSize = offset;
        synchronized (queue) {
            if (queue.contains(url)) {
                return;
            }
            queue.add(url);
            callbacks.put(url, callback);
        }
        DownloadZip.post(() -> callback.onWaiting(info));
        executor.execute(() -> run(info, downloadDir, targetPath));
    }

    /** The queued download of name reports to callback from now on. */
    public void start(String name, Callback callback) {
        synchronized (queue) {
            if (queue.contains(name)) {
                callbacks.put(name, callback);
            }
        }
    }

    /** The queued download of url reports to callback from now on. */
    public void startInBackground(String url, Callback callback) {
        start(url, callback);
    }

    private static Callback callback(String url) {
        synchronized (queue) {
            return callbacks.get(url);
        }
    }

    private static void run(final MediaTasks.TaskInfo info, String downloadDir, String targetPath) {
        final Callback callback = callback(info.url);
        DownloadZip.post(() -> {
            callback.onPrepared(info);
            callback.onStart(info);
        });
        boolean succ;
        try {
            File file = new File(downloadDir, PathUtils.getFileName(info.url));
            long offset = info.downloadedSize <= file.length() ? info.downloadedSize : 0;
            DownloadZip.fetch(info.url, file, offset, (done, total) -> {
                info.downloadedSize = (int) done;
                final int step = DownloadZip.step(done, total);
                final Callback now = callback(info.url);
                DownloadZip.post(() -> now.onStep(info, step));
                return true;
            });
            File target = new File(targetPath);
            target.getParentFile().mkdirs();
            target.delete();
            succ = file.renameTo(target);
        } catch (Exception e) {
            succ = false;
        }
        final Callback last = callback(info.url);
        synchronized (queue) {
            queue.remove(info.url);
            callbacks.remove(info.url);
        }
        final boolean result = succ;
        DownloadZip.post(() -> last.onFinished(info, result));
    }
}
