/*
 * Looks up the count and common_count for one bushou string in the bushou_count table. queryCount
 * always returns a BushouCount. When no row matches or an exception occurs, both ints stay 0, and
 * rowId and bushou are never filled in. Errors are reported to analytics, and the cursor is closed
 * afterwards.
 */
package com.kk.dict.db.dict;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.analytics.UmengReporter;

public class BushouCountDao {

    private static final String TABLE_BUSHOU_COUNT = "bushou_count";
    private static final String ID_COLUMN = "_id";
    private static final String BUSHOU_COLUMN = "bushou";
    private static final String COUNT_COLUMN = "count";
    private static final String COMMON_COUNT_COLUMN = "common_count";

    public static class BushouCount {
        public int rowId;
        public String bushou;
        public int count;
        public int commonCount;
    };

    static BushouCount queryCount(SQLiteDatabase database, String bushou) {
        BushouCount bc = new BushouCount();
        String[] projection = new String[] {COUNT_COLUMN, COMMON_COUNT_COLUMN};
        String selection = BUSHOU_COLUMN + "=?";
        // The value is bound as a ? argument. A null bushou becomes the text "null" through
        // String.valueOf, so it matches only a row holding that text.
        String[] selectionArgs = new String[] {String.valueOf(bushou)};
        Cursor c = null;
        try {
            c = database.query(TABLE_BUSHOU_COUNT, projection, selection, selectionArgs, null, null, null);
            if (c != null && c.getCount() > 0) {
                // Only the first matching row is read.
                c.moveToFirst();
                bc.count = c.getInt(c.getColumnIndex(COUNT_COLUMN));
                bc.commonCount = c.getInt(c.getColumnIndex(COMMON_COUNT_COLUMN));
            }
        } catch (Exception e) {
            StackTraceElement currentFrame = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(currentFrame.getFileName() + ":" + currentFrame.getLineNumber(), e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bc;
    }

}
