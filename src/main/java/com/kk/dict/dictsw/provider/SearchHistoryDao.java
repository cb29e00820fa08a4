/*
 * Keeps a short, most-recent-first search history in a table reached through the content provider
 * at DictProvider.SEARCH_HISTORY_URI. addSearchHistory first calls trimDuplicateHistory. That
 * method scans the rows newest first and deletes any existing entry with the same string and type,
 * plus every entry past the twentieth. addSearchHistory then inserts the new row stamped with the
 * current time, so a repeated search moves to the top instead of appearing twice. getSearchHistory
 * reads rows back in the same time order as plain items. The query and insert paths report
 * failures to UmengReporter and return false, an empty list or zero, while the two delete helpers
 * let exceptions reach the caller.
 */
package com.kk.dict.dictsw.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.analytics.UmengReporter;

import java.util.ArrayList;

public class SearchHistoryDao {
	public static final String TABLE_NAME = "search_history";

	/**
	 * Plain holder for one row returned by getSearchHistory; searchType carries whatever integer
	 * was stored and is not checked against the SEARCH_TYPE constants.
	 */
	public static class SearchHistoryItem {
		public String searchString;
		public int searchType;
	}

	public static final int SEARCH_TYPE_1 = 1;
	public static final int SEARCH_TYPE_2 = 2;
	public static final int SEARCH_TYPE_3 = 3;
	public static final int SEARCH_TYPE_4 = 4;
	public static final int SEARCH_TYPE_6 = 6;

	private static final String ID_COLUMN = "_id";

	public static final String COLUMN_SEARCH_STRING = "search_string";// 搜索词

	public static final String COLUMN_SEARCH_TYPE = "search_type";

	public static final String COLUMN_SEARCH_TIME = "search_time"; //搜索时间

	/**
	 * 创建表
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS \""
			+ TABLE_NAME
			+ "\"( "
			+ ID_COLUMN
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_SEARCH_STRING
			+ " TEXT, "
			+ COLUMN_SEARCH_TYPE
			+ " INTEGER, "
			+ COLUMN_SEARCH_TIME
			+ " INTEGER)";
	/**
	 * Counted newest first over the rows present before the new insert, so 20 existing rows become
	 * 21 after an add, and the next add trims back.
	 */
	private static final int MAX_HISTORY_SIZE = 20;

	public static boolean addSearchHistory(Context context, String searchString, int searchType) {
		boolean ret = false;
		// Null or empty strings are never recorded; the method returns false without touching the
		// provider.
		if (TextUtils.isEmpty(searchString)) {
			return false;
		}
		try {
			ContentResolver contentResolver = context.getContentResolver();
			// Must run before the insert, otherwise the new row would match its own string and
			// type and be deleted together with the old entry.
			trimDuplicateHistory(contentResolver, searchString, searchType);
			ContentValues values = new ContentValues();
			values.put(SearchHistoryDao.COLUMN_SEARCH_STRING, searchString);
			values.put(SearchHistoryDao.COLUMN_SEARCH_TYPE, searchType);
			values.put(SearchHistoryDao.COLUMN_SEARCH_TIME, System.currentTimeMillis());
			// Success depends only on the provider returning a row URI; a null result leaves ret
			// false.
			Uri uri = contentResolver.insert(DictProvider.SEARCH_HISTORY_URI, values);
			if (uri != null) {
				ret = true;
			}
		} catch (Exception e) {
			//trace
			StackTraceElement caller = new Throwable().getStackTrace()[0];
			UmengReporter.reportError(caller.getFileName()+":"+caller.getLineNumber(), e.toString());
		}
		return ret;
	}

	/**
	 * 查询查词表某条搜索是否已经存在，如果存在先删除；超出最大条数的记录也删除
	 *
	 * @param contentResolver
	 */
	private static void trimDuplicateHistory(ContentResolver contentResolver, String searchString, int searchType) {
		String[] projection = new String[]{
				COLUMN_SEARCH_STRING, COLUMN_SEARCH_TYPE
		};
		Cursor cursor = null;
		try {
			// Newest first, so the running index is the rank by recency. For example, with 23 rows
			// the three oldest get indexes 21 to 23 and are queued for removal, while a row
			// matching both string and type among the first 20 is queued as a duplicate.
			cursor = contentResolver.query(DictProvider.SEARCH_HISTORY_URI, projection, null, null, "search_time DESC");
			if (cursor != null && cursor.getCount() > 0) {
				int index = 0;
				ArrayList<String> removeWords = new ArrayList<String>();
				ArrayList<Integer> removeTypes = new ArrayList<Integer>();
				ArrayList<String> duplicateWords = new ArrayList<String>();
				cursor.moveToFirst();
				int searchStringIndex = cursor.getColumnIndex(COLUMN_SEARCH_STRING);
				int searchTypeIndex = cursor.getColumnIndex(COLUMN_SEARCH_TYPE);
				do {
					index++;
					String existSearchString = cursor.getString(searchStringIndex);
					if (index > MAX_HISTORY_SIZE) {
						removeWords.add(existSearchString);
						removeTypes.add(cursor.getInt(searchTypeIndex));
					} else {
						int existSearchType = cursor.getInt(searchTypeIndex);
						if (existSearchString.equals(searchString) && existSearchType == searchType) {
							duplicateWords.add(existSearchString);
						}
					}
				} while (cursor.moveToNext());

				// Overflow rows are deleted by string together with type, so rows holding that
				// string under another type stay.
				for (int i = 0; i < removeWords.size(); i++) {
					String whereClause = COLUMN_SEARCH_STRING + "=? AND " + COLUMN_SEARCH_TYPE + "=?";
					contentResolver.delete(DictProvider.SEARCH_HISTORY_URI, whereClause, new String[]{String.valueOf(removeWords.get(i)), String.valueOf(removeTypes.get(i))});
				}

				// Each delete removes every row with this string under the given type, so an exact
				// repeat among the newest twenty is gone before the insert.
				for (String word : duplicateWords) {
					String whereClause = COLUMN_SEARCH_STRING + "=?" +
							" AND " + COLUMN_SEARCH_TYPE + " = " + searchType;
					contentResolver.delete(DictProvider.SEARCH_HISTORY_URI, whereClause, new String[]{String.valueOf(word)});
				}
			}
		} catch (Exception e) {
			//trace
			StackTraceElement caller = new Throwable().getStackTrace()[0];
			UmengReporter.reportError(caller.getFileName()+":"+caller.getLineNumber(), e.toString());

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 获得查词历史记录
	 *
	 * @param context
	 * @return
	 */
	public static ArrayList<SearchHistoryItem> getSearchHistory(Context context) {
		// Starts empty so callers get an empty list, never null, when there are no rows or the
		// query fails.
		ArrayList<SearchHistoryItem> history = new ArrayList<SearchHistoryItem>(0);
		String[] projection = new String[]{
				COLUMN_SEARCH_STRING, COLUMN_SEARCH_TYPE
		};
		Cursor cursor = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			String orderClause = null;
			orderClause = SearchHistoryDao.COLUMN_SEARCH_TIME + " DESC";
			cursor = resolver.query(DictProvider.SEARCH_HISTORY_URI, projection, null, null, orderClause);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				history = new ArrayList<SearchHistoryItem>(cursor.getCount());
				int searchStringIndex = cursor.getColumnIndex(COLUMN_SEARCH_STRING);
				int searchTypeIndex = cursor.getColumnIndex(COLUMN_SEARCH_TYPE);
				String searchString = null;
				int searchType = SEARCH_TYPE_1;
				SearchHistoryItem item;
				do {
					searchString = cursor.getString(searchStringIndex);
					searchType = cursor.getInt(searchTypeIndex);
					item = new SearchHistoryItem();
					item.searchString = searchString;
					item.searchType = searchType;
					history.add(item);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			//trace
			StackTraceElement caller = new Throwable().getStackTrace()[0];
			UmengReporter.reportError(caller.getFileName()+":"+caller.getLineNumber(), e.toString());

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return history;
	}

	/**
	 * 查询查词记录的条数
	 *
	 * @param context
	 * @return
	 */
	public static int getSearchHistoryCount(Context context) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					DictProvider.SEARCH_HISTORY_URI,
					null, null, null, null
			);
			if (cursor == null) {
				return 0;
			}
			// Counts every row of the unfiltered query; a null cursor or an exception yields 0.
			return cursor.getCount();
		} catch (Exception e) {
			//trace
			StackTraceElement caller = new Throwable().getStackTrace()[0];
			UmengReporter.reportError(caller.getFileName()+":"+caller.getLineNumber(), e.toString());

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return 0;
	}

	/**
	 * 清除所有查词记录
	 *
	 * @param context
	 */
	public static void clearSearchHistory(Context context) {
		// A null selection deletes every row; unlike the readers, an exception from the provider
		// reaches the caller.
		context.getContentResolver().delete(DictProvider.SEARCH_HISTORY_URI, null, null);
	}

	/**
	 * 删除留存的查词记录
	 * @param context
	 * @param deleteSearchString
	 */
	public static void deleteSearchHistory(Context context, String deleteSearchString) {
		ContentResolver resolver = context.getContentResolver();
		String where = COLUMN_SEARCH_STRING + "=?";
		// Matches the string under every search type. String.valueOf turns a null argument into
		// the text "null" as the bind value.
		resolver.delete(DictProvider.SEARCH_HISTORY_URI, where, new String[]{String.valueOf(deleteSearchString)});
	}

}
