package com.lizi.down;

/**
 * Stand-in for the maker's download library (com.lizi.down, not served by any registry): the task
 * record that MediaDownloader hands to its callback.
 */
public class MediaTasks {

    public static class TaskInfo {
        public String url;
        public Object tag;
        public int downloadedSize;
    }
}
