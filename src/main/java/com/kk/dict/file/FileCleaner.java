/*
 * Base for cache trimmers. accept queues a file on a single background thread, which touches the
 * file through CacheFileHelper, lists its parent folder and deletes files that isWithinLimit
 * rejects. Subclasses decide the limit from the running size and count. Tasks run one at a time,
 * so trims for one cleaner never overlap. Errors are logged, not passed to the caller.
 */
package com.kk.dict.file;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class FileCleaner implements FileConsumer {

    private final ExecutorService executor;

    public FileCleaner() {
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void accept(File file) throws IOException {
        // Returns at once; the work runs later on the executor, and the returned future is not
        // kept.
        executor.submit(new CleanTask(file));
    }

    private class CleanTask implements Callable<Void> {

        private final File file;

        public CleanTask(File file) {
            this.file = file;
        }

        @Override
        public Void call() throws Exception {
            try {
                runDelete(FileCleaner.this, file);
            } catch (Exception e) {
                Logger.getLogger(FileCleaner.class.getName())
                        .log(Level.WARNING, "Error cleaning cache for " + file, e);
            }
            return null;
        }
    }

    /**
     * Rethrows the checked IOException from cleanFile as is, without wrapping it.
     */
    static void runDelete(FileCleaner cleaner, File file) {
        try {
            cleaner.cleanFile(file);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void cleanFile(File file) throws IOException {
        CacheFileHelper.touch(file);
        List<File> order = CacheFileHelper.listFiles(file.getParentFile());
        trimFiles(order);
    }

    private long totalSize(List<File> infoList) {
        long total = 0;
        for (File file : infoList) {
            total += file.length();
        }
        return total;
    }

    /**
     * Files are judged in the order listFiles returns, against totals that shrink after each
     * successful delete; a failed delete leaves the totals unchanged. Example: with a count limit
     * of 3 and 5 files, the first two are deleted and the rest are kept.
     */
    private void trimFiles(List<File> order) {
        long totalSize = totalSize(order);
        int totalCount = order.size();
        for (File file : order) {
            if (!isWithinLimit(file, totalSize, totalCount)) {
                long size = file.length();
                if (file.delete()) {
                    totalCount--;
                    totalSize -= size;
                }
            }
        }
    }

    protected abstract boolean isWithinLimit(File file, long totalSize, int totalCount);
}
