/*
 * Stores user preferences in a single settings row with _id 1, reached through the content
 * provider at DictProvider.SETTING_URI. CREATE_TABLE_SQL and SQL_INSERT_DEFAULT_ROW build a fresh
 * table holding that row. The ALTER TABLE constants add three columns to an existing table, and
 * SQL_RESET_TEXT_SIZE rewrites row 1's text size. Setters check their int and path arguments,
 * update only row 1, and return true only when the provider reports at least one changed row.
 * Getters other than getCommonWord query row 1 and fall back to a default when the row is missing
 * or the query fails. Flags are stored as 1 or 0 and read as true when greater than zero.
 */
package com.kk.dict.dictsw.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;

import app.analytics.UmengReporter;

import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.HashUtils;

public class SettingDao {
	public static final String TABLE_NAME = "setting";

	private static final String ID_COLUMN = "_id";
	public static final String COLUMN_TEXT_SIZE = "text_size"; // 字体显示大小

	public static final String COLUMN_DISPLAY_MODE = "display_mode"; // 显示模式

	public static final String COLUMN_COMMON_WORD = "common_word"; // 常用查词

	public static final String COLUMN_AUTO_DOWNLOAD = "auto_download"; //自动下载模式

	public static final String COLUMN_RECORD_HISTORY = "record_history"; // 记录查词历史，默认不记录

    public static final String COLUMN_SDCARD_PATH = "sdcard_path"; // SDcard路径

	public static final String COLUMN_OPEN_NOTIFICATION_BAR = "open_notification_bar"; // 打开通知栏，默认不打开

	/**
	 * 创建表
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS \""
			+ TABLE_NAME
			+ "\"( "
			+ ID_COLUMN
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_TEXT_SIZE
			+ " INTEGER, "
			+ COLUMN_DISPLAY_MODE
			+ " INTEGER, "
			+ COLUMN_COMMON_WORD
			+ " INTEGER, "
			+ COLUMN_AUTO_DOWNLOAD
			+ " INTEGER, "
			+ COLUMN_RECORD_HISTORY
			+ " INTEGER, "
            + COLUMN_SDCARD_PATH + " TEXT, "
			+ COLUMN_OPEN_NOTIFICATION_BAR
			+ " INTEGER)";

    /**
     * Sets row 1's text size back to TEXT_SIZE_1; TEXT_SIZE_1 is a compile-time constant, so using
     * it above its declaration still puts 1 into the statement.
     */
    public static final String SQL_RESET_TEXT_SIZE = "UPDATE \"" + TABLE_NAME + "\" SET " + COLUMN_TEXT_SIZE + "=" + SettingDao.TEXT_SIZE_1 + " WHERE " + ID_COLUMN + "=1";

    /**
     * Both ALTER statements add their column with DEFAULT 0, so an existing settings row gets the
     * off value, matching the 0 the default insert writes for a new table.
     */
    public static final String SQL_ADD_RECORD_HISTORY = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_RECORD_HISTORY + " INTEGER DEFAULT 0";

	public static final String SQL_ADD_OPEN_NOTIFICATION_BAR = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_OPEN_NOTIFICATION_BAR + " INTEGER DEFAULT 0";

	public static final int TEXT_SIZE_1 = 1;
	public static final int TEXT_SIZE_2 = 2;
	public static final int TEXT_SIZE_3 = 3;

	public static final int COMMON_WORD_1 = 1;
	public static final int COMMON_WORD_2 = 2;

	public static final int DISPLAY_MODE_1 = 1;
	public static final int DISPLAY_MODE_2 = 2;

	/**
	 * Values are positional and must follow CREATE_TABLE_SQL: _id, text size, display mode, common
	 * word, auto download, record history, sdcard path, notification bar. Adding or reordering a
	 * column means changing this list too. The path is computed once, when the class loads. On
	 * Android 10 or later that reads AppGlobals.application, so it must be set before SettingDao is
	 * first used.
	 */
	public static final String SQL_INSERT_DEFAULT_ROW = "INSERT INTO \"" + TABLE_NAME + "\" VALUES ("
			+ "1, " + TEXT_SIZE_1 + ", " + DISPLAY_MODE_1 + ", " + COMMON_WORD_1 + ", 0, 0, \"" + getDefaultSdcardPath() + "\", 0)";

    /**
     * Picks the path used when none is stored. From Android 10 on it is the app-specific external
     * files directory of the application held in AppGlobals; before that it is the root of shared
     * external storage. It runs at class load for the two SQL constants and again on each
     * getSdcardPath fallback, so that fallback reflects the device state at call time.
     */
    private static String getDefaultSdcardPath() {

        if (HashUtils.isAndroid10OrLater()) {
            return AppGlobals.application.getExternalFilesDir(null).getAbsolutePath();
        } else {
            return Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
        }
    }

    /**
     * The column default is the path computed when the class loaded, so a row that predates the
     * column receives that path; later changes to the default location do not alter rows already
     * upgraded.
     */
    public static final String SQL_ADD_SDCARD_PATH = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_SDCARD_PATH +
            " TEXT DEFAULT \"" + getDefaultSdcardPath() + "\"";

	/**
	 * 更新字号等级
	 *
	 * @param context
	 * @param textSize
	 * @return
	 */
	public static boolean setTextSize(Context context, int textSize) {
		// Only the three TEXT_SIZE levels are accepted; any other value returns false before the
		// provider is touched.
		if (textSize != TEXT_SIZE_1 && textSize != TEXT_SIZE_2 && textSize != TEXT_SIZE_3) {
			return false;
		}
		boolean ret = false;
		ContentValues values = new ContentValues();
		values.put(SettingDao.COLUMN_TEXT_SIZE, textSize);
		int result = 0;
		try {
			// The update is limited to row 1; if that row is missing or the call throws, result
			// stays 0 and the method returns false.
			result = context.getContentResolver().update(DictProvider.SETTING_URI, values, "_id=1", null);
		} catch (Exception e) {
			//trace
			StackTraceElement caller = new Throwable().getStackTrace()[0];
			UmengReporter.reportError(caller.getFileName()+":"+caller.getLineNumber(), e.toString());

		}
		if (result > 0) {
			ret = true;
		}
		return ret;
	}

	/**
	 * 更新查词模式
	 *
	 * @param context
	 * @param commonWord
	 * @return
	 */
	public static boolean setCommonWord(Context context, int commonWord) {
		// Only the two COMMON_WORD values are accepted; anything else returns false without an
		// update.
		if (commonWord != COMMON_WORD_2 && commonWord != COMMON_WORD_1) {
			return false;
		}
		boolean ret = false;
		ContentValues values = new ContentValues();
		values.put(SettingDao.COLUMN_COMMON_WORD, commonWord);

		int result = 0;
		try {
			result = context.getContentResolver().update(DictProvider.SETTING_URI, values, "_id=1", null);
		} catch (Exception e) {
			//trace
			StackTraceElement caller = new Throwable().getStackTrace()[0];
			UmengReporter.reportError(caller.getFileName()+":"+caller.getLineNumber(), e.toString());

		}
		if (result > 0) {
			ret = true;
		}
		return ret;
	}

	/**
	 * 更新显示模式
	 *
	 * @param context
	 * @param displayMode
	 * @return
	 */
	public static boolean setDisplayMode(Context context, int displayMode) {
		// Only the two DISPLAY_MODE values are accepted; anything else returns false without an
		// update.
		if (displayMode != DISPLAY_MODE_1 && displayMode != DISPLAY_MODE_2) {
			return false;
		}
		boolean ret = false;
		ContentValues values = new ContentValues();
		values.put(SettingDao.COLUMN_DISPLAY_MODE, displayMode);

		int result = 0;
		try {
			result = context.getContentResolver().update(DictProvider.SETTING_URI, values, "_id=1", null);
		} catch (Exception e) {
			//trace
			StackTraceElement caller = new Throwable().getStackTrace()[0];
			UmengReporter.reportError(caller.getFileName()+":"+caller.getLineNumber(), e.toString());

		}
		if (result > 0) {
			ret = true;
		}
		return ret;
	}

	/**
	 * 更新自动下载模式
	 *
	 * @param context
	 * @param isAutoDownload
	 * @return
	 */
	public static boolean setAutoDownload(Context context, boolean isAutoDownload) {
		boolean ret = false;
		ContentValues values = new ContentValues();
		// Booleans are stored as 1 or 0; the matching reader treats any value above zero as true.
		values.put(SettingDao.COLUMN_AUTO_DOWNLOAD, isAutoDownload ? 1 : 0);

		int result = 0;
		try {
			result = context.getContentResolver().update(DictProvider.SETTING_URI, values, "_id=1", null);
		} catch (Exception e) {
			//trace
			StackTraceElement caller = new Throwable().getStackTrace()[0];
			UmengReporter.reportError(caller.getFileName()+":"+caller.getLineNumber(), e.toString());

		}
		if (result > 0) {
			ret = true;
		}
		return ret;
	}

	/**
	 * 更新查词记录模式
	 *
	 * @param context
	 * @return
	 */
	public static boolean setRecordHistory(Context context, boolean isRecordHistory) {
		boolean ret = false;
		ContentValues values = new ContentValues();
		// Same encoding as the other flags; isRecordHistory reads it back and returns false
		// whenever the row cannot be read.
		values.put(SettingDao.COLUMN_RECORD_HISTORY, isRecordHistory ? 1 : 0);

		int result = 0;
		try {
			result = context.getContentResolver().update(DictProvider.SETTING_URI, values, "_id=1", null);
		} catch (Exception e) {
			//trace
			StackTraceElement caller = new Throwable().getStackTrace()[0];
			UmengReporter.reportError(caller.getFileName()+":"+caller.getLineNumber(), e.toString());

		}
		if (result > 0) {
			ret = true;
		}
		return ret;
	}

	/**
	 * 更新通知栏模式
	 *
	 * @param context
	 * @return
	 */
	public static boolean setOpenNotificationBar(Context context, boolean isOpenNotificationBar) {
		boolean ret = false;
		ContentValues values = new ContentValues();
		values.put(SettingDao.COLUMN_OPEN_NOTIFICATION_BAR, isOpenNotificationBar ? 1 : 0);

		int result = 0;
		try {
			result = context.getContentResolver().update(DictProvider.SETTING_URI, values, "_id=1", null);
		} catch (Exception e) {
			//trace
			StackTraceElement caller = new Throwable().getStackTrace()[0];
			UmengReporter.reportError(caller.getFileName()+":"+caller.getLineNumber(), e.toString());

		}
		if (result > 0) {
			ret = true;
		}
		return ret;
	}

    /**
     * 设置 Sdcard path
     * @param context
     * @param sdcardPath
     * @return
     */
    public static boolean setSdcardPath(Context context, String sdcardPath) {
        // Null or empty paths are refused, so no empty path is written through here; getSdcardPath
        // still falls back to the computed default if the column holds empty or null.
        if (TextUtils.isEmpty(sdcardPath)) {
            return false;
        }
        boolean ret = false;
        ContentValues values = new ContentValues();
        values.put(SettingDao.COLUMN_SDCARD_PATH, sdcardPath);

        int result = 0;
        try {
            result = context.getContentResolver().update(DictProvider.SETTING_URI, values, "_id=1", null);
        } catch (Exception e) {
            //trace
            StackTraceElement caller = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(caller.getFileName()+":"+caller.getLineNumber(), e.toString());

        }
        if (result > 0) {
            ret = true;
        }
        return ret;
    }

    /**
	 * 获取字体大小，返回1,2, or 3; 默认返回1
	 *
	 * @param context
	 * @return
	 */
	public static int getTextSize(Context context) {
		// Defaults to TEXT_SIZE_1 when there is no row 1, no cursor or an exception. A stored
		// value is returned as it is, because the 1 to 3 range is enforced only when writing
		// through setTextSize.
		int textSize = SettingDao.TEXT_SIZE_1;
		String[] projection = new String[]{
				COLUMN_TEXT_SIZE
		};
		Cursor cursor = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(DictProvider.SETTING_URI, projection, "_id=1", null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				textSize = cursor.getInt(cursor.getColumnIndex(COLUMN_TEXT_SIZE));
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
		return textSize;
	}

	/**
	 * 获取显示模式，返回1,2; 默认返回1
	 *
	 * @param context
	 * @return
	 */
	public static int getDisplayMode(Context context) {
		// Same fallback pattern as getTextSize, with DISPLAY_MODE_1 as the default and no range
		// check on the stored value.
		int displayMode = SettingDao.DISPLAY_MODE_1;
		String[] projection = new String[]{
				COLUMN_DISPLAY_MODE
		};
		Cursor cursor = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(DictProvider.SETTING_URI, projection, "_id=1", null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				displayMode = cursor.getInt(cursor.getColumnIndex(COLUMN_DISPLAY_MODE));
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
		return displayMode;
	}

	/**
	 * 获取查词方式，固定返回2
	 *
	 * @param context
	 * @return
	 */
	public static int getCommonWord(Context context) {
        // No query is made, so a value written by setCommonWord has no effect on this result.
        return SettingDao.COMMON_WORD_2;
	}

	/**
	 * 判断自动下载模式
	 * @return
	 */
	public static boolean isAutoDownload(Context context) {
		// Starts at 0, so a missing row, a null cursor or a failed query reads as false.
		int autoDownload = 0;
		boolean ret = false;
		String[] projection = new String[]{
				COLUMN_AUTO_DOWNLOAD
		};
		Cursor cursor = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(DictProvider.SETTING_URI, projection, "_id=1", null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				autoDownload = cursor.getInt(cursor.getColumnIndex(COLUMN_AUTO_DOWNLOAD));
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
		// Any positive stored value counts as on, not only 1.
		if (autoDownload > 0) {
			ret = true;
		}
		return ret;
	}

	/**
     * 获取是否记录查词历史模式
	 * @param context
     * @return
     */
	public static boolean isRecordHistory(Context context) {
		// Same pattern as isAutoDownload: false unless row 1 holds a positive record_history
		// value.
		int recordHistory = 0;
		boolean ret = false;
		String[] projection = new String[]{
				COLUMN_RECORD_HISTORY
		};
		Cursor cursor = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(DictProvider.SETTING_URI, projection, "_id=1", null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				recordHistory = cursor.getInt(cursor.getColumnIndex(COLUMN_RECORD_HISTORY));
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
		if (recordHistory > 0) {
			ret = true;
		}
		return ret;
	}


	/**
	 * Returns true only when row 1 holds a positive notification bar flag; false when the row
	 * cannot be read, which agrees with the column's 0 default.
	 */
	public static boolean isOpenNotificationBar(Context context) {
		int openNotificationBar = 0;
		boolean ret = false;
		String[] projection = new String[]{
				COLUMN_OPEN_NOTIFICATION_BAR
		};
		Cursor cursor = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(DictProvider.SETTING_URI, projection, "_id=1", null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				openNotificationBar = cursor.getInt(cursor.getColumnIndex(COLUMN_OPEN_NOTIFICATION_BAR));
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
		if (openNotificationBar > 0) {
			ret = true;
		}
		return ret;
	}

    /**
     * 获取SDCard路径
     * @param context
     * @return
     */
    public static String getSdcardPath(Context context) {
        // Starting from an empty string means a missing row, a failed query or a stored null all
        // reach the fallback below.
        String sdcardPath = "";
        String[] projection = new String[]{
                COLUMN_SDCARD_PATH
        };
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(DictProvider.SETTING_URI, projection, "_id=1", null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                sdcardPath = cursor.getString(cursor.getColumnIndex(COLUMN_SDCARD_PATH));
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

        // For example, an empty stored path on Android 10 or later returns the app-specific
        // external files directory computed now, not the path fixed into the SQL constants at
        // class load.
        return TextUtils.isEmpty(sdcardPath) ? getDefaultSdcardPath() : sdcardPath;
    }
}
