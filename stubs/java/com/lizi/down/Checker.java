package com.lizi.down;

import android.content.Context;

/**
 * Stand-in for the maker's download library (com.lizi.down, not served by any registry): the
 * package check that ZipDownloader runs before a download (the same query as ResourceInfoClient).
 */
public class Checker {

    public static class CheckInfo extends ResourceInfoClient.ResourceInfo {
    }

    /** Null when the server cannot be reached or knows no such package. */
    public static CheckInfo check(Context context, String appId, String appKey, String resName,
                                  int localVersion, int supportVersion) {
        CheckInfo info = new CheckInfo();
        return ResourceInfoClient.read(info, appId, resName, localVersion, supportVersion) ? info : null;
    }
}
