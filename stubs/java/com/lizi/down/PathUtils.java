package com.lizi.down;

/**
 * Stand-in for the maker's download library (com.lizi.down, not served by any registry): file
 * names of download URLs.
 */
public class PathUtils {

    /** The last segment of a URL's path: "http://host/res/voice.zip?v=2" gives "voice.zip". */
    public static String getFileName(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
