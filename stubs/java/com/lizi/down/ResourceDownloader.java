package com.lizi.down;

import android.content.Context;

import java.io.File;
import java.util.List;

/**
 * Stand-in for the maker's download library (com.lizi.down, not served by any registry): downloads
 * a data pack (a zip holding one file) and installs that file.
 *
 * One task per pack name; the packs download one after another, the others wait in the queue
 * (PackQueue). A task asks ResourceInfoClient for the pack, downloads its zip, checks its md5, and
 * unzips its file over the target (the database file), after onBeforeReplace. Callbacks come on the
 * main thread, except onBeforeReplace, which comes on the worker just before the file is replaced.
 */
public class ResourceDownloader {

    public interface Callback extends PackQueue.Ends<ResourceTasks.FileInfo> {
        void onStep(ResourceTasks.FileInfo info, int step);

        void onPaused(ResourceTasks.FileInfo info);

        void onFinished(ResourceTasks.FileInfo info, boolean succ);

        void onDatabaseInfo(ResourceTasks.FileInfo info);

        void onCancelled(ResourceTasks.FileInfo info);

        void onBeforeReplace(ResourceTasks.FileInfo info);

        void onWaiting(ResourceTasks.FileInfo info);

        void onStart(ResourceTasks.FileInfo info, ResourceInfoClient.ResourceInfo response);
    }

    private static final PackQueue<ResourceTasks.FileInfo, Callback> queue = new PackQueue<>();

    /** Queues the pack unless a task for it is queued already. */
    public void download(final Context context, final String appKey, final String appSecret, final String resName,
                         final int clientVersion, final int supportVersion, final int completedOffset,
                         final String destDir, final String destFile, Object tag, Callback callback) {
        ResourceTasks.FileInfo info = new ResourceTasks.FileInfo();
        info.resourceName = resName;
        info.downloadedSize = completedOffset;
        info.tag = tag;
        queue.add(resName, new PackQueue.Task<>(info, callback),
                task -> install(context, task, appKey, appSecret, clientVersion, supportVersion, destDir, destFile));
    }

    /** Pauses the named task; its pause, and whatever else is still to come, goes to callback. */
    public void probe(String resName, Callback callback) {
        queue.pause(resName, callback);
    }

    public static boolean isQueued(String resName) {
        return queue.has(resName);
    }

    public static List<String> getQueue() {
        return queue.names();
    }

    public static Object getTag(String resName) {
        ResourceTasks.FileInfo info = queue.info(resName);
        return info == null ? null : info.tag;
    }

    public static void setTag(String resName, Object tag) {
        ResourceTasks.FileInfo info = queue.info(resName);
        if (info != null) {
            info.tag = tag;
        }
    }

    /** True when the pack is installed, false when it failed, null when it was paused. */
    private static Boolean install(Context context, final PackQueue.Task<ResourceTasks.FileInfo, Callback> task,
                                   String appKey, String appSecret, int clientVersion, int supportVersion,
                                   String destDir, final String destFile) throws Exception {
        final ResourceTasks.FileInfo info = task.info;
        final ResourceInfoClient.ResourceInfo response = ResourceInfoClient.fetch(context, appKey, appSecret,
                info.resourceName, clientVersion, supportVersion);
        if (response == null) {
            return false;
        }
        DownloadZip.post(() -> task.callback.onStart(info, response));
        return PackQueue.fetch(task, response, destDir, info.downloadedSize, (zip, done, step) -> {
            info.downloadedSize = (int) done;
            DownloadZip.post(() -> task.callback.onStep(info, step));
        }, zip -> {
            File unzipped = new File(destFile + ".tmp");
            if (!DownloadZip.unzip(zip, null, unzipped)) {
                return false;
            }
            task.callback.onBeforeReplace(info);
            File target = new File(destFile);
            target.delete();
            return unzipped.renameTo(target);
        });
    }
}
