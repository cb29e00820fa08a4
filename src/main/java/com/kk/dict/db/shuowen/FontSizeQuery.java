/*
 * Forwards the open database and type id to StyleCssReader and returns its string unchanged.
 */
package com.kk.dict.db.shuowen;

import android.database.sqlite.SQLiteDatabase;

import com.kk.dict.db.StyleCssReader;

public class FontSizeQuery {
    static String getFontSizeName(SQLiteDatabase db, int typeId) {
        return StyleCssReader.readCss(db, typeId);
    }
}
