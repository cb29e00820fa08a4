/*
 * Cleaner that deletes files while the running file count is above maxCount. The constructor
 * rejects zero or negative limits.
 */
package com.kk.dict.file;

import java.io.File;

public class CountLimitedCleaner extends FileCleaner {

    private final int maxCount;

    public CountLimitedCleaner(int maxCount) {
        if (maxCount <= 0) {
            throw new IllegalArgumentException("Max count must be positive number!");
        }
        this.maxCount = maxCount;
    }

    @Override
    protected boolean isWithinLimit(File file, long totalSize, int totalCount) {
        return totalCount <= maxCount;
    }
}
