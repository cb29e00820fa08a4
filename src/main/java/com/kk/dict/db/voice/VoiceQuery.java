/*
 * Reads rows of the voice table by pinyin, returning the id, pinyin text and binary data of a
 * match. A flag mask chooses columns through columnsForFlags, and readEntry fills only the fields
 * for those columns. existsByPinyin only checks whether any row matches, while queryByPinyin reads
 * the first match. Both pass pinyin as a bound argument, close the cursor in finally and report
 * exceptions through UmengReporter instead of throwing.
 */
package com.kk.dict.db.voice;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.analytics.UmengReporter;

import java.util.LinkedList;
import java.util.List;

public class VoiceQuery {

	public static final long FLAG_ID = 1;
	public static final long FLAG_PINYIN = 1 << 1;
	public static final long FLAG_DATA = 1 << 2;
	/**
	 * Sets the low sixteen bits, which covers all three defined flags.
	 */
	public static final long FLAG_ALL = 0xffff;

	/**
	 * Fields for unselected columns stay 0 or null; data holds the blob column as raw bytes.
	 */
	public static class VoiceEntry {
		public int id;
		public String pinyin;
		public byte[] data;
	}

	private static final String TABLE_NAME = "voice";
	private static final String COLUMN_ID = "_id";
	private static final String COLUMN_PINYIN = "pinyin";
	private static final String COLUMN_DATA = "data";

	/**
	 * Adds columns in the fixed order _id, pinyin, data; unknown bits are ignored.
	 */
	private static List<String> columnsForFlags(long flags) {
		final List<String> columns = new LinkedList<String>();

		if ((FLAG_ID & flags) != 0) {
			columns.add(COLUMN_ID);
		}

		if ((FLAG_PINYIN & flags) != 0) {
			columns.add(COLUMN_PINYIN);
		}

		if ((FLAG_DATA & flags) != 0) {
			columns.add(COLUMN_DATA);
		}

		return columns;
	}

	/**
	 * The cursor must be on a row. Pinyin and data are kept as read, so they are null when the
	 * stored value is null.
	 */
	private static VoiceEntry readEntry(List<String> columns, Cursor cursor) {
		VoiceEntry entry = new VoiceEntry();

		if (columns.contains(COLUMN_ID)) {
			entry.id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
		}

		if (columns.contains(COLUMN_PINYIN)) {
			entry.pinyin = cursor.getString(cursor.getColumnIndex(COLUMN_PINYIN));
		}

		if (columns.contains(COLUMN_DATA)) {
			entry.data = cursor.getBlob(cursor.getColumnIndex(COLUMN_DATA));
		}	

		return entry;
	}

	static boolean existsByPinyin(SQLiteDatabase database, String pinyin) {
        long flags = FLAG_ID | FLAG_PINYIN;

        List<String> columns = columnsForFlags(flags);
        String selection = COLUMN_PINYIN + "=?";
        // String.valueOf turns a null pinyin into the text null, so the query then looks for that
        // literal instead of failing.
        String[] selectionArgs = new String[] { String.valueOf(pinyin) };
        Cursor cursor = null;

        try {
        	// The answer depends only on whether any row comes back. The return inside try still
        	// runs finally, so the cursor is closed.
        	cursor = database.query(TABLE_NAME, columns.toArray(new String[0]), selection, selectionArgs, null, null, null);
        	
        	if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            final StackTraceElement e0 = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(e0.getFileName() + ":" + e0.getLineNumber(), e.toString());
        } finally {
        	if(cursor != null) {
        		cursor.close();
        	}
        }
        
        return false;
	}
	
	static VoiceEntry queryByPinyin(SQLiteDatabase database, String pinyin, long flags) {
        // FLAG_ID is forced on so a found entry always has its id. With no match or an error, the
        // empty VoiceEntry is returned, with id 0 and the other fields null.
        flags |= FLAG_ID;

        List<String> columns = columnsForFlags(flags);
        String selection = COLUMN_PINYIN + "=?";
        String[] selectionArgs = new String[] { String.valueOf(pinyin) };
        VoiceEntry voiceEntry = new VoiceEntry();
        Cursor cursor = null;

        try {
            cursor = database.query(TABLE_NAME, columns.toArray(new String[0]), selection, selectionArgs, null, null,
                    null);

            // If several rows share the pinyin, only the first is read.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                voiceEntry = readEntry(columns, cursor);
            }
        } catch (Exception e) {
            final StackTraceElement e0 = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(e0.getFileName() + ":" + e0.getLineNumber(), e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return voiceEntry;
	}
}
