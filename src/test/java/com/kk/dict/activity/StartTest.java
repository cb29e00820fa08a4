/*
 * Starts the app from its launcher intent and follows SplashActivity to MainActivity, covering the
 * privacy dialog's two answers, the copy or replacement of the bundled database, a start with no
 * external storage, and the home screen's entries, server notice and session check. Each test gets
 * a stub server and mounted external storage with registered space; the reports the app sends are
 * read back from the server. The local next helper and Screens.waitFor both run the main looper
 * while the app's other threads work, and the home screen's dialogs are clicked through the
 * fragments that hold them.
 */
package com.kk.dict.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.kk.dict.db.shuowen.ShuowenDatabase;
import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.provider.SettingDao;
import com.kk.dict.user.CookieManager;
import com.kk.dict.user.UserInfo;
import com.kk.dict.user.UserManager;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.GuidePrivacyPrefs;
import com.kk.dict.utils.HashUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The start as a user meets it: the launcher intent, the privacy choice, the database copy, the
 * splash's way to the home screen, and the home screen's own jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before each test and stopped in tearDown; the app's calls and reports go to it.
        server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 1 << 20 is 1048576 blocks in all, with 1 << 19, or 524288, free and available.
        ShadowStatFs.registerStats(SettingDao.getSdcardPath(app), 1 << 20, 1 << 19, 1 << 19);
    }

    @After
    public void tearDown() {
        server.stop();
        // Robolectric keeps the storage state from test to test: leave it mounted, as a device has it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private Activity launch() {
        // The launcher intent from the package manager is the one the home screen would send;
        // setup runs the splash through create, start and resume.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Runs the app (its threads and its clock) until the activity starts another, or 5 s have gone by. */
    private static Intent next(Activity activity) throws InterruptedException {
        // Each pass sleeps 20 ms for the app's threads and moves the looper clock 100 ms, so
        // within 5 s of wall time the clock advances by at most about 25 s; null means no screen
        // was asked for.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
        }
        return null;
    }

    private static void click(FragmentActivity activity, String dialogTag, int buttonId) {
        // Idling first runs the pending fragment transaction; without it the tag lookup finds
        // nothing and the next line fails on null, and requireDialog throws if the fragment has no
        // dialog.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialogTag);
        dialog.requireDialog().findViewById(buttonId).performClick();
    }

    private MainActivity main(Intent intent) {
        // Building MainActivity with the splash's own intent keeps any extras the splash set.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void firstStartAgreedCopiesTheDatabaseAndOpensTheHomeScreen() throws Exception {
        SplashActivity splash = (SplashActivity) launch();
        // Agreeing in the privacy dialog stores consent and starts the database copy before the
        // splash moves on.
        click(splash, "privacy_dialog", R.id.btn_agree);
        MainActivity main = main(next(splash));

        assertTrue(splash.isFinishing());
        assertTrue(GuidePrivacyPrefs.isPrivacyGuideShown(app));
        assertTrue(new File(AppGlobals.storagePath + "dict/zidian_shuowen.db").isFile());
        assertEquals(1, ShuowenDatabase.getInstance().getVersion());
        // The first report the server received carries type "1".
        assertEquals("1", server.reports().get(0).get("type"));
        assertEquals(View.GONE, main.findViewById(R.id.main_setting_base_mode).getVisibility());
    }

    @Test
    public void refusedStartOpensBaseModeUntilTheUserAgreesOnTheHomeScreen() throws Exception {
        SplashActivity splash = (SplashActivity) launch();
        // Refusing keeps the app usable in base mode, which the home screen marks with a visible
        // row.
        click(splash, "privacy_dialog", R.id.btn_refuse);
        MainActivity main = main(next(splash));
        assertTrue(GuidePrivacyPrefs.isUserBaseMode(app));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_setting_base_mode).getVisibility());

        main.findViewById(R.id.btn_bushou).performClick();
        // In base mode a home entry starts nothing; agreeing in the exit dialog clears both the
        // global flag and the stored choice and records consent.
        assertNull(shadowOf(main).getNextStartedActivity());
        click(main, "exit_base_main", R.id.btn_agree);
        assertFalse(AppGlobals.isBaseMode);
        assertFalse(GuidePrivacyPrefs.isUserBaseMode(app));
        assertTrue(GuidePrivacyPrefs.isPrivacyGuideShown(app));
        assertEquals(View.GONE, main.findViewById(R.id.main_setting_base_mode).getVisibility());
        main.findViewById(R.id.btn_bushou).performClick();
        assertEquals(BushouActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterStartGoesStraightThroughAndReplacesAnOlderDatabase() throws Exception {
        GuidePrivacyPrefs.setPrivacyGuideShown(app, true);
        HashUtils.createAppDirectories();
        // A database at the copy path with user version 0 stands for an older copy; after the
        // start the version is 1, so the file was replaced.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(AppGlobals.storagePath + "dict/zidian_shuowen.db", null);
        old.setVersion(0);
        old.close();

        SplashActivity splash = (SplashActivity) launch();
        // Consent was stored, so the splash shows no dialog fragment.
        assertTrue(splash.getSupportFragmentManager().getFragments().isEmpty());
        main(next(splash));
        assertEquals(1, ShuowenDatabase.getInstance().getVersion());
    }

    @Test
    public void startWithoutStorageSaysWhyAndLetsTheUserGoBack() throws Exception {
        GuidePrivacyPrefs.setPrivacyGuideShown(app, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        SplashActivity splash = (SplashActivity) launch();

        // With storage removed the splash never moves on, so next waits the full 5 s and returns
        // null.
        assertNull(next(splash));
        assertEquals(app.getString(R.string.splash_sdcard_notfound),
                ((TextView) splash.findViewById(R.id.text_update_failed_reason)).getText().toString());
        // getGlobalVisibleRect returns true only if the reason is actually visible on screen.
        assertTrue(splash.findViewById(R.id.text_update_failed_reason).getGlobalVisibleRect(new Rect()));
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theBackKeyLeavesTheSplashThatCannotStart() throws Exception {
        GuidePrivacyPrefs.setPrivacyGuideShown(app, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        SplashActivity splash = (SplashActivity) launch();
        TextView reason = splash.findViewById(R.id.text_update_failed_reason);
        // The keys are sent only once the failure reason is shown, so they reach the splash in its
        // failed state; both the down and up events are sent.
        Screens.waitFor(() -> reason.getText().length() > 0);
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeScreenEntriesOpenTheirScreensAndBackTwiceExits() {
        GuidePrivacyPrefs.setPrivacyGuideShown(app, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Makes Robolectric fail a start whose activity is not declared in the manifest, so each
        // entry below must target a declared screen.
        shadowOf(app).checkActivities(true);
        int[] ids = {R.id.main_search_btn_id, R.id.fav_layout, R.id.btn_bushou, R.id.btn_bushou_detail,
                R.id.btn_bihuashu, R.id.setting_layout};
        // Both radical entries open BushouActivity.
        Class<?>[] screens = {SearchActivity.class, VocabularyActivity.class, BushouActivity.class,
                BushouActivity.class, BihuashuActivity.class, MineMainActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.onBackPressed();
        // The first back press leaves the home screen open; only the second finishes it.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeScreenShowsTheServersNoticeOnlyAsOftenAsItsLimitAllows() throws Exception {
        GuidePrivacyPrefs.setPrivacyGuideShown(app, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The notice comes from the server, so the test waits up to 5 s for its dialog.
        Screens.waitFor(5, () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("说文解字新增了字源字形和书法内容，欢迎使用。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_notice_content)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // reset clears the latest dialog, so any dialog after this must be a new one.
        ShadowDialog.reset();

        // the notice allows one prompt in seven days: the next start shows none
        Robolectric.buildActivity(MainActivity.class).setup();
        // The second home screen gets a second of wall time and one idle of the looper; still no
        // dialog shows.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeScreenLogsOutASessionTheServerNoLongerKnows() throws Exception {
        GuidePrivacyPrefs.setPrivacyGuideShown(app, true);
        UserInfo user = new UserInfo();
        user.setKkNumber("10001");
        UserManager.getInstance(app).setCurrentLoginUserInfo(user);
        // A saved user and a cookie the stub server does not recognise make the app count as
        // logged in at start.
        CookieManager.saveCookie(app, "kkauth=stale");
        assertTrue(UserManager.getInstance(app).isLogined());

        Robolectric.buildActivity(MainActivity.class).setup();
        Screens.waitFor(5, () -> !UserManager.getInstance(app).isLogined());
        // Besides logging out, the home screen sends a report with type "4".
        assertNotNull(server.reports().stream().filter(r -> "4".equals(r.get("type"))).findFirst().orElse(null));
    }
}
