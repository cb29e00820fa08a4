package com.kk.dict.utils;

import com.kk.dict.db.shuowen.ZiDao;

public class ZiUtils {

    /**
     * A character of a stroke-count list and the sort key of its radical (SortKeys).
     */
    public static class CharSortEntry {
        public ZiDao.ZiRecord zi;
        public int sortKey;
    }
}
