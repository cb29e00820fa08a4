/*
 * Lazily created singleton that opens the movie SQLite file, in the storage dict/ folder,
 * read-only on first use and passes the handle to MovieQueries. Each query method calls
 * openDatabase first. If the file is missing or cannot be opened, the method returns a neutral
 * value (0, false or a blank record) instead of throwing. The opened flag, the database handle and
 * the cached version are shared state, and close resets them so the next query opens the file
 * again.
 */
package com.kk.dict.db.movie;

import android.database.sqlite.SQLiteDatabase;

import app.analytics.UmengReporter;
import com.kk.dict.db.CorruptionHandler;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.DebugGuard;

import java.io.File;

public class MovieDatabase {
    private static final String DB_NAME = "movie.db";
    public static final int VERSION = 2;
    public static final int MIN_VERSION = 2;

    private boolean opened;
    private SQLiteDatabase database;
    private int version;
    private static MovieDatabase instance = null;

    /**
     * The first call builds the instance and creates the dict/ directory if it is absent. Later
     * calls return the same object and skip the directory check.
     */
    public static MovieDatabase getInstance() {
        if (instance == null) {
            instance = new MovieDatabase();
            String dbPath = AppGlobals.storagePath + "dict/";

            File dbDirFile = new File(dbPath);
            if (!dbDirFile.exists()) {
                dbDirFile.mkdirs();
            }
        }

        return instance;
    }

    /**
     * Opens the file at most once until close. When the file is absent or opening throws, it
     * returns false without setting opened, so the next call tries again. The version is read here
     * once and cached for getVersion.
     */
    private boolean openDatabase() {
        if (opened) {
            return true;
        }

        String dbFile = getDbDir() + DB_NAME;
        File f = new File(dbFile);
        if (!f.exists()) {
            return false;
        }

        try {
            database = SQLiteDatabase.openDatabase(dbFile, null, SQLiteDatabase.OPEN_READONLY,
                    new CorruptionHandler());
            version = database.getVersion();
        } catch (Exception e) {
            // Index 0 of a fresh stack trace is this method itself, so the report carries this
            // file's name and line along with the exception message.
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.getMessage());
            return false;
        }

        if (database == null) {
            return false;
        }
        opened = true;
        return true;
    }

    public String getDbName() {
        return DB_NAME;
    }

    public String getDbDir() {
        return AppGlobals.storagePath + "dict/";
    }

    /**
     * Returns 0 when the file cannot be opened, which is below MIN_VERSION.
     */
    public int getVersion() {
        if (!openDatabase()) {
            return 0;
        }
        return version;
    }

    public boolean databaseExists() {
        String f = getDbDir() + DB_NAME;
        File dbf = new File(f);
        return dbf.exists();
    }

    public boolean hasMovie(int movieId) {
        if (!openDatabase()) {
            return false;
        }

        return MovieQueries.hasId(database, movieId);
    }

    /**
     * A missing file counts as needing no upgrade. A file that exists but fails to open reports
     * version 0, and 0 < 2 makes this return true.
     */
    public boolean needsUpgrade() {
        if (!databaseExists()) {
            DebugGuard.report("MovieDatabase is not Exist");
            return false;
        }
        return getInstance().getVersion() < MIN_VERSION;
    }

    /**
     * When the file cannot be opened, the caller gets a blank record with rowId 0 and data null.
     */
    public MovieQueries.MovieRecord getMovie(int id, long flag) {
        if (!openDatabase()) {
            return new MovieQueries.MovieRecord();
        }

        return MovieQueries.getMovie(database, id, flag);
    }

    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
        // Clearing opened makes the next query reopen the file through openDatabase.
        opened = false;
    }
}
