/*
 * Drives the account flows through real activities against the stub server: registration, password
 * and SMS-code login, password reset, profile edits, avatar upload, WeChat login and phone
 * binding. Each test begins from Screens.agreed, whose server tearDown stops. Clicks and typing go
 * straight to views, and Screens.waitFor stands in wherever the app answers asynchronously.
 * Results are checked on three sides: the UserManager singleton, the screens' text, and direct
 * ApiClient calls back to the server.
 */
package com.kk.dict.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.wxapi.WXEntryActivity;
import com.kk.dict.net.ApiClient;
import com.kk.dict.net.ApiService;
import com.kk.dict.net.PhoneApi;
import com.kk.dict.user.UserInfo;
import com.kk.dict.user.UserManager;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.HashUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/**
 * The account jobs from the screens that start them, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The one phone every test registers or binds; its masked form 139****5678 keeps the first 3
     * and last 4 of its 11 digits.
     */
    private static final String PHONE = "13912345678";
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = Screens.agreed();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup takes the activity through create, start and resume, so its views are inflated and its
     * listeners set before it is returned.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The intent names only the class and carries no extras, for screens that need none.
     */
    private <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app, screen));
    }

    /**
     * Sets the text directly, with no key events, so any TextWatcher sees a single change.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * The shared login state that the tests assert on after each flow.
     */
    private UserManager users() {
        return UserManager.getInstance(app);
    }

    /**
     * Logs out through a freshly started profile screen's button, the same path a user would take.
     */
    private void logout() {
        click(start(UserInfoActivity.class), R.id.btn_logout);
    }

    /** The login screen's WeChat button, then the callback that WeChat's SDK delivers with a code. */
    private void loginWithWeChat(String code) {
        // Both button clicks below rely on the privacy checkbox starting unticked.
        LoginActivity login = start(LoginActivity.class);
        // Without the protocol box ticked, the WeChat button only shows the
        // login_auth_user_protocol toast.
        click(login, R.id.login_weixin);
        assertEquals(app.getString(R.string.login_auth_user_protocol), ShadowToast.getTextOfLatestToast());
        click(login, R.id.privacy_checkbox_id);
        // With the box ticked, the click gets past the protocol check and ends at the
        // pls_install_wx toast, so the test builds the SDK's reply itself.
        click(login, R.id.login_weixin);
        assertEquals(app.getString(R.string.pls_install_wx), ShadowToast.getTextOfLatestToast());

        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is the SDK's success code, and code is the value that the app passes on to the
        // server for login.
        resp.errCode = 0;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // Adds the SDK's message token to the bundle, as messages the SDK delivers between apps
        // carry it.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        // send starts an activity in the app's own package; that intent is taken from the
        // started-activity queue below and used to build WXEntryActivity.
        MMessageActV2.send(app, args);
        WXEntryActivity entry = start(WXEntryActivity.class, shadowOf(app).getNextStartedActivity());
        // The entry screen finishes as soon as it has handed on the response.
        assertTrue(entry.isFinishing());
        // The login screen finishes only once the asynchronous login has completed, so this waits
        // for the whole exchange.
        Screens.waitFor(login::isFinishing);
    }

    /**
     * The mine page's name field routes to LoginActivity while logged out and to UserInfoActivity
     * once a user is stored.
     */
    @Test
    public void registrationLogsInAndTheMinePageShowsTheUser() throws Exception {
        MineMainActivity mine = start(MineMainActivity.class);
        TextView name = mine.findViewById(R.id.home_mine_user_name);
        assertEquals(app.getString(R.string.login_right_now), name.getText().toString());
        click(mine, R.id.home_mine_user_name);
        assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        // Screens.register registers and logs in with the phone and password against the server.
        Screens.register(server, PHONE, "secret1");
        assertTrue(users().isLogined());
        // A phone account records login type kk, whereas the WeChat test expects weixin.
        assertEquals("kk", UserManager.getLoginType(app));
        UserInfo user = users().getCurrentLoginUserInfo();
        assertEquals(PHONE, user.getPhone());
        // The page already shown before registration picks up the new nickname without being
        // restarted.
        assertEquals(user.getNickname(), name.getText().toString());
        click(mine, R.id.home_mine_user_name);
        assertEquals(UserInfoActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        // a phone that is registered already gets the dialog instead of a code
        RegisterActivity again = start(RegisterActivity.class);
        // The registration screen is run a second time with the phone that now exists.
        type(again, R.id.et_phone_number, PHONE);
        click(again, R.id.btn_start);
        // The check of the phone goes to the server, so the dialog appears only after its reply.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // register_is_already has the phone formatted into it.
        assertEquals(app.getString(R.string.register_is_already, PHONE),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_content)).getText().toString());
        // No code screen is started for a phone that is taken.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void logoutThenLoginByPassword() throws Exception {
        Screens.register(server, PHONE, "secret1");
        MineMainActivity mine = start(MineMainActivity.class);
        logout();
        assertFalse(users().isLogined());
        TextView name = mine.findViewById(R.id.home_mine_user_name);
        // The mine page resets its name field after logout asynchronously, so this waits rather
        // than asserting at once.
        Screens.waitFor(() -> app.getString(R.string.login_right_now).equals(name.getText().toString()));

        PhoneLoginActivity login = start(PhoneLoginActivity.class);
        type(login, R.id.login_name_edittext, PHONE);
        type(login, R.id.login_password_edittext, "wrong12");
        click(login, R.id.login_button);
        // A wrong password yields a toast that joins the server's message and code -401, and the
        // user stays logged out.
        Screens.waitFor(() -> "密码错误 code:-401".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(users().isLogined());

        type(login, R.id.login_password_edittext, "secret1");
        click(login, R.id.login_button);
        Screens.waitFor(login::isFinishing);
        assertEquals(PHONE, users().getCurrentLoginUserInfo().getPhone());
        // Waits until the server has received exactly one report after the successful login.
        Screens.waitFor(() -> server.reports().size() == 1);
    }

    @Test
    public void loginByCode() throws Exception {
        Screens.register(server, PHONE, "secret1");
        logout();
        PhoneLoginActivity login = start(PhoneLoginActivity.class);
        // Switches the screen to code mode, so the same login_button then sends the SMS code
        // instead of a password.
        click(login, R.id.btn_login_by_code);
        type(login, R.id.login_name_edittext, PHONE);
        click(login, R.id.btn_send);
        // The server keeps the last code it sent to each phone, which lets the test type the right
        // one.
        Screens.waitFor(() -> server.lastSmsCode(PHONE) != null);
        // A code that does not match gives the server's -600 message in the toast.
        type(login, R.id.et_code, "00000");
        click(login, R.id.login_button);
        Screens.waitFor(() -> "验证码错误 code:-600".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(users().isLogined());

        type(login, R.id.et_code, server.lastSmsCode(PHONE));
        click(login, R.id.login_button);
        Screens.waitFor(login::isFinishing);
        assertEquals(PHONE, users().getCurrentLoginUserInfo().getPhone());
    }

    /**
     * Runs the reset flow twice: first for an unregistered phone, then after registering and
     * logging out.
     */
    @Test
    public void resetPassword() throws Exception {
        // an unregistered phone is offered the registration
        ResetPasswordActivity reset = start(ResetPasswordActivity.class);
        type(reset, R.id.et_phone_number, PHONE);
        click(reset, R.id.btn_next);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog's ok button sends the user on to registration.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

        Screens.register(server, PHONE, "secret1");
        logout();
        reset = start(ResetPasswordActivity.class);
        type(reset, R.id.et_phone_number, PHONE);
        click(reset, R.id.btn_next);
        // Screens.next gives the validation screen that the reset screen started, once the server
        // has sent it a code.
        ValidatePhoneActivity validate = Screens.next(reset, ValidatePhoneActivity.class);
        type(validate, R.id.et_code, server.lastSmsCode(PHONE));
        click(validate, R.id.btn_next);
        Screens.setPassword(Screens.next(validate, SetPasswordActivity.class), "newpass1");
        // Setting the new password also logs the user in.
        assertEquals(PHONE, users().getCurrentLoginUserInfo().getPhone());

        Map<String, String> params = new HashMap<>();
        params.put("phone", PHONE);
        params.put("passwd", "newpass1");
        // Logs in by password straight through the API to prove that the server now accepts
        // newpass1, with status 200.
        assertEquals(200, ApiClient.getInstance(app).create(PhoneApi.class).loginWithPassword(params)
                .blockingFirst().getStatus());
    }

    @Test
    public void aRefusedPasswordLeavesTheFieldsEditable() {
        // Opens the password screen directly with the extras that the registration flow would pass
        // it: phone, option register and a code.
        SetPasswordActivity screen = start(SetPasswordActivity.class, new Intent(app, SetPasswordActivity.class)
                .putExtra("param_phone_number", PHONE).putExtra("param_phone_option", "register")
                .putExtra("param_phone_message_code", "000000"));
        type(screen, R.id.et_password, "secret1");
        type(screen, R.id.et_second_password, "secret1");
        click(screen, R.id.btn_login);
        // Any toast means the reply to the request has come back; the two fields must still accept
        // focus, so the user can type again.
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(screen.findViewById(R.id.et_password).isFocusableInTouchMode());
        assertTrue(screen.findViewById(R.id.et_second_password).isFocusableInTouchMode());
    }

    /**
     * Each edit is first seen on the screens or in UserManager, then read back from the server at
     * the end.
     */
    @Test
    public void profileEditsReachTheServer() throws Exception {
        Screens.register(server, PHONE, "secret1");
        // The mine page is started first so that it can update the shown name after the edit.
        MineMainActivity mine = start(MineMainActivity.class);
        UserInfoActivity profile = start(UserInfoActivity.class);

        click(profile, R.id.user_info_nick_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.nick_name_edit)).setText("许慎");
        dialog.findViewById(R.id.button_ok).performClick();
        // The nickname reaches the mine page only after the server round trip, hence the wait.
        Screens.waitFor(() -> "许慎".equals(((TextView) mine.findViewById(R.id.home_mine_user_name)).getText().toString()));

        click(profile, R.id.user_info_sex);
        ShadowDialog.getLatestDialog().findViewById(R.id.gender_female_id).performClick();
        // Gender 2 is what the female choice stores.
        Screens.waitFor(() -> users().getCurrentLoginUserInfo().getGender() == 2);

        // the avatar: album, crop, copy, upload
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Creates the app's folders, which the copy of the cropped picture needs.
        HashUtils.createAppDirectories();
        click(profile, R.id.user_info_head_portarit);
        ShadowDialog.getLatestDialog().findViewById(R.id.from_album).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The album returns a content URI, and the profile screen answers by starting a crop.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picked/1")));
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Whatever the crop writes to its EXTRA_OUTPUT URI is served as this 8 by 8 PNG when the
        // app reads it back.
        shadowOf(app.getContentResolver()).registerInputStream(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                new ByteArrayInputStream(png.toByteArray()));
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The upload is done once the stored avatar is a URL under the server's portrait/ path.
        Screens.waitFor(() -> users().getCurrentLoginUserInfo().getAvatar().startsWith(server.baseUrl() + "portrait/"));

        UserInfo onServer = ApiClient.getInstance(app).create(ApiService.class).getUserInfo().blockingFirst().getData();
        assertEquals("许慎", onServer.getNickname());
        assertEquals(2, onServer.getGender());
        assertEquals(users().getCurrentLoginUserInfo().getAvatar(), onServer.getAvatar());
    }

    /**
     * Flips the gender 2, 1, 2 while the mine page is running. Each wait requires a new UserInfo
     * object, compared by identity, so every step must be a fresh fetch stored by the mine page
     * and not the earlier user. The server must end on 2.
     */
    @Test
    public void aGenderChangedBackAfterTheMinePageReloadsReachesTheServer() throws Exception {
        Screens.register(server, PHONE, "secret1");
        start(MineMainActivity.class);
        UserInfoActivity profile = start(UserInfoActivity.class);
        for (int gender : new int[] {2, 1, 2}) {
            UserInfo before = users().getCurrentLoginUserInfo();
            click(profile, R.id.user_info_sex);
            // 1 picks the male button and anything else the female one.
            ShadowDialog.getLatestDialog().findViewById(gender == 1 ? R.id.gender_male_id : R.id.gender_female_id)
                    .performClick();
            // the mine page answers the update by storing the user that it fetches anew
            Screens.waitFor(() -> users().getCurrentLoginUserInfo() != before
                    && users().getCurrentLoginUserInfo().getGender() == gender);
        }
        assertEquals(2, ApiClient.getInstance(app).create(ApiService.class).getUserInfo().blockingFirst()
                .getData().getGender());
    }

    @Test
    public void cameraOrCropClosedWithoutAPictureLeavesTheAvatar() throws Exception {
        Screens.register(server, PHONE, "secret1");
        UserInfoActivity profile = start(UserInfoActivity.class);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        HashUtils.createAppDirectories();
        // Empties the started-activity queue, so the checks below see only what this test's clicks
        // start.
        shadowOf(app).clearNextStartedActivities();

        // the camera closed without a photo: no crop of the empty picture
        click(profile, R.id.user_info_head_portarit);
        ShadowDialog.getLatestDialog().findViewById(R.id.photograph).performClick();
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        // A cancelled camera result with no data must not start a crop, so nothing waits in the
        // queue.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(profile).getNextStartedActivityForResult());

        // the crop closed without a picture: its empty output is not taken as the avatar
        click(profile, R.id.user_info_head_portarit);
        ShadowDialog.getLatestDialog().findViewById(R.id.from_album).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picked/1")));
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(app.getContentResolver()).registerInputStream(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                new ByteArrayInputStream(new byte[0]));
        File copy = new File(AppGlobals.storagePath + "picturetemp/portraitTemp.png");
        // Deleted first so that exists() reflects only what the cancelled crop led to.
        copy.delete();
        shadowOf(profile).receiveResult(crop, Activity.RESULT_CANCELED, new Intent());
        assertFalse(copy.exists());
    }

    @Test
    public void weChatCallbackLogsInAndTheMinePageShowsTheUser() throws Exception {
        MineMainActivity mine = start(MineMainActivity.class);
        loginWithWeChat("wx-code-1");
        // The WeChat callback path records login type weixin.
        assertEquals("weixin", UserManager.getLoginType(app));
        UserInfo user = users().getCurrentLoginUserInfo();
        assertEquals(user.getNickname(), ((TextView) mine.findViewById(R.id.home_mine_user_name)).getText().toString());
    }

    /**
     * A WeChat user binds a phone through an SMS code; the bound phone is stored and shown masked
     * on a freshly started profile screen.
     */
    @Test
    public void bindAPhoneToAWeChatAccount() throws Exception {
        loginWithWeChat("wx-code-2");
        UserInfoActivity profile = start(UserInfoActivity.class);
        click(profile, R.id.user_info_bind_phone);
        ThirdPartyBindPhoneActivity bind = Screens.next(profile, ThirdPartyBindPhoneActivity.class);
        type(bind, R.id.et_phone_number, PHONE);
        click(bind, R.id.btn_send);
        Screens.waitFor(() -> server.lastSmsCode(PHONE) != null);
        type(bind, R.id.et_code, server.lastSmsCode(PHONE));
        click(bind, R.id.btn_start);
        Screens.waitFor(bind::isFinishing);
        assertEquals(PHONE, users().getCurrentLoginUserInfo().getBindPhone());
        assertEquals("139****5678", ((TextView) start(UserInfoActivity.class)
                .findViewById(R.id.user_info_area_phone_number)).getText().toString());
    }
}
