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
 * a data pack (a zip holding one file) and installs that file.
 *
 * One task per pack name; the packs download one after another, the others wait in the queue.
 * A task asks ResourceInfoClient for the pack, downloads its zip into the download folder under
 * the URL's last segment, resuming from the given size, checks its md5, and unzips its file over
 * the target (the database file), after onBeforeReplace. Callbacks come on the main thread, except
 * onBeforeReplace, which comes on the worker just before the file is replaced.
 */
public class ResourceDownloader {

    public interface Callback {
        void onStep(ResourceTasks.FileInfo info, int step);

        void onPaused(ResourceTasks.FileInfo info);

        void onFinished(ResourceTasks.FileInfo info, boolean succ);

        void onDatabaseInfo(ResourceTasks.FileInfo info);

        void onCancelled(ResourceTasks.FileInfo info);

        void onBeforeReplace(ResourceTasks.FileInfo info);

        void onWaiting(ResourceTasks.FileInfo info);

        void onStart(ResourceTasks.FileInfo info, ResourceInfoClient.ResourceInfo response);
    }

    private static class Task {
        final ResourceTasks.FileInfo info = new ResourceTasks.FileInfo();
        volatile Callback callback;
        volatile boolean paused;
    }

    private static final Map<String, Task> tasks = new LinkedHashMap<>();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** Queues the pack unless a task for it is queued already. */
    public void download(final Context context, final String appKey, final String appSecret, final String resName,
                         final int clientVersion, final int supportVersion, final int completedOffset,
                         final String destDir, final String destFile, Object tag, Callback callback) {
        final Task task = new Task();
        task.info.resourceName = resName;
        task.info.downloadedSize = completedOffset;
        task.info.tag = tag;
        task.callback = callback;
        synchronized (tasks) {
            if (tasks.containsKey(resName)) {
                return;
            }
            tasks.put(resName, task);
        }
        DownloadZip.post(() -> task.callback.onWaiting(task.info));
        worker.execute(() -> run(context, task, appKey, appSecret, clientVersion, supportVersion, destDir, destFile));
    }

    /** Pauses the named task; its pause, and whatever else is still to come, goes to callback. */
    public void probe(String resName, Callback callback) {
        synchronized (tasks) {
            Task task = tasks.get(resName);
            if (task != null) {
                task.callback = callback;
                task.paused = true;
            }
        }
    }

    public static boolean isQueued(String resName) {
        synchronized (tasks) {
            return tasks.containsKey(resName);
        }
    }

    public static List<String> getQueue() {
        synchronized (tasks) {
            return new ArrayList<>(tasks.keySet());
        }
    }

    public static Object getTag(String resName) {
        synchronized (tasks) {
            Task task = tasks.get(resName);
            return task == null ? null : task.info.tag;
        }
    }

    public static void setTag(String resName, Object tag) {
        synchronized (tasks) {
            Task task = tasks.get(resName);
            if (task != null) {
                task.info.tag = tag;
            }
        }
    }

    private static void end(Task task) {
        synchronized (tasks) {
            tasks.remove(task.info.resourceName);
        }
    }

    private static void run(Context context, final Task task, String appKey, String appSecret, int clientVersion,
                            int supportVersion, String destDir, String destFile) {
        final ResourceTasks.FileInfo info = task.info;
        Boolean result;
        try {
            result = install(context, task, appKey, appSecret, clientVersion, supportVersion, destDir, destFile);
        } catch (Exception e) {
            result = false;
        }
        end(task);
        final Boolean succ = result;
        DownloadZip.post(() -> {
            if (succ == null) {
                task.callback.onPaused(info);
            } else {
                task.callback.onFinished(info, succ);
            }
        });
    }

    /** True when the pack is installed, false when it failed, null when it was paused. */
    private static Boolean install(Context context, final Task task, String appKey, String appSecret,
                                   int clientVersion, int supportVersion, String destDir, String destFile)
            throws Exception {
        final ResourceTasks.FileInfo info = task.info;
        if (task.paused) {
            return null;
        }
        final ResourceInfoClient.ResourceInfo response = ResourceInfoClient.fetch(context, appKey, appSecret,
                info.resourceName, clientVersion, supportVersion);
        if (response == null) {
            return false;
        }
        DownloadZip.post(() -> task.callback.onStart(info, response));
        File zip = new File(destDir, PathUtils.getFileName(response.downloadUrl));
        long offset = info.downloadedSize <= zip.length() ? info.downloadedSize : 0;
        boolean complete = DownloadZip.fetch(response.downloadUrl, zip, offset, (done, total) -> {
            info.downloadedSize = (int) done;
            final int step = DownloadZip.step(done, total);
            DownloadZip.post(() -> task.callback.onStep(info, step));
            return !task.paused;
        });
        if (!complete) {
            return null;
        }
        File unzipped = new File(destFile + ".tmp");
        boolean succ = DownloadZip.md5Matches(zip, response.resourceMd5) && DownloadZip.unzip(zip, null, unzipped);
        if (succ) {
            task.callback.onBeforeReplace(info);
            File target = new File(destFile);
            target.delete();
            succ = unzipped.renameTo(target);
        }
        zip.delete();
        return succ;
    }
}
