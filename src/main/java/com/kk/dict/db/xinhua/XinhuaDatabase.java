/*
 * Opens "xinhuazidian.db" in the storage path's "dict/" folder as a read-only SQLite database,
 * through a single lazily created instance. It sends version, style-text and id lookups to that
 * database. Every public reader calls open() first, which opens the file once and keeps the handle
 * and stored version until close(). When the file is missing or cannot be opened, readers return
 * version 0, an empty string, or a blank record.
 */
package com.kk.dict.db.xinhua;

import android.database.sqlite.SQLiteDatabase;

import app.analytics.UmengReporter;

import com.kk.dict.db.CorruptionHandler;
import com.kk.dict.db.xinhua.XinhuaQuery.ZiRecord;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.DebugGuard;

import java.io.File;

public class XinhuaDatabase {

  public static final int OPEN_FLAG = SQLiteDatabase.OPEN_READONLY;
  public static final int MIN_VERSION = 1;
  private static final String FILE_NAME = "xinhuazidian.db";
  private static XinhuaDatabase instance;
  private SQLiteDatabase database;
  private boolean opened;
  private int version;

  /**
   * The first call also creates the "dict/" folder if it is not there.
   */
  public static XinhuaDatabase getInstance() {
    if (instance == null) {
      instance = new XinhuaDatabase();
      File f = new File(AppGlobals.storagePath + "dict/");
      if (!f.exists()) {
        f.mkdirs();
      }
    }
    return instance;
  }

  /**
   * A missing file returns false without an error report. An exception during opening is reported
   * with this file and line and also returns false, leaving opened unset so later calls retry.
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
        database =  SQLiteDatabase.openDatabase(path, null, OPEN_FLAG,new CorruptionHandler());
        version = database.getVersion();
    } catch (Exception e) {
         StackTraceElement element = new Throwable().getStackTrace()[0];
          UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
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

  public String getText(int sizeType) {
    if (!open()) {
      return "";
    }
    return XinhuaTextLoader.loadText(database, sizeType);
  }

  public boolean exists() {
    String path = getDirPath() + FILE_NAME;
    File dbFile = new File(path);
    return dbFile.exists();
  }

  /**
   * A missing file yields false after the debug assertion. A file that fails to open reads as
   * version 0, and 0 < 1 means it needs an update; any stored version of 1 or more does not.
   */
  public boolean needsUpdate() {
    if (!exists()) {
      DebugGuard.assertNotDebugWithMessage("XinhuaDatabase is not Exist");
      return false;
    }
    int version = getInstance().getVersion();
    return (version < MIN_VERSION);
  }

  // Query APIs.

  public ZiRecord queryById(int id, long flag) {
    if (!open()) {
      // The blank record has id 0 and null strings, whereas rows from the table get empty strings.
      return new ZiRecord();
    }
    return XinhuaQuery.queryById(database, id, flag);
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
