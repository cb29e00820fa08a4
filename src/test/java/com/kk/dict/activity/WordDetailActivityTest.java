/*
 * Opens the word detail screen with a character in EXTRA_ZI and checks each tab against a
 * StubServer that is started fresh for every test. Helpers tap a tab and return its fragment's
 * view by tag, accept a pack-download dialog, send a tap as raw touch events, and read the HTML
 * loaded into a fragment's WebView. Membership, base mode, privacy consent, mounted storage and
 * free space all change what the screen does, so each test sets the ones it needs first. tearDown
 * stops the server, resets the membership type and deletes the storage root, so packs installed by
 * one test are gone for the next.
 */
package com.kk.dict.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.dict.db.voice.VoiceDatabase;
import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.provider.SettingDao;
import com.kk.dict.dictsw.provider.WordDao;
import com.kk.dict.user.CookieManager;
import com.kk.dict.user.privilege.MemberInfo;
import com.kk.dict.utils.GuidePrivacyPrefs;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.download.ResourceDownloads;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.VoicePlayer;
import com.kk.dict.view.ExitBaseModeDialog;
import com.kk.dict.vip.PayVipActivity;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.file.Files;

import stubserver.StubServer;

/**
 * The word detail page, opened as the search and browse screens open it, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class WordDetailActivityTest {
    /**
     * A new server per test; stopping it in a test simulates a failed load.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // Cookies are cleared so each test starts with no stored cookie from an earlier login.
        CookieManager.clearCookie(app);
    }

    @After
    public void tearDown() {
        server.stop();
        // The privilege type is put back to 0 so a member from one test does not carry into the
        // next.
        MemberInfo.setMemberPrivilegeType(0);
        // the storage root outlives the test (its path is fixed when SettingDao loads): the next test finds no packs
        HashUtils.deleteRecursively(new File(AppGlobals.storagePath));
    }

    /**
     * Builds and sets up the screen for one character and returns the controller, so a test can
     * drive later lifecycle steps such as pause, stop and destroy.
     */
    private ActivityController<WordDetailActivity> open(String zi) {
        Intent intent = new Intent(app, WordDetailActivity.class).putExtra(WordDetailActivity.EXTRA_ZI, zi);
        return Robolectric.buildActivity(WordDetailActivity.class, intent).setup();
    }

    /** Taps a tab of the page and gives back the view of the fragment that it shows. */
    private static View tab(WordDetailActivity activity, int button, String tag) {
        // The main looper is idled so the fragment transaction commits before the lookup by tag;
        // if the tab shows no fragment, findFragmentByTag returns null and getView throws.
        activity.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Says yes to the confirmation that the last tap brought up (a pack's download), if one came. */
    private static void confirm() {
        // A pack that is already installed brings no dialog, so a missing or closed dialog is
        // ignored; reset keeps a later call from finding this dialog again.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.findViewById(R.id.button_ok).performClick();
        }
        ShadowDialog.reset();
    }

    private static void touch(View view) {
        // A down at time 0 and an up at 10 ms at (1,1) make a plain tap for views that act on
        // touch rather than on click, as the pinyin button does.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * isShown requires the view and all its ancestors to be visible and attached, so a view that
     * is inflated but hidden counts as not shown, and so does a missing id.
     */
    private static boolean shown(View root, int id) {
        View view = root.findViewById(id);
        return view != null && view.isShown();
    }

    private static String page(View root, int id) {
        WebView web = root.findViewById(id).findViewById(R.id.web_content);
        // Returns "" before anything has been loaded with a base URL, so the contains checks
        // inside waits return false instead of throwing.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void theWordTabShowsTheServersWord() throws Exception {
        WordDetailActivity activity = open("马").get();
        View root = activity.getWindow().getDecorView();
        // The first pinyin button appearing marks the server's word as rendered, so the later
        // fields are read only after it.
        Screens.waitFor(() -> shown(root, R.id.button_pinyin_0));
        assertEquals("马", ((TextView) activity.findViewById(R.id.btn_word)).getText().toString());
        assertEquals("马", ((TextView) root.findViewById(R.id.text_big_word)).getText().toString());
        assertEquals("[mǎ]", ((TextView) root.findViewById(R.id.button_pinyin_0)).getText().toString());
        assertEquals("马", ((TextView) root.findViewById(R.id.text_bushou)).getText().toString());
        assertEquals("3画", ((TextView) root.findViewById(R.id.text_bihua)).getText().toString());
        // The kangxi page for 马 holds the form 馬; with only one reading, the second pinyin button
        // stays hidden.
        assertTrue(page(root, R.id.detail_kangxi_id).contains("馬"));
        assertFalse(shown(root, R.id.button_pinyin_1));
    }

    @Test
    public void anUnknownWordShowsTheEmptyViewAndAFailedLoadTheFailViews() throws Exception {
        // A word with no entry on the server shows the empty view and no readings.
        View unknown = open("龘").get().getWindow().getDecorView();
        Screens.waitFor(() -> shown(unknown, R.id.empty_view));
        assertFalse(shown(unknown, R.id.button_pinyin_0));

        // With the server stopped, the load fails and the fail view shows on the word tab.
        server.stop();
        WordDetailActivity activity = open("马").get();
        View root = activity.getWindow().getDecorView();
        Screens.waitFor(() -> shown(root, R.id.fail_view));
        // each zyzx sub-tab hears its own failure
        View zyzx = tab(activity, R.id.btn_word_zyzx, "tag_zyzx");
        Screens.waitFor(() -> shown(zyzx, R.id.fail_view));
    }

    @Test
    public void theSecondDetailOfADayAsksANonMemberToPay() throws Exception {
        // The first detail of the day brings no dialog; it is destroyed before the second one
        // opens, so only one detail screen is alive at a time.
        ActivityController<WordDetailActivity> first = open("一");
        assertNull(ShadowDialog.getLatestDialog());
        first.pause().stop().destroy();

        WordDetailActivity second = open("人").get();
        // the tabs past the first wait for membership
        second.findViewById(R.id.btn_word_pic).performClick();
        // A non-member's tap on a later tab starts PayVipActivity at once, and the dialog also
        // shown offers the same screen through its open button; using it finishes the detail.
        assertEquals(PayVipActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_vip_open).performClick();
        assertEquals(PayVipActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void theTabsShowThePictureDictionaryAndCalligraphyParts() throws Exception {
        WordDetailActivity activity = open("马").get();
        // the server's 说文 page for the word loads in the picture tab
        View picture = tab(activity, R.id.btn_word_pic, "tag_picture");
        WebView page = picture.findViewById(R.id.webView);
        Screens.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        // The URL ends in the word percent-encoded as UTF-8, followed by .html.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/page/" + URLEncoder.encode("马", "UTF-8") + ".html"));

        // the word's own dictionary entry, not the gloss that stands in where it has none
        View gycd = tab(activity, R.id.btn_word_detail, "tag_gycd");
        Screens.waitFor(() -> page(gycd, R.id.detail_gycd_id).contains("不问马"));

        View write = tab(activity, R.id.btn_word_shufa, "tag_write");
        // The view pager shows first; the grid's data and then position 0's view holder arrive
        // later, so each is awaited in turn.
        Screens.waitFor(() -> shown(write, R.id.content_viewpager));
        RecyclerView grid = write.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1);
        Screens.waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        // Tapping the first sample starts WordCalligraphyDetailSVGActivity with the word in
        // param_word.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent sample = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordCalligraphyDetailSVGActivity.class.getName(), sample.getComponent().getClassName());
        assertEquals("马", sample.getStringExtra("param_word"));
    }

    @Test
    public void theZyzxTabShowsItsImagesAndTogglesTheMenuOnEmptySpace() throws Exception {
        WordDetailActivity activity = open("马").get();
        View zyzx = tab(activity, R.id.btn_word_zyzx, "tag_zyzx");
        Screens.waitFor(() -> {
            RecyclerView grid = zyzx.findViewById(R.id.recycler_view);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0;
        });
        // The zyzx tab hosts its own child fragments, so the evolution sub-tab is found in its
        // child manager, not the activity's.
        FragmentManager tabs = activity.getSupportFragmentManager().findFragmentByTag("tag_zyzx").getChildFragmentManager();
        assertNotNull(tabs.findFragmentByTag("tag_zyzx_evolution"));

        // a tap on the grid's empty space shows the side menu
        RecyclerView grid = zyzx.findViewById(R.id.recycler_view);
        View menu = activity.findViewById(R.id.right_menu);
        // The visibility before the tap is kept, so the check is for a change in either direction.
        int visibility = menu.getVisibility();
        // The grid's bottom-right pixel is used as empty space; a down and an up 50 ms apart at
        // the same point make a tap that hits no item.
        float x = grid.getWidth() - 1, y = grid.getHeight() - 1;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the toggle that the tap posted, before the menu's visibility is read.
        ShadowLooper.idleMainLooper();
        assertNotEquals(visibility, menu.getVisibility());

        // an image opens its large view
        Screens.waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.word_svg).performClick();
        ShadowLooper.idleMainLooper();
        // The large view is a DialogFragment tagged zyzx_detail_fragment in the zyzx child
        // manager, and its label shows the word.
        DialogFragment large = (DialogFragment) tabs.findFragmentByTag("zyzx_detail_fragment");
        assertEquals("马", ((TextView) large.getDialog().findViewById(R.id.text_label)).getText().toString());
    }

    @Test
    public void theFontSizeChosenInTheHeaderMenuIsStoredAndReloadsTheText() throws Exception {
        // consent given and room on the storage: the page copies the bundled dictionary, whose styles size the text
        GuidePrivacyPrefs.setPrivacyGuideShown(app, true);
        // Registers 100000 blocks, all free and available, for external storage, so the bundled
        // dictionary has room to be copied.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        WordDetailActivity activity = open("马").get();
        View root = activity.getWindow().getDecorView();
        Screens.waitFor(() -> page(root, R.id.detail_kangxi_id).contains("馬"));
        String before = page(root, R.id.detail_kangxi_id);

        activity.findViewById(R.id.header_more_button_id).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.header_fontsize_button_id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.fontsize_big_id).performClick();

        // The big choice stores TEXT_SIZE_3 at once; the page first rendered at 16px and then
        // reloads at 22px with the same text.
        assertEquals(SettingDao.TEXT_SIZE_3, SettingDao.getTextSize(app));
        assertTrue(before.contains("font-size:16px"));
        Screens.waitFor(() -> page(root, R.id.detail_kangxi_id).contains("font-size:22px"));
        assertTrue(page(root, R.id.detail_kangxi_id).contains("馬"));
    }

    @Test
    public void theCharacterAndItsReadingOfferTheirPacksThenPlayFromThem() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage is mounted with 1 << 20 blocks, 1 << 19 of them free and available, so pack
        // downloads can proceed; the media provider gives every source a 100 ms duration and no
        // preparation delay, so playback can start.
        ShadowStatFs.registerStats(SettingDao.getSdcardPath(app), 1 << 20, 1 << 19, 1 << 19);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        WordDetailActivity activity = open("一").get();
        View root = activity.getWindow().getDecorView();
        Screens.waitFor(() -> shown(root, R.id.button_pinyin_0));

        // The first tap on the big character offers the movie pack, which confirm accepts before
        // the pack is awaited out of the queue and checked as installed.
        root.findViewById(R.id.text_big_word).performClick();
        confirm();
        Screens.waitFor(() -> !ResourceDownloads.isResourceQueued("movie"));
        assertTrue(ResourceDownloads.isResourceInstalled("movie"));
        // The tap is repeated inside the wait until one starts an activity, since the installed
        // pack may take more than one tap to be picked up.
        Screens.waitFor(() -> {
            root.findViewById(R.id.text_big_word).performClick();
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(BiShunActivity.class.getName(), video.getComponent().getClassName());
        // The id extra is the character's Unicode code point, 0x4E00 for 一.
        assertEquals(0x4E00, video.getIntExtra("id", 0));

        // The reading follows the same pattern: the first touch offers the voice pack, and after
        // it installs a second touch writes the yi1 clip under the cache's voice folder.
        touch(root.findViewById(R.id.button_pinyin_0));
        confirm();
        Screens.waitFor(() -> !ResourceDownloads.isResourceQueued("voice"));
        assertTrue(ResourceDownloads.isResourceInstalled("voice"));
        touch(root.findViewById(R.id.button_pinyin_0));
        File clip = new File(app.getCacheDir(), "voice/yi1");
        Screens.waitFor(() -> clip.length() > 0);
        // The clip must match byte for byte the voice database row for yi1 queried with argument
        // 4.
        assertArrayEquals(VoiceDatabase.getInstance().queryByPinyin("yi1", 4).data, Files.readAllBytes(clip.toPath()));
        // The test has no other handle on the player, so VoicePlayer's player field is read by
        // reflection; get(null) works because the field is static.
        Field player = VoicePlayer.class.getDeclaredField("player");
        player.setAccessible(true);
        ShadowMediaPlayer shadow = shadowOf((MediaPlayer) player.get(null));
        Screens.waitFor(() -> shadow.getState() == ShadowMediaPlayer.State.STARTED);
    }

    @Test
    public void inBaseModeATabAsksToLeaveIt() throws Exception {
        // as the start screen leaves it when the user refuses the privacy terms
        GuidePrivacyPrefs.setUserBaseMode(app, true);
        // Both the stored flag and AppGlobals.isBaseMode are set; a tab tap then shows the exit
        // dialog tagged exit_base_main and no picture fragment.
        AppGlobals.isBaseMode = true;
        WordDetailActivity activity = open("马").get();
        activity.findViewById(R.id.btn_word_pic).performClick();
        ShadowLooper.idleMainLooper();
        ExitBaseModeDialog dialog = (ExitBaseModeDialog) activity.getSupportFragmentManager().findFragmentByTag("exit_base_main");
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tag_picture"));
        // Agreeing clears base mode and marks the guide shown, after which the same tab opens its
        // picture fragment normally.
        dialog.getDialog().findViewById(R.id.btn_agree).performClick();
        assertFalse(AppGlobals.isBaseMode);
        assertTrue(GuidePrivacyPrefs.isPrivacyGuideShown(app));
        assertNotNull(tab(activity, R.id.btn_word_pic, "tag_picture"));
    }

    @Test
    public void favouritesTheSimplifiedTextAndTheOtherTabAreForMembers() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(SettingDao.getSdcardPath(app), 1 << 20, 1 << 19, 1 << 19);
        WordDetailActivity activity = open("人").get();
        activity.findViewById(R.id.header_collection_button_id).performClick();
        // A non-member's favourite tap starts PayVipActivity and stores nothing for the word.
        assertEquals(PayVipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(WordDao.queryByWord(app, "人"));

        // As a member, the same tap saves the word, and the cancel button shows in place of the
        // favourite one.
        Screens.becomeMember(server, "openid-detail");
        activity.findViewById(R.id.header_collection_button_id).performClick();
        Screens.waitFor(() -> activity.findViewById(R.id.header_cancel_collection_button_id).isShown());
        // saved with the reading that the header took from the server
        assertEquals("rén", WordDao.queryByWord(app, "人").pinyin);

        View root = activity.getWindow().getDecorView();
        root.findViewById(R.id.btn_jianfan_change).performClick();
        // The simplify toggle replaces the kangxi passage 最貴者 with 最贵者.
        Screens.waitFor(() -> page(root, R.id.detail_kangxi_id).contains("最贵者"));

        View other = tab(activity, R.id.btn_word_other, "tag_other");
        TextView minshu = other.findViewById(R.id.text_minshu_detail);
        Screens.waitFor(() -> minshu.getText().toString().contains("常用"));
        assertTrue(shown(other, R.id.text_minshu_detail));
        // The Other tab's text is four labelled lines; labels with no value are left blank.
        assertEquals("五行：金\n吉凶：\n常用：是\n姓名学：", minshu.getText().toString());

        // the character forms come from the zyzx pack, which the footer offers
        ViewGroup forms = other.findViewById(R.id.detail_other_ziyuanzixing_line_id);
        // Before the zyzx pack is installed the forms row has no children; the footer's download
        // fills it.
        assertEquals(0, forms.getChildCount());
        other.findViewById(R.id.button_download).performClick();
        confirm();
        Screens.waitFor(() -> forms.getChildCount() > 0);
        // the evolution group heads its first line
        View evolution = forms.getChildAt(0);
        assertTrue(evolution.findViewById(R.id.picture_group_view_header_line_id).isShown());
        assertEquals(activity.getString(R.string.detail_ziyuanyanbian),
                ((TextView) evolution.findViewById(R.id.picture_group_view_text_id)).getText().toString());
    }

    @Test
    public void aMembersSimplifiedTextTogglesAfterAFontChangeAndTheFormsGoWithTheirPack() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(SettingDao.getSdcardPath(app), 1 << 20, 1 << 19, 1 << 19);
        Screens.becomeMember(server, "openid-fonts");
        WordDetailActivity activity = open("人").get();
        View root = activity.getWindow().getDecorView();
        // A member's page first shows the passage as 最貴者; the toggle changes it to 最贵者.
        Screens.waitFor(() -> page(root, R.id.detail_kangxi_id).contains("最貴者"));
        root.findViewById(R.id.btn_jianfan_change).performClick();
        Screens.waitFor(() -> page(root, R.id.detail_kangxi_id).contains("最贵者"));

        // a new font size reloads the original text, and the toggle then brings the simplified back
        activity.findViewById(R.id.header_more_button_id).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.header_fontsize_button_id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.fontsize_big_id).performClick();
        // A new font size reloads the passage as 最貴者, so the toggle has to be tapped again to get
        // 最贵者 back.
        Screens.waitFor(() -> page(root, R.id.detail_kangxi_id).contains("最貴者"));
        root.findViewById(R.id.btn_jianfan_change).performClick();
        Screens.waitFor(() -> page(root, R.id.detail_kangxi_id).contains("最贵者"));

        // deleting the zyzx pack takes its forms off the Other tab, whose footer offers it again
        View other = tab(activity, R.id.btn_word_other, "tag_other");
        ViewGroup forms = other.findViewById(R.id.detail_other_ziyuanzixing_line_id);
        other.findViewById(R.id.button_download).performClick();
        confirm();
        Screens.waitFor(() -> forms.getChildCount() > 0);
        // Deleting the zyzx pack empties the forms row and shows the footer's download button
        // again.
        ResourceDownloads.startDelete(app, "zyzx");
        Screens.waitFor(() -> forms.getChildCount() == 0);
        assertTrue(shown(other, R.id.button_download));
    }
}
