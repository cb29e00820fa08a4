/*
 * Reads single entries from the kangxi table by id. Callers choose columns with FLAG_ bits:
 * columnsForFlags turns the bits into a column list, queryById queries with that list, and readRow
 * fills only the fields whose columns were requested. The two helpers must therefore cover the
 * same columns. The zhujie column is stored as a blob that readRow passes through
 * PasswordHelper.decrypt before use.
 */
package com.kk.dict.db.kangxi;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import app.analytics.UmengReporter;
import com.kk.dict.db.PasswordHelper;

import java.util.LinkedList;
import java.util.List;

public class KangxiQuery {
    private static final String TABLE_NAME = "kangxi";
    
    public static final long FLAG_ID         = 1<<0;
    public static final long FLAG_ZI         = 1<<1;
    public static final long FLAG_ZHUJIE     = 1<<2;
    
    /**
     * Covers the three defined bits and more; columnsForFlags ignores any bit it does not test.
     */
    public static final long FLAG_ALL        = 0xffff;
    
    private static final String ID_COLUMN = BaseColumns._ID;
    private static final String ZI_COLUMN = "zi";
    private static final String ZHUJIE_COLUMN = "zhujie";
    
    public static class KangxiChar {
        public int id;
        public String zi;
        public String zhujie;
    }
    
    // need to add the same items as the readRow method.
    private static List<String> columnsForFlags(long flags) {
        List<String> list = new LinkedList<String>();
        
        if ((flags&FLAG_ID) != 0) {
            list.add(ID_COLUMN);
        }
        if ((flags&FLAG_ZI) != 0) {
            list.add(ZI_COLUMN);
        }
        if ((flags&FLAG_ZHUJIE) != 0) {
            list.add(ZHUJIE_COLUMN);
        }
        return list;
    }
    
    // need to add the same items as the columnsForFlags method.
    private static KangxiChar readRow(List<String> columns, Cursor cursor) {
        KangxiChar kangxiChar = new KangxiChar();
        
        if (columns.contains(ID_COLUMN)) {
            kangxiChar.id = cursor.getInt(cursor.getColumnIndex(ID_COLUMN));
        }
        if (columns.contains(ZI_COLUMN)) {
            kangxiChar.zi = cursor.getString(cursor.getColumnIndex(ZI_COLUMN));
            if (kangxiChar.zi == null)
                kangxiChar.zi = "";
        }
        if (columns.contains(ZHUJIE_COLUMN)) {
            byte[] buffer = cursor.getBlob(cursor.getColumnIndex(ZHUJIE_COLUMN));
            if (buffer != null) {
                // Rounds the length down to whole blocks, so trailing bytes past the last full
                // block are not passed on; with blocks of 16, a 40-byte blob passes 32.
                int bufferlen = buffer.length/PasswordHelper.BLOCK_LEN*PasswordHelper.BLOCK_LEN;
                // A blob shorter than one block, or a null blob, leaves zhujie empty rather than
                // null.
                if (bufferlen >= PasswordHelper.BLOCK_LEN) {
                    kangxiChar.zhujie = PasswordHelper.decrypt(buffer, bufferlen);
                }
            }
            if (kangxiChar.zhujie == null)
                kangxiChar.zhujie = "";
        }
        return kangxiChar;
    }
    
    static KangxiChar queryById(SQLiteDatabase db, int id, long flags) {
        Cursor cursor = null;
        KangxiChar item = new KangxiChar();
        
        // The id column is always requested, whatever the caller's flags.
        flags |= FLAG_ID;
        List<String> columnsList = columnsForFlags(flags);
        String columns[] = columnsList.toArray(new String[]{});
        
        String selection = ID_COLUMN+"="+id;
        
        try {
            cursor = db.query(TABLE_NAME, columns, selection, null, null, null, null);
            if (cursor == null)
                return item;
            
            int n = cursor.getCount();
            // With no matching row the blank KangxiChar is returned, with id 0 and null strings.
            if (n > 0) {
                cursor.moveToFirst();
                item = readRow(columnsList, cursor);
            }
        } catch (Exception e) {
            StackTraceElement traceElement = ((new Throwable()).getStackTrace())[0];
            UmengReporter.reportError((traceElement.getFileName() + ":" + traceElement.getLineNumber()), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return item;
    }
}
