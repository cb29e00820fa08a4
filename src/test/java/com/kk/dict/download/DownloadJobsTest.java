/*
 * Drives the data-pack downloads end to end against a stub HTTP server: the rows of the download
 * page, the queue in ResourceDownloads, the version refresh from DownloadLauncher, and screens
 * that read media from installed packs. Setup gets the server from Screens.agreed, marks external
 * storage as mounted with registered space, and deletes any packs that a previous test left on the
 * shared storage. Teardown stops the server and resets membership. Work runs on worker threads
 * whose callbacks reach the main looper, so each check polls through Screens.waitFor. The row
 * helpers repopulate the ListView before reading a row.
 */
package com.kk.dict.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.dict.activity.BiShunActivity;
import com.kk.dict.activity.DownloadActivity;
import com.kk.dict.activity.Screens;
import com.kk.dict.activity.WordCalligraphyDetailSVGActivity;
import com.kk.dict.db.movie.MovieDatabase;
import com.kk.dict.db.voice.VoiceDatabase;
import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.provider.DownloadDao;
import com.kk.dict.dictsw.provider.SettingDao;
import com.kk.dict.user.privilege.MemberInfo;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.HashUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import typeface.TypefaceDatabase;

import stubserver.StubServer;

/**
 * The data packs from the download page, the metadata refresh and the media read from the installed packs, against
 * the stub resource server (packs built by stubs/server/packs.py).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    /**
     * List positions on the download page; position 0 is the storage-path row used by the volume
     * test.
     */
    private static final int VOICE_ROW = 2;
    private static final int FONT_ROW = 5;
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = Screens.agreed();
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 1,048,576 blocks in total with 524,288 free and available, so the page finds
        // room for the packs.
        ShadowStatFs.registerStats(SettingDao.getSdcardPath(app), 1 << 20, 1 << 19, 1 << 19);
        // the external storage outlives a test: each starts without the packs of the one before
        for (String installed : new String[]{"dict/voice.db", "dict/movie.db", "font", "download", "calligraphy"}) {
            // These are the paths that the installs and downloads below write under the storage
            // root.
            HashUtils.deleteRecursively(new File(AppGlobals.storagePath, installed));
        }
    }

    @After
    public void tearDown() {
        server.stop();
        // The calligraphy test makes the user a member, and membership lives in memory, so it is
        // reset here.
        MemberInfo.setMemberPrivilegeType(0);
    }

    /** Waits for the worker threads; their callbacks land on the main looper. */
    private static void await(BooleanSupplier done) {
        Screens.waitFor(20, done);
    }

    private void install(String pack) {
        // Waits until the pack leaves the queue, then requires it to be installed, so a download
        // that was dropped fails the test here.
        ResourceDownloads.startDownload(app, pack, false);
        await(() -> !ResourceDownloads.isResourceQueued(pack));
        assertTrue(ResourceDownloads.isResourceInstalled(pack));
    }

    private static View row(DownloadActivity activity, int position) {
        ListView list = activity.findViewById(R.id.download_list_container);
        // populateItems lays out the list so rows exist as children. A child's index is its
        // position minus the first visible position.
        shadowOf(list).populateItems();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String status(DownloadActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.download_item_package_status_id)).getText()
                .toString();
    }

    /** Taps a row's control and says yes to the confirmation (mobile data, delete), if one comes. */
    private static void tap(View control) {
        // Cleared first so that a dialog left by an earlier tap is not taken for this tap's
        // confirmation.
        ShadowDialog.reset();
        control.performClick();
        ShadowLooper.idleMainLooper();
        // With no dialog, or a dialog without button_ok, the tap ends here.
        View ok = ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(R.id.button_ok);
        if (ok != null) {
            ok.performClick();
        }
    }

    /** Waits for the row to show the state: the broadcasts land on the main looper after the worker is done. */
    private static void awaitStatus(DownloadActivity activity, int position, int text) {
        // Compares against the string resource, so the row must show exactly that text.
        await(() -> status(activity, position).equals(activity.getString(text)));
    }

    @Test
    public void aPackDownloadsPausesContinuesInstallsAndIsDeleted() throws Exception {
        // The pack transfer is slowed so the download is still running when pause is tapped.
        server.throttlePacks(16, 20);
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertEquals(activity.getString(R.string.setting_download_no_text), status(activity, VOICE_ROW));

        tap(row(activity, VOICE_ROW).findViewById(R.id.download_item_package_image_download_id));
        // A non-empty partial file shows the transfer had begun before it was paused.
        await(() -> new File(AppGlobals.storagePath, "download/voice.zip").length() > 0);
        tap(row(activity, VOICE_ROW).findViewById(R.id.download_item_package_progress_download_id));
        awaitStatus(activity, VOICE_ROW, R.string.setting_download_pause_text);
        assertFalse(ResourceDownloads.isResourceInstalled("voice"));

        // With the throttle lifted, continue finishes the download, and the voice database then
        // answers a query for "yi1".
        server.throttlePacks(0, 0);
        tap(row(activity, VOICE_ROW).findViewById(R.id.download_item_package_image_continue_id));
        awaitStatus(activity, VOICE_ROW, R.string.setting_download_ok_text);
        assertNotNull(VoiceDatabase.getInstance().queryByPinyin("yi1", 4).data);

        // A long press asks to delete the pack, and confirming returns the row to not downloaded.
        row(activity, VOICE_ROW).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        awaitStatus(activity, VOICE_ROW, R.string.setting_download_no_text);
        assertFalse(ResourceDownloads.isResourceInstalled("voice"));
    }

    @Test
    public void theFontPackUnzipsIntoTheFontFolder() throws Exception {
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        tap(row(activity, FONT_ROW).findViewById(R.id.download_item_package_image_download_id));
        awaitStatus(activity, FONT_ROW, R.string.setting_download_ok_text);
        assertTrue(TypefaceDatabase.getInstance().isLoaded());
        // The unpacked font pack loads and reports local version 1.
        assertEquals(1, TypefaceDatabase.getInstance().getLocalVersion());
    }

    @Test
    public void aPackTheServerDoesNotHaveFailsAndStaysUninstalled() throws Exception {
        // The server restarts on any free port with an empty temp directory as its pack source.
        // The property is cleared in finally even if start throws.
        server.stop();
        System.setProperty("dictsw.stub.packs", Files.createTempDirectory("no-packs").toString());
        try {
            server = StubServer.start(0);
        } finally {
            System.clearProperty("dictsw.stub.packs");
        }
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        tap(row(activity, VOICE_ROW).findViewById(R.id.download_item_package_image_download_id));
        // The pack is queued right after the tap, and the row then falls back to not downloaded
        // because the server has no file.
        assertTrue(ResourceDownloads.isResourceQueued("voice"));
        awaitStatus(activity, VOICE_ROW, R.string.setting_download_no_text);
        assertFalse(ResourceDownloads.isResourceInstalled("voice"));
    }

    @Test
    public void theRefreshFindsANewerVersionAndThePageOffersTheUpgrade() throws Exception {
        // The installed voice pack is older once the server announces version 3. The refresh
        // stores 3, and the page then offers the upgrade.
        install("voice");
        server.setPackVersion("voice", 3);
        DownloadLauncher.startDownloads(app);
        await(() -> DownloadDao.query(app, "voice").serviceVersion == 3);
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertEquals(activity.getString(R.string.setting_download_upgrade_text), status(activity, VOICE_ROW));
    }

    @Test
    public void theStrokeOrderVideoPlaysFromTheMoviePack() throws Exception {
        install("movie");
        // 0x4E00 is the code point of 一, the same id used to read the expected movie below.
        Intent intent = new Intent(app, BiShunActivity.class).putExtra("id", 0x4E00).putExtra("from_db", true);
        ActivityController<BiShunActivity> controller = Robolectric.buildActivity(BiShunActivity.class, intent).setup();
        ShadowVideoView video = shadowOf((android.widget.VideoView) controller.get().findViewById(R.id.video_bishun));
        // The video path is set asynchronously. The file at that path must hold exactly the movie
        // bytes for 一.
        await(() -> video.getVideoPath() != null);
        assertArrayEquals(MovieDatabase.getInstance().getMovie(0x4E00, 2L).data,
                Files.readAllBytes(new File(video.getVideoPath()).toPath()));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Tapping the container ends the screen.
        controller.get().findViewById(R.id.relative_container).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aCalligraphyPictureIsDownloadedShownAndSavedForAMember() throws Exception {
        // Membership is needed for the save button to be shown.
        Screens.becomeMember(server, "openid-2");

        // %E4%B8%80 is 一 percent-encoded as UTF-8.
        String url = server.baseUrl() + "glyph/%E4%B8%80.svg";
        Intent intent = new Intent(app, WordCalligraphyDetailSVGActivity.class)
                .putExtra("param_word", "一").putExtra("param_word_url", url);
        // The first screen starts the download, and the 200 ms of main-looper time let its posted
        // work run. The second screen opens with the complete file already present.
        Robolectric.buildActivity(WordCalligraphyDetailSVGActivity.class, intent).setup();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        await(() -> CalligraphyDownloads.hasCompleteFile(url));
        WordCalligraphyDetailSVGActivity activity =
                Robolectric.buildActivity(WordCalligraphyDetailSVGActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        View save = activity.findViewById(R.id.word_pic_save_btn);
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        // Saved names start with the app name followed by "_一_". Exactly one file must match, and
        // it must not be empty.
        File[] saved = new File(CalligraphyDownloads.getCalligraphyDir())
                .listFiles((dir, name) -> name.startsWith(activity.getString(R.string.app_name) + "_一_"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    /** The download page on a device with a second storage volume (Robolectric's context reports one). */
    public static class TwoVolumesDownloadActivity extends DownloadActivity {
        /**
         * Static, because Robolectric builds the activity itself; the test sets it before
         * building.
         */
        static File second;

        @Override
        public File[] getExternalFilesDirs(String type) {
            // The primary external folder first, then the test's temp folder as the second volume.
            return new File[]{getExternalFilesDir(type), second};
        }
    }

    @Test
    public void theStorageRootMovesToTheOtherVolume() throws Exception {
        TwoVolumesDownloadActivity.second = Files.createTempDirectory("sdcard1").toFile();
        String newPath = TwoVolumesDownloadActivity.second.getAbsolutePath();
        ShadowStatFs.registerStats(newPath, 1 << 20, 1 << 19, 1 << 19);
        String oldRoot = AppGlobals.storagePath;
        new File(oldRoot, "dict").mkdirs();
        // A one-byte voice.db under the old root gives the move a file to carry across.
        Files.write(new File(oldRoot, "dict/voice.db").toPath(), new byte[]{1});

        DownloadActivity activity = Robolectric.buildActivity(TwoVolumesDownloadActivity.class).setup().get();
        tap(row(activity, 0).findViewById(R.id.relative_download_path));
        ListView volumes = ShadowDialog.getLatestDialog().findViewById(R.id.list_container);
        shadowOf(volumes).populateItems();
        // Item 1 is the second volume, the temp folder.
        shadowOf(volumes).performItemClick(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        // The page finishes once the move is done, after which the setting, the storage path and
        // the moved file are checked.
        await(activity::isFinishing);

        assertEquals(newPath, SettingDao.getSdcardPath(app));
        assertEquals(newPath + "/kkdict_dictsw/", AppGlobals.storagePath);
        assertTrue(new File(AppGlobals.storagePath, "dict/voice.db").exists());
        // The old root is deleted after the move.
        assertFalse(new File(oldRoot).exists());
    }
}
