/*
 * Static read helpers for the movie table, called by MovieDatabase with its open handle. A flag
 * bitmask chooses the columns through buildColumns, a query selects rows by _id, and readRecord
 * fills a MovieRecord with only the requested columns. Query errors are sent to analytics and
 * swallowed, so callers get false or a blank record instead of an exception.
 */
package com.kk.dict.db.movie;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.analytics.UmengReporter;

import java.util.LinkedList;
import java.util.List;

public class MovieQueries {
    /**
     * One movie row. Fields for columns that were not requested keep their defaults, 0 and null.
     */
    public static class MovieRecord {
        public int rowId;
        public byte[] data;
    }

    private static final String TABLE_NAME = "movie";

    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_DATA = "data";

    public static final long FLAG_ID = 1;
    public static final long FLAG_DATA = 2;
    /**
     * 0xFFFF has both low bits set, so buildColumns picks both _id and data.
     */
    public static final long FLAG_ALL = 0xFFFF;

    /**
     * True when at least one row has this id. Only _id is fetched because the row content is not
     * needed.
     */
    static boolean hasId(SQLiteDatabase db, int id) {
        long flags = FLAG_ID;
        boolean found = false;
        Cursor cursor = null;
        List<String> columns = buildColumns(flags);
        // The id goes straight into the where clause, so no selection arguments are passed to
        // query.
        String whereClause = COLUMN_ID + "=\"" + id + "\"";
        try {
            cursor = db.query(TABLE_NAME, columns.toArray(new String[] {}), whereClause, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                found = true;
            }
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return found;
    }

    static MovieRecord getMovie(SQLiteDatabase db, int id, long flags) {
        // Forcing FLAG_ID keeps the column list from being empty and makes sure rowId is filled.
        // For example, FLAG_DATA (2) becomes 3 and fetches both _id and data.
        flags |= FLAG_ID;
        MovieRecord record = new MovieRecord();
        List<String> columns = buildColumns(flags);
        String whereClause = COLUMN_ID + "=\"" + id + "\"";

        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME, columns.toArray(new String[] {}), whereClause, null, null, null, null);
            // Only the first matching row is read. With no match, or on an exception, the blank
            // record created above is returned.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                record = readRecord(columns, cursor);
            }
        } catch (Exception e) {
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return record;
    }

    /**
     * Each set bit maps to a column, in _id then data order. For example, 3 gives [_id, data] and
     * 2 gives [data].
     */
    private static List<String> buildColumns(long flags) {
        List<String> columns = new LinkedList<String>();
        if ((flags & FLAG_ID) != 0) {
            columns.add(COLUMN_ID);
        }
        if ((flags & FLAG_DATA) != 0) {
            columns.add(COLUMN_DATA);
        }

        return columns;
    }

    /**
     * Only columns in the list are read, so getColumnIndex is never asked for a column the cursor
     * lacks.
     */
    private static MovieRecord readRecord(List<String> columns, Cursor cursor) {
        MovieRecord record = new MovieRecord();

        if (columns.contains(COLUMN_ID)) {
            record.rowId = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
        }

        if (columns.contains(COLUMN_DATA)) {
            record.data = cursor.getBlob(cursor.getColumnIndex(COLUMN_DATA));
        }

        return record;
    }
}
