/*
 * Opens and versions the app's SQLite database, and wraps single-table delete, insert, replace,
 * query and update calls. The write helpers and the query helper catch exceptions, report them
 * with the reporter, and return 0 or null instead of throwing. onCreate builds all six tables at
 * the current schema. onUpgrade walks a fall-through chain of migration steps starting from the
 * stored version, and onDowngrade drops everything and rebuilds.
 */
package com.kk.dict.dictsw.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import app.analytics.UmengReporter;
import com.kk.dict.utils.DebugGuard;

public class DictDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * The file name and schema version the provider passes to the constructor; a higher version
	 * than the stored one makes SQLiteOpenHelper run onUpgrade from the stored value.
	 */
	public static final String DATABASE_NAME = "Dict.db";
	public static final int DATABASE_VERSION = 10;
	
	/**
	 * One builder shared by every query; queryRows locks on it because setTables and query must
	 * run as a pair.
	 */
	private SQLiteQueryBuilder queryBuilder;
	private Context context;

	public DictDatabaseHelper(Context context, String name, int version) {
		super(context, name, null, version);
		this.context = context;
		queryBuilder = new SQLiteQueryBuilder();
	}

	public int deleteRows(String table, String selection, String[] selectionArgs) {
		int count = 0;
		try {
			SQLiteDatabase db = getWritableDatabase();
			count = db.delete(table, selection, selectionArgs);
		} catch (Exception e) {
			// Index 0 of a fresh stack trace is the frame of this method, so the report names this
			// helper's own file and line, followed by the exception text.
			StackTraceElement caller = (new Throwable()).getStackTrace()[0];
			UmengReporter.reportError(caller.getFileName() + ":" + caller.getLineNumber(), e.toString());
		}
		// Stays 0 when the delete threw, so callers see no rows removed rather than an exception.
		return count;
	}

	public long insertRow(String table, ContentValues initialValues) {
		// Left at 0 if the insert throws, while SQLiteDatabase.insert itself returns -1 on
		// failure, so callers must treat any value below 1 as no row.
		long id = 0;
		try {
			SQLiteDatabase db = getWritableDatabase();
			id = db.insert(table, null, initialValues);
		} catch (Exception e) {
			StackTraceElement caller = (new Throwable()).getStackTrace()[0];
			UmengReporter.reportError(caller.getFileName() + ":" + caller.getLineNumber(), e.toString());
		}
		return id;
	}

	/**
	 * Like insertRow, but a row that conflicts on a unique key is replaced; 0 is returned if the
	 * call throws.
	 */
	public long replaceRow(String table, ContentValues initialValues) {
		long id = 0;
		try {
			SQLiteDatabase db = getWritableDatabase();
			id = db.replace(table, null, initialValues);
		} catch (Exception e) {
			StackTraceElement caller = (new Throwable()).getStackTrace()[0];
			UmengReporter.reportError(caller.getFileName() + ":" + caller.getLineNumber(), e.toString());
		}
		return id;
	}

	public Cursor queryRows(String table, String[] projectionGet, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder, String limit) {
		Cursor cursor = null;
		// Opened outside the try, so a failure to open the database reaches the caller; only query
		// errors are caught, and they leave the cursor null.
		SQLiteDatabase db = getReadableDatabase();
		// Without this lock a second thread could change the builder's table between setTables and
		// query.
		synchronized (queryBuilder) {
			queryBuilder.setTables(table);
			try {
				cursor = queryBuilder.query(db, projectionGet, selection, selectionArgs, groupBy, having, sortOrder, limit);
			} catch (Exception e) {
				StackTraceElement caller = (new Throwable()).getStackTrace()[0];
				UmengReporter.reportError(caller.getFileName() + ":" + caller.getLineNumber(), e.toString());
			}
		}
		return cursor;
	}

	public int updateRows(String table, ContentValues values, String whereClause, String[] whereArgs) {
		int count = 0;
		try {
			SQLiteDatabase db = getWritableDatabase();
			count = db.update(table, values, whereClause, whereArgs);
		} catch (Exception e) {
			StackTraceElement caller = (new Throwable()).getStackTrace()[0];
			UmengReporter.reportError(caller.getFileName() + ":" + caller.getLineNumber(), e.toString());
		}
		return count;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Builds the current schema directly, because onUpgrade does not run for a new database;
		// these statements must match what the migration chain ends with.
		db.execSQL("CREATE TABLE IF NOT EXISTS \"setting\"( " + "_id INTEGER PRIMARY KEY AUTOINCREMENT" + ", text_size INTEGER" + ", display_mode INTEGER" + ", common_word INTEGER" + ", auto_download INTEGER"
				+ ", record_history INTEGER" + ", sdcard_path TEXT" + ", open_notification_bar INTEGER)");
		// Seeds the setting table with its default row right after it is created; the statement
		// text lives in SettingDao.
		db.execSQL(SettingDao.SQL_INSERT_DEFAULT_ROW);
		db.execSQL("CREATE TABLE IF NOT EXISTS \"search_history\"( " + "_id INTEGER PRIMARY KEY AUTOINCREMENT" + ", search_string TEXT" + ", search_type INTEGER" + ", search_time INTEGER)");

		db.execSQL("CREATE TABLE IF NOT EXISTS \"new_word\"( " + "_id INTEGER PRIMARY KEY AUTOINCREMENT" + ", word TEXT" + ", pinyin TEXT" + ", zipin INTEGER" + ", time INTEGER" + ", type INTEGER)");

		db.execSQL("CREATE TABLE IF NOT EXISTS \"download\"( " + "_id INTEGER PRIMARY KEY AUTOINCREMENT" + ", resource_name TEXT" + ", service_version INTEGER"
				+ ", service_userversion TEXT" + ", support_version INTEGER" + ", update_content TEXT" + ", download_url TEXT" + ", resource_size INTEGER" + ", resource_md5 TEXT"
				+ ", local_download_version INTEGER" + ", local_downloaded_size INTEGER" + ", unzip_status INTEGER)");

		db.execSQL("CREATE TABLE IF NOT EXISTS \"my_new_word\"( " + "_id INTEGER PRIMARY KEY AUTOINCREMENT" + ", word TEXT" + ", pinyin TEXT" + ", zipin INTEGER" + ", time INTEGER"
				+ ", type INTEGER)");

		db.execSQL("CREATE TABLE IF NOT EXISTS \"my_book\"( " + "_id INTEGER PRIMARY KEY AUTOINCREMENT" + ", book_id INTEGER" + ", time INTEGER" + ", type INTEGER)");
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A lower version is not migrated; the tables are dropped and created anew instead.
		db.execSQL("DROP TABLE IF EXISTS \"setting\"");
		db.execSQL("DROP TABLE IF EXISTS \"search_history\"");
		db.execSQL("DROP TABLE IF EXISTS \"new_word\"");
		db.execSQL("DROP TABLE IF EXISTS \"download\"");
		db.execSQL("DROP TABLE IF EXISTS \"my_new_word\"");
		db.execSQL("DROP TABLE IF EXISTS \"my_book\"");
		// Rebuilding through onCreate reinserts the default setting row, but all stored words,
		// history, books and download records are lost.
		onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A stored version above the requested one deletes the whole database file instead of
		// migrating.
		if (oldVersion > newVersion) {
			context.deleteDatabase(DATABASE_NAME);
			return;
		}
		// Each case falls through so that all later migration steps run too.
		switch (oldVersion) {
		case 1:
			// Tables created here lack the type and unzip_status columns, which cases 7 and 9 add
			// later in the same pass.
			db.execSQL("CREATE TABLE IF NOT EXISTS \"new_word\"( " + "_id INTEGER PRIMARY KEY AUTOINCREMENT" + ", word TEXT" + ", pinyin TEXT" + ", zipin INTEGER" + ", time INTEGER)");
		case 2:
			db.execSQL("CREATE TABLE IF NOT EXISTS \"download\"( " + "_id INTEGER PRIMARY KEY AUTOINCREMENT" + ", resource_name TEXT" + ", service_version INTEGER"
					+ ", service_userversion TEXT" + ", support_version INTEGER" + ", update_content TEXT" + ", download_url TEXT" + ", resource_size INTEGER" + ", resource_md5 TEXT"
					+ ", local_download_version INTEGER" + ", local_downloaded_size INTEGER)");
		case 3:
			db.execSQL("CREATE TABLE IF NOT EXISTS \"my_new_word\"( " + "_id INTEGER PRIMARY KEY AUTOINCREMENT" + ", word TEXT" + ", pinyin TEXT" + ", zipin INTEGER" + ", time INTEGER)");
		case 4:
			db.execSQL("UPDATE " + "\"setting\"" + " SET text_size=1 WHERE _id=1");
		case 5:
			db.execSQL("ALTER TABLE setting ADD COLUMN record_history INTEGER DEFAULT 0");
		case 6:
			db.execSQL(SettingDao.SQL_ADD_SDCARD_PATH);
		case 7:
			db.execSQL("ALTER TABLE setting ADD COLUMN open_notification_bar INTEGER DEFAULT 0");
			// Existing rows take the column DEFAULT, so every word saved before this step gets
			// type 4.
			db.execSQL("ALTER TABLE new_word ADD COLUMN type INTEGER DEFAULT 4");
			db.execSQL("ALTER TABLE my_new_word ADD COLUMN type INTEGER DEFAULT 4");
		case 8:
			db.execSQL("CREATE TABLE IF NOT EXISTS \"my_book\"( " + "_id INTEGER PRIMARY KEY AUTOINCREMENT" + ", book_id INTEGER" + ", time INTEGER" + ", type INTEGER)");
		case 9:
			// For a stored version of 8, only the my_book table and this column are added; the
			// break stops the chain before the default branch.
			db.execSQL("ALTER TABLE download ADD COLUMN unzip_status INTEGER DEFAULT 1");
			break;
		default:
			// Reached for a stored version outside 1 to 9; nothing is migrated.
			DebugGuard.assertNotDebugWithCode(oldVersion);
		}
	}
}
