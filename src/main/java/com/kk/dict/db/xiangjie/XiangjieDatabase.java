/*
 * Opens the "xiangjie.db" file in the "dict/" folder under the shared storage path as a read-only
 * SQLite database, through one lazily created instance. It sends version, style-text and character
 * lookups to that database. Every public reader first calls open(), which opens the file once and
 * keeps the handle and its stored version until close() clears them. When the file is absent or
 * fails to open, readers fall back to defaults: version 0, an empty string, or a blank record.
 */
package com.kk.dict.db.xiangjie;

import android.database.sqlite.SQLiteDatabase;

import app.analytics.UmengReporter;

import com.kk.dict.db.CorruptionHandler;
import com.kk.dict.db.xiangjie.XiangjieQuery.ZiRecord;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.DebugGuard;

import java.io.File;

public class XiangjieDatabase {

  public static final int OPEN_FLAG = SQLiteDatabase.OPEN_READONLY;
  public static final int VERSION = 3;
  private static final String FILE_NAME = "xiangjie.db";
  private static XiangjieDatabase instance;
  private SQLiteDatabase database;
  private boolean opened;
  private int version;

  /**
   * Created on the first call, which also creates the "dict/" folder so the database file has a
   * place to be stored.
   */
  public static XiangjieDatabase getInstance() {
    if (instance == null) {
      instance = new XiangjieDatabase();
      File f = new File(AppGlobals.storagePath + "dict/");
      if (!f.exists()) {
        f.mkdirs();
      }
    }
    return instance;
  }

  /**
   * Returns true at once while a handle is cached. Otherwise it opens the file and reads its
   * stored version. On failure it reports the exception and leaves opened false, so the next call
   * tries again.
   */
  private boolean open() {
    if (opened) {
      return true;
    }
    String path = getDirPath() + FILE_NAME;
    File dbFile = new File(path);
    if (!dbFile.exists()) {
      return false;
    }
      try {
          database =
                  SQLiteDatabase.openDatabase(path, null, OPEN_FLAG, new CorruptionHandler());
          version = database.getVersion();
      }
      catch (Exception e) {
          // The top frame of a fresh Throwable names this file and line, which become the key of
          // the error report.
          StackTraceElement element = new Throwable().getStackTrace()[0];
          UmengReporter.reportError(element.getFileName() + ":"+element.getLineNumber(), e.toString());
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

  public String getText(int sizeType) {
    if (!open()) {
      return "";
    }
    return XiangjieTextLoader.loadText(database, sizeType);
  }

  public boolean exists() {
    String path = getDirPath() + FILE_NAME;
    File dbFile = new File(path);
    return dbFile.exists();
  }

  /**
   * A missing file gives false after the debug assertion, so absence does not count as outdated.
   * An existing file whose open fails reads as version 0 and so needs an update. For example, a
   * stored version of 2 is below 3 and returns true.
   */
  public boolean needsUpdate() {
    if (!exists()) {
      DebugGuard.assertNotDebugWithMessage("XiangjieDatabase is not Exist");
      return false;
    }
    int version = getInstance().getVersion();
    return (version < VERSION);
  }

  // Query APIs.

  public ZiRecord queryById(int id, long flag) {
    if (!open()) {
      // The blank record has id 0 and null strings, unlike rows read from the table, whose strings
      // are turned into empty strings.
      return new ZiRecord();
    }
    return XiangjieQuery.queryById(database, id, flag);
  }

  public ZiRecord queryByZi(String zi, long flag) {
    if (!open()) {
      return new ZiRecord();
    }
    return XiangjieQuery.queryByZi(database, zi, flag);
  }

  /**
   * Clearing opened makes the next reader call reopen the file from disk.
   */
  public void close() {
    if (database != null) {
      database.close();
      database = null;
    }
    opened = false;
  }
}
