/*
 * Loads every row of the summary table into SummaryItem objects, fetching only the columns named
 * by a flag mask plus the id. queryAllSummaries turns the flags into columns, walks the cursor and
 * converts each row through readSummary. On any exception the error is reported and the rows read
 * so far are returned.
 */
package com.kk.dict.db.vocabulary;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.analytics.UmengReporter;

public class SummaryTable {

	public static class SummaryItem {
		public int summaryId;
		public String name;
		public String description;
	}
	

	/**
	 * FLAG_ALL is -1, so every bit test passes and all three columns are fetched.
	 */
	public static final long FLAG_ID = 0x01;
	public static final long FLAG_NAME = 0x02;
	public static final long FLAG_DESCRIPTION = 0x04;
	public static final long FLAG_ALL = -1;
	
	
	private static final String TABLE_NAME = "summary";
	private static final String COLUMN_ID = "_id";
	private static final String COLUMN_NAME = "name";
	private static final String COLUMN_DESCRIPTION = "description";
	
	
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
		return m;
	}
	
	
	/**
	 * Null name or description become empty strings; unrequested fields stay null or 0.
	 */
	private static SummaryItem readSummary(List<String> columns, Cursor cursor) {
		SummaryItem item = new SummaryItem();
		if ( columns.contains(COLUMN_ID) ) {
			int index = cursor.getColumnIndex(COLUMN_ID);
			item.summaryId = cursor.getInt(index);
		}
		if ( columns.contains(COLUMN_NAME) ) {
			int index = cursor.getColumnIndex(COLUMN_NAME);
			item.name = cursor.getString(index);
			if ( item.name==null ) {
				item.name = "";
			}
		}
		if ( columns.contains(COLUMN_DESCRIPTION) ) {
			int index = cursor.getColumnIndex(COLUMN_DESCRIPTION);
			item.description = cursor.getString(index);
			if ( item.description==null ) {
				item.description = "";
			}
		}
		
		return item;
	}
	
	/**
	 * 查找全部总表记录
	 * @param db
	 * @param flags 要查找的字段掩码标志
	 * @return
	 */
	static List<SummaryItem> queryAllSummaries(SQLiteDatabase db, long flags) {
		List<String> columns = buildColumns(flags|FLAG_ID);
		List<SummaryItem> items = new ArrayList<SummaryItem>();
		Cursor cursor = null;
		try {
			// No ORDER BY is given, so rows come in database order; loadAll keeps that order in
			// its parallel lists.
			cursor = db.query(TABLE_NAME, columns.toArray(new String[0]), null, null, null, null, null);
			if ( cursor != null && cursor.getCount()>0 ) {
				cursor.moveToFirst();
				items = new ArrayList<SummaryItem>(cursor.getCount());
				do {
					SummaryItem item = readSummary(columns, cursor);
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
