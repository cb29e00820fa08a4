/*
 * Lazily created singleton over the read-only Shuowen character file in the storage dict/ folder,
 * and the entry point for lookups that the query and DAO classes run on its handle. Each query
 * method opens the file on first use through openDatabase. When that fails, it returns an empty
 * result (a new record, an empty list or map, 0 or "") instead of throwing. Beyond forwarding
 * calls, it sorts stroke-count results by radical sort key, copies pinyin data into word lists
 * batch by batch, and groups related characters under each reading. close resets the shared opened
 * flag and handle.
 */
package com.kk.dict.db.shuowen;

import android.database.sqlite.SQLiteDatabase;

import app.analytics.UmengReporter;
import com.kk.dict.db.CorruptionHandler;
import com.kk.dict.db.shuowen.BushouCountQuery.BushouCount;
import com.kk.dict.db.shuowen.PinyinCountQuery.PinyinCount;
import com.kk.dict.db.shuowen.ZiDao.ZiRecord;
import com.kk.dict.db.shuowen.ZongbihuaCountDao.ZbhCount;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.DebugGuard;
import com.kk.dict.utils.DictModels.WordItem;
import com.kk.dict.utils.GuidePrivacyPrefs;
import com.kk.dict.utils.SortKeys;
import com.kk.dict.utils.ZiUtils.CharSortEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

public class ShuowenDatabase {
    private static final String DB_NAME = "zidian_shuowen.db";
    public static final int VERSION = 1;
    public static final int MIN_VERSION = 1;

    private boolean opened;
    private SQLiteDatabase database;
    private int version;
    private static ShuowenDatabase instance = null;
    /**
     * Largest number of word items passed to one queryByWordIds call in fillWordDetails.
     */
    private static final int BATCH_SIZE = 999;

    /**
     * The directory is created only if the privacy guide has already been shown when the instance
     * is first built. Later calls find the instance set and never try again.
     */
    public static ShuowenDatabase getInstance() {
        if (instance == null) {
            instance = new ShuowenDatabase();
            if (GuidePrivacyPrefs.isPrivacyGuideShown(AppGlobals.application)) {
                String dbPath = AppGlobals.storagePath + "dict/";

                File dbDirFile = new File(dbPath);
                if (!dbDirFile.exists()) {
                    dbDirFile.mkdirs();
                }
            }
        }

        return instance;
    }

    /**
     * Opens the file at most once until close. A missing file or a failed open returns false
     * without setting opened, so the next query retries.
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
            StackTraceElement element = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
            return false;
        }

        if (database == null) {
            return false;
        }
        opened = true;
        return true;
    }

    public BushouCount getBushouCount(String bushou) {
        if (!openDatabase()) {
            return new BushouCount();
        }
        return BushouCountQuery.getBushouCount(database, bushou);
    }

    public PinyinCount getPinyinCount(String py) {
        if (!openDatabase()) {
            return new PinyinCount();
        }
        return PinyinCountQuery.getPinyinCount(database, py);
    }

    public ZbhCount getZongbihuashuCount(int strokeCount) {
        if (!openDatabase()) {
            return new ZbhCount();
        }
        return ZongbihuaCountDao.queryCounts(database, strokeCount);
    }

    public String getDbName() {
        return DB_NAME;
    }

    public String getDbDir() {
        return AppGlobals.storagePath + "dict/";
    }

    public int getVersion() {
        if (!openDatabase()) {
            return 0;
        }
        return version;
    }

    public String getFontSizeName(int typeId) {
        if (!openDatabase()) {
            return "";
        }
        return FontSizeQuery.getFontSizeName(database, typeId);
    }

    public boolean databaseExists() {
        String f = getDbDir() + DB_NAME;
        File dbf = new File(f);
        return dbf.exists();
    }

    /**
     * A missing file counts as needing no upgrade. A file that exists but fails to open reports
     * version 0, and 0 < 1 makes this return true.
     */
    public boolean needsUpgrade() {
        if (!databaseExists()) {
            DebugGuard.report("ShuowenDatabase is not Exist");
            return false;
        }
        return getInstance().getVersion() < MIN_VERSION;
    }

    public List<ZiRecord> getZiListByBushou(String bushou, int zipin, long flags) {
        if (!openDatabase()) {
            return new ArrayList<ZiRecord>(0);
        }
        return ZiDao.queryByBushou(database, bushou, zipin, flags);
    }

    public ZiDao.ZiRecord getZi(int id, long flags) {
        if (!openDatabase()) {
            return new ZiDao.ZiRecord();
        }
        return ZiDao.queryById(database, id, flags);
    }

    public ZiDao.ZiRecord getZiDetail(int id, long flags, int zipin) {
        if (!openDatabase()) {
            return new ZiDao.ZiRecord();
        }
        return ZiDao.queryByIdMinZipin(database, id, flags, zipin);
    }

    public List<ZiDao.ZiRecord> getZiListByPinyin(String py, int zipin, long flags) {
        if (!openDatabase()) {
            return new ArrayList<ZiDao.ZiRecord>(0);
        }
        return ZiDao.queryByPinyin(database, py, zipin, flags);
    }

    public ZiDao.ZiRecord getZiByChar(String zi, long flags) {
        if (!openDatabase()) {
            return new ZiDao.ZiRecord();
        }
        return ZiDao.queryByZi(database, zi, flags);
    }

    public List<ZiDao.ZiRecord> getZiListByChars(List<String> listZi, long flags) {
        if (!openDatabase()) {
            return new ArrayList<ZiDao.ZiRecord>(0);
        }
        return ZiDao.queryByZiList(database, listZi, flags);
    }

    public List<ZiRecord> searchZi(String key, long flags) {
        if (!openDatabase()) {
            return new ArrayList<ZiRecord>(0);
        }

        return ZiDao.queryByText(database, key, flags);
    }

    /**
     * Entries are ordered by their radical's sort key. Radicals without a key get 20, so they land
     * after those with lower keys.
     */
    public List<CharSortEntry> getZiItemsByStrokes(int strokeCount, int zipin, long flags) {
        if (!openDatabase()) {
            return new ArrayList<CharSortEntry>(0);
        }
        List<ZiRecord> ziList = new ArrayList<ZiRecord>();
        // A count of 32 goes to queryByZongbihuaAtLeast; every other count goes to
        // queryByZongbihua.
        if (strokeCount == 32) {
            ziList = ZiDao.queryByZongbihuaAtLeast(database, strokeCount, zipin, flags);
        } else {
            ziList = ZiDao.queryByZongbihua(database, strokeCount, zipin, flags);
        }

        List<CharSortEntry> list = new ArrayList<CharSortEntry>(ziList.size());

        for (ZiRecord z : ziList) {
            CharSortEntry item = new CharSortEntry();
            item.zi = z;
            item.sortKey = SortKeys.getBushouSortKey(item.zi.bushou);
            // a bushou without sort key goes after the known ones
            if (item.sortKey == 0) {
                item.sortKey = 20;
            }
            list.add(item);
        }
        // Collections.sort is stable, so entries with equal sort keys keep the order the DAO
        // returned them in.
        Collections.sort(list, new Comparator<CharSortEntry>() {
            @Override
            public int compare(CharSortEntry lhs, CharSortEntry rhs) {
                // Explicit comparison yields -1, 0 or 1. For example, keys 3 and 20 give -1, so
                // the key-3 entry comes first.
                int l = lhs.sortKey;
                int r = rhs.sortKey;
                int result = 0;
                if (l > r) {
                    result = 1;
                } else if (l < r) {
                    result = -1;
                }
                return result;
            }
        });

        return list;
    }

    /**
     * Writes pinyin and zipin into the given words in place and returns the same list. The new
     * empty list is returned only when the file cannot be opened. Words with no matching row keep
     * their old values.
     */
    public List<WordItem> fillWordDetails(List<WordItem> listWords, long flags) {
        ArrayList<WordItem> listResults = new ArrayList<WordItem>(0);
        if (!openDatabase()) {
            return listResults;
        }

        int listSize = listWords.size();

        // query in batches to stay below SQLite's variable limit
        int sub = listSize / BATCH_SIZE + 1;
        // With 2000 words, sub is 3 and the batches are [0,999), [999,1998) and [1998,2000). With
        // exactly 999 words, sub is 2 and the second batch is the empty subList(999,999).
        for (int i = 0; i < sub; i++) {
            int start = i * BATCH_SIZE;
            int end = (i + 1) * BATCH_SIZE;
            if (end >= listSize) {
                end = listSize;
            }
            List<ZiRecord> listZis = ZiDao.queryByWordIds(database, listWords.subList(start, end), flags);
            // Each batch result is matched against the whole word list by id, not just the current
            // batch. For each word, the first record with the same id is used.
            for (int j = 0; j < listSize; j++) {
                for (ZiRecord zi : listZis) {
                    if (listWords.get(j).id == zi.id) {
                        listWords.get(j).pinyin = zi.pinyin;
                        listWords.get(j).zipin = zi.zipin;
                        break;
                    }
                }
            }
        }
        return listWords;

    }

    /**
     * Splits the character's pinyin on '#' and, for each reading, stores the related characters
     * from queryRelatedByPinyin under that reading, in reading order. Readings with a null or
     * empty result get no key. A repeated reading overwrites its list but keeps its first
     * position.
     */
    public LinkedHashMap<String, List<ZiRecord>> getPinyinGroups(ZiRecord ziDetail, int limit, long flags) {
        LinkedHashMap<String, List<ZiRecord>> groups = new LinkedHashMap<String, List<ZiRecord>>();
        if (!openDatabase()) {
            return groups;
        }
        // An id of 0 marks a blank record, so there is nothing to relate and the empty map is
        // returned.
        if (ziDetail.id == 0) {
            return groups;
        }

        String[] pys = ziDetail.pinyin.split("#");
        for (String py : pys) {
            List<ZiRecord> list = ZiDao.queryRelatedByPinyin(database, ziDetail.id, py, limit, flags);
            if (list == null || list.size() == 0) {
                continue;
            }
            groups.put(py, list);
        }

        return groups;
    }

    /**
     * Throws RuntimeException on the first word whose id has no row, and does nothing when the
     * file cannot be opened. Only FLAG_ID is requested, since only the id is checked.
     */
    public void checkWordsExist(List<WordItem> listWords) {
        if (!openDatabase()) {
            return;
        }

        for (WordItem wi : listWords) {
            // Only FLAG_ID is requested, so each word costs one narrow lookup.
            ZiRecord zi = ZiDao.queryById(database, wi.id, ZiDao.FLAG_ID);
            if (zi.id <= 0) {
                String msg = "database is not exist of the word :" + wi.word;
                throw new RuntimeException("Cannot run to here! Fail message: " + msg);
            }
        }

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
