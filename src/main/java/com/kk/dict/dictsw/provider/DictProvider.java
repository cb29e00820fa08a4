/*
 * Exposes the six database tables through a content provider whose URI paths are the table names.
 * Each of delete, insert, query and update maps the URI to a table with the matcher and returns 0
 * or null for a null or unknown URI. Otherwise it hands the call to the shared DictDatabaseHelper
 * that onCreate builds. Writes notify observers of the URI afterwards; queries do not.
 */
package com.kk.dict.dictsw.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.kk.dict.utils.DebugGuard;

public class DictProvider extends ContentProvider {

	private static final String AUTHORITY = "com.kk.dict.dictsw";
	private static final int MATCH_SETTING = 1;
	private static final int MATCH_SEARCH_HISTORY = 2;
	private static final int MATCH_NEW_WORD = 3;
	private static final int MATCH_DOWNLOAD = 4;
	
	private static final int MATCH_MY_NEW_WORD = 5;
	private static final int MATCH_MY_BOOK = 6;

	private static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY + "/");
	public static final Uri SETTING_URI = Uri.parse(BASE_URI.toString() + "setting");
	public static final Uri SEARCH_HISTORY_URI = Uri.parse(BASE_URI.toString() + "search_history");
	public static final Uri NEW_WORD_URI = Uri.parse(BASE_URI.toString() + "new_word");
	public static final Uri DOWNLOAD_URI = Uri.parse(BASE_URI.toString() + "download");
	
	/** 我的生词本 */
	public static final Uri MY_NEW_WORD_URI = Uri.parse(BASE_URI.toString() + "my_new_word");
	/** 我的课本 */
	public static final Uri MY_BOOK_URI = Uri.parse(BASE_URI.toString() + "my_book");
	
	
	
	/**
	 * Static so every provider instance shares one helper; it is created in onCreate, and the
	 * other methods use it without a null check, so they must run after onCreate.
	 */
	private static volatile DictDatabaseHelper dbHelper;

	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	// uri匹配器
	// UriMatcher类在这里的作用就是记录多个URI，然后判断哪个uri匹配成功。
	// 规则是uri的结尾如果不带*或#，就是精确匹配，如果带*或#就是模糊匹配。
	// 如果結尾是#，要求指定uri數字結尾; 如果結尾是*，要求结尾可以是任意字符

	static {
		// Rules are exact paths with no # or *, so a URI carrying a row id, like the one insert
		// returns, matches none and falls to the default branches.
		URI_MATCHER.addURI(AUTHORITY, "setting", MATCH_SETTING);
		URI_MATCHER.addURI(AUTHORITY, "search_history", MATCH_SEARCH_HISTORY);
		URI_MATCHER.addURI(AUTHORITY, "new_word", MATCH_NEW_WORD);
		URI_MATCHER.addURI(AUTHORITY, "download", MATCH_DOWNLOAD);
		URI_MATCHER.addURI(AUTHORITY, "my_new_word", MATCH_MY_NEW_WORD);
		URI_MATCHER.addURI(AUTHORITY, "my_book", MATCH_MY_BOOK);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		if (uri == null) {
			return 0;
		}
		String table = null;
		switch (URI_MATCHER.match(uri)) {
		case MATCH_SETTING:
			table = "setting";
			break;
		case MATCH_SEARCH_HISTORY:
			table = "search_history";
			break;
		case MATCH_NEW_WORD:
			table = "new_word";
			break;
		case MATCH_DOWNLOAD:
			table = "download";
			break;
		case MATCH_MY_NEW_WORD:
			table = "my_new_word";
			break;
		case MATCH_MY_BOOK:
			table = "my_book";
			break;
		default:
			// An unknown URI leaves table null, so the check below returns 0 without touching the
			// database.
			DebugGuard.assertNotDebugWithCode(URI_MATCHER.match(uri));
		}
		if (TextUtils.isEmpty(table)) {
			return 0;
		}
		int result = dbHelper.deleteRows(table, selection, selectionArgs);
		// Observers are notified even when no row was deleted or the delete failed.
		getContext().getContentResolver().notifyChange(uri, null);
		return result;
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is reported for any URI.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (uri == null) {
			return null;
		}
		String table = null;
		switch (URI_MATCHER.match(uri)) {
		case MATCH_SETTING:
			table = "setting";
			break;
		case MATCH_SEARCH_HISTORY:
			table = "search_history";
			break;
		case MATCH_NEW_WORD:
			table = "new_word";
			break;
		case MATCH_DOWNLOAD:
			table = "download";
			break;
		case MATCH_MY_NEW_WORD:
			table = "my_new_word";
			break;
		case MATCH_MY_BOOK:
			table = "my_book";
			break;
		default:
			DebugGuard.assertNotDebugWithCode(URI_MATCHER.match(uri));
		}
		if (TextUtils.isEmpty(table)) {
			return null;
		}
		long rowId = dbHelper.insertRow(table, values);
		Uri insertUri = null;
		// insertRow yields 0 after an exception and SQLite returns -1 on failure, so only a real
		// row id builds a URI; id 12 on the new_word URI gives that URI with /12 appended.
		if (rowId > 0) {
			insertUri = ContentUris.withAppendedId(uri, rowId);
		}
		// The change is announced even when the insert failed and null is returned.
		getContext().getContentResolver().notifyChange(uri, null);
		return insertUri;
	}

	@Override
	public boolean onCreate() {
		// Only the first onCreate builds the helper; later provider instances reuse it.
		if (dbHelper == null) {
			dbHelper = new DictDatabaseHelper(getContext(), DictDatabaseHelper.DATABASE_NAME,
					DictDatabaseHelper.DATABASE_VERSION);
		}
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (uri == null) {
			return null;
		}
		String table = null;
		switch (URI_MATCHER.match(uri)) {
		case MATCH_SETTING:
			table = "setting";
			break;
		case MATCH_SEARCH_HISTORY:
			table = "search_history";
			break;
		case MATCH_NEW_WORD:
			table = "new_word";
			break;
		case MATCH_DOWNLOAD:
			table = "download";
			break;
		case MATCH_MY_NEW_WORD:
			table = "my_new_word";
			break;
		case MATCH_MY_BOOK:
			table = "my_book";
			break;
		default:
			DebugGuard.assertNotDebugWithCode(URI_MATCHER.match(uri));
		}
		if (TextUtils.isEmpty(table)) {
			return null;
		}
		// Grouping, having and limit are always null on this path; the cursor is null if the
		// helper's query failed.
		return dbHelper.queryRows(table, projection, selection, selectionArgs, null, null, sortOrder, null);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		if (uri == null) {
			return 0;
		}
		String table = null;
		switch (URI_MATCHER.match(uri)) {
		case MATCH_SETTING:
			table = "setting";
			break;
		case MATCH_SEARCH_HISTORY:
			table = "search_history";
			break;
		case MATCH_NEW_WORD:
			table = "new_word";
			break;
		case MATCH_DOWNLOAD:
			table = "download";
			break;
		case MATCH_MY_NEW_WORD:
			table = "my_new_word";
			break;
		case MATCH_MY_BOOK:
			table = "my_book";
			break;
		default:
			DebugGuard.assertNotDebugWithCode(URI_MATCHER.match(uri));
		}
		if (TextUtils.isEmpty(table)) {
			return 0;
		}
		// The count is 0 if the update threw, and the change is still notified.
		int result = dbHelper.updateRows(table, values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return result;
	}

}
