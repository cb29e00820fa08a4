/*
 * Reads one CSS string from the style table of the given database, taking the row whose _id equals
 * which. It returns "" when no row matches or the query throws, and reports the exception to
 * analytics. The finally block closes the cursor whenever one was returned.
 */
package com.kk.dict.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.analytics.UmengReporter;

public abstract class StyleCssReader {

    private static final String STYLE_TABLE = "style";
    private static final String ID_COLUMN = "_id";
    private static final String CSS_COLUMN = "css";

    public static String readCss(SQLiteDatabase database, int which) {
        String css = "";
        String[] projection = new String[] {CSS_COLUMN};
        // which is an int, so plain concatenation gives a selection such as "_id=3" without
        // quoting.
        String selection = ID_COLUMN + "=" + which;
        Cursor c = null;
        try {
            c = database.query(STYLE_TABLE, projection, selection, null, null, null, null);
            if (c != null && c.getCount() > 0) {
                // Only the first row is read if several rows share the id.
                c.moveToFirst();
                css = c.getString(c.getColumnIndex(CSS_COLUMN));
            }
        } catch (Exception e) {
            StackTraceElement currentFrame = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(currentFrame.getFileName() + ":" + currentFrame.getLineNumber(), e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return css;
    }

}
