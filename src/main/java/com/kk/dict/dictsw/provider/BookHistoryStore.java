/*
 * Keeps a bounded history of book entries in the my_book table, reaching it only through a
 * ContentResolver on DictProvider.MY_BOOK_URI. Each row holds a book id, a millisecond timestamp
 * set at insert time, and a type. addBook first calls trimOldBooks so the table stays near
 * MAX_ROWS, and the query methods turn cursor rows back into BookRecord objects, with the full
 * list newest first. Each public method catches its own exceptions, reports them through
 * UmengReporter, and then returns false, null, 0 or an empty list instead of throwing.
 */
package com.kk.dict.dictsw.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.analytics.UmengReporter;
import com.kk.dict.utils.DictModels;

import java.util.LinkedList;
import java.util.List;

public class BookHistoryStore {
    private static final String ID_COLUMN = "_id";
    private static final String BOOK_ID_COLUMN = "book_id";
    private static final String TIME_COLUMN = "time";
    private static final String TYPE_COLUMN = "type";

    public static final String TABLE_NAME = "my_book";

    /**
     * Values for the type column; findBook matches on book id and type together, so rows for the
     * same book with different types are found separately.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    /**
     * Because _id is AUTOINCREMENT, SQLite never reuses the id of a deleted row, so an old
     * recordId can never match a newer row.
     */
    public static final String CREATE_TABLE_SQL =
            "CREATE TABLE IF NOT EXISTS \"" + TABLE_NAME + "\"("
                    + " _id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " book_id INTEGER,"
                    + " time INTEGER,"
                    + " type INTEGER)";

    /**
     * Checked by trimOldBooks before each insert: with exactly 1000 rows, the oldest one is
     * deleted and the new one added, leaving 1000.
     */
    private static final int MAX_ROWS = 1000;

    public static class BookRecord {
        /**
         * Filled only when a row is read by queryAllBooks or findBook; addBook does not write the
         * new row id back, so records built by hand keep 0 and match no row.
         */
        public int recordId; //database _id
        public int bookId;
        public long recordTime;
        public int recordType;

        public BookRecord() {
        }

        /**
         * Leaves recordId and recordTime at 0; addBook supplies the time itself.
         */
        public BookRecord(int bookId, int recordType) {
            this.bookId = bookId;
            this.recordType = recordType;
        }
    }

    /**
     * Trims first, then inserts a row stamped with the current time, ignoring record.recordId and
     * record.recordTime; returns true only when the provider answers the insert with a non-null
     * Uri.
     */
    public static boolean addBook(Context c, BookRecord record) {
        boolean result = false;

        try {
            ContentResolver resolver = c.getContentResolver();
            // Runs before the insert, so the count it sees excludes the new row; a failure inside
            // it is reported there and does not stop the insert.
            trimOldBooks(resolver);

            ContentValues values = new ContentValues();
            values.put(BOOK_ID_COLUMN, record.bookId);
            values.put(TIME_COLUMN, System.currentTimeMillis());
            values.put(TYPE_COLUMN, record.recordType);

            Uri uri = resolver.insert(DictProvider.MY_BOOK_URI, values);
            if (uri != null) {
                result = true;
            }
        } catch (Exception e) {
            // Frame 0 of a freshly created Throwable is this catch block, so the report names this
            // method's file and line rather than where the exception was raised; e.toString()
            // supplies the exception type and message.
            StackTraceElement cause = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(cause.getFileName() + ":" + cause.getLineNumber(), e.toString());
        }

        return result;
    }

    /**
     * Deletes every row. Returns false when the delete throws; the failure is also reported.
     */
    public static boolean clearBooks(Context c) {
        boolean result = true;
        try {
            // Null selection deletes every row, and the number of deleted rows is not checked, so
            // an already empty table still returns true.
            c.getContentResolver().delete(DictProvider.MY_BOOK_URI, null, null);
        } catch (Exception e) {
            result = false;
            StackTraceElement cause = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(cause.getFileName() + ":" + cause.getLineNumber(), e.toString());
        }

        return result;
    }

    public static BookRecord deleteBook(Context c, BookRecord record) {
        try {
            ContentResolver resolver = c.getContentResolver();

            // Deletes by _id and returns the same object when at least one row went; returns null
            // when nothing matched (e.g. recordId still 0) or the delete threw.
            String where = ID_COLUMN + "=" + record.recordId;
            int rows = resolver.delete(DictProvider.MY_BOOK_URI, where, null);
            if (rows > 0) {
                return record;
            }
        } catch (Exception e) {
            StackTraceElement cause = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(cause.getFileName() + ":" + cause.getLineNumber(), e.toString());
        }

        return null;
    }

    public static boolean deleteBooksByBookId(Context c, int bookId) {
        try {
            ContentResolver resolver = c.getContentResolver();

            // Removes every history row for this book, whatever its type; returns true if at least
            // one row was deleted, false if none matched or on failure.
            String where = BOOK_ID_COLUMN + " = " + bookId;
            int rows = resolver.delete(DictProvider.MY_BOOK_URI, where, null);
            if (rows > 0) {
                return true;
            }
        } catch (Exception e) {
            StackTraceElement cause = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(cause.getFileName() + ":" + cause.getLineNumber(), e.toString());
        }
        return false;
    }

    public static DictModels.DictInfo deleteEntry(Context c, DictModels.DictInfo entry) {
        try {
            ContentResolver resolver = c.getContentResolver();

            // If entry.record is null, the resulting NullPointerException is caught and reported
            // and null is returned; otherwise the row with its id is deleted and the same entry is
            // returned on success.
            String where = ID_COLUMN + "= " +  entry.record.recordId;
            int rows = resolver.delete(DictProvider.MY_BOOK_URI, where, null);
            if (rows > 0) {
                return entry;
            }
        } catch (Exception e) {
            StackTraceElement cause = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(cause.getFileName() + ":" + cause.getLineNumber(), e.toString());
        }
        return null;
    }

    private static void trimOldBooks(ContentResolver resolver) {
        Cursor c = null;

        try {
            String[] projection = new String[]{ ID_COLUMN };
            // Only _id is fetched, ordered by time ascending, so the first cursor row is the
            // oldest entry.
            String sort = TIME_COLUMN + " ASC";

            c = resolver.query(DictProvider.MY_BOOK_URI, projection,
                    null, null, sort);
            if (c != null) {
                // remove the oldest row
                if (c.getCount() >= MAX_ROWS) {
                    c.moveToFirst();
                    int id = c.getInt(c.getColumnIndex(ID_COLUMN));
                    String where = ID_COLUMN + "=" + id;

                    resolver.delete(DictProvider.MY_BOOK_URI, where, null);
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

    public static int countBooks(Context c) {
        Cursor cursor = null;
        int result = 0;
        try {
            ContentResolver resolver = c.getContentResolver();

            // Fetches every row and column only to read getCount; a null cursor or any exception
            // yields 0.
            cursor = resolver.query(DictProvider.MY_BOOK_URI, null, null, null, null);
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

    public static List<BookRecord> queryAllBooks(Context c) {
        LinkedList<BookRecord> result = new LinkedList<BookRecord>();

        Cursor cursor = null;

        try {
            ContentResolver resolver = c.getContentResolver();

            // Descending time puts the most recent entry at the head of the returned list.
            String sort = TIME_COLUMN + " DESC";

            //查询字段
            String[] projection = new String[]{
                    ID_COLUMN,
                    BOOK_ID_COLUMN,
                    TIME_COLUMN,
                    TYPE_COLUMN
            };

            cursor = resolver.query(DictProvider.MY_BOOK_URI, projection,
                    null, null, sort);

            // A null cursor or an empty table gives an empty list, never null; after an exception
            // mid-loop, the list keeps the rows read before it.
            if (cursor == null || cursor.getCount() <= 0) {
                return result;
            }

            cursor.moveToFirst();

            // Indexes are looked up once before the loop; the projection above guarantees all four
            // columns are present.
            int idIndex = cursor.getColumnIndex(ID_COLUMN);
            int bookIdIndex = cursor.getColumnIndex(BOOK_ID_COLUMN);
            int timeIndex = cursor.getColumnIndex(TIME_COLUMN);
            int typeIndex = cursor.getColumnIndex(TYPE_COLUMN);

            do {
                BookRecord record = new BookRecord();
                record.recordId = cursor.getInt(idIndex);
                record.bookId = cursor.getInt(bookIdIndex);
                record.recordTime = cursor.getLong(timeIndex);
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

    public static BookRecord findBook(Context c, int bookId, int recordType) {
        BookRecord result = null;

        //查询字段
        String[] projection = new String[]{
                ID_COLUMN,
                BOOK_ID_COLUMN,
                TIME_COLUMN,
                TYPE_COLUMN
        };
        // Both values are ints concatenated into the selection, so no selection arguments are
        // passed.
        String selection = BOOK_ID_COLUMN + "= " + bookId + " AND " + TYPE_COLUMN + " = " + recordType;

        Cursor cursor = null;

        try {
            ContentResolver resolver = c.getContentResolver();
            // No sort order is given, so when several rows match, which one comes first depends on
            // the provider.
            cursor = resolver.query(DictProvider.MY_BOOK_URI, projection,
                    selection, null, null);
            // Returns only the first matching row, or null when none match or the query fails.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                result = new BookRecord();
                int idIndex = cursor.getColumnIndex(ID_COLUMN);
                int bookIdIndex = cursor.getColumnIndex(BOOK_ID_COLUMN);
                int timeIndex = cursor.getColumnIndex(TIME_COLUMN);
                int typeIndex = cursor.getColumnIndex(TYPE_COLUMN);


                result.recordId = cursor.getInt(idIndex);
                result.bookId = cursor.getInt(bookIdIndex);
                result.recordTime = cursor.getLong(timeIndex);
                result.recordType = cursor.getInt(typeIndex);
            }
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

    public static int countBookRows(Context c) {
        Cursor cursor = null;
        int result = 0;
        try {
            ContentResolver resolver = c.getContentResolver();

            // Same query and result as countBooks: total rows, or 0 when the cursor is null or an
            // exception is caught.
            cursor = resolver.query(DictProvider.MY_BOOK_URI, null, null, null, null);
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

}
