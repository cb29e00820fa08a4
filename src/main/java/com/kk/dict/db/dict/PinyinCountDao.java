/*
 * Looks up the count and common_count for one py string in the py_count table. queryCount always
 * returns a PinyinCount. When no row matches or an exception occurs, both ints stay 0, and rowId
 * and py are never set. Errors are reported to analytics, and the cursor is closed afterwards.
 */
package com.kk.dict.db.dict;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.analytics.UmengReporter;

public class PinyinCountDao {

    private static final String TABLE_PY_COUNT = "py_count";
    private static final String ID_COLUMN = "_id";
    private static final String PY_COLUMN = "py";
    private static final String COUNT_COLUMN = "count";
    private static final String COMMON_COUNT_COLUMN = "common_count";

    public static class PinyinCount {
        public int rowId;
        public String py;
        public int count;
        public int commonCount;
    };

    static PinyinCount queryCount(SQLiteDatabase database, String py) {
        PinyinCount pc = new PinyinCount();
        String[] projection = new String[] {COUNT_COLUMN, COMMON_COUNT_COLUMN};
        String selection = PY_COLUMN + "=?";
        // The value is bound as a ? argument. A null py becomes the text "null" through
        // String.valueOf, so it matches only a row holding that text.
        String[] selectionArgs = new String[] {String.valueOf(py)};
        Cursor c = null;
        try {
            c = database.query(TABLE_PY_COUNT, projection, selection, selectionArgs, null, null, null);
            if (c != null && c.getCount() > 0) {
                // Only the first matching row is read.
                c.moveToFirst();
                pc.count = c.getInt(c.getColumnIndex(COUNT_COLUMN));
                pc.commonCount = c.getInt(c.getColumnIndex(COMMON_COUNT_COLUMN));
            }
        } catch (Exception e) {
            StackTraceElement currentFrame = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(currentFrame.getFileName() + ":" + currentFrame.getLineNumber(), e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return pc;
    }

}
