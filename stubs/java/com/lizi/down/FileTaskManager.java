package com.lizi.down;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's download library (com.lizi.down, not served by any registry): deletes
 * an installed package folder (the font pack) on FileDeleter's worker, known by its package name
 * while it runs.
 */
public class FileTaskManager {
    private static final List<String> running = new ArrayList<>();

    public static boolean isRunning(String resName) {
        synchronized (running) {
            return running.contains(resName);
        }
    }

    public static List<String> getRunningNames() {
        synchronized (running) {
            return new ArrayList<>(running);
        }
    }

    public void start(Context context, String resName, String dirPath, FileDeleter.Callback callback) {
        FileDeleter.run(running, resName, new File(dirPath), callback);
    }
}
