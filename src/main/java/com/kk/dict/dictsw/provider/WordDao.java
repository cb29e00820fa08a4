/*
 * Keeps a list of saved words in the my_new_word table through the ContentResolver at
 * DictProvider.MY_NEW_WORD_URI, mapping rows to and from WordInfo. insert first deletes any row
 * with the same word, then drops the oldest row once the table holds MAX_ROWS, and only then
 * writes the new row stamped with the current time; this keeps one row per word added through
 * insert and caps that path at MAX_ROWS. Words can be read singly by text or all newest first,
 * counted, and deleted by id, by word or all together. Each method catches exceptions, reports
 * them to UmengReporter, and returns false, null, zero or an empty list.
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

/**
 * 生词表操作
 */
public class WordDao {

    public static final String tableName = "my_new_word";

    /**
     * typeOne to typeFour are the named type values; typeFour matches the default 4 in
     * addTypeColumnSql.
     */
    public static final int typeOne = 1;

    public static final int typeTwo = 2;

    public static final int typeThree = 3;

    public static final int typeFour = 4;

    private static final String idColumn = "_id";

    private static final String wordColumn = "word";

    private static final String pinyinColumn = "pinyin";

    private static final String zipinColumn = "zipin";

    private static final String timeColumn = "time";

    private static final String typeColumn = "type";

    public static final String createTableSql = "CREATE TABLE IF NOT EXISTS " + "\"" + tableName + "\""
            + "( " + idColumn + " INTEGER PRIMARY KEY "
            + "AUTOINCREMENT, " + wordColumn + " TEXT, "
            + pinyinColumn + " TEXT, " + zipinColumn + " INTEGER, "
            + timeColumn + " INTEGER, " + typeColumn + " INTEGER"
            + ")";

    /**
     * Rows that existed before the type column was added get 4, the value of typeFour.
     */
    public static final String addTypeColumnSql = "ALTER TABLE " + tableName + " ADD COLUMN " + typeColumn + " INTEGER DEFAULT 4";

    /**
     * Store only 5000 results.
     */
    private static final int MAX_ROWS = 5000;

    /**
     * item info
     */
    public static class WordInfo {
        /**
         * Set only when read back by queryByWord or queryAll; deleteById relies on it, and insert
         * ignores it because the table assigns _id.
         */
        public int id;

        public String word;

        public String pinyin;

        public int zipin;

        /**
         * Milliseconds from System.currentTimeMillis() as stamped by insert; a value set by the
         * caller is not stored.
         */
        public long time;

        public int type;

        public WordInfo() {
        }

        public WordInfo(String word, String pinyin, int zipin, int type) {
            this.word = word;
            this.pinyin = pinyin;
            this.zipin = zipin;
            this.type = type;
        }
        
        /**
         * Fills pinyin with an empty string and zipin with 0 for callers that only know the word;
         * id and time stay 0.
         */
        public WordInfo(String word, int type) {
            this.word = word;
            this.pinyin = "";
            this.zipin = 0;
            this.type = type;
        }
    }

    /**
     * save a new word into new word database
     * 
     * @param input id 系统自动生成 time系统自动生成
     * @return true for done, false for error
     */
    public static boolean insert(Context context, WordInfo input) {

        // The order matters: removeExisting runs before trimOldest so a word already present is
        // not counted twice. Example: with 5000 rows and a new word, trimOldest drops one and the
        // insert brings the total back to 5000; with 5000 rows and a word already present,
        // removeExisting leaves 4999, trimOldest does nothing, and the insert gives 5000.
        boolean ok = false;
        try {
            ContentResolver resolver = context.getContentResolver();

            // 如果已经存在则先删除
            removeExisting(resolver, input.word);

            // 只能保持存在 MAX_ROWS个
            trimOldest(resolver);

            ContentValues values = new ContentValues();
            values.put(wordColumn, input.word);
            values.put(pinyinColumn, input.pinyin);
            values.put(zipinColumn, input.zipin);
            // Stamping the current time makes a re-added word the newest, so queryAll lists it
            // first and trimOldest reaches it last.
            values.put(timeColumn, System.currentTimeMillis());
            values.put(typeColumn, input.type);

            // Errors inside removeExisting and trimOldest are caught there, so this insert still
            // runs after they fail.
            Uri uri = resolver.insert(DictProvider.MY_NEW_WORD_URI, values);
            if (uri != null) {
                ok = true;
            }
        } catch (Exception e) {
            StackTraceElement[] sts = new Throwable().getStackTrace();
            UmengReporter.reportError(sts[0].getFileName() + ":" + sts[0].getLineNumber(), e
                    .toString());
        }
        return ok;
    }

    /**
     * 删除所有单词
     * 
     * @return 成功、失败
     */
    public static boolean clearAll(Context context) {
        // Returns false when the delete throws, after the error is reported.
        try {
            ContentResolver resolver = context.getContentResolver();
            // A null selection deletes every row; the deleted-row count is ignored, so an already
            // empty table still gives true.
            resolver.delete(DictProvider.MY_NEW_WORD_URI, null, null);
        } catch (Exception e) {
            StackTraceElement[] sts = new Throwable().getStackTrace();
            UmengReporter.reportError(sts[0].getFileName() + ":" + sts[0].getLineNumber(), e
                    .toString());
            return false;
        }
        return true;
    }

    /**
     * 删除单词
     * 
     * @param input 删除记录 按input中的id删除
     * @return 成功、失败
     */
    public static WordInfo deleteById(Context context, WordInfo input) {
        try {
            ContentResolver resolver = context.getContentResolver();
            // The int id is joined into the selection text, e.g. id 42 gives "_id=42"; a WordInfo
            // that never came from a query has id 0.
            String selection = idColumn + "=" + input.id;
            int rows = resolver.delete(DictProvider.MY_NEW_WORD_URI, selection, null);

            // Returns the same object passed in on success; null when no row had that id or an
            // exception is thrown.
            if (rows > 0) {
                return input;
            }
        } catch (Exception e) {
            StackTraceElement[] sts = new Throwable().getStackTrace();
            UmengReporter.reportError(sts[0].getFileName() + ":" + sts[0].getLineNumber(), e
                    .toString());
        }
        return null;
    }

    /**
     * 删除单词
     * 
     * @param zi
     * @return 成功、失败
     */
    public static boolean deleteByWord(Context context, String zi) {
        try {
            ContentResolver resolver = context.getContentResolver();
            String selection = wordColumn + "= ?";
            // Deletes every row holding this word; true only when at least one went.
            int rows = resolver.delete(DictProvider.MY_NEW_WORD_URI, selection, new String[] { zi });

            if (rows > 0) {
                return true;
            }
        } catch (Exception e) {
            StackTraceElement[] sts = new Throwable().getStackTrace();
            UmengReporter.reportError(sts[0].getFileName() + ":" + sts[0].getLineNumber(), e
                    .toString());
        }
        return false;
    }

    /**
     * Reads DictProvider.MY_NEW_WORD_URI sorted by time, oldest first. When it holds MAX_ROWS or more
     * rows, only the single oldest row is deleted. With 5000 rows, one goes and 4999 remain. With
     * 5003 rows, one call still removes just one.
     */
    private static void trimOldest(ContentResolver resolver) {
        Cursor cursor = null;
        try {
            String[] projection = new String[] { idColumn };
            cursor = resolver.query(DictProvider.MY_NEW_WORD_URI, projection, null, null, timeColumn
                    + " ASC");
            if ((cursor != null) && (cursor.getCount() >= MAX_ROWS)) {
                cursor.moveToFirst();
                final int idIndex = cursor.getColumnIndex(idColumn);
                final int id = cursor.getInt(idIndex);
                // The id comes from the first row of the ascending time sort, so the row with the
                // smallest time is the one deleted.
                resolver.delete(DictProvider.MY_NEW_WORD_URI, "_id=" + id, null);
            }
        } catch (Exception e) {
            StackTraceElement[] sts = new Throwable().getStackTrace();
            UmengReporter.reportError(sts[0].getFileName() + ":" + sts[0].getLineNumber(), e
                    .toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 查询总个数
     */
    public static int count(Context context) {

        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            // A null projection reads all columns although only the row count is used.
            cursor = resolver.query(DictProvider.MY_NEW_WORD_URI, null, null, null,
                    null);
            if (cursor == null) {
                return 0;
            } else {
                // The finally block still closes the cursor after this return.
                return cursor.getCount();
            }
        } catch (Exception e) {
            StackTraceElement[] sts = new Throwable().getStackTrace();
            UmengReporter.reportError(sts[0].getFileName() + ":" + sts[0].getLineNumber(), e
                    .toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reached only after an exception, which is reported first.
        return 0;
    }

    /**
     * 查询单个单词
     * 
     * @param zi 生词
     */
    public static WordInfo queryByWord(Context context, String zi) {
        // Unlike DownloadDao.query, this returns null when no row matches or the query fails.
        // Only the first matching row is read.
        WordInfo wordInfo = null;
        String[] projection = new String[] {
                idColumn,
                wordColumn,
                pinyinColumn,
                zipinColumn,
                timeColumn,
                typeColumn
        };
        String selection = wordColumn + "= ?";
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(DictProvider.MY_NEW_WORD_URI, projection, selection,
                    new String[] { zi }, null);
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                wordInfo = new WordInfo();
                int idId = cursor.getColumnIndex(idColumn);
                int wordId = cursor.getColumnIndex(wordColumn);
                int pinyinId = cursor.getColumnIndex(pinyinColumn);
                int zipinId = cursor.getColumnIndex(zipinColumn);
                int timeId = cursor.getColumnIndex(timeColumn);
                int typeId = cursor.getColumnIndex(typeColumn);

                wordInfo.id = cursor.getInt(idId);
                wordInfo.word = cursor.getString(wordId);
                wordInfo.pinyin = cursor.getString(pinyinId);
                wordInfo.zipin = cursor.getInt(zipinId);
                wordInfo.time = cursor.getLong(timeId);
                wordInfo.type = cursor.getInt(typeId);
            }
        } catch (Exception e) {
            StackTraceElement[] sts = new Throwable().getStackTrace();
            UmengReporter.reportError(sts[0].getFileName() + ":" + sts[0].getLineNumber(), e
                    .toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return wordInfo;
    }

    /**
     * 查询单词列表
     * 
     * @return 单词列表
     */
    public static List<WordInfo> queryAll(Context context) {

        // Returned empty when the table has no rows or the query fails; an exception mid-loop
        // returns the rows read so far.
        List<WordInfo> wordInfos = new LinkedList<WordInfo>();
        String[] projection = new String[] {
                idColumn,
                wordColumn,
                pinyinColumn,
                zipinColumn,
                timeColumn,
                typeColumn
        };
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            // Sorted by time descending, so the newest word comes first.
            cursor = resolver.query(DictProvider.MY_NEW_WORD_URI, projection, null, null,
                    timeColumn + " DESC");
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                int idId = cursor.getColumnIndex(idColumn);
                int wordId = cursor.getColumnIndex(wordColumn);
                int pinyinId = cursor.getColumnIndex(pinyinColumn);
                int zipinId = cursor.getColumnIndex(zipinColumn);
                int timeId = cursor.getColumnIndex(timeColumn);
                int typeId = cursor.getColumnIndex(typeColumn);
                // Safe as a do-while because getCount() > 0 and moveToFirst() placed the cursor on
                // the first row.
                do {
                    WordInfo wordInfo = new WordInfo();
                    wordInfo.id = cursor.getInt(idId);
                    wordInfo.word = cursor.getString(wordId);
                    wordInfo.pinyin = cursor.getString(pinyinId);
                    wordInfo.zipin = cursor.getInt(zipinId);
                    wordInfo.time = cursor.getLong(timeId);
                    wordInfo.type = cursor.getInt(typeId);

                    wordInfos.add(wordInfo);
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            StackTraceElement[] sts = new Throwable().getStackTrace();
            UmengReporter.reportError(sts[0].getFileName() + ":" + sts[0].getLineNumber(), e
                    .toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return wordInfos;
    }

    /**
     * Called only from insert; deletes all rows with this word so the new row replaces them.
     * Errors are reported here and not passed up, so insert continues.
     */
    private static void removeExisting(ContentResolver resolver, String word) {
        Cursor cursor = null;
        try {
            String selection = wordColumn + "= ?";
            String[] selectionArgs = new String[] { word };
            cursor = resolver.query(DictProvider.MY_NEW_WORD_URI, null, selection, selectionArgs,
                    null);

            // Deletes only when the query finds a match, reusing the same selection and arguments.
            if ((cursor != null) && (cursor.getCount() > 0)) {
                resolver.delete(DictProvider.MY_NEW_WORD_URI, selection, selectionArgs);
            }
        } catch (Exception e) {
            StackTraceElement[] sts = new Throwable().getStackTrace();
            UmengReporter.reportError(sts[0].getFileName() + ":" + sts[0].getLineNumber(), e
                    .toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
