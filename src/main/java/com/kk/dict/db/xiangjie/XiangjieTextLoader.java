package com.kk.dict.db.xiangjie;

import android.database.sqlite.SQLiteDatabase;

import com.kk.dict.db.StyleCssReader;

// Reads the style text for the given font size type from the database.
public class XiangjieTextLoader {
  /**
   * Passes the caller's open handle through and forwards sizeType unchanged.
   */
  static String loadText(SQLiteDatabase database, int sizeType) {
    return StyleCssReader.readCss(database, sizeType);
  }
}
