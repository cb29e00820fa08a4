/*
 * Exercises Dict.db through the setting, search-history, new-word, favourite and download DAOs,
 * and through AsyncDictDatabase, whose methods take a request code and post their result to a
 * Replies object that await reads by that code. The tests that check row caps write filler rows
 * straight into the file with fill, which opens it without the create flag. Each of these tests
 * therefore first calls a DAO that touches the database. Filler rows w1..wN get times 1..N, so w1
 * is the oldest.
 */
package com.kk.dict.dictsw.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.kk.dict.Replies;
import com.kk.dict.utils.AppGlobals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Dict.db behind DictProvider, through the DAOs and AsyncDictDatabase as the screens call them.
 */
@RunWith(RobolectricTestRunner.class)
public class DictProviderTest {

    private Context context;
    private final Replies replies = new Replies();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void startCreatesTheSettingRowAndTheDataRoot() {
        // the default storage is the app's external files directory (Android 10 and later)
        String sdcard = SettingDao.getSdcardPath(context);
        // With no path stored, the sdcard path sits under the app's Android/data folder, and the
        // global storage path is that path plus "/kkdict_dictsw/".
        assertTrue(sdcard, sdcard.contains("/Android/data/" + context.getPackageName()));
        assertEquals(sdcard + "/kkdict_dictsw/", AppGlobals.storagePath);
        assertEquals(SettingDao.TEXT_SIZE_1, SettingDao.getTextSize(context));
        // A new setting row starts at TEXT_SIZE_1 with history recording off.
        assertFalse(SettingDao.isRecordHistory(context));

        assertTrue(SettingDao.setTextSize(context, SettingDao.TEXT_SIZE_3));
        // The value 4 is rejected with false, and the stored size stays TEXT_SIZE_3.
        assertFalse(SettingDao.setTextSize(context, 4));
        assertEquals(SettingDao.TEXT_SIZE_3, SettingDao.getTextSize(context));
    }

    @Test
    public void searchHistoryKeepsOneRowPerSearchNewestFirst() throws Exception {
        addSearch("ma", SearchHistoryDao.SEARCH_TYPE_1);
        addSearch("一", SearchHistoryDao.SEARCH_TYPE_2);
        // Adding "ma" of type 1 again moves its row to the front instead of adding a second row,
        // so three adds leave two rows.
        addSearch("ma", SearchHistoryDao.SEARCH_TYPE_1);
        assertEquals("ma/1 一/2", history());

        // the same text as another type is another search
        addSearch("ma", SearchHistoryDao.SEARCH_TYPE_2);
        assertEquals("ma/2 ma/1 一/2", history());

        // Deleting by text removes the "ma" rows of both types.
        SearchHistoryDao.deleteSearchHistory(context, "ma");
        assertEquals("一/2", history());
        SearchHistoryDao.clearSearchHistory(context);
        assertEquals("", history());
    }

    @Test
    public void searchHistoryDropsTheOldestPastItsCap() throws Exception {
        // Of 25 adds, the twenty newest (s24 down to s5) lead the list newest first, and the
        // oldest, checked through s3, are gone.
        for (int i = 0; i < 25; i++) {
            addSearch("s" + i, SearchHistoryDao.SEARCH_TYPE_1);
        }
        List<SearchHistoryDao.SearchHistoryItem> items = SearchHistoryDao.getSearchHistory(context);
        for (int i = 0; i < 20; i++) {
            assertEquals("s" + (24 - i), items.get(i).searchString);
        }
        assertFalse(history().contains("s3/"));
    }

    @Test
    public void searchHistoryCapDropsOnlyTheOldRowOfItsType() throws Exception {
        // "ma" of type 1 is the oldest of 20 type-1 rows. Adding "ma" of type 2 drops nothing of
        // type 1. Adding "x", the twenty-first type-1 row, drops only ma/1 and keeps ma/2.
        addSearch("ma", SearchHistoryDao.SEARCH_TYPE_1);
        for (int i = 0; i < 19; i++) {
            addSearch("s" + i, SearchHistoryDao.SEARCH_TYPE_1);
        }
        addSearch("ma", SearchHistoryDao.SEARCH_TYPE_2);
        addSearch("x", SearchHistoryDao.SEARCH_TYPE_1);
        assertTrue(history(), history().startsWith("x/1 ma/2 s18/1"));
        assertFalse(history().contains("ma/1"));
    }

    @Test
    public void newWordHistoryKeepsItsLatestThousand() {
        // Called first so that Dict.db and its tables exist before fill opens the file.
        NewWordStore.countWords(context);
        fill("new_word", 1000);

        AsyncDictDatabase db = AsyncDictDatabase.getInstance(context);
        // The save takes no request code and sends no reply. The query is issued after it and
        // already sees the new row: the 1001st row pushes out w1, so the list starts with 一 and
        // ends with w2.
        db.saveNewWordAsync(context, new NewWordStore.WordRecord("一", NewWordStore.TYPE_FOUR));
        db.queryNewWords(14, context, replies);
        @SuppressWarnings("unchecked")
        List<NewWordStore.WordRecord> words = (List<NewWordStore.WordRecord>) replies.await(14);
        assertEquals(1000, words.size());
        assertEquals("一", words.get(0).word);
        assertEquals("w2", words.get(words.size() - 1).word);
    }

    @Test
    public void favouriteIsAddedFoundAndRemovedAsHeaderViewAsks() {
        AsyncDictDatabase db = AsyncDictDatabase.getInstance(context);
        db.queryWordByName(21, context, "马", replies);
        // A word that is not stored gives a null reply rather than an empty record.
        assertNull((WordDao.WordInfo) replies.await(21));

        db.saveMyNewWord(20, context, new WordDao.WordInfo("马", "mǎ", 7, WordDao.typeFour), replies);
        // Request code 20 replies with true once the favourite is stored. The query by name then
        // returns its pinyin.
        assertTrue((Boolean) replies.await(20));
        db.queryWordByName(21, context, "马", replies);
        WordDao.WordInfo info = (WordDao.WordInfo) replies.await(21);
        assertEquals("mǎ", info.pinyin);

        db.deleteMyNewWordByName(22, context, "马", replies);
        assertTrue((Boolean) replies.await(22));
        db.queryWordByName(21, context, "马", replies);
        assertNull((WordDao.WordInfo) replies.await(21));
    }

    @Test
    public void favouritesAreListedDeletedAndClearedAsMyNewWordActivityAsks() {
        AsyncDictDatabase db = AsyncDictDatabase.getInstance(context);
        db.saveMyNewWord(20, context, new WordDao.WordInfo("马", WordDao.typeFour), replies);
        replies.await(20);
        db.saveMyNewWord(20, context, new WordDao.WordInfo("妈", WordDao.typeFour), replies);
        replies.await(20);

        db.queryMyNewWords(17, context, replies);
        @SuppressWarnings("unchecked")
        List<WordDao.WordInfo> words = (List<WordDao.WordInfo>) replies.await(17);
        assertEquals(2, words.size());

        db.deleteMyNewWordItem(19, context, words.get(1), replies);
        // The reply is the same item object that was passed in, not a copy read back from the
        // database.
        assertSame(words.get(1), (WordDao.WordInfo) replies.await(19));
        db.deleteAllMyNewWords(18, context, replies);
        assertTrue((Boolean) replies.await(18));
        db.queryMyNewWords(17, context, replies);
        assertEquals(0, ((List<?>) replies.await(17)).size());
    }

    @Test
    public void favouritesKeepTheirLatestFiveThousandAndLeaveTheHistory() {
        // Called first so that the tables exist. 5000 favourites and 10 history rows with the same
        // words are then written directly.
        WordDao.count(context);
        fill("my_new_word", 5000);
        fill("new_word", 10);

        // The 5001st favourite pushes out the oldest, w1, so the count stays at 5000. The ten
        // history rows named w1..w10 in new_word are untouched.
        assertTrue(WordDao.insert(context, new WordDao.WordInfo("马", WordDao.typeFour)));
        assertEquals(5000, WordDao.count(context));
        assertNull(WordDao.queryByWord(context, "w1"));
        assertEquals(10, NewWordStore.countWords(context));
    }

    @Test
    public void downloadRecordIsStoredUpdatedAndDeleted() {
        DownloadDao.DownloadInfo info = new DownloadDao.DownloadInfo();
        info.resourceName = "voice";
        info.serviceVersion = 2;
        info.downloadUrl = "http://127.0.0.1/voice.zip";
        info.resourceSize = 4096;
        info.resourceMd5 = "0123456789abcdef0123456789abcdef";
        info.unzipped = true;
        assertTrue(DownloadDao.insert(context, info));

        // Both updates find the record by its resource name and report true.
        assertTrue(DownloadDao.updateDownloadedSize(context, "voice", 1024));
        assertTrue(DownloadDao.updateUnzipStatus(context, "voice", false));
        DownloadDao.DownloadInfo stored = DownloadDao.query(context, "voice");
        assertEquals("http://127.0.0.1/voice.zip", stored.downloadUrl);
        assertEquals(4096, stored.resourceSize);
        assertEquals(1024, stored.localDownloadedSize);
        assertFalse(stored.unzipped);

        assertTrue(DownloadDao.delete(context, "voice"));
        // Querying a deleted name returns a record whose resourceName is null, not null itself.
        assertNull(DownloadDao.query(context, "voice").resourceName);
    }

    private void addSearch(String text, int type) throws InterruptedException {
        assertTrue(SearchHistoryDao.addSearchHistory(context, text, type));
        // rows are ordered by their time in milliseconds
        Thread.sleep(2);
    }

    private String history() {
        List<String> rows = new ArrayList<>();
        for (SearchHistoryDao.SearchHistoryItem item : SearchHistoryDao.getSearchHistory(context)) {
            rows.add(item.searchString + "/" + item.searchType);
        }
        return String.join(" ", rows);
    }

    /** Rows w1..wN, oldest first, written straight into Dict.db. */
    private void fill(String table, int count) {
        // Opens the file directly, bypassing DictProvider. The transaction commits all inserts at
        // once, and close releases the file before the DAOs use it again.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(DictDatabaseHelper.DATABASE_NAME).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        db.beginTransaction();
        for (int i = 1; i <= count; i++) {
            ContentValues values = new ContentValues();
            values.put("word", "w" + i);
            values.put("time", i);
            values.put("type", 4);
            db.insert(table, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }
}
