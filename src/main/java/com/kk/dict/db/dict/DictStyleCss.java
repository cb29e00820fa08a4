/*
 * Package-level entry that forwards to StyleCssReader.readCss and returns its CSS, or "",
 * unchanged.
 */
package com.kk.dict.db.dict;

import android.database.sqlite.SQLiteDatabase;

import com.kk.dict.db.StyleCssReader;

public class DictStyleCss {

    static String getCss(SQLiteDatabase database, int which) {
        return StyleCssReader.readCss(database, which);
    }

}
