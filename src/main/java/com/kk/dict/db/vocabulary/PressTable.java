/*
 * Reads the press rows that belong to one summary into PressItem objects, fetching only the
 * columns chosen by a flag mask plus the id. queryBySummary builds the column list with
 * buildColumns, filters on summary_id and converts each row with readPress. Failures are reported
 * and give an empty list, or the rows read before the failure.
 */
package com.kk.dict.db.vocabulary;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.analytics.UmengReporter;

public class PressTable {

	/**
	 * One press row; unrequested fields keep 0 or null.
	 */
	public static class PressItem {
		public int pressId;
		public String name;
		public String description;
		public int summaryId;
	}
	
	
	/**
	 * Column bit flags; FLAG_ALL is -1, which sets every bit.
	 */
	public static final long FLAG_ID = 0x01;
	public static final long FLAG_NAME = 0x02;
	public static final long FLAG_DESCRIPTION = 0x04;
	public static final long FLAG_SUMMARY_ID = 0x08;
	public static final long FLAG_ALL = -1;
	
	
	private static final String TABLE_NAME = "press";
	private static final String COLUMN_ID = "_id";
	private static final String COLUMN_NAME = "name";
	private static final String COLUMN_DESCRIPTION = "description";
	private static final String COLUMN_SUMMARY_ID = "summary_id";
	
	
	/**
	 * Flag order fixes column order id, name, description, summary_id; e.g. FLAG_ID|FLAG_NAME =
	 * 0x03 gives [_id, name].
	 */
	private static List<String> buildColumns(long flags) {
		List<String> m = new LinkedList<String>();
		if ( (flags&FLAG_ID) != 0 ) {
			m.add(COLUMN_ID);
		}
		if ( (flags&FLAG_NAME) != 0 ) {
			m.add(COLUMN_NAME);
		}
		if ( (flags&FLAG_DESCRIPTION) != 0 ) {
			m.add(COLUMN_DESCRIPTION);
		}
		if ( (flags&FLAG_SUMMARY_ID) != 0 ) {
			m.add(COLUMN_SUMMARY_ID);
		}
		return m;
	}
	
	
	/**
	 * Reads only the listed columns, turning a null name or description into an empty string.
	 */
	private static PressItem readPress(List<String> columns, Cursor cursor) {
		PressItem pressItem = new PressItem();
		if ( columns.contains(COLUMN_ID) ) {
			int index = cursor.getColumnIndex(COLUMN_ID);
			pressItem.pressId = cursor.getInt(index);
		}
		if ( columns.contains(COLUMN_NAME) ) {
			int index = cursor.getColumnIndex(COLUMN_NAME);
			pressItem.name = cursor.getString(index);
			if ( pressItem.name==null ) {
				pressItem.name = "";
			}
		}
		if ( columns.contains(COLUMN_DESCRIPTION) ) {
			int index = cursor.getColumnIndex(COLUMN_DESCRIPTION);
			pressItem.description = cursor.getString(index);
			if ( pressItem.description==null ) {
				pressItem.description = "";
			}
		}
		if ( columns.contains(COLUMN_SUMMARY_ID) ) {
			int index = cursor.getColumnIndex(COLUMN_SUMMARY_ID);
			pressItem.summaryId = cursor.getInt(index);
		}
		
		return pressItem;
	}
	
	/**
	 * 根据总表id查找
	 * @param db
	 * @param summaryId
	 * @param flags 要查找的字段掩码标志
	 * @return
	 */
	static List<PressItem> queryBySummary(SQLiteDatabase db, int summaryId, long flags) {
		List<String> columns = buildColumns(flags|FLAG_ID);
		// Rows with _id 9 are left out for every summary; e.g. summaryId 2 gives summary_id=2 AND
		// _id <> 9.
		String where = COLUMN_SUMMARY_ID + "=" + summaryId + " AND _id <> 9";// 排除_id为9的记录
		List<PressItem> items = new ArrayList<PressItem>(0);
		Cursor cursor = null;
		try {
			cursor = db.query(TABLE_NAME, columns.toArray(new String[0]), where, null, null, null, null);
			if ( cursor != null && cursor.getCount()>0 ) {
				cursor.moveToFirst();
				items = new ArrayList<PressItem>(cursor.getCount());
				do {
					PressItem item = readPress(columns, cursor);
					items.add(item);
				} while ( cursor.moveToNext() );
			}
		} catch (Exception e) {
			StackTraceElement element = new Throwable().getStackTrace()[0];
			String location = element.getFileName()+":"+element.getLineNumber();
			UmengReporter.reportError(location, e.toString());
		} finally {
			if ( cursor != null ) {
				cursor.close();
			}
		}
		
		return items;
	}
}
