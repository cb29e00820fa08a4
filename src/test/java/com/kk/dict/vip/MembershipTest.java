/*
 * Robolectric tests of the membership flows against the stub server: the paywall leading to the
 * pay screen, paying an order, the privilege list with its paged purchase history, cancelling
 * auto-renewal, and the expiry prompts on the main screen. setUp signs in a new WeChat user (the
 * openid is made unique with System.nanoTime()), stores that user's info from the API, and waits
 * for the first VipModule status fetch, so every test starts with a known login and VIP state.
 * Requests run on their own threads and their replies are posted to the main looper, so the tests
 * poll with await rather than idling once. Server helpers such as markPaid and setPrivilege change
 * order and privilege state directly on the server.
 */
package com.kk.dict.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.kk.dict.activity.MainActivity;
import com.kk.dict.activity.MinePrivilegeListActivity;
import com.kk.dict.activity.Screens;
import com.kk.dict.activity.WordDetailActivity;
import com.kk.dict.dictsw.R;
import com.kk.dict.net.ApiClient;
import com.kk.dict.net.ApiService;
import com.kk.dict.user.UserManager;
import com.kk.dict.user.privilege.MemberInfo;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.view.LoadMoreAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Membership: the pay screen from the detail paywall, a paid order, the privilege list and its purchase
 * history, cancelling auto-renewal, and the main screen's prompts, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private StubServer server;
    private Application app;
    private ApiService api;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = Screens.agreed();
        app = RuntimeEnvironment.getApplication();
        // The app's directories are created before any screen opens, and StatFs on external
        // storage is set to report 100000 total, free and available blocks.
        HashUtils.createAppDirectories();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        api = ApiClient.getInstance(app).create(ApiService.class);
        // The token is kept so that setPrivilege can later change this user's membership on the
        // server.
        token = Screens.signInWithWeChat("openid-" + System.nanoTime());
        // blockingFirst waits on the test thread for the user info, so the login is stored before
        // any screen reads it.
        UserManager.getInstance(app).setCurrentLoginUserInfo(api.getUserInfo().blockingFirst().getData());
        // The callback runs on another path, so it writes to a one-element array that await then
        // polls.
        boolean[] fetched = {false};
        VipModule.INSTANCE.fetchVipStatus(status -> fetched[0] = true);
        await(() -> fetched[0]);
    }

    @After
    public void tearDown() {
        // The Alipay result status is set per test; clearing it here keeps one test's payment
        // outcome from reaching the next.
        PayTask.setResultStatusForTest(null);
        server.stop();
    }

    /** Waits for the request threads; the replies land on the main looper. */
    private static void await(BooleanSupplier done) {
        Screens.waitFor(15, done);
    }

    private static void clickItem(RecyclerView list, int position) {
        // RecyclerView only binds rows that are laid out, so the list is scrolled first and the
        // holder polled until it exists.
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The pay screen that the detail paywall opens once a non-member's daily search is used. */
    private PayVipActivity payScreenFromThePaywall() {
        Intent detail = new Intent(app, WordDetailActivity.class).putExtra(WordDetailActivity.EXTRA_ZI, "马");
        // The first detail visit uses up the non-member's daily search; only the second visit's
        // picture button leads to the pay screen.
        Robolectric.buildActivity(WordDetailActivity.class, detail).setup().pause().stop().destroy();
        WordDetailActivity second = Robolectric.buildActivity(WordDetailActivity.class, detail).setup().get();
        second.findViewById(R.id.btn_word_pic).performClick();
        Intent pay = shadowOf(second).getNextStartedActivity();
        assertEquals(PayVipActivity.class.getName(), pay.getComponent().getClassName());
        PayVipActivity activity = Robolectric.buildActivity(PayVipActivity.class, pay).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The packages arrive from the server after setup, so the list stays empty until the reply
        // is handled.
        await(() -> list.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void aNonMemberPaysWithAlipayAndWechatAndStaysUnpaid() throws Exception {
        PayVipActivity activity = payScreenFromThePaywall();
        // the trial package is kept aside; the yearly auto-renew package is preselected and forces WeChat
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("¥88.00 立即开通", text(activity, R.id.btn_pay));
        assertEquals(View.GONE, activity.findViewById(R.id.cl_alipay).getVisibility());

        // Row 3 is the ¥98.00 package, and with it selected the Alipay option can be chosen.
        clickItem(activity.findViewById(R.id.recycler_view), 3);
        assertEquals("¥98.00 立即开通", text(activity, R.id.btn_pay));
        activity.findViewById(R.id.btn_pay).performClick();
        // Paying is refused until the agreement box is ticked; the second click below goes
        // through.
        assertEquals("请勾选会员服务协议", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.img_checkbox).performClick();
        activity.findViewById(R.id.cl_alipay).performClick();
        activity.findViewById(R.id.btn_pay).performClick();
        // No Alipay result is set in this test, so the payment ends in the cancelled toast,
        // although the server has already created the order.
        await(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.lastOrderNo());

        activity.findViewById(R.id.cl_wechat).performClick();
        activity.findViewById(R.id.btn_pay).performClick();
        // WeChat is not installed on the test device, so choosing it only gives the not-installed
        // toast and the user stays a non-member.
        assertEquals(app.getString(R.string.wx_no_install_to_pay), ShadowToast.getTextOfLatestToast());
        assertFalse(MemberInfo.isMember());
        assertFalse(VipModule.INSTANCE.isVip());
    }

    @Test
    public void aPaidOrderMakesTheUserAMember() throws Exception {
        PayVipActivity activity = payScreenFromThePaywall();
        clickItem(activity.findViewById(R.id.recycler_view), 3);
        activity.findViewById(R.id.img_checkbox).performClick();
        activity.findViewById(R.id.cl_alipay).performClick();
        // This status is the one that leads to the success toast in this test; tearDown resets it
        // to null.
        PayTask.setResultStatusForTest("9000");
        activity.findViewById(R.id.btn_pay).performClick();
        // the order is paid on the server before its reply reaches the screen; the poll then sees it
        long end = System.nanoTime() + 10_000_000_000L;
        while (server.lastOrderNo() == null && System.nanoTime() < end) {
            Thread.sleep(20);
        }
        server.markPaid(server.lastOrderNo());
        await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> VipModule.INSTANCE.isVip() && MemberInfo.isMember());
        await(() -> text(activity, R.id.txt_expire).startsWith("会员到期时间"));

        // the detail tabs now open
        Intent detail = new Intent(app, WordDetailActivity.class).putExtra(WordDetailActivity.EXTRA_ZI, "马");
        WordDetailActivity word = Robolectric.buildActivity(WordDetailActivity.class, detail).setup().get();
        word.findViewById(R.id.btn_word_pic).performClick();
        // No activity is started, so the picture tab opens without the paywall.
        assertNull(shadowOf(word).getNextStartedActivity());

        // my privileges list the VIP
        MinePrivilegeListActivity mine = Robolectric.buildActivity(MinePrivilegeListActivity.class).setup().get();
        RecyclerView privileges = mine.findViewById(R.id.package_listView);
        await(() -> privileges.getAdapter().getItemCount() == 1);
    }

    @Test
    public void purchaseHistoryPagesAndAutoRenewalIsCancelled() throws Exception {
        // Ten paid orders of package 3 by Alipay and then one of package 1 by WeChat give eleven
        // history rows and an active auto-renewal.
        for (int i = 0; i < 10; i++) {
            server.markPaid(api.createPrivilegeOrder(3, "alipay", "dictsw").blockingFirst().getData().getOrderNo());
        }
        server.markPaid(api.createPrivilegeOrder(1, "weixin", "dictsw").blockingFirst().getData().getOrderNo());
        VipModule.INSTANCE.fetchVipStatus(null);
        await(() -> VipModule.INSTANCE.isAutoRenewal());

        MinePrivilegeListActivity mine = Robolectric.buildActivity(MinePrivilegeListActivity.class).setup().get();
        ((ViewPager) mine.findViewById(R.id.privilege_viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView history = mine.findViewById(R.id.history_listView);
        // ten rows and the load-more footer, then the second page's row once the list is scrolled to its end
        await(() -> history.getAdapter().getItemCount() == 11);
        history.smoothScrollToPosition(10);
        await(() -> ((LoadMoreAdapter) history.getAdapter()).getDataCount() == 11);
        assertEquals("已开启", text(mine, R.id.txt_vip_status));

        mine.findViewById(R.id.cl_vip_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Unticking auto-renewal in the settings dialog ends the subscription on the server, but
        // membership itself stays active.
        dialog.findViewById(R.id.cb_auto_renewal).performClick();
        await(() -> "已终止自动订阅".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> !VipModule.INSTANCE.isAutoRenewal() && text(mine, R.id.txt_vip_status).equals("未开启"));
        assertTrue(VipModule.INSTANCE.isVip());
    }

    @Test
    public void theMainScreenPromptsAnExpiringAndThenAnEndedMembership() throws Exception {
        // Expiry is set to three days and one hour ahead (262,800,000 ms); the extra hour keeps
        // the remaining time above three full days while the test runs, so the prompt says 3 days.
        server.setPrivilege(token, 3, System.currentTimeMillis() + 3 * DAY + 3600_000L);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        await(() -> shown(main, R.id.expire_time_text) != null && VipModule.INSTANCE.isVip());
        Dialog expiring = shown(main, R.id.expire_time_text);
        assertEquals("您的会员将在3天后到期，请及时续费",
                ((TextView) expiring.findViewById(R.id.expire_time_text)).getText().toString());
        assertTrue(MemberInfo.isMember());
        // Once the expiry dialog is closed, the next resume offers the renewable upgrade; after
        // that one is closed, a further resume must not show it again.
        expiring.findViewById(R.id.btn_close).performClick();
        // a member without auto-renewal is offered the upgrade once, on the next resume
        controller.pause().resume();
        DialogFragment renew = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("RenewableVipDialog-tag");
        renew.requireView().findViewById(R.id.btn_close).performClick();
        controller.pause().resume();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("RenewableVipDialog-tag"));

        // Moving expiry a day into the past ends the membership, so a new main screen shows the
        // dialog with the open-membership button, and that button opens the pay screen.
        server.setPrivilege(token, 3, System.currentTimeMillis() - DAY);
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !MemberInfo.isMember() && shown(next, R.id.btn_open_vip) != null);
        shown(next, R.id.btn_open_vip).findViewById(R.id.btn_open_vip).performClick();
        Intent pay = shadowOf(next).getNextStartedActivity();
        assertEquals(PayVipActivity.class.getName(), pay.getComponent().getClassName());
    }

    /** The last dialog showing on the activity that holds a view with this id, or null. */
    private static Dialog shown(Activity activity, int id) {
        Dialog found = null;
        // Every dialog ever shown is checked and the last match is kept, so a later dialog takes
        // the place of an earlier one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // A dialog's context may wrap the activity, for example in a theme wrapper, so
            // wrappers are peeled off until the activity or a context that is not a wrapper is
            // reached.
            while (context instanceof ContextWrapper && context != activity) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == activity && dialog.isShowing() && dialog.findViewById(id) != null) {
                found = dialog;
            }
        }
        return found;
    }
}
