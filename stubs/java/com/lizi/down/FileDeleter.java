package com.lizi.down;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's download library (com.lizi.down, not served by any registry): deletes
 * files on a worker thread, one after another. A delete is known by its param (the caller's key)
 * while it waits or runs; callbacks come on the main thread.
 */
public class FileDeleter {

    public interface Callback {
        void onFinished(String param, boolean succ);

        void onWaiting(String param);

        void onStart(String param);
    }

    private static final List<String> deleting = new ArrayList<>();
    static final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static boolean isDeleting(String param) {
        synchronized (deleting) {
            return deleting.contains(param);
        }
    }

    public static List<String> getDeletingList() {
        synchronized (deleting) {
            return new ArrayList<>(deleting);
        }
    }

    public void delete(Context context, String param, String localPath, Callback callback) {
        run(deleting, param, new File(localPath), callback);
    }

    /** Deletes path (a folder with all it holds) with param listed in names until it is done. */
    static void run(final List<String> names, final String param, final File path, final Callback callback) {
        synchronized (names) {
            names.add(param);
        }
        DownloadZip.post(() -> callback.onWaiting(param));
        worker.execute(() -> {
            DownloadZip.post(() -> callback.onStart(param));
            final boolean succ = deleteAll(path);
            synchronized (names) {
                names.remove(param);
            }
            DownloadZip.post(() -> callback.onFinished(param, succ));
        });
    }

    private static boolean deleteAll(File path) {
        File[] children = path.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        return path.delete() || !path.exists();
    }
}
