/*
 * Reads per-stroke-count totals from the zbh_count table. queryCounts looks up the row whose zbh
 * equals the given stroke count and copies its count and common_count into a StrokeCounts holder,
 * which the caller gets back even when nothing matched.
 */
package com.kk.dict.db.dict;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import app.analytics.UmengReporter;

public class StrokeCount {
    private static final String TABLE_NAME = "zbh_count";
    
    private static final String ID_COLUMN = BaseColumns._ID;
    private static final String ZBH_COLUMN = "zbh";
    private static final String COUNT_COLUMN = "count";
    private static final String COMMON_COUNT_COLUMN = "common_count";
    
    /**
     * queryCounts fills only count and commonCount, so zbh and label stay at their defaults unless
     * a caller sets them.
     */
    public static class StrokeCounts {
        public int zbh;
        public String label;
        public int count;
        public int commonCount;
    }
    
    /**
     * Returns zero counts when the cursor is null, no row matches or the query throws. The cursor
     * is closed in finally on every path where it was created.
     */
    static StrokeCounts queryCounts(SQLiteDatabase db, int zongbihuashu) {
        Cursor cursor = null;
        StrokeCounts ret = new StrokeCounts();
        
        String columns[] = new String[] {COUNT_COLUMN, COMMON_COUNT_COLUMN};
        String selection = ZBH_COLUMN+"= " + zongbihuashu;
        
        try {
            cursor = db.query(TABLE_NAME, columns, selection, null, null, null, null);
            if (cursor == null)
                return ret;
            
            int n = cursor.getCount();
            if (n > 0) {
                cursor.moveToFirst();
                ret.count = cursor.getInt(cursor.getColumnIndex(COUNT_COLUMN));
                ret.commonCount = cursor.getInt(cursor.getColumnIndex(COMMON_COUNT_COLUMN));
            }
        } catch (Exception e) {
            // Element 0 of a fresh Throwable's stack is this method, so the report names this file
            // and line.
            StackTraceElement traceElement = ((new Throwable()).getStackTrace())[0];
            UmengReporter.reportError((traceElement.getFileName() + ":" + traceElement.getLineNumber()), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }
}
