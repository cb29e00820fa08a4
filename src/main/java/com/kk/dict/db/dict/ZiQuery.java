/*
 * Reads rows of the zi table from a caller-supplied SQLiteDatabase and turns them into ZiRecord
 * objects. Each query method takes a requireField bit mask and ORs in the flag of the column it
 * filters on. buildColumnList maps that mask to a fixed-order column list, and readRecord fills
 * only the ZiRecord fields whose columns are in that list. Each query builds its WHERE clause as a
 * string, copies every row, and closes the cursor in finally. On any exception it reports through
 * UmengReporter.reportError and returns an empty list or an empty ZiRecord instead of throwing; no
 * state is kept between calls.
 */
package com.kk.dict.db.dict;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.analytics.UmengReporter;
import com.kk.dict.db.PasswordHelper;
import com.kk.dict.utils.DictModels;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Only static helpers; apart from the nested record type every method is package-private, and none
 * opens or closes the database, so the caller owns its lifetime.
 */
public class ZiQuery {

    /**
     * Runs a statement that returns no rows; any exception from execSQL reaches the caller, unlike
     * the query methods, which catch and report.
     */
    static void execSql(SQLiteDatabase sqLiteDatabase, String sql) {
        sqLiteDatabase.execSQL(sql);
    }

    /**
     * One row of the zi table. Fields whose column was not requested keep Java defaults: null for
     * strings and 0 for ints. Every requested string field is non-null after readRecord, which
     * turns missing values into empty strings.
     */
    public static class ZiRecord {
        /**
         * 汉字的id
         */
        public int recordId;
        /**
         * 汉字
         */
        public String zi;
        /**
         * 汉字对应的繁体字
         */
        public String subZi;
        /**
         * 汉字的拼音码
         */
        public String pinyinCode;
        /**
         * 汉字的频率
         */
        public int frequency;
        /**
         * 汉字的拼音
         */
        public String tonePinyin;
        /**
         * 五笔码
         */
        public String wubiCode;
        /**
         * 仓颉码
         */
        public String cangjieCode;
        /**
         * 郑码
         */
        public String zhengmaCode;
        /**
         * 四角码
         */
        public String sijiaoCode;
        /**
         * 部首
         */
        public String radical;
        /**
         * 结构
         */
        public int structure;
        /**
         * 总笔画数
         */
        public int totalStrokes;
        /**
         * 部外笔画数
         */
        public int extraStrokes;
        /**
         * 笔顺编号
         */
        public String strokeOrderCode;
        /**
         * 注解
         */
        public String annotation;
        /**
         * 拆字笔顺
         */
        public String splitStrokes;
        /**
         * Filled from the wys blob through PasswordHelper.decrypt, like annotation, and set to an
         * empty string when the blob is missing, shorter than one block, or decrypts to null.
         */
        public String wysCode;
    }

    /**
     * Column names of the zi table; readRecord pairs each with one ZiRecord field and
     * buildColumnList selects them by flag.
     */
    private static final String TABLE_NAME = "zi";
    private static final String ID_COLUMN = "_id";
    private static final String ZI_COLUMN = "zi";
    private static final String FZI_COLUMN = "fzi";
    private static final String PY_COLUMN = "py";
    private static final String ZIPIN_COLUMN = "zipin";
    private static final String PINYIN_COLUMN = "pinyin";
    private static final String WUBI_COLUMN = "wubi";
    private static final String CANGJIE_COLUMN = "cangjie";
    private static final String ZHENGMA_COLUMN = "zhengma";
    private static final String SIJIAO_COLUMN = "sijiao";
    private static final String BUSHOU_COLUMN = "bushou";
    private static final String JIEGOU_COLUMN = "jiegou";
    private static final String ZONGBIHUA_COLUMN = "zongbihua";
    private static final String BUWAIBIHUA_COLUMN = "buwaibihua";
    private static final String BISHUNBIANHAO_COLUMN = "bishunbianhao";
    private static final String ZHUJIE_COLUMN = "zhujie";
    private static final String CHAIZIBISHUN_COLUMN = "chaizibishun";
    private static final String WYS_COLUMN = "wys";

    /**
     * One bit per column, combined with | into a requireField mask; bit n selects the nth column
     * in buildColumnList's order. The int shifts widen to long exactly because the highest shift
     * is 17.
     */
    public static final long FLAG_ID = 1 << 0;
    public static final long FLAG_ZI = 1 << 1;
    public static final long FLAG_FZI = 1 << 2;
    public static final long FLAG_PY = 1 << 3;
    public static final long FLAG_ZIPIN = 1 << 4;
    public static final long FLAG_PINYIN = 1 << 5;
    public static final long FLAG_WUBI = 1 << 6;
    public static final long FLAG_CANGJIE = 1 << 7;
    public static final long FLAG_ZHENGMA = 1 << 8;
    public static final long FLAG_SIJIAO = 1 << 9;
    public static final long FLAG_BUSHOU = 1 << 10;
    public static final long FLAG_JIEGOU = 1 << 11;
    public static final long FLAG_ZONGBIHUA = 1 << 12;
    public static final long FLAG_BUWAIBIHUA = 1 << 13;
    public static final long FLAG_BISHUNBIANHAO = 1 << 14;
    public static final long FLAG_ZHUJIE = 1 << 15;
    public static final long FLAG_CHAIZIBISHUN = 1 << 16;
    public static final long FLAG_WYS = 1 << 17;
    /**
     * Every bit is set, so buildColumnList returns all 18 columns; bits above 17 select nothing.
     */
    public static final long FLAG_ALL = 0xffffffffffffffffL;

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeQuote(String value) {
        // For example a'b becomes a''b; a null value is returned as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Checks the flags in a fixed order, so the projection's column order never depends on how the
     * mask was built. A mask of 0 yields an empty list, but every query ORs in its key flag first,
     * so at least one column is always selected. Callers turn the list into an array for query and
     * pass the same list to readRecord.
     */
    private static List<String> buildColumnList(long requireField) {
        List<String> columnList = new LinkedList<String>();
        if ((FLAG_ID & requireField) != 0) {
            columnList.add(ID_COLUMN);
        }
        if ((FLAG_ZI & requireField) != 0) {
            columnList.add(ZI_COLUMN);
        }
        if ((FLAG_FZI & requireField) != 0) {
            columnList.add(FZI_COLUMN);
        }
        if ((FLAG_PY & requireField) != 0) {
            columnList.add(PY_COLUMN);
        }
        if ((FLAG_ZIPIN & requireField) != 0) {
            columnList.add(ZIPIN_COLUMN);
        }
        if ((FLAG_PINYIN & requireField) != 0) {
            columnList.add(PINYIN_COLUMN);
        }
        if ((FLAG_WUBI & requireField) != 0) {
            columnList.add(WUBI_COLUMN);
        }
        if ((FLAG_CANGJIE & requireField) != 0) {
            columnList.add(CANGJIE_COLUMN);
        }
        if ((FLAG_ZHENGMA & requireField) != 0) {
            columnList.add(ZHENGMA_COLUMN);
        }
        if ((FLAG_SIJIAO & requireField) != 0) {
            columnList.add(SIJIAO_COLUMN);
        }
        if ((FLAG_BUSHOU & requireField) != 0) {
            columnList.add(BUSHOU_COLUMN);
        }
        if ((FLAG_JIEGOU & requireField) != 0) {
            columnList.add(JIEGOU_COLUMN);
        }
        if ((FLAG_ZONGBIHUA & requireField) != 0) {
            columnList.add(ZONGBIHUA_COLUMN);
        }
        if ((FLAG_BUWAIBIHUA & requireField) != 0) {
            columnList.add(BUWAIBIHUA_COLUMN);
        }
        if ((FLAG_BISHUNBIANHAO & requireField) != 0) {
            columnList.add(BISHUNBIANHAO_COLUMN);
        }
        if ((FLAG_ZHUJIE & requireField) != 0) {
            columnList.add(ZHUJIE_COLUMN);
        }
        if ((FLAG_CHAIZIBISHUN & requireField) != 0) {
            columnList.add(CHAIZIBISHUN_COLUMN);
        }
        if ((FLAG_WYS & requireField) != 0) {
            columnList.add(WYS_COLUMN);
        }
        return columnList;
    }

    /**
     * Fills a new ZiRecord from the cursor's current row, reading only the columns named in
     * columnList. The cursor must have been opened with that same list and already be positioned
     * on a row. Each column is found by name with getColumnIndex, so projection order does not
     * matter.
     */
    private static ZiRecord readRecord(List<String> columnList, Cursor cursor) {
        ZiRecord ret = new ZiRecord();
        if (columnList.contains(ID_COLUMN)) {
            ret.recordId = cursor.getInt(cursor.getColumnIndex(ID_COLUMN));
        }
        if (columnList.contains(ZI_COLUMN)) {
            ret.zi = cursor.getString(cursor.getColumnIndex(ZI_COLUMN));
            // A NULL zi becomes an empty string so callers can use it without a null check.
            if (ret.zi == null) {
                ret.zi = "";
            }
        }
        if (columnList.contains(FZI_COLUMN)) {
            ret.subZi = cursor.getString(cursor.getColumnIndex(FZI_COLUMN));
            // The first and last characters are cut off: #ab# becomes ab and #a#b# becomes a#b.
            // Values of length 2 or less, such as ##, have nothing between the ends and become an
            // empty string.
            if (TextUtils.isEmpty(ret.subZi) || ret.subZi.length() <= 2) {
                ret.subZi = "";
            } else {
                ret.subZi = ret.subZi.substring(1, ret.subZi.length() - 1);
            }
        }
        if (columnList.contains(PY_COLUMN)) {
            ret.pinyinCode = cursor.getString(cursor.getColumnIndex(PY_COLUMN));
            // Same trimming as fzi; queryByPinyin searches this same py column with the code
            // wrapped in # on both sides.
            if (TextUtils.isEmpty(ret.pinyinCode) || ret.pinyinCode.length() <= 2) {
                ret.pinyinCode = "";
            } else {
                ret.pinyinCode = ret.pinyinCode
                        .substring(1, ret.pinyinCode.length() - 1);
            }
        }
        // frequency is the value every minZipin filter compares against with >=.
        if (columnList.contains(ZIPIN_COLUMN)) {
            ret.frequency = cursor.getInt(cursor.getColumnIndex(ZIPIN_COLUMN));
        }
        if (columnList.contains(PINYIN_COLUMN)) {
            ret.tonePinyin = cursor.getString(cursor.getColumnIndex(PINYIN_COLUMN));
            // Trimmed the same way; querySimilarPinyin searches this pinyin column rather than py.
            if (TextUtils.isEmpty(ret.tonePinyin) || ret.tonePinyin.length() <= 2) {
                ret.tonePinyin = "";
            } else {
                ret.tonePinyin = ret.tonePinyin
                        .substring(1, ret.tonePinyin.length() - 1);
            }
        }
        if (columnList.contains(WUBI_COLUMN)) {
            ret.wubiCode = cursor.getString(cursor.getColumnIndex(WUBI_COLUMN));
            if (ret.wubiCode == null) {
                ret.wubiCode = "";
            }
        }
        if (columnList.contains(CANGJIE_COLUMN)) {
            ret.cangjieCode = cursor.getString(cursor.getColumnIndex(CANGJIE_COLUMN));
            if (ret.cangjieCode == null) {
                ret.cangjieCode = "";
            }
        }
        if (columnList.contains(ZHENGMA_COLUMN)) {
            ret.zhengmaCode = cursor.getString(cursor.getColumnIndex(ZHENGMA_COLUMN));
            if (ret.zhengmaCode == null) {
                ret.zhengmaCode = "";
            }
        }
        if (columnList.contains(SIJIAO_COLUMN)) {
            ret.sijiaoCode = cursor.getString(cursor.getColumnIndex(SIJIAO_COLUMN));
            if (ret.sijiaoCode == null) {
                ret.sijiaoCode = "";
            }
        }
        if (columnList.contains(BUSHOU_COLUMN)) {
            ret.radical = cursor.getString(cursor.getColumnIndex(BUSHOU_COLUMN));
            if (ret.radical == null) {
                ret.radical = "";
            }
        }
        if (columnList.contains(JIEGOU_COLUMN)) {
            // structure, totalStrokes and extraStrokes are plain ints with no empty-string
            // fallback.
            ret.structure = cursor.getInt(cursor.getColumnIndex(JIEGOU_COLUMN));
        }
        if (columnList.contains(ZONGBIHUA_COLUMN)) {
            ret.totalStrokes = cursor.getInt(cursor.getColumnIndex(ZONGBIHUA_COLUMN));
        }
        if (columnList.contains(BUWAIBIHUA_COLUMN)) {
            ret.extraStrokes = cursor.getInt(cursor.getColumnIndex(BUWAIBIHUA_COLUMN));
        }
        if (columnList.contains(BISHUNBIANHAO_COLUMN)) {
            ret.strokeOrderCode = cursor.getString(cursor.getColumnIndex(BISHUNBIANHAO_COLUMN));
            if (ret.strokeOrderCode == null) {
                ret.strokeOrderCode = "";
            }
        }
        if (columnList.contains(ZHUJIE_COLUMN)) {
            // The annotation is stored as a blob and turned into text by PasswordHelper.decrypt.
            byte[] annotationData = cursor.getBlob(cursor.getColumnIndex(ZHUJIE_COLUMN));
            if (annotationData != null) {
                // Rounds the length down to whole blocks so decrypt never gets a partial block.
                // With a block length of 8, a 21-byte blob gives 21 / 8 * 8 = 16 and the last 5
                // bytes are ignored. A blob shorter than one block gives a size under one block,
                // so decrypt is skipped and the field stays null until the fallback below.
                int copySize = annotationData.length / PasswordHelper.BLOCK_LEN * PasswordHelper.BLOCK_LEN;
                if (copySize >= PasswordHelper.BLOCK_LEN) {
                    ret.annotation = PasswordHelper.decrypt(annotationData, copySize);
                }
            }
            // Covers a NULL blob, a blob under one block, and a null result from decrypt.
            if (ret.annotation == null) {
                ret.annotation = "";
            }
        }
        if (columnList.contains(CHAIZIBISHUN_COLUMN)) {
            ret.splitStrokes = cursor.getString(cursor.getColumnIndex(CHAIZIBISHUN_COLUMN));
            if (ret.splitStrokes == null) {
                ret.splitStrokes = "";
            }
        }
        if (columnList.contains(WYS_COLUMN)) {
            byte[] wysData = cursor.getBlob(cursor.getColumnIndex(WYS_COLUMN));
            if (wysData != null) {
                // Same whole-block rounding and skip rule as the annotation blob above.
                int copySize = wysData.length / PasswordHelper.BLOCK_LEN * PasswordHelper.BLOCK_LEN;
                if (copySize >= PasswordHelper.BLOCK_LEN) {
                    ret.wysCode = PasswordHelper.decrypt(wysData, copySize);
                }
            }
            if (ret.wysCode == null) {
                ret.wysCode = "";
            }
        }
        return ret;
    }

    /**
     * Returns characters whose radical equals bushou and whose frequency is at least minZipin.
     * They are sorted by strokes outside the radical ascending, then frequency descending, then
     * total strokes ascending; the ordering columns need not be in the projection. The list is
     * empty when nothing matches or the query fails, and is never null.
     */
    static List<ZiRecord> queryByBushou(SQLiteDatabase sqLiteDatabase, String bushou,
            int minZipin, long requireField) {
        // FLAG_BUSHOU is forced on so the radical always comes back alongside whatever the caller
        // asked for.
        List<String> columnList = buildColumnList(FLAG_BUSHOU | requireField);
        List<ZiRecord> ret = new ArrayList<ZiRecord>(0);
        StringBuffer selection = new StringBuffer();
        // For example bushou 口 with minZipin 3 gives the clause bushou='口' AND zipin >= 3.
        selection.append(BUSHOU_COLUMN).append("='").append(escapeQuote(bushou));
        selection.append("' AND ").append(ZIPIN_COLUMN).append(" >= ")
                .append(minZipin);
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.query(TABLE_NAME,
                    columnList.toArray(new String[]{}), selection.toString(), null,
                    null, null, BUWAIBIHUA_COLUMN + " ASC, " + ZIPIN_COLUMN
                            + " DESC, " + ZONGBIHUA_COLUMN + " ASC");
            // With zero rows the pre-made empty list is returned. Otherwise the list is sized to
            // the row count, and each row is copied before finally closes the cursor.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                ret = new ArrayList<ZiRecord>(cursor.getCount());
                do {
                    ret.add(readRecord(columnList, cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Element 0 of a fresh Throwable's trace is this catch block's own location, so the
            // report names this method's file and line while e.toString() carries the cause.
            StackTraceElement traceElement = ((new Throwable()).getStackTrace())[0];
            UmengReporter.reportError(traceElement.getFileName() + ":" + traceElement.getLineNumber(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Looks up one row by primary key. On a miss or failure it returns a new ZiRecord with
     * recordId 0 and null strings rather than null, so callers must inspect a field to tell a miss
     * from a hit.
     */
    static ZiRecord queryById(SQLiteDatabase sqLiteDatabase, int dbId,
            long requireField) {
        List<String> columnList = buildColumnList(FLAG_ID | requireField);
        StringBuffer selection = new StringBuffer();
        // dbId is an int, so it is appended unquoted and needs no escaping.
        selection.append(ID_COLUMN).append("=").append(dbId);
        Cursor cursor = null;
        ZiRecord ret = new ZiRecord();
        try {
            cursor = sqLiteDatabase.query(TABLE_NAME,
                    columnList.toArray(new String[]{}), selection.toString(), null,
                    null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                ret = readRecord(columnList, cursor);
            }
        } catch (Exception e) {
            StackTraceElement traceElement = ((new Throwable()).getStackTrace())[0];
            UmengReporter.reportError(traceElement.getFileName() + ":" + traceElement.getLineNumber(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Like queryById but also requires zipin >= minZipin; a row that exists with lower frequency
     * gives the same empty ZiRecord as a missing id. For example dbId 42 with minZipin 2 gives
     * _id=42 AND zipin >= 2.
     */
    static ZiRecord queryByIdAndMinZipin(SQLiteDatabase sqLiteDatabase, int dbId,
            long requireField, int minZipin) {
        List<String> columnList = buildColumnList(FLAG_ID | requireField);
        StringBuffer selection = new StringBuffer();
        selection.append(ID_COLUMN).append("=").append(dbId);
        selection.append(" AND ")
                .append(ZIPIN_COLUMN)
                .append(" >= ")
                .append(minZipin);
        Cursor cursor = null;
        ZiRecord ret = new ZiRecord();
        try {
            cursor = sqLiteDatabase.query(TABLE_NAME,
                    columnList.toArray(new String[]{}), selection.toString(), null,
                    null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                ret = readRecord(columnList, cursor);
            }
        } catch (Exception e) {
            StackTraceElement traceElement = ((new Throwable()).getStackTrace())[0];
            UmengReporter.reportError(traceElement.getFileName() + ":" + traceElement.getLineNumber(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Matches py values containing pinyinCode between two # marks, so a code matches only as a
     * whole item: ma finds #ma# but not #mao#. SQLite's LIKE ignores ASCII case by default.
     * Results sort by frequency descending, then total strokes ascending.
     */
    static List<ZiRecord> queryByPinyin(SQLiteDatabase sqLiteDatabase, String pinyinCode,
            int minZipin, long requireField) {
        List<String> columnList = buildColumnList(FLAG_PY | requireField);
        StringBuffer selection = new StringBuffer();
        selection.append(PY_COLUMN).append(" LIKE '%#").append(escapeQuote(pinyinCode));
        selection.append("#%'")
                .append(" AND ")
                .append(ZIPIN_COLUMN)
                .append(" >= ")
                .append(minZipin);
        List<ZiRecord> ret = new ArrayList<ZiRecord>(0);
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.query(TABLE_NAME,
                    columnList.toArray(new String[]{}), selection.toString(), null,
                    null, null, ZIPIN_COLUMN + " DESC, " + ZONGBIHUA_COLUMN
                            + " ASC");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                ret = new ArrayList<ZiRecord>(cursor.getCount());
                do {
                    ret.add(readRecord(columnList, cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            StackTraceElement traceElement = ((new Throwable()).getStackTrace())[0];
            UmengReporter.reportError(traceElement.getFileName() + ":" + traceElement.getLineNumber(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Finds the row whose zi equals the given text exactly. There is no ORDER BY, so if several
     * rows share the text, SQLite decides which one moveToFirst lands on. A miss or failure
     * returns an empty ZiRecord, not null.
     */
    static ZiRecord queryByZi(SQLiteDatabase sqLiteDatabase, String zi, long requireField) {
        List<String> columnList = buildColumnList(FLAG_ZI | requireField);
        StringBuffer selection = new StringBuffer();
        selection.append(ZI_COLUMN).append("='").append(escapeQuote(zi)).append("'");
        Cursor cursor = null;
        ZiRecord ret = new ZiRecord();
        try {
            cursor = sqLiteDatabase.query(TABLE_NAME,
                    columnList.toArray(new String[]{}), selection.toString(), null,
                    null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                ret = readRecord(columnList, cursor);
            }
        } catch (Exception e) {
            StackTraceElement traceElement = ((new Throwable()).getStackTrace())[0];
            UmengReporter.reportError(traceElement.getFileName() + ":" + traceElement.getLineNumber(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Joins one equality test per element with OR, for example [a, b] gives zi='a' OR zi='b'. A
     * character listed twice still yields its row once, and results follow frequency and stroke
     * order rather than the order of ziList. Null or empty input returns an empty list without
     * touching the database.
     */
    static List<ZiRecord> queryByZiList(SQLiteDatabase sqLiteDatabase, List<String> ziList,
            long requireField) {
        List<ZiRecord> ret = new ArrayList<ZiRecord>(0);
        if (ziList == null || ziList.size() <= 0) {
            return ret;
        }
        List<String> columnList = buildColumnList(FLAG_ZI | requireField);
        StringBuffer selection = new StringBuffer();
        int listSize = ziList.size();
        for (int i = 0; i < listSize; i++) {
            String zi = ziList.get(i);
            selection.append(ZI_COLUMN).append("='").append(escapeQuote(zi)).append("'");
            if (i < listSize - 1) {
                selection.append(" OR ");
            }
        }
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.query(TABLE_NAME,
                    columnList.toArray(new String[]{}), selection.toString(), null,
                    null, null, ZIPIN_COLUMN + " DESC, " + ZONGBIHUA_COLUMN
                            + " ASC");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                ret = new ArrayList<ZiRecord>(cursor.getCount());
                do {
                    ret.add(readRecord(columnList, cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            StackTraceElement traceElement = ((new Throwable()).getStackTrace())[0];
            UmengReporter.reportError(traceElement.getFileName() + ":" + traceElement.getLineNumber(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Returns characters with at least minStrokes total strokes and frequency at least minZipin,
     * grouped by radical ascending, then frequency descending. A negative minStrokes returns an
     * empty list at once, while 0 admits every stroke count.
     */
    static List<ZiRecord> queryByMinStrokes(SQLiteDatabase sqLiteDatabase, int minStrokes,
            int minZipin, long requireField) {
        List<ZiRecord> ret = new ArrayList<ZiRecord>(0);
        if (minStrokes < 0) {
            return ret;
        }
        List<String> columnList = buildColumnList(FLAG_ZI | requireField);
        StringBuffer selection = new StringBuffer();
        selection.append(ZONGBIHUA_COLUMN).append(" >= ").append(minStrokes);
        selection.append(" AND ").append(ZIPIN_COLUMN).append(" >= ")
                .append(minZipin);
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.query(TABLE_NAME,
                    columnList.toArray(new String[]{}), selection.toString(), null,
                    null, null, BUSHOU_COLUMN + " ASC, " + ZIPIN_COLUMN
                            + " DESC");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                ret = new ArrayList<ZiRecord>(cursor.getCount());
                do {
                    ret.add(readRecord(columnList, cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            StackTraceElement traceElement = ((new Throwable()).getStackTrace())[0];
            UmengReporter.reportError(traceElement.getFileName() + ":" + traceElement.getLineNumber(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Selects rows by each WordItem's id, joined with OR and written as quoted literals such as
     * _id='5'. No ORDER BY is given, so row order is up to SQLite. The loop runs before the try,
     * so a null element throws to the caller instead of being reported.
     */
    static List<ZiRecord> queryByWordIds(SQLiteDatabase sqLiteDatabase, List<DictModels.WordItem> wordIds,
            long requireField) {
        List<ZiRecord> ret = new ArrayList<ZiRecord>(0);
        if (wordIds == null || wordIds.size() == 0) {
            return ret;
        }
        List<String> columnList = buildColumnList(FLAG_ZI | requireField);
        StringBuffer selection = new StringBuffer();
        int listSize = wordIds.size();
        for (int i = 0; i < listSize; i++) {
            DictModels.WordItem wordItem = wordIds.get(i);
            int wordId = wordItem.id;
            selection.append(ID_COLUMN).append("='").append(wordId).append("'");
            if (i < listSize - 1) {
                selection.append(" OR ");
            }
        }
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.query(TABLE_NAME,
                    columnList.toArray(new String[]{}), selection.toString(), null,
                    null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                ret = new ArrayList<ZiRecord>(cursor.getCount());
                do {
                    ret.add(readRecord(columnList, cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            StackTraceElement traceElement = ((new Throwable()).getStackTrace())[0];
            UmengReporter.reportError(traceElement.getFileName() + ":" + traceElement.getLineNumber(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Treats each char of dbIds as a row id given by its UTF-16 code value: chars with values 5
     * and 12 give _id='5' OR _id='12'. Empty input, or input of 1000 or more chars, returns an
     * empty list without querying. Results sort by total strokes ascending, then frequency
     * descending.
     */
    static List<ZiRecord> queryByChars(SQLiteDatabase sqLiteDatabase, String dbIds,
            long requireField) {
        List<ZiRecord> ret = new ArrayList<ZiRecord>(0);
        if (TextUtils.isEmpty(dbIds)) {
            return ret;
        }
        char[] charArr = dbIds.toCharArray();
        if (charArr.length <= 0 || charArr.length >= 1000) {
            return ret;
        }
        List<String> columnList = buildColumnList(FLAG_ZI | requireField);
        StringBuffer selection = new StringBuffer();
        int listSize = charArr.length;
        for (int i = 0; i < listSize; i++) {
            char dbId = charArr[i];
            selection.append(ID_COLUMN).append("='").append((int) dbId)
                    .append("'");
            if (i < listSize - 1) {
                selection.append(" OR ");
            }
        }
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.query(TABLE_NAME,
                    columnList.toArray(new String[]{}), selection.toString(), null,
                    null, null, ZONGBIHUA_COLUMN + " ASC, " + ZIPIN_COLUMN
                            + " DESC");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                ret = new ArrayList<ZiRecord>(cursor.getCount());
                do {
                    ret.add(readRecord(columnList, cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            StackTraceElement traceElement = ((new Throwable()).getStackTrace())[0];
            UmengReporter.reportError(traceElement.getFileName() + ":" + traceElement.getLineNumber(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Like queryByMinStrokes but with an exact total-stroke count: strokeCount 4 and minZipin 1
     * give zongbihua=4 AND zipin >= 1. Negative counts return an empty list.
     */
    static List<ZiRecord> queryByStrokeCount(SQLiteDatabase sqLiteDatabase, int strokeCount,
            int minZipin, long requireField) {
        List<ZiRecord> ret = new ArrayList<ZiRecord>(0);
        if (strokeCount < 0) {
            return ret;
        }
        List<String> columnList = buildColumnList(FLAG_ZI | requireField);
        StringBuffer selection = new StringBuffer();
        selection.append(ZONGBIHUA_COLUMN).append("=").append(strokeCount);
        selection.append(" AND ").append(ZIPIN_COLUMN).append(" >= ")
                .append(minZipin);
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.query(TABLE_NAME,
                    columnList.toArray(new String[]{}), selection.toString(), null,
                    null, null, BUSHOU_COLUMN + " ASC, " + ZIPIN_COLUMN
                            + " DESC");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                ret = new ArrayList<ZiRecord>(cursor.getCount());
                do {
                    ret.add(readRecord(columnList, cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            StackTraceElement traceElement = ((new Throwable()).getStackTrace())[0];
            UmengReporter.reportError(traceElement.getFileName() + ":" + traceElement.getLineNumber(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Searches the tone-marked pinyin column for pinyinCode between # marks and skips the row dbId
     * itself. It sorts by frequency then strokes and keeps at most maxRecord rows; no minZipin
     * filter applies here. The limit 0, maxRecord means offset 0 and then a row count, so
     * maxRecord 0 returns nothing.
     */
    static List<ZiRecord> querySimilarPinyin(SQLiteDatabase sqLiteDatabase, int dbId,
            String pinyinCode, int maxRecord, long requireField) {
        // Only FLAG_ID is forced, so pinyin itself comes back only if requireField asks for it.
        List<String> columnList = buildColumnList(FLAG_ID | requireField);
        List<ZiRecord> ret = new ArrayList<ZiRecord>(0);
        StringBuffer selection = new StringBuffer();
        selection.append(PINYIN_COLUMN).append(" like ");
        selection.append("'%#").append(escapeQuote(pinyinCode)).append("#%' ");
        // The <> test keeps the queried character out of its own results.
        selection.append("and ").append(ID_COLUMN).append(" <> ").append(dbId);
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.query(TABLE_NAME,
                    columnList.toArray(new String[]{}), selection.toString(),
                    null, null, null, ZIPIN_COLUMN + " DESC, "
                            + ZONGBIHUA_COLUMN + " ASC", "0, " + maxRecord);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                ret = new ArrayList<ZiRecord>(cursor.getCount());
                do {
                    ret.add(readRecord(columnList, cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            StackTraceElement traceElement = ((new Throwable()).getStackTrace())[0];
            UmengReporter.reportError(traceElement.getFileName() + ":" + traceElement.getLineNumber(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Runs caller-written SQL with optional ? arguments. Unlike the other queries it returns the
     * cursor open, so the caller must close it. On failure the error is reported and null is
     * returned, so callers must check for null.
     */
    static Cursor rawQuery(SQLiteDatabase sqLiteDatabase, String sql, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(sql, selectionArgs);
        } catch (Exception e) {
            StackTraceElement traceElement = ((new Throwable()).getStackTrace())[0];
            UmengReporter.reportError(traceElement.getFileName() + ":" + traceElement.getLineNumber(), e.toString());
        }
        return cursor;
    }
}
