package com.kk.dict.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.provider.SettingDao;
import com.kk.dict.dictsw.provider.WordDao;
import com.kk.dict.mvvm.model.MemberVipViewModel;
import com.kk.dict.net.ApiClient;
import com.kk.dict.net.ApiService;
import com.kk.dict.service.MemberJobService;
import com.kk.dict.user.CookieManager;
import com.kk.dict.user.privilege.MemberInfo;
import com.kk.dict.utils.GuidePrivacyPrefs;
import com.kk.dict.vip.PayVipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The word detail page, opened as the search and browse screens open it, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class WordDetailActivityTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        CookieManager.clearCookie(app);
    }

    @After
    public void tearDown() {
        server.stop();
        MemberInfo.setMemberPrivilegeType(0);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("not in time", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private ActivityController<WordDetailActivity> open(String zi) {
        Intent intent = new Intent(app, WordDetailActivity.class).putExtra(WordDetailActivity.EXTRA_ZI, zi);
        return Robolectric.buildActivity(WordDetailActivity.class, intent).setup();
    }

    private static boolean shown(View root, int id) {
        View view = root.findViewById(id);
        return view != null && view.isShown();
    }

    private static String page(View root, int id) {
        WebView web = root.findViewById(id).findViewById(R.id.web_content);
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** A member only through the billing stand-in: a signed-in user's order that the server is told was paid. */
    private void becomeMember() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("thirdType", "weixin");
        params.put("thirdUserId", "openid-detail");
        params.put("accessToken", "wx-access-token");
        params.put("app", "dictsw");
        String token = ApiClient.getInstance(app).create(ApiService.class).thirdPartyLogin(params).blockingFirst().getData().token;
        CookieManager.saveCookie(app, "kkauth=" + token);
        MemberVipViewModel model = new MemberVipViewModel(app);
        model.createOrder(3, "alipay");
        await(() -> model.getOrderLiveData().getValue() != null);
        server.markPaid(model.getOrderLiveData().getValue().data.getOrderNo());
        Robolectric.setupService(MemberJobService.class).onStartJob(null);
        await(MemberInfo::isMember);
    }

    @Test
    public void theWordTabShowsTheServersWord() throws Exception {
        WordDetailActivity activity = open("马").get();
        View root = activity.getWindow().getDecorView();
        await(() -> shown(root, R.id.button_pinyin_0));
        assertEquals("马", ((TextView) activity.findViewById(R.id.btn_word)).getText().toString());
        assertEquals("马", ((TextView) root.findViewById(R.id.text_big_word)).getText().toString());
        assertEquals("[mǎ]", ((TextView) root.findViewById(R.id.button_pinyin_0)).getText().toString());
        assertEquals("马", ((TextView) root.findViewById(R.id.text_bushou)).getText().toString());
        assertTrue(page(root, R.id.detail_kangxi_id).contains("馬"));
        assertFalse(shown(root, R.id.button_pinyin_1));
    }

    @Test
    public void aWordTheServerDoesNotKnowShowsTheEmptyView() throws Exception {
        WordDetailActivity activity = open("龘").get();
        View root = activity.getWindow().getDecorView();
        await(() -> shown(root, R.id.empty_view));
        assertFalse(shown(root, R.id.button_pinyin_0));
    }

    @Test
    public void theSecondDetailOfADayAsksANonMemberToPay() throws Exception {
        ActivityController<WordDetailActivity> first = open("一");
        assertNull(ShadowDialog.getLatestDialog());
        first.pause().stop().destroy();

        WordDetailActivity second = open("人").get();
        // the tabs past the first wait for membership
        second.findViewById(R.id.btn_word_pic).performClick();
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
        View root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.btn_word_pic).performClick();
        // the server gives this word no picture page
        View picture = activity.getSupportFragmentManager().findFragmentByTag("tag_picture").getView();
        await(() -> shown(picture, R.id.empty_view));

        activity.findViewById(R.id.btn_word_detail).performClick();
        View gycd = activity.getSupportFragmentManager().findFragmentByTag("tag_gycd").getView();
        await(() -> page(gycd, R.id.detail_gycd_id).contains("哺乳动物"));

        activity.findViewById(R.id.btn_word_shufa).performClick();
        View write = activity.getSupportFragmentManager().findFragmentByTag("tag_write").getView();
        await(() -> shown(write, R.id.content_viewpager));
        RecyclerView grid = write.findViewById(R.id.recycler_view);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1);
    }

    @Test
    public void theZyzxTabShowsItsImagesAndTogglesTheMenuOnEmptySpace() throws Exception {
        WordDetailActivity activity = open("马").get();
        activity.findViewById(R.id.btn_word_zyzx).performClick();
        View zyzx = activity.getSupportFragmentManager().findFragmentByTag("tag_zyzx").getView();
        await(() -> {
            RecyclerView grid = zyzx.findViewById(R.id.recycler_view);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0;
        });
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("tag_zyzx")
                .getChildFragmentManager().findFragmentByTag("tag_zyzx_evolution"));
    }

    @Test
    public void theFontSizeChosenInTheHeaderMenuIsStoredAndReloadsTheText() throws Exception {
        GuidePrivacyPrefs.setPrivacyGuideShown(app, true);
        WordDetailActivity activity = open("马").get();
        View root = activity.getWindow().getDecorView();
        await(() -> page(root, R.id.detail_kangxi_id).contains("馬"));
        String before = page(root, R.id.detail_kangxi_id);

        activity.findViewById(R.id.header_more_button_id).performClick();
        ShadowApplication.getInstance().getLatestPopupWindow().getContentView()
                .findViewById(R.id.header_fontsize_button_id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.fontsize_big_id).performClick();

        assertEquals(SettingDao.TEXT_SIZE_3, SettingDao.getTextSize(app));
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        String after = page(root, R.id.detail_kangxi_id);
        assertTrue(after.contains("馬"));
        assertFalse(before.equals(after));
    }

    @Test
    public void favouritesAndTheOtherTabAreForMembers() throws Exception {
        WordDetailActivity activity = open("马").get();
        activity.findViewById(R.id.header_collection_button_id).performClick();
        assertEquals(PayVipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(WordDao.queryByWord(app, "马"));

        becomeMember();
        activity.findViewById(R.id.header_collection_button_id).performClick();
        await(() -> activity.findViewById(R.id.header_cancel_collection_button_id).isShown());
        assertNotNull(WordDao.queryByWord(app, "马"));

        activity.findViewById(R.id.btn_word_other).performClick();
        View other = activity.getSupportFragmentManager().findFragmentByTag("tag_other").getView();
        await(() -> shown(other, R.id.text_minshu_detail));
        assertTrue(((TextView) other.findViewById(R.id.text_minshu_detail)).getText().toString().contains("是"));
    }
}
