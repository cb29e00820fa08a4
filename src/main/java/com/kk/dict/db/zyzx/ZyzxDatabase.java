/*
 * Opens "zyzx.db" in the storage path's "dict/" folder read-only, through a single lazily created
 * instance. It turns a character's rows into groups of notes with images. Each reader calls
 * open(), which opens the file once and keeps the handle and stored version until close().
 * getGroupedNotes fetches rows through ZyzxQuery, groups them by type and decodes each row's image
 * bytes into a Drawable.
 */
package com.kk.dict.db.zyzx;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;

import app.analytics.UmengReporter;

import com.kk.dict.db.CorruptionHandler;
import com.kk.dict.db.zyzx.ZyzxQuery.ZyzxRow;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.DebugGuard;
import com.kk.dict.utils.DictModels.ZyzxItem;
import com.kk.dict.utils.DictModels.ZyzxNote;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ZyzxDatabase {

  public static final int VERSION = 2;
  public static final int MIN_VERSION = 1;
  private static final String FILE_NAME = "zyzx.db";
  private static ZyzxDatabase instance;
  private SQLiteDatabase database;
  private boolean opened;
  private int version;

  /**
   * The first call also creates the "dict/" folder if needed.
   */
  public static ZyzxDatabase getInstance() {
    if (instance == null) {
      instance = new ZyzxDatabase();
      File f = new File(AppGlobals.storagePath + "dict/");
      if (!f.exists()) {
        f.mkdirs();
      }
    }
    return instance;
  }

  /**
   * A missing or unreadable file surfaces as an exception from openDatabase. The exception is
   * reported with this file and line and the method returns false; opened stays false, so a later
   * call tries again.
   */
  private boolean open() {
    if (opened) {
      return true;
    }
    String path = getDirPath() + FILE_NAME;
    try {
        database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY,new CorruptionHandler());
        version = database.getVersion();
    }
    catch (Exception e1) {
        StackTraceElement element = new Throwable().getStackTrace()[0];
        UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e1.toString());
        return false;
    }

    if (database == null) {
      return false;
    }
    opened = true;
    return true;
  }

  public String getFileName() {
    return FILE_NAME;
  }

  public String getDirPath() {
    String fileDir = AppGlobals.storagePath + "dict/";
    return fileDir;
  }

  public int getVersion() {
    if (!open()) {
      return 0;
    }
    return version;
  }

  public boolean exists() {
    String path = getDirPath() + FILE_NAME;
    File dbFile = new File(path);
    return dbFile.exists();
  }

  /**
   * A missing file gives false after the debug assertion. A file that fails to open reads as
   * version 0, which is below MIN_VERSION 1 and so returns true.
   */
  public boolean needsUpdate() {
    if (!exists()) {
      DebugGuard.assertNotDebugWithMessage("ZyzxDatabase is not Exist");
      return false;
    }
    int version = getInstance().getVersion();
    return (version < MIN_VERSION);
  }

  // Groups the rows of a character by type, keeping the order in which types first appear.
  public List<ZyzxItem> getGroupedNotes(int ziId, long flag) {
    // Returned as an empty list, never null, when the database cannot be opened or no rows match.
    List<ZyzxItem> groups = new ArrayList<ZyzxItem>();
    if (!open()) {
      return groups;
    }
    List<ZyzxRow> rows = ZyzxQuery.queryByZiId(database, ziId, flag);
    // row.type, row.mark and row.image are filled only when the flag selects their columns, so the
    // grouping below depends on the caller's flag including type, mark and image.
    List<String> types = new LinkedList<String>();
    for (ZyzxRow row : rows) {
      if (!types.contains(row.type)) {
        types.add(row.type);
        groups.add(new ZyzxItem(row.type));
      }
    }
    // Each row is added to the group whose key equals its type, so within a group the rows keep
    // the sort order from the query. Example: rows with types A, B, A give groups A and B, and A
    // holds the notes of the first and third rows in that order.
    for (ZyzxRow row : rows) {
      for (ZyzxItem group : groups) {
        if (row.type.equals(group.key)) {
          // The image blob is decoded from an in-memory stream; "img" is only the source name
          // passed to Drawable.createFromStream.
          group.notes.add(new ZyzxNote(
              row.mark, Drawable.createFromStream(
                  new ByteArrayInputStream(row.image), "img")));
        }
      }
    }
    return groups;
  }

  /**
   * Resetting opened makes the next reader call reopen the file.
   */
  public void close() {
    if (database != null) {
      database.close();
      database = null;
    }
    opened = false;
  }
}
