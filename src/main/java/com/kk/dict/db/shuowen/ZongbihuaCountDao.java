/*
 * Reads the character totals for one total-stroke count from the zbh_count table: queryCounts
 * selects count and common_count for the row whose zbh equals the given number and returns them in
 * a ZbhCount.
 */
package com.kk.dict.db.shuowen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.analytics.UmengReporter;

public class ZongbihuaCountDao {
	
	private static final String TABLE_ZBH_COUNT = "zbh_count";
	private static final String COL_ID = "_id";
	private static final String COL_ZBH = "zbh";
	private static final String COL_COUNT = "count";			// 字的总个数
	private static final String COL_COMMON_COUNT = "common_count";	// 常用字的总个数
	
	
	public static class ZbhCount {
		public int id;
		public String zi;
		public int count;
		public int commonCount;	// 常用字的个数
	}
	
	/**
	 * With no matching row, or on an exception, both counts stay 0 and the error is reported with
	 * this file and line; id and zi are not set by this method.
	 */
	static ZbhCount queryCounts(SQLiteDatabase db, int zongbihuashu) {
		
		ZbhCount zbhCount = new ZbhCount();
		String[] cols = new String[] { COL_COUNT, COL_COMMON_COUNT };
		
		StringBuffer selection = new StringBuffer();
		selection.append(COL_ZBH);
		selection.append("= ");
		selection.append(zongbihuashu);
		
		Cursor cursor = null;
		try	{
			cursor = db.query(TABLE_ZBH_COUNT, cols, selection.toString(), 
					null, null, null, null);			
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				zbhCount.count = cursor.getInt(cursor.getColumnIndex(COL_COUNT));
				zbhCount.commonCount = cursor.getInt(cursor.getColumnIndex(COL_COMMON_COUNT));
			}
		} catch (Exception e) {
			StackTraceElement currentMethodName = (new Throwable()).getStackTrace()[0];
			UmengReporter.reportError(currentMethodName.getFileName()+":"+currentMethodName.getLineNumber(),
					e.toString());
		} finally {
			if (cursor != null)
		        cursor.close();
		}
		
		return zbhCount;
	}
	
}
