package com.kk.dict.file;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * File helpers for the least-recently-used cache cleaning in FileCleaner.
 */
public class CacheFileHelper {

    /** Marks the file as used now. */
    public static void touch(File file) {
        file.setLastModified(System.currentTimeMillis());
    }

    /** The folder's files, least recently used first. */
    public static List<File> listFiles(File dir) {
        List<File> list = new ArrayList<File>();
        File[] files = dir.listFiles();
        if (files != null) {
            list.addAll(Arrays.asList(files));
        }
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        return list;
    }
}
