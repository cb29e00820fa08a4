/*
 * Copies the bundled Shuowen database asset into the data root through the splash screen's private
 * copy method, then checks the version, pinyin, character, radical and stroke-count queries and
 * the entry styling against that copy. The setup records the privacy guide as shown, takes the
 * ShuowenDatabase singleton and checks its directory before copying, and every test relies on that
 * copy having returned true. Queries through ShuowenDb post their result to a shared Replies
 * object, and each test reads it with await on the same request code it passed.
 */
package com.kk.dict.db.shuowen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kk.dict.Replies;
import com.kk.dict.activity.SplashActivity;
import com.kk.dict.db.DictionaryTextCache;
import com.kk.dict.db.ShuowenDb;
import com.kk.dict.dictsw.provider.SettingDao;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.GuidePrivacyPrefs;
import com.kk.dict.utils.ZiUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The bundled zidian_shuowen.db, copied into the data root by the splash screen's copy code and
 * queried as the search, result and detail screens query it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShuowenDatabaseTest {

    private ShuowenDatabase db;
    private final Replies replies = new Replies();

    @Before
    public void copyTheBundledDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GuidePrivacyPrefs.setPrivacyGuideShown(app, true);
        db = ShuowenDatabase.getInstance();
        // The copy target below is built from this directory plus the database name, so this check
        // ties the copied file to the global storage path.
        assertEquals(AppGlobals.storagePath + "dict/", db.getDbDir());

        // Built with get() only, so none of the splash screen's lifecycle callbacks run. The
        // private copy method is reached by reflection and must report success.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        Method copy = SplashActivity.class.getDeclaredMethod("copyAssetToFile", String.class, String.class);
        copy.setAccessible(true);
        assertTrue((Boolean) copy.invoke(splash, "zidian_shuowen.db", db.getDbDir() + db.getDbName()));
    }

    @Test
    public void copiedDatabaseHasTheBundledVersion() throws Exception {
        try (InputStream info = RuntimeEnvironment.getApplication().getAssets().open("zidian_shuowen.info")) {
            // The .info asset holds the version as text; once it equals the version read from the
            // copied file, needsUpgrade must report false.
            assertEquals(Integer.parseInt(new String(info.readAllBytes())), db.getVersion());
        }
        assertFalse(db.needsUpgrade());
    }

    @Test
    public void pinyinListsByFrequencyThenStrokes() {
        // The third argument selects the list: 0 gives all eight characters for "ma" and 1 gives
        // six. The count query below agrees, with count 8 and commonCount 6.
        ShuowenDb.getInstance(RuntimeEnvironment.getApplication()).queryPinyinSorted(3, "ma", 0, 50L, replies);
        assertEquals("马吗妈码麻蚂玛嘛", chars((List<?>) replies.await(3)));
        ShuowenDb.getInstance(RuntimeEnvironment.getApplication()).queryPinyinSorted(3, "ma", 1, 50L, replies);
        assertEquals("马吗妈码麻蚂", chars((List<?>) replies.await(3)));

        ShuowenDb.getInstance(RuntimeEnvironment.getApplication()).queryPinyinCount(10, "ma", replies);
        PinyinCountQuery.PinyinCount count = (PinyinCountQuery.PinyinCount) replies.await(10);
        assertEquals(8, count.count);
        assertEquals(6, count.commonCount);
    }

    @Test
    public void characterLookupAndItsSuggestions() {
        ShuowenDb.getInstance(RuntimeEnvironment.getApplication()).queryCharInfo(4, '妈', 37939L, replies);
        // The record's fields come from the copied file: pinyin with its tone mark, the radical 女
        // and a total of 6 strokes.
        ZiDao.ZiRecord zi = (ZiDao.ZiRecord) replies.await(4);
        assertEquals("妈", zi.zi);
        assertEquals("mā", zi.pinyin);
        assertEquals("女", zi.bushou);
        assertEquals(6, zi.zongbihua);

        // the related characters before '#' feed the suggestions, fewest strokes first
        String related = db.getZi('妈', 32769L).chaizibishun.split("#")[0];
        // The ordering is done by searchZi, not by the related string: 女 and 马 (three strokes
        // each) come before 码 (eight) and 蚂 (nine).
        assertEquals("女马吗妈玛码蚂", chars(db.searchZi(related, 18L)));

        // The characters come back reordered by the query: 一 (one stroke), 码 (eight), 嘛
        // (fourteen), whatever their order in the input.
        ShuowenDb.getInstance(RuntimeEnvironment.getApplication()).queryShuowenByStr(12, "嘛码一", 4147L, replies);
        assertEquals("一码嘛", chars((List<?>) replies.await(12)));
    }

    @Test
    public void radicalListsByStrokesOutsideTheRadical() {
        // Strokes outside 口 decide the order: 口 itself (0), then 叫 and 史 (2), 吗 and 吃 (3), up to 嘛
        // (11).
        assertEquals("口叫史吗吃唱喝嘛", chars(db.getZiListByBushou("口", 0, 4147L)));
    }

    @Test
    public void strokeCountListsByRadicalStrokes() {
        List<ZiDao.ZiRecord> zis = new ArrayList<>();
        // Every character here has four strokes, and the entries are ordered by the strokes of
        // their radical: 不 under 一 (1), 忆 and 艺 (3), then 日, 木, 氏 and 水, each its own four-stroke
        // radical.
        for (ZiUtils.CharSortEntry entry : db.getZiItemsByStrokes(4, 0, 5168L)) {
            zis.add(entry.zi);
        }
        assertEquals("不忆艺日木氏水", chars(zis));
    }

    @Test
    public void entryStyleFollowsTheTextSize() {
        Application app = RuntimeEnvironment.getApplication();
        SettingDao.setTextSize(app, SettingDao.TEXT_SIZE_2);
        // The text is read again after each setting change, and it carries the new size
        // (TEXT_SIZE_2 gives 19px, TEXT_SIZE_3 gives 22px) rather than the earlier one.
        assertTrue(DictionaryTextCache.getShuowenText(app).contains("font-size:19px"));
        SettingDao.setTextSize(app, SettingDao.TEXT_SIZE_3);
        assertTrue(DictionaryTextCache.getShuowenText(app).contains("font-size:22px"));
    }

    /**
     * Joins the zi of each record. Any element that is not a ZiRecord throws ClassCastException
     * and fails the test.
     */
    private static String chars(List<?> records) {
        StringBuilder sb = new StringBuilder();
        for (Object record : records) {
            sb.append(((ZiDao.ZiRecord) record).zi);
        }
        return sb.toString();
    }
}
