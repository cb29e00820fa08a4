package com.kk.dict.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.kk.dict.activity.SetPasswordActivity;
import com.kk.dict.activity.SplashActivity;
import com.kk.dict.bean.Resource;
import com.kk.dict.bean.Status;
import com.kk.dict.dictsw.R;
import com.kk.dict.mvvm.model.MemberVipViewModel;
import com.kk.dict.mvvm.model.WordDetailViewModel;
import com.kk.dict.net.netbean.SearchWordWysBean;
import com.kk.dict.service.MemberJobService;
import com.kk.dict.user.CookieManager;
import com.kk.dict.user.UserInfo;
import com.kk.dict.user.UserManager;
import com.kk.dict.user.privilege.MemberInfo;
import com.kk.dict.user.privilege.PrivilegeUtil;
import com.kk.dict.utils.AppListConfig;
import com.kk.dict.utils.GuidePrivacyPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The jobs that talk to the app's server, each through the program's own caller, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        CookieManager.clearCookie(app);
        // the user has agreed to the privacy guide, as SplashActivity's agree button stores it
        GuidePrivacyPrefs.setPrivacyGuideShown(app, true);
        SplashActivity.initLogger();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for the request threads; the replies land on the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("no reply in time", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void fetchAppListStoresTheConfigKeyFromTheServer() throws Exception {
        AppListConfig.fetchAppList(app);
        await(() -> AppListConfig.hasAppKey(app));
        assertEquals(1, app.getSharedPreferences("app_list_config_name", Context.MODE_PRIVATE).getInt("app_key", 0));
    }

    @Test
    public void registeringAPhoneSignsInAsTheServersUser() throws Exception {
        String phone = "13912345678";
        // the code that RegisterActivity has the server send before ValidatePhoneActivity checks it
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", "0");
        params.put("token", "");
        ApiClient.getInstance(app).create(PhoneApi.class).sendAuthCode(params).blockingFirst();
        Intent intent = new Intent(app, SetPasswordActivity.class)
                .putExtra("param_phone_number", phone)
                .putExtra("param_phone_option", "register")
                .putExtra("param_phone_message_code", server.lastSmsCode(phone));
        SetPasswordActivity activity = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret1");
        ((EditText) activity.findViewById(R.id.et_second_password)).setText("secret1");
        activity.findViewById(R.id.btn_login).performClick();

        await(() -> UserManager.getInstance(app).getCurrentLoginUserInfo() != null);
        UserInfo user = UserManager.getInstance(app).getCurrentLoginUserInfo();
        assertEquals(phone, user.getPhone());
        assertTrue(UserManager.getInstance(app).isLogined());
        assertEquals("kk", UserManager.getLoginType(app));
    }

    @Test
    public void aPaidOrderMakesTheUserAMember() throws Exception {
        // signed in as LoginActivity does after WeChat answers
        Map<String, String> params = new HashMap<>();
        params.put("thirdType", "weixin");
        params.put("thirdUserId", "openid-1");
        params.put("accessToken", "wx-access-token");
        params.put("app", "dictsw");
        String token = ApiClient.getInstance(app).create(ApiService.class).thirdPartyLogin(params).blockingFirst().getData().token;
        CookieManager.saveCookie(app, "kkauth=" + token);

        MemberVipViewModel model = new MemberVipViewModel(app);
        model.createOrder(3, "alipay");
        await(() -> model.getOrderLiveData().getValue() != null);
        server.markPaid(model.getOrderLiveData().getValue().data.getOrderNo());

        Robolectric.setupService(MemberJobService.class).onStartJob(null);
        await(() -> PrivilegeUtil.getPackagePrivilegeType(app) == 2);
        assertTrue(MemberInfo.isMember());
    }

    @Test
    public void aWordsDetailComesFromTheServer() throws Exception {
        WordDetailViewModel model = new WordDetailViewModel(app);
        model.loadWord("马");
        await(() -> model.getWordLiveData().getValue().status != Status.LOADING);
        Resource<SearchWordWysBean> word = model.getWordLiveData().getValue();
        assertEquals(200, word.code);
        assertEquals("mǎ", word.data.getWordWys().getPinyins().get(0).getPinyin());
        assertEquals(3, word.data.getWordWys().getZongbihua());
        assertEquals("马", word.data.getWordWys().getBushou());
    }
}
