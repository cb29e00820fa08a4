/*
 * Reads a single row from the "zi" table by id, fetching only the columns selected by bits in a
 * caller's flag. columnsFor maps the flag to column names, and queryById runs the query and passes
 * the first row to readRow. readRow fills a ZiRecord from those columns and decrypts the
 * explanation blob. A failed query is reported and gives a blank record, and the cursor is closed
 * either way.
 */
package com.kk.dict.db.xinhua;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.analytics.UmengReporter;

import com.kk.dict.db.PasswordHelper;

import java.util.LinkedList;
import java.util.List;

// Queries over different fields based on requests.
public class XinhuaQuery {
  private static final String TABLE_NAME = "zi";

  private static final String COLUMN_ID = "_id"; // Note the underscore.
  private static final String COLUMN_ZI = "zi";
  private static final String COLUMN_ZHUJIE = "zhujie";
  private static final String COLUMN_PY = "py";
  private static final String COLUMN_PINYIN = "pinyin";

  public static final long FLAG_ID = (1 << 0);
  public static final long FLAG_ZI = (1 << 1);
  public static final long FLAG_ZHUJIE = (1 << 2);
  public static final long FLAG_PY = (1 << 3);
  public static final long FLAG_PINYIN = (1 << 4);
  /**
   * 65535 sets the low 16 bits, so it includes all five flags above.
   */
  public static final long FLAG_ALL = 65535;

  /**
   * The order of the columns is fixed by these checks, not by the order in which bits were set.
   */
  private static List<String> columnsFor(long flag) {
    List<String> columns = new LinkedList<String>();
    if ((flag & FLAG_ID) != 0) columns.add(COLUMN_ID);
    if ((flag & FLAG_ZI) != 0) columns.add(COLUMN_ZI);
    if ((flag & FLAG_ZHUJIE) != 0) columns.add(COLUMN_ZHUJIE);
    if ((flag & FLAG_PY) != 0) columns.add(COLUMN_PY);
    if ((flag & FLAG_PINYIN) != 0) columns.add(COLUMN_PINYIN);
    return columns;
  }

  /**
   * Reads each requested column by name from the cursor's current row; fields whose column was not
   * requested keep 0 or null.
   */
  private static ZiRecord readRow(List<String> columns, Cursor c) {
    ZiRecord zi = new ZiRecord();
    if (columns.contains(COLUMN_ID)) {
      zi.id = c.getInt(c.getColumnIndex(COLUMN_ID));
    }
    if (columns.contains(COLUMN_ZI)) {
      zi.zi = c.getString(c.getColumnIndex(COLUMN_ZI));
      if (zi.zi == null) zi.zi = "";
    }
    if (columns.contains(COLUMN_ZHUJIE)) {
      byte[] rawText = c.getBlob(c.getColumnIndex(COLUMN_ZHUJIE));
      if (rawText != null) {
        // Only whole 16-byte blocks are decrypted.
        int decryptedSize = (rawText.length / PasswordHelper.BLOCK_LEN) * PasswordHelper.BLOCK_LEN;
        // With 16-byte blocks, a 33-byte blob decrypts 32 bytes and drops the trailing byte. A
        // blob under 16 bytes is not decrypted, and zhujie becomes an empty string.
        if (decryptedSize >= PasswordHelper.BLOCK_LEN) {
          zi.zhujie = PasswordHelper.decrypt(rawText, decryptedSize);
        }
      }
      if (zi.zhujie == null) zi.zhujie = "";
    }
    return zi;
  }

  static ZiRecord queryById(SQLiteDatabase db, int id, long flag) {
    // Including _id guarantees at least one column, so the query never asks for an empty
    // projection.
    List<String> columns = columnsFor(flag | FLAG_ID); // make sure _id is included.
    String selection = COLUMN_ID + "=" + id;
    ZiRecord result = new ZiRecord();
    Cursor c = null;
    try {
      c = db.query(TABLE_NAME, columns.toArray(new String[0]),
          selection, null, null, null, null);
      // Only the first row is read; with no match the blank record stays.
      if (c != null && c.getCount() > 0) {
        c.moveToFirst();
        result = readRow(columns, c);
      }
    } catch (Exception e) {
         // A fresh Throwable's top frame names this method's file and line, used as the report
         // key.
         StackTraceElement element = new Throwable().getStackTrace()[0];
         UmengReporter.reportError(element.getFileName() + ":"+element.getLineNumber(), e.toString());
    } finally {
      if (c != null) {
        c.close();
      }
    }

    return result;
  }

  /**
   * A row of the "zi" table; only the fields for requested columns carry values.
   */
  public static class ZiRecord {
    public int id;
    public String zi;
    public String zhujie;
    public String py;
    public String pinyin;
  }
}
