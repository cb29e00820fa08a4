/*
 * Stores looked-up words in the new_word table through DictProvider.NEW_WORD_URI; each row holds
 * the word, its pinyin, a zipin integer, a millisecond timestamp and a type. addWord counts the
 * existing rows and passes that count to trimOldWords, which drops the oldest row once MAX_ROWS is
 * reached, and then inserts the new row. queryAllWords reads every row back into WordRecord
 * objects, newest first. As in BookHistoryStore, failures are caught, reported through
 * UmengReporter, and turned into false, null, 0 or an empty list.
 */
package com.kk.dict.dictsw.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.analytics.UmengReporter;

import java.util.LinkedList;
import java.util.List;

public class NewWordStore {
    private static final String ID_COLUMN = "_id";
    private static final String WORD_COLUMN = "word";
    private static final String PINYIN_COLUMN = "pinyin";
    private static final String ZIPIN_COLUMN = "zipin";
    private static final String TIME_COLUMN = "time";
    private static final String TYPE_COLUMN = "type";

    public static final String TABLE_NAME = "new_word";

    /**
     * Values for the type column; TYPE_FOUR is also the default given to rows that existed before
     * the type column was added.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;

    public static final String CREATE_TABLE_SQL =
            "CREATE TABLE IF NOT EXISTS \"" + TABLE_NAME + "\"("
                    + " _id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " word TEXT,"
                    + " pinyin TEXT,"
                    + " zipin INTEGER,"
                    + " time INTEGER,"
                    + " type INTEGER)";

    /**
     * Adds the type column to a table created without it; SQLite fills existing rows with the
     * DEFAULT, so those words read back with TYPE_FOUR.
     */
    public static final String ADD_TYPE_COLUMN_SQL = "ALTER TABLE " + TABLE_NAME  + " ADD COLUMN " + TYPE_COLUMN
            + " INTEGER DEFAULT " + TYPE_FOUR;

    /**
     * Compared with the row count taken in addWord before each insert.
     */
    private static final int MAX_ROWS = 1000;

    public static class WordRecord {
        /**
         * Set only by queryAllWords; addWord does not write the new row id back, so records built
         * by hand keep 0 and deleteWord matches nothing with them.
         */
        public int recordId; //database _id
        public String word;
        public String pinyin;
        public int zipin;
        public long recordTime;
        public int recordType;

        public WordRecord() {
        }

        public WordRecord(String word, String pinyin, int zipin, int recordType) {
            this.word = word;
            this.pinyin = pinyin;
            this.zipin = zipin;
            this.recordType = recordType;
        }

        /**
         * Leaves zipin at 0 and gives pinyin a non-null value, so the insert stores a value in
         * that column rather than NULL.
         */
        public WordRecord(String word, int recordType) {
            this.word = word;
            this.pinyin = "";
            this.zipin = 0;
            this.recordType = recordType;
        }
    }

    public static boolean addWord(Context c, WordRecord record) {
        boolean result = false;
        Cursor cursor = null;
        try {
            ContentResolver resolver = c.getContentResolver();

            // Queries all rows only to count them; this cursor stays open until the finally block,
            // after the insert, and a null cursor skips trimming altogether.
            cursor = resolver.query(DictProvider.NEW_WORD_URI, null,
                    null, null, null);
            if (cursor != null) {
                int count = cursor.getCount();
                // The count is taken before the insert: at 1000 rows, the oldest one is deleted
                // and the insert brings the total back to 1000.
                trimOldWords(c, count);
            }

            ContentValues values = new ContentValues();
            values.put(WORD_COLUMN, record.word);
            values.put(PINYIN_COLUMN, record.pinyin);
            values.put(ZIPIN_COLUMN, record.zipin);
            // The time is always the current clock, so record.recordTime is ignored on insert.
            values.put(TIME_COLUMN, System.currentTimeMillis());
            values.put(TYPE_COLUMN, record.recordType);

            // Returns true only when the provider answers the insert with a non-null Uri.
            Uri uri = resolver.insert(DictProvider.NEW_WORD_URI, values);
            if (uri != null) {
                result = true;
            }
        } catch (Exception e) {
            // Frame 0 of a new Throwable is this catch block, so the report points at this method
            // rather than the line that threw.
            StackTraceElement cause = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(cause.getFileName() + ":" + cause.getLineNumber(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Deletes all rows; returns false when the delete throws, after the failure is reported.
     */
    public static boolean clearWords(Context c) {
        boolean result = true;
        try {
            // Null selection clears the whole table; the deleted-row count is not checked, so an
            // already empty table still returns true.
            c.getContentResolver().delete(DictProvider.NEW_WORD_URI, null, null);
        } catch (Exception e) {
            result = false;
            StackTraceElement cause = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(cause.getFileName() + ":" + cause.getLineNumber(), e.toString());
        }

        return result;
    }

    public static WordRecord deleteWord(Context c, WordRecord record) {
        try {
            ContentResolver resolver = c.getContentResolver();

            // Deletes by _id and returns the same object when a row went; returns null when
            // nothing matched or the delete threw.
            String where = ID_COLUMN + "=" + record.recordId;
            int rows = resolver.delete(DictProvider.NEW_WORD_URI, where, null);
            if (rows > 0) {
                return record;
            }
        } catch (Exception e) {
            StackTraceElement cause = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(cause.getFileName() + ":" + cause.getLineNumber(), e.toString());
        }

        return null;
    }

    private static void trimOldWords(Context context, int currentNumber) {
        // Returns below MAX_ROWS without any query; at or above the limit, a second query sorted
        // oldest first finds the row to drop.
        if (currentNumber < MAX_ROWS) {
            return;
        }
        Cursor c = null;

        try {
            ContentResolver resolver = context.getContentResolver();

            String[] projection = new String[]{ ID_COLUMN };
            String sort = TIME_COLUMN + " ASC";

            c = resolver.query(DictProvider.NEW_WORD_URI, projection,
                    null, null, sort);
            if (c != null) {
                // remove the oldest row
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    int id = c.getInt(c.getColumnIndex(ID_COLUMN));
                    String where = ID_COLUMN + "=" + id;

                    resolver.delete(DictProvider.NEW_WORD_URI, where, null);
                }
            }
        } catch (Exception e) {
            StackTraceElement cause = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(cause.getFileName() + ":" + cause.getLineNumber(), e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }

    }

    public static int countWords(Context c) {
        Cursor cursor = null;
        int result = 0;
        try {
            ContentResolver resolver = c.getContentResolver();

            // Fetches all rows just to read getCount; a null cursor or an exception gives 0.
            cursor = resolver.query(DictProvider.NEW_WORD_URI, null, null, null, null);
            if (cursor == null) {
                return 0;
            }

            result = cursor.getCount();
        } catch (Exception e) {
            StackTraceElement cause = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(cause.getFileName() + ":" + cause.getLineNumber(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    public static List<WordRecord> queryAllWords(Context c) {
        LinkedList<WordRecord> result = new LinkedList<WordRecord>();

        Cursor cursor = null;

        try {
            ContentResolver resolver = c.getContentResolver();

            // Descending time puts the newest word at the head of the list.
            String sort = TIME_COLUMN + " DESC";

            //查询字段
            String[] projection = new String[]{
                    ID_COLUMN,
                    WORD_COLUMN,
                    PINYIN_COLUMN,
                    ZIPIN_COLUMN,
                    TIME_COLUMN,
                    TYPE_COLUMN
            };

            cursor = resolver.query(DictProvider.NEW_WORD_URI, projection,
                    null, null, sort);

            // A null cursor or an empty table returns the empty list, never null; after an
            // exception the list keeps the rows already read.
            if (cursor == null || cursor.getCount() <= 0) {
                return result;
            }

            cursor.moveToFirst();

            // Indexes are resolved once before the loop; all six columns are in the projection.
            int idIndex = cursor.getColumnIndex(ID_COLUMN);
            int wordIndex = cursor.getColumnIndex(WORD_COLUMN);
            int pinyinIndex = cursor.getColumnIndex(PINYIN_COLUMN);
            int zipinIndex = cursor.getColumnIndex(ZIPIN_COLUMN);
            int timeIndex = cursor.getColumnIndex(TIME_COLUMN);
            int typeIndex = cursor.getColumnIndex(TYPE_COLUMN);

            do {
                WordRecord record = new WordRecord();
                record.recordId = cursor.getInt(idIndex);
                record.word = cursor.getString(wordIndex);
                record.pinyin = cursor.getString(pinyinIndex);
                record.zipin = cursor.getInt(zipinIndex);
                record.recordTime = cursor.getLong(timeIndex);
                // Rows that existed before ADD_TYPE_COLUMN_SQL ran come back as TYPE_FOUR through
                // the column default.
                record.recordType = cursor.getInt(typeIndex);

                result.add(record);
            } while (cursor.moveToNext());
        } catch (Exception e) {
            StackTraceElement cause = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(cause.getFileName() + ":" + cause.getLineNumber(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
