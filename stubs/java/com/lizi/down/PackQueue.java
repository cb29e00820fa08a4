package com.lizi.down;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's download library (com.lizi.down, not served by any registry): what
 * ResourceDownloader and ZipDownloader share. One task a pack name, queued unless one is queued
 * already and run one after another on the downloader's own worker. A task downloads the pack's zip
 * into the download folder under the URL's last segment, resuming from the size it was given,
 * checks its md5 and hands the zip to the downloader's install. The end (paused, or finished with
 * the result) is told on the main thread.
 */
final class PackQueue<I, C extends PackQueue.Ends<I>> {

    /** What both downloaders' callbacks hear of a task's wait and end, on the main thread. */
    interface Ends<I> {
        void onWaiting(I info);

        void onPaused(I info);

        void onFinished(I info, boolean succ);
    }

    /** A queued pack: the caller's record, the callback that hears of it, and whether it was paused. */
    static final class Task<I, C> {
        final I info;
        volatile C callback;
        volatile boolean paused;

        Task(I info, C callback) {
            this.info = info;
            this.callback = callback;
        }
    }

    /** The task's work on the worker: true when the pack is installed, false when it failed, null when paused. */
    interface Work<I, C> {
        Boolean run(Task<I, C> task) throws Exception;
    }

    /** The bytes of the zip downloaded so far and their step (0-100), on the worker. */
    interface Progress {
        void onBytes(File zip, long done, int step);
    }

    /** Installs the downloaded zip whose md5 matched; true when done. */
    interface Install {
        boolean from(File zip) throws Exception;
    }

    private final Map<String, Task<I, C>> tasks = new LinkedHashMap<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** Queues the task unless one for the name is queued already. */
    void add(String name, final Task<I, C> task, final Work<I, C> work) {
        synchronized (tasks) {
            if (tasks.containsKey(name)) {
                return;
            }
            tasks.put(name, task);
        }
        DownloadZip.post(() -> task.callback.onWaiting(task.info));
        worker.execute(() -> {
            Boolean result;
            try {
                result = task.paused ? null : work.run(task);
            } catch (Exception e) {
                result = false;
            }
            synchronized (tasks) {
                tasks.remove(name);
            }
            final Boolean succ = result;
            DownloadZip.post(() -> {
                if (succ == null) {
                    task.callback.onPaused(task.info);
                } else {
                    task.callback.onFinished(task.info, succ);
                }
            });
        });
    }

    /** Pauses the named task; its pause, and whatever else is still to come, goes to callback. */
    void pause(String name, C callback) {
        synchronized (tasks) {
            Task<I, C> task = tasks.get(name);
            if (task != null) {
                task.callback = callback;
                task.paused = true;
            }
        }
    }

    boolean has(String name) {
        synchronized (tasks) {
            return tasks.containsKey(name);
        }
    }

    List<String> names() {
        synchronized (tasks) {
            return new ArrayList<>(tasks.keySet());
        }
    }

    /** The record of the named task, or null when none is queued. */
    I info(String name) {
        synchronized (tasks) {
            Task<I, C> task = tasks.get(name);
            return task == null ? null : task.info;
        }
    }

    /**
     * Downloads the pack's zip into dir, resuming from downloaded bytes when the file still holds
     * them, checks its md5 and installs it, then deletes it. True when installed, false when it
     * failed, null when the task was paused (the zip is kept to resume).
     */
    static Boolean fetch(final Task<?, ?> task, ResourceInfoClient.ResourceInfo pack, String dir, int downloaded,
                         final Progress progress, Install install) throws Exception {
        final File zip = new File(dir, PathUtils.getFileName(pack.downloadUrl));
        long offset = downloaded <= zip.length() ? downloaded : 0;
        boolean complete = DownloadZip.fetch(pack.downloadUrl, zip, offset, (done, total) -> {
            progress.onBytes(zip, done, DownloadZip.step(done, total));
            return !task.paused;
        });
        if (!complete) {
            return null;
        }
        boolean succ = DownloadZip.md5Matches(zip, pack.resourceMd5) && install.from(zip);
        zip.delete();
        return succ;
    }
}
