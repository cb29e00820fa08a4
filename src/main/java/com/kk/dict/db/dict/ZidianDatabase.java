/*
 * Gives the app one shared, lazily opened read-only handle to the character dictionary database
 * and routes lookups through it. Each query method first calls ensureInit, which opens the file
 * once and caches the handle and its schema version. The SQL itself lives in static helpers
 * (ZiQuery, BushouCountDao, PinyinCountDao, StrokeCount, DictStyleCss) that receive the open
 * handle. close drops the handle and clears the init flag, so the next query reopens the file.
 */
package com.kk.dict.db.dict;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.analytics.UmengReporter;
import com.kk.dict.db.CorruptionHandler;
import com.kk.dict.db.dict.BushouCountDao.BushouCount;
import com.kk.dict.db.dict.PinyinCountDao.PinyinCount;
import com.kk.dict.db.dict.ZiQuery.ZiRecord;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.DictModels.WordItem;
import com.kk.dict.utils.SortKeys;
import com.kk.dict.utils.ZiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Singleton over the read-only zidian.db in the storage root's dict directory. The database opens
 * on the first query, and every query returns an empty result while the file is missing or cannot
 * be opened.
 */
public class ZidianDatabase {
    /**
     * Number of words handed to one ZiQuery.queryByWordIds call in fillWordDetails.
     */
    private static final int BATCH_SIZE = 999;
    private static final String DB_NAME = "zidian.db";
    
    private static ZidianDatabase sInstance;
    
    private SQLiteDatabase mDb;
    private int mVersion;
    /**
     * Set only after openDatabase succeeded; close resets it so ensureInit reopens the file.
     */
    private boolean mInited = false;
    
    /**
     * Creates the dict directory under the storage root if it is absent; it neither creates nor
     * opens the database file.
     */
    private ZidianDatabase() {
        // Make sure the db dir exist.
        String dbDir = getDbDir();
        File file = new File(dbDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
    
    public static ZidianDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new ZidianDatabase();
        }
        return sInstance;
    }
    
    /**
     * Returns true at once when already open. Otherwise it checks that the file exists, opens it
     * read-only with a CorruptionHandler and reads its user version. On any failure it reports the
     * error and returns false without setting mInited, so the next call tries again.
     */
    private boolean ensureInit() {
        if (mInited)
            return true;
        
        String dictDir = getDbDir();
        // getDbDir ends with "dict/", so plain concatenation yields the full file path.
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
        
        mInited = true;
        return true;
    }
    
    public void execSql(String sql) {
        if (!ensureInit())
            return;
        
        ZiQuery.execSql(mDb, sql);
    }
    
    public BushouCount queryRadical(String bushou) {
        if (!ensureInit())
            return new BushouCount();
        
        return BushouCountDao.queryCount(mDb, bushou);
    }
    
    public PinyinCount queryPinyin(String py) {
        if (!ensureInit())
            return new PinyinCount();
        
        return PinyinCountDao.queryCount(mDb, py);
    }

    public StrokeCount.StrokeCounts queryStrokeCount(int zongbihuashu) {
        if (!ensureInit())
            return new StrokeCount.StrokeCounts();

        return StrokeCount.queryCounts(mDb, zongbihuashu);
    }
    
    public String getDbName() {
        return DB_NAME;
    }
    
    public String getDbDir() {
        return AppGlobals.storagePath+"dict/";
    }
    
    /**
     * A missing or unopenable file also yields 0.
     */
    public int getVersion() {
        if (!ensureInit())
            return 0;
        
        return mVersion;
    }
    
    public String getText(int fontSizeType) {
        if (!ensureInit())
            return "";
        
        return DictStyleCss.getCss(mDb, fontSizeType);
    }
    
    /**
     * Checks only that the file is present and does not open it, so this can be true while queries
     * still fall back to empty results.
     */
    public boolean dbExists() {
        String dictDir = getDbDir();
        String fullPath = dictDir+getDbName();
        
        File dbFile = new File(fullPath);
        if (!dbFile.exists()) {
            return false;
        }
        return true;
    }
    
    public List<ZiRecord> queryZiByRadical(String bushou, int minZipin, long flags) {
        if (!ensureInit())
            return new ArrayList<ZiRecord>(0);
        
        return ZiQuery.queryByBushou(mDb, bushou, minZipin, flags);
    }
    
    public ZiRecord queryZiById(int id, long flags) {
        if (!ensureInit())
            return new ZiRecord();
        
        return ZiQuery.queryById(mDb, id, flags);
    }

    public ZiRecord queryZiByIdWithMinZipin(int id, long flags, int minZipin) {
        if (!ensureInit())
            return new ZiRecord();

        return ZiQuery.queryByIdAndMinZipin(mDb, id, flags, minZipin);
    }

    public List<ZiRecord> queryZiByPinyin(String pinyin, int minZipin, long flags) {
        if (!ensureInit())
            return new ArrayList<ZiRecord>(0);
        
        return ZiQuery.queryByPinyin(mDb, pinyin, minZipin, flags);
    }
    
    public ZiRecord queryZi(String zi, long flags) {
        if (!ensureInit())
            return new ZiRecord();
        
        return ZiQuery.queryByZi(mDb, zi, flags);
    }
    
    public List<ZiRecord> queryZiList(List<String> ziList, long flags) {
        if (!ensureInit())
            return new ArrayList<ZiRecord>(0);
        
        return ZiQuery.queryByZiList(mDb, ziList, flags);
    }
    
    public List<ZiRecord> queryZiByQuery(String query, long flags) {
        if (!ensureInit())
            return new ArrayList<ZiRecord>(0);
        
        return ZiQuery.queryByChars(mDb, query, flags);
    }
    
    /**
     * Stroke count 32 goes to queryByMinStrokes and every other value to queryByStrokeCount. Each
     * record becomes an entry keyed by its radical's sort key, and the entries are then ordered by
     * ascending key. For example, keys 5, 0 and 3 become 5, 20 and 3, which sort to 3, 5, 20.
     */
    public List<ZiUtils.CharSortEntry> queryCharSortList(int zongbihuashu, int minZipin, long flags) {
        if (!ensureInit())
            return new ArrayList<ZiUtils.CharSortEntry>(0);
        
        List<ZiRecord> list = new ArrayList<ZiRecord>();
        if (zongbihuashu == 32) {
            list = ZiQuery.queryByMinStrokes(mDb, zongbihuashu, minZipin, flags);
        } else {
            list = ZiQuery.queryByStrokeCount(mDb, zongbihuashu, minZipin, flags);
        }
        
        List<ZiUtils.CharSortEntry> entrylist = new ArrayList<ZiUtils.CharSortEntry>(list.size());

        for (ZiRecord record : list) {
            ZiUtils.CharSortEntry entry = new ZiUtils.CharSortEntry();
            String radical = record.radical;
            entry.sortKey = SortKeys.getBushouSortKey(radical);
            // SortKeys returns 0 for a radical it has no key for; such entries get 20, placing
            // them after every key below 20.
            if (entry.sortKey == 0)
                entry.sortKey = 20;
            entrylist.add(entry);
        }
        
        // Ascending by sortKey; Collections.sort is stable, so equal keys keep the order the query
        // returned.
        Collections.sort(entrylist,
                new Comparator<ZiUtils.CharSortEntry>()
                {
                    public int compare(final ZiUtils.CharSortEntry a, final ZiUtils.CharSortEntry b) {
                        int s1 = a.sortKey;
                        int s2 = b.sortKey;
                        if(s1 > s2) {
                            return (1);
                        } else if (s1 < s2) {
                            return(-1);
                        } else {
                            return (0);
                        }
                    }
                }
            );
        
        return entrylist;
    }
    
    /**
     * Fills in the tone pinyin and the frequency of each word from the database.
     */
    public List<WordItem> fillWordDetails(List<WordItem> listWord, long flags) {
        List<WordItem> resultList = new ArrayList<WordItem>(0);
        List<ZiRecord> list = null;
        if (!ensureInit())
            return resultList;
        
        int totalCount = listWord.size();
        int batchCount = totalCount/BATCH_SIZE + 1;
        for (int i=0; i<batchCount; i++) {
            int end = (i+1)*BATCH_SIZE;
            // Clamps the last slice to the list size so subList stays in range.
            if(end>=totalCount)
                end=totalCount;
            list = ZiQuery.queryByWordIds(mDb, listWord.subList(i*BATCH_SIZE, end), flags);
            // Each slice's records are matched by id against the whole list. Words outside the
            // slice find no record and keep their values until their own slice runs.
            for (int j=0;j<totalCount;j++) {
                for(ZiRecord record:list) {
                    if(listWord.get(j).id==record.recordId){
                        listWord.get(j).pinyin=record.tonePinyin;
                        listWord.get(j).zipin=record.frequency;
                        break;
                    }
                }
            }
        }
        return listWord;
    }
    
    /**
     * Returns an empty map when the database cannot be opened or the record has id 0. tonePinyin
     * is split on "#", and each part keys its own list in split order, so "a#b" yields keys a then
     * b. Parts with no results are left out, and a repeated part overwrites its earlier list while
     * keeping its first position.
     */
    public LinkedHashMap<String, List<ZiRecord>> queryWordsByParts(ZiRecord ziRecord,
            int limit, long flags) {
        LinkedHashMap<String, List<ZiRecord>> resultMap = new LinkedHashMap<String, List<ZiRecord>>();
        List<ZiRecord> list = null;
        if (!ensureInit() || (ziRecord.recordId == 0))
            return resultMap;
        
        String partsArray[] = ziRecord.tonePinyin.split("#");
        for (String part : partsArray) {
            list = ZiQuery.querySimilarPinyin(mDb, ziRecord.recordId, part, limit, flags);
            if(list==null||list.size()==0)
                continue;
            
            resultMap.put(part, list);
        }

        return resultMap;
    }
    
    /**
     * Returns null rather than an empty cursor when the database cannot be opened, so callers must
     * check for null.
     */
    public Cursor rawQuery(String sql, String selectionArgs[]) {
        if (!ensureInit()) return null;

        return ZiQuery.rawQuery(mDb, sql, selectionArgs);
    }
    
    /**
     * Looks each word up by id, reading only the id column; a recordId of 0 or below counts as
     * missing. The first missing word throws a RuntimeException naming it. When the database
     * cannot be opened, nothing is checked.
     */
    public void checkWords(List<WordItem> listWord) {
        if (!ensureInit()) return;
        
        for (WordItem item:listWord) {
            ZiRecord record = ZiQuery.queryById(mDb, item.id, ZiQuery.FLAG_ID);
            if (record.recordId<= 0) {
                String message = "database is not exist of the word :" + item.word;
                throw new RuntimeException("Cannot run to here! Fail message: " + message);
            }
        }
    }
    
    /**
     * Safe to call repeatedly; after it, the next query reopens the file through ensureInit.
     */
    public void close() {
        if (mDb != null) {
            mDb.close();
            mDb = null;
        }
        
        mInited = false;
    }
}
