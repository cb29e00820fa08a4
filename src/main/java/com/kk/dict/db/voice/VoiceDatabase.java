package com.kk.dict.db.voice;

import android.database.sqlite.SQLiteDatabase;

import app.analytics.UmengReporter;

import com.kk.dict.db.CorruptionHandler;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.DebugGuard;

import java.io.File;

/**
 * Singleton over voice.db in AppGlobals.storagePath + "dict/". The file is opened read-only and lazily,
 * on the first call that needs it.
 */
public class VoiceDatabase {
    private static final String DB_NAME = "voice.db";
	public static final int VERSION_CURRENT = 2;
	public static final int VERSION_REQUIRED = VERSION_CURRENT;

	private static VoiceDatabase instance = null;

	private boolean opened;
	private int version;

	private SQLiteDatabase database;

	/**
	 * Creates the directory on first use so the database file can be placed there. The database
	 * itself is not opened here.
	 */
	public static VoiceDatabase getInstance() {
        if(instance == null){
            instance = new VoiceDatabase();
            String directory = AppGlobals.storagePath + "dict/";
            File file = new File(directory);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
		return instance;
    }

	/**
	 * Repeats no work once opened. A missing file or failed open returns false and leaves opened
	 * unset, so the next call tries again.
	 */
	private boolean open() {
		if(opened) {
			return true;
		}

		final String path = getDirectory() + DB_NAME;

		if(!new File(path).exists()) {
			return false;
		}

		try {
			database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY, new CorruptionHandler());
			version = database.getVersion();
		} catch(Exception e) {
            final StackTraceElement e0 = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(e0.getFileName() + ":" + e0.getLineNumber(), e.toString());
			return false;
		}

		if(database == null) {
			return false;
		}

		opened = true;

		return true;
	}
	/** @return Database file name */
	public String getDbName() {
		return DB_NAME;
	}

	/** @return Directory in which database is located */
	public  String getDirectory() {
		return AppGlobals.storagePath +"dict/";
	}

	/** @return The current version of the database, or 0 if it cannot be opened. */
	public int getVersion() {
		if(!open()) {
			return 0;
		}

		return version;
	}

	/** @return True if the database exists. */
	public boolean exists() {
		final String path = getDirectory()+  DB_NAME;

		return new File(path).exists();
	}

	/** @return True if the database exists and its version is older than the required one. */
	public boolean needsUpdate() {
		if(!exists()) {
	        DebugGuard.assertNotDebugWithMessage("VoiceDatabase is not Exist");
			return false;
		}

		// Returns false when the file is absent, so a missing database is never reported as
		// needing an update.
		return getInstance().getVersion() < VERSION_REQUIRED;
	}

	public boolean hasPinyin(String pinyin) {
		if(!open()) {
			return false;
		}

		return VoiceQuery.existsByPinyin(database, pinyin);
	}
	
	public VoiceQuery.VoiceEntry queryByPinyin(String pinyin, long flags) {
		if(!open()) {
			return new VoiceQuery.VoiceEntry();
		}

		return VoiceQuery.queryByPinyin(database, pinyin, flags);
	}

	/**
	 * Resets state so the next query reopens the file and rereads its version.
	 */
	public void close() {
		if(database != null) {
			database.close();
			database = null;
		}

		opened = false;
	}
}
