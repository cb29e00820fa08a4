package com.kk.dict.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.kk.dict.dictsw.R;
import com.kk.dict.mvvm.model.MemberVipViewModel;
import com.kk.dict.net.ApiClient;
import com.kk.dict.net.ApiService;
import com.kk.dict.service.MemberJobService;
import com.kk.dict.user.CookieManager;
import com.kk.dict.user.privilege.MemberInfo;
import com.kk.dict.user.privilege.PrivilegeUtil;
import com.kk.dict.utils.GuidePrivacyPrefs;
import com.kk.dict.utils.HashUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Test helper: a started app with consent given and its storage in place, users signed in through
 * the program's own screens and calls, screens opened by a click the way the program opens them,
 * and waits for work done off the main thread.
 */
public final class Screens {

    /** A user who has agreed (consent stored, logger started, as the splash's agree button does), with the stub server started. */
    public static StubServer agreed() throws IOException {
        StubServer server = StubServer.start(0);
        GuidePrivacyPrefs.setPrivacyGuideShown(RuntimeEnvironment.getApplication(), true);
        SplashActivity.initLogger();
        return server;
    }

    /** The main screen after agreed(), with the app's folders and room on the storage. */
    static MainActivity startMain() {
        HashUtils.createAppDirectories();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Registers the phone from the register screen: code sent, code checked, password set; logged in after. */
    public static void register(StubServer server, String phone, String password) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_phone_number)).setText(phone);
        register.findViewById(R.id.btn_start).performClick();
        ValidatePhoneActivity validate = next(register, ValidatePhoneActivity.class);
        ((EditText) validate.findViewById(R.id.et_code)).setText(server.lastSmsCode(phone));
        validate.findViewById(R.id.btn_next).performClick();
        setPassword(next(validate, SetPasswordActivity.class), password);
    }

    /** Types the password twice on the password screen and waits for it to close. */
    static void setPassword(SetPasswordActivity screen, String password) {
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_second_password)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
        waitFor(screen::isFinishing);
    }

    /** Signed in as LoginActivity does after WeChat answers; gives back the session's token. */
    public static String signInWithWeChat(String openId) {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> params = new HashMap<>();
        params.put("thirdType", "weixin");
        params.put("thirdUserId", openId);
        params.put("accessToken", "wx-access-token");
        params.put("app", "dictsw");
        String token = ApiClient.getInstance(app).create(ApiService.class).thirdPartyLogin(params).blockingFirst()
                .getData().token;
        CookieManager.saveCookie(app, "kkauth=" + token);
        return token;
    }

    /** A member only through the billing stand-in: a signed-in user's order that the server is told was paid. */
    public static void becomeMember(StubServer server, String openId) {
        Application app = RuntimeEnvironment.getApplication();
        signInWithWeChat(openId);
        MemberVipViewModel model = new MemberVipViewModel(app);
        model.createOrder(3, "alipay");
        waitFor(() -> model.getOrderLiveData().getValue() != null);
        server.markPaid(model.getOrderLiveData().getValue().data.getOrderNo());
        Robolectric.setupService(MemberJobService.class).onStartJob(null);
        // the job keeps the membership for the next start too
        waitFor(() -> MemberInfo.isMember() && PrivilegeUtil.getPackagePrivilegeType(app) == 2);
    }

    /** Clicks the view and starts the screen that the click asked for. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        return start(from, type);
    }

    /** Starts the screen that the activity asked for last. */
    static <T extends Activity> T start(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen that the activity asks for next, once it has asked. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return start(from, type);
    }

    /** The character that the activity sent to the detail screen. */
    static String detailWord(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("zi");
    }

    /** Runs the main looper until done, 10 s at most: the replies of the app's threads land there. */
    public static void waitFor(BooleanSupplier done) {
        waitFor(10, done);
    }

    public static void waitFor(int seconds, BooleanSupplier done) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
