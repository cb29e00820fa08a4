/*
 * Reads all rows of the "zyzx" table that belong to one character id, ordered by the sort column.
 * Only the columns whose bits are set in a caller's flag are fetched. columnsFor maps the flag to
 * names, queryByZiId runs the query and walks the cursor, and readRow copies each requested column
 * into a ZyzxRow. A failed query is reported, and the list as built up to that point is returned.
 */
package com.kk.dict.db.zyzx;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.analytics.UmengReporter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

// Queries over different fields based on requests.
public class ZyzxQuery {
  private static final String TABLE_NAME = "zyzx";

  private static final String COLUMN_ID = "_id"; // Note the underscore.
  private static final String COLUMN_ZI_ID = "zi_id";
  private static final String COLUMN_TYPE = "type";
  private static final String COLUMN_MARK = "mark";
  private static final String COLUMN_IMAGE = "image";
  /**
   * Used only for ordering; no flag selects it, so it is never read into a row.
   */
  private static final String COLUMN_SORT = "sort";

  public static final long FLAG_ID = (1 << 0);
  public static final long FLAG_ZI_ID = (1 << 1);
  public static final long FLAG_TYPE = (1 << 2);
  public static final long FLAG_MARK = (1 << 3);
  public static final long FLAG_IMAGE = (1 << 4);
  /**
   * 65535 sets the low 16 bits, covering all five flags above.
   */
  public static final long FLAG_ALL = 65535;

  private static List<String> columnsFor(long flag) {
    List<String> columns = new LinkedList<String>();
    if ((flag & FLAG_ID) != 0) columns.add(COLUMN_ID);
    if ((flag & FLAG_ZI_ID) != 0) columns.add(COLUMN_ZI_ID);
    if ((flag & FLAG_TYPE) != 0) columns.add(COLUMN_TYPE);
    if ((flag & FLAG_MARK) != 0) columns.add(COLUMN_MARK);
    if ((flag & FLAG_IMAGE) != 0) columns.add(COLUMN_IMAGE);
    return columns;
  }

  /**
   * Null strings and blobs are kept as null here, with no empty-string substitution, so callers
   * must handle a null type, mark or image.
   */
  private static ZyzxRow readRow(List<String> columns, Cursor c) {
    ZyzxRow row = new ZyzxRow();
    if (columns.contains(COLUMN_ID)) {
      row.id = c.getInt(c.getColumnIndex(COLUMN_ID));
    }
    if (columns.contains(COLUMN_ZI_ID)) {
      row.ziId = c.getInt(c.getColumnIndex(COLUMN_ZI_ID));
    }
    if (columns.contains(COLUMN_TYPE)) {
      row.type = c.getString(c.getColumnIndex(COLUMN_TYPE));
    }
    if (columns.contains(COLUMN_MARK)) {
      row.mark = c.getString(c.getColumnIndex(COLUMN_MARK));
    }
    if (columns.contains(COLUMN_IMAGE)) {
      row.image = c.getBlob(c.getColumnIndex(COLUMN_IMAGE));
    }
    return row;
  }

  static List<ZyzxRow> queryByZiId(SQLiteDatabase db, int ziId, long flag) {
    List<ZyzxRow> result = new ArrayList<ZyzxRow>(0);
    // Forcing _id into the list means the projection is never empty.
    List<String> columns = columnsFor(flag | FLAG_ID); // make sure _id is included.
    // The id is an int, so the concatenated selection is always a plain numeric comparison.
    String selection = COLUMN_ZI_ID + " = " + ziId;
    Cursor c = null;
    try {
      c = db.query(TABLE_NAME, columns.toArray(new String[0]),
          selection, null, null, null, COLUMN_SORT + " ASC");
      if (c != null && c.getCount() > 0) {
        c.moveToFirst();
        // The list is presized to the row count; with no rows, the empty list created above is
        // returned.
        result = new ArrayList<ZyzxRow>(c.getCount());
        // The do-while reads the row that moveToFirst selected before advancing, so the first row
        // is not skipped. The loop ends when moveToNext returns false after the last row.
        do {
          result.add(readRow(columns, c));
        } while (c.moveToNext());
      }
    } catch (Exception e) {
         // The top frame of a fresh Throwable gives this method's file and line as the report key.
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
   * One table row; fields for columns that were not requested keep 0 or null.
   */
  public static class ZyzxRow {
    public int id;
    public int ziId;
    public String type;
    public String mark;
    public byte[] image;
  }
}
