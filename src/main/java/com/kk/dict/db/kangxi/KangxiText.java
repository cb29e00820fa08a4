/*
 * Returns the style CSS for a font size, read from the kangxi database through StyleCssReader.
 */
package com.kk.dict.db.kangxi;

import android.database.sqlite.SQLiteDatabase;

import com.kk.dict.db.StyleCssReader;

public class KangxiText {

    static String queryText(SQLiteDatabase db, int fontSizeType) {
        return StyleCssReader.readCss(db, fontSizeType);
    }
}
