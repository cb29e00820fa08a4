/*
 * Holds a lazily opened, read-only handle to the kangxi database, kept in the same dict directory
 * the character dictionary uses and shared through one instance. ensureInit opens the file on
 * first use and caches its user version. queryChar, getText and getVersion fall back to a blank
 * record, empty text or 0 when the file cannot be opened. needsImport compares the stored version
 * with VERSION, and close releases the handle so the next call reopens it.
 */
package com.kk.dict.db.kangxi;

import android.database.sqlite.SQLiteDatabase;

import app.analytics.UmengReporter;
import com.kk.dict.db.CorruptionHandler;
import com.kk.dict.db.kangxi.KangxiQuery.KangxiChar;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.DebugGuard;

import java.io.File;

public class KangxiDatabase {
    public static final int DEFAULT_VERSION = 1;
    
    /**
     * Version the code expects; needsImport is true while the file's user version is lower, e.g. a
     * file at 0 against 1.
     */
    public static final int VERSION = 1;
    private static final String DB_NAME = "kangxi.db";
    
    private static KangxiDatabase sInstance;
    
    private SQLiteDatabase mDb;
    private int mVersion;
    private boolean mInited = false;
    
    /**
     * The dict directory is created only when the instance is first built.
     */
    public static KangxiDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new KangxiDatabase();
            // Make sure the db dir exist.
            String dbDir = sInstance.getDbDir();
            File file = new File(dbDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return sInstance;
    }
    
    /**
     * Same lazy open as the dictionary database; a failure leaves mInited false so a later call
     * retries.
     */
    private boolean ensureInit() {
        if (mInited)
            return true;
        
        String dictDir = getDbDir();
        String fullPath = dictDir+getDbName();
        
        File dbFile = new File(fullPath);
        if (!dbFile.exists()) {
            return false;
        }
        
        try {
            mDb = SQLiteDatabase.openDatabase(fullPath, null, SQLiteDatabase.OPEN_READONLY, new CorruptionHandler());
            mVersion = mDb.getVersion();
        } catch (Exception e) {
            StackTraceElement traceElement = ((new Throwable()).getStackTrace())[0];
            UmengReporter.reportError((traceElement.getFileName() + ":" + traceElement.getLineNumber()), e.toString());
            return false;
        }
        
        if (mDb == null)
            return false;
        
        mInited = true;
        return true;
    }
    
    public String getDbName() {
        return DB_NAME;
    }
    
    public String getDbDir() {
        return AppGlobals.storagePath+"dict/";
    }
    
    public int getVersion() {
        if (!ensureInit())
            return 0;
        
        return mVersion;
    }
    
    public String getText(int fontSizeType) {
        if (!ensureInit())
            return "";
        
        return KangxiText.queryText(mDb, fontSizeType);
    }
    
    public boolean dbExists() {
        String dictDir = getDbDir();
        String fullPath = dictDir+getDbName();
        
        File dbFile = new File(fullPath);
        if (!dbFile.exists()) {
            return false;
        }
        return true;
    }
    
    /**
     * An absent file is reported through DebugGuard and answered with false, so it is not treated
     * as needing import. A file that exists but cannot be opened reads as version 0 and so answers
     * true.
     */
    public boolean needsImport() {
        if (!dbExists()) {
            DebugGuard.fail("KangxiDatabase is not Exist");
            return false;
        }
        return getInstance().getVersion() < VERSION;
    }
    
    public KangxiChar queryChar(int id, long flags) {
        if (!ensureInit())
            return new KangxiChar();
        
        return KangxiQuery.queryById(mDb, id, flags);
    }
    
    public void close() {
        if (mDb != null) {
            mDb.close();
            mDb = null;
        }
        
        mInited = false;
    }
}
