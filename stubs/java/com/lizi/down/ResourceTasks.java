package com.lizi.down;

/**
 * Stand-in for the maker's download library (com.lizi.down, not served by any registry): the task
 * record that ResourceDownloader hands to its callback.
 */
public class ResourceTasks {

    public static class FileInfo {
        public String resourceName;
        /** Bytes of the pack's zip downloaded so far. */
        public int downloadedSize;
        /** The caller's tag (ResourceDownloader.download / setTag). */
        public Object tag;
    }
}
