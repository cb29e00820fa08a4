package com.kk.dict.utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage volumes the app can keep its data on: the app's folder on each mounted volume, as
 * Context.getExternalFilesDirs gives them, with its free and total space. A path here is what
 * SettingDao stores as the sdcard path; the data itself sits in its "kkdict_dictsw/" folder.
 */
public class SdCardUtils {

    public static class SdCardInfo {
        public String path;
        public long availableBytes;
        public long totalBytes;
    }

    public static List<SdCardInfo> getSdCardList(Context context) {
        List<SdCardInfo> list = new ArrayList<SdCardInfo>();
        // An unmounted volume's entry is null.
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null) {
                SdCardInfo info = new SdCardInfo();
                info.path = dir.getAbsolutePath();
                info.availableBytes = HashUtils.getPartitionAvailableBytes(info.path);
                info.totalBytes = HashUtils.getPartitionTotalBytes(info.path);
                list.add(info);
            }
        }
        return list;
    }
}
