/*
 * Opens the SQLite database testpy_1.db at schema version 1. When the file is first created, it
 * makes a table py with one non-null text column _py; onUpgrade does nothing.
 */
package com.kk.dict.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PinyinDbHelper extends SQLiteOpenHelper {

	public PinyinDbHelper(Context context) {
		super(context, "testpy_1.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE  py (_py TEXT NOT NULL )";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
