/*
 * Looks up, for ShuowenDatabase, how many characters and how many common characters have a given
 * pinyin in the py_count table. The pinyin is bound as a selection argument and only the first
 * matching row is read. When there is no match or the query throws, both counts stay 0.
 */
package com.kk.dict.db.shuowen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.analytics.UmengReporter;

public class PinyinCountQuery {
    public static class PinyinCount {
    	public int rowId;
    	public String py;
        public int count;
        public int commonCount;
    };

    private static final String TABLE_NAME = "py_count";

    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_PY = "py";
    private static final String COLUMN_COUNT = "count";
    private static final String COLUMN_COMMON_COUNT = "common_count";

    static PinyinCount getPinyinCount(SQLiteDatabase db, String py) {
    	PinyinCount record = new PinyinCount();
        Cursor cursor = null;
        // Only the two counts are fetched, so rowId and py in the returned record stay at their
        // defaults.
        String[] columns = { COLUMN_COUNT, COLUMN_COMMON_COUNT };
        String whereClause = COLUMN_PY + "=?";

        try {
            cursor = db.query(TABLE_NAME, columns, whereClause, new String[] { py }, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                record.count = cursor.getInt(cursor.getColumnIndex(COLUMN_COUNT));
                record.commonCount = cursor.getInt(cursor.getColumnIndex(COLUMN_COMMON_COUNT));
            }
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            // e.toString() sends the exception class name along with its message.
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return record;
    }

}
