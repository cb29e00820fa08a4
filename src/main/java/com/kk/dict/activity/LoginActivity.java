/*
 * Runs the login screen: it takes consent through the privacy checkbox, then starts a WeChat or QQ
 * SDK login or hands off to the phone login screen, and turns a third-party result into an app
 * session. A successful SDK callback reaches requestThirdPartyLogin, which exchanges the
 * third-party id and token with the server and stores a kkauth cookie and the login type;
 * loginWithToken then has fetchUserInfo load and store the user. After that the push token is
 * posted, a local broadcast and a member job go out, and the screen closes. Callback feedback is
 * routed as message codes through LoginHandler, and all four network calls are bound to the
 * activity's DESTROY event.
 */
package com.kk.dict.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.kk.dict.dictsw.R;
import com.kk.dict.net.ApiClient;
import com.kk.dict.net.ApiService;
import com.kk.dict.net.netbean.CommonResp;
import com.kk.dict.net.netbean.ConvertBasicBean;
import com.kk.dict.net.netbean.PhoneLoginToken;
import com.kk.dict.net.netbean.ServerTime;
import com.kk.dict.net.netbean.UserInfoDetailResp;
import com.kk.dict.service.MemberJobService;
import com.kk.dict.user.AbstractThirdPartyLogin;
import com.kk.dict.user.CookieManager;
import com.kk.dict.user.QQLogin;
import com.kk.dict.user.UserManager;
import com.kk.dict.user.WXInstance;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.NetworkUtils;
import com.kk.dict.utils.GuidePrivacyPrefs;
import com.kk.dict.utils.PushTokenHelper;
import com.kk.dict.utils.RxSchedulers;
import com.kk.dict.utils.UiUtils;
import com.kk.dict.view.ExitBaseModeDialog;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements View.OnClickListener itself, so a single onClick serves every button by comparing the
 * clicked view with the stored view fields.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The token is not sent with the user-info request; fetchUserInfo keeps it only to pass to
     * postTempToken after the user has been stored.
     */
    public void loginWithToken(String token) {
        fetchUserInfo(token);
    }

    private TextView otherLoginButton;
    private View otherLoginLayout;
    private View weixinLoginView;
    private View phoneLoginView;
    private TextView weixinLastTypeView;
    private TextView phoneLastTypeView;
    private CheckBox privacyCheckBox;
    private View requestingImage;
    private View backButton;
    private TextView userProtocolView;
    private TextView userPrivacyProtocolView;

    /**
     * Starts false, so the first click on otherLoginButton expands the section; onClick flips this
     * flag, the layout visibility and the arrow drawable together.
     */
    private boolean otherLoginExpanded;
    /**
     * Null until a QQ flow starts; created in startQqLogin or onActivityResult and logged out in
     * onDestroy.
     */
    private QQLogin qqLogin;

    /**
     * Message codes for LoginHandler; the values only need to be distinct, and msgBbsLoginFail is
     * the one code whose message carries a payload (the server status in obj).
     */
    private static final int msgLoadingShow = 99;
    private static final int msgLoginSuccess = 100;
    private static final int msgLoginFail = 101;
    private static final int msgQqLoginFail = 102;
    private static final int msgWeiboLoginFail = 103;
    private static final int msgWeixinLoginFail = 104;
    private static final int msgQqLoginCancel = 105;
    private static final int msgWeiboLoginCancel = 106;
    private static final int msgWeixinLoginCancel = 107;
    private static final int msgBbsLoginFail = 108;

    /**
     * Created in onCreate after initViews; the no-argument Handler binds to the creating thread's
     * looper, so messages sent from SDK or network callbacks on any thread are handled on that
     * thread.
     */
    private LoginHandler handler;

    /**
     * Shared by the QQ and WeChat wrappers; the loginType strings "qq", "sina" and "weixin" decide
     * which toast the handler shows.
     */
    private AbstractThirdPartyLogin.onThirdPartyLoginStateListener loginStateListener = new AbstractThirdPartyLogin.onThirdPartyLoginStateListener() {

        @Override
        public void loginCancel(String loginType) {
            sendLoginCancelMessage(loginType);
        }

        @Override
        public void loginError(String loginType) {
            sendLoginErrorMessage(loginType);
        }

        @Override
        public void loginSuccess(String loginType, String thirdPartyId, String token) {
            // A success with an empty id or token is reported as an error for that login type and
            // never reaches the server.
            if (TextUtils.isEmpty(thirdPartyId) || TextUtils.isEmpty(token)) {
                reportLoginError(LoginActivity.this, loginType);
                return;
            }
            loginWithThirdParty(LoginActivity.this, loginType, token, thirdPartyId);
        }
    };

    /**
     * Maps the SDK type string to a cancel code; any other type, null included, sends nothing, and
     * calling equals on the literal keeps null from throwing.
     */
    private void sendLoginCancelMessage(String loginType) {
        if ("qq".equals(loginType)) {
            handler.sendEmptyMessage(msgQqLoginCancel);
        } else if ("sina".equals(loginType)) {
            handler.sendEmptyMessage(msgWeiboLoginCancel);
        } else if ("weixin".equals(loginType)) {
            handler.sendEmptyMessage(msgWeixinLoginCancel);
        }
    }

    /**
     * Same mapping as the cancel path, but to the failure codes; unknown types are dropped
     * silently.
     */
    private void sendLoginErrorMessage(String loginType) {
        if ("qq".equals(loginType)) {
            handler.sendEmptyMessage(msgQqLoginFail);
        } else if ("sina".equals(loginType)) {
            handler.sendEmptyMessage(msgWeiboLoginFail);
        } else if ("weixin".equals(loginType)) {
            handler.sendEmptyMessage(msgWeixinLoginFail);
        }
    }

    /**
     * Runs from onDestroy, so the QQ session and the WeChat singleton, which was given this
     * activity's listener, are released when the screen goes away.
     */
    private void releaseLoginResources() {
        if (qqLogin != null) {
            qqLogin.doLogout();
        }
        WXInstance.getInstance().quit();
    }

    /**
     * When the QQ request code arrives, makes sure a QQLogin exists and has the listener, for
     * example when qqLogin is null because the activity was recreated; once it exists, it is then
     * handed every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ 登录回调
        if (requestCode == 11101) {
            if (qqLogin == null) {
                qqLogin = new QQLogin(this.getApplicationContext());
            }
            qqLogin.setOnLoginStateListener(loginStateListener);
        }

        super.onActivityResult(requestCode, resultCode, data);
        if (qqLogin != null) {
            qqLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Warns when the device clock is far from the server clock; only status 200 is examined, and
     * request errors are ignored.
     */
    private void checkServerTime() {
        ApiClient.getInstance(this).create(ApiService.class)
                .getServerTime()
                .compose(RxSchedulers.applySchedulers())
                .compose(this.<ConvertBasicBean<ServerTime>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ConvertBasicBean<ServerTime>>() {
                    @Override
                    public void accept(ConvertBasicBean<ServerTime> serverTime) throws Exception {
                        if (serverTime.getStatus() == 200) {
                            long serverTimeMill = serverTime.getData().getTime();
                            long clientTimeMil = System.currentTimeMillis();
                            // Absolute value, so a fast clock and a slow clock count the same: a
                            // client 9 hours ahead gives 32,400,000 ms, above the 28,800,000 ms
                            // limit (8 × 3,600,000), so the toast shows; a 7-hour gap of
                            // 25,200,000 passes.
                            long diff = Math.abs(serverTimeMill - clientTimeMil);
                            // 相差不超过 8 小时
                            if (diff <= 28800000L) {
                                // 正常情况
                            } else {
                                // 提示设置系统时间
                                Toast.makeText(LoginActivity.this, R.string.system_time_err, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 不做反应
                    }
                });
    }


    /**
     * Dispatches on view identity; the WeChat and phone branches both require the privacy
     * checkbox, and the two protocol views differ only in the URL type extra.
     */
    @Override
    public void onClick(View v) {

        if (v.equals(backButton)) {
            finish();
        } else if (v.equals(otherLoginButton)) {
            if (otherLoginExpanded) {
                otherLoginExpanded = false;
                otherLoginLayout.setVisibility(View.GONE);
                // 折叠时显示向下箭头
                otherLoginButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.drawable.arrow_down_transparent2);
            } else {
                otherLoginExpanded = true;
                otherLoginLayout.setVisibility(View.VISIBLE);
                {
                    // 展开时去掉箭头
                    otherLoginButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }

            }
        } else if (v.equals(weixinLoginView)) {
            startWeixinLogin();
        } else if (v.equals(phoneLoginView)) {
            // Only the consent check guards this path; unlike startWeixinLogin, no network check
            // is made before leaving.
            if (!privacyCheckBox.isChecked()) {
                Toast.makeText(LoginActivity.this, R.string.login_auth_user_protocol, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(LoginActivity.this,
                    PhoneLoginActivity.class);
            startActivity(intent);
            // This screen closes after the hand-off, so backing out of phone login does not return
            // here.
            finish();
        } else if (v.equals(userProtocolView)) {
            Intent intent = new Intent(LoginActivity.this,
                    UserProtocolActivity.class);
            intent.putExtra(UserProtocolActivity.EXTRA_URL_TYPE, UserProtocolActivity.TYPE_NORMAL);
            startActivity(intent);
        } else if (v.equals(userPrivacyProtocolView)) {
            Intent intent = new Intent(LoginActivity.this,
                    UserProtocolActivity.class);
            intent.putExtra(UserProtocolActivity.EXTRA_URL_TYPE, UserProtocolActivity.TYPE_PRIVACY);
            startActivity(intent);
        }
    }

    private void initViews() {
        backButton = findViewById(R.id.btn_back);
        otherLoginButton = (TextView) findViewById(R.id.btn_other_login);
        // The listener is attached here, before the performClick below, so the "kk" branch really
        // expands the section; the remaining listeners are set later in bindClickListeners.
        otherLoginButton.setOnClickListener(this);
        otherLoginLayout = findViewById(R.id.layout_other_login);
        weixinLoginView = findViewById(R.id.login_weixin);
        phoneLoginView = findViewById(R.id.login_phone);
        weixinLastTypeView = (TextView) findViewById(R.id.login_weixin_last_type);
        phoneLastTypeView = (TextView) findViewById(R.id.login_phone_last_type);
        privacyCheckBox = (CheckBox) findViewById(R.id.privacy_checkbox_id);
        userProtocolView = (TextView) findViewById(R.id.text_user_protocol);
        userPrivacyProtocolView = (TextView) findViewById(R.id.text_user_privacy_protocol);
        requestingImage = findViewById(R.id.requesting_image);
        // Marks the last-used method: "weixin" shows its badge, "kk" expands the other-login
        // section and shows the phone badge, and any other stored type shows neither.
        if (UserManager.getLoginType(LoginActivity.this).equals("weixin")) {
            weixinLastTypeView.setVisibility(View.VISIBLE);
        } else if (UserManager.getLoginType(LoginActivity.this).equals("kk")) {
            otherLoginButton.performClick();
            phoneLastTypeView.setVisibility(View.VISIBLE);
        }
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        weixinLoginView.setOnClickListener(this);
        phoneLoginView.setOnClickListener(this);
        userProtocolView.setOnClickListener(this);
        userPrivacyProtocolView.setOnClickListener(this);
    }

    /**
     * Checks network, then consent, then creates a new QQLogin on the application context,
     * replacing any earlier instance, and starts the SDK flow from this activity.
     */
    private void startQqLogin() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
            return;
        }
        // 检查勾选
        if (!privacyCheckBox.isChecked()) {
            Toast.makeText(this, R.string.login_auth_user_protocol, Toast.LENGTH_SHORT).show();
            return;
        }
        qqLogin = new QQLogin(AppGlobals.appContext);
        qqLogin.setOnLoginStateListener(loginStateListener);
        qqLogin.doLogin(this);
    }

    /**
     * Same two checks as QQ; the WeChat singleton gets the shared listener before its login
     * starts, so the result comes back through loginStateListener.
     */
    private void startWeixinLogin() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
            return;
        }
        // 检查勾选
        if (!privacyCheckBox.isChecked()) {
            Toast.makeText(this, R.string.login_auth_user_protocol, Toast.LENGTH_SHORT).show();
            return;
        }
        WXInstance.getInstance().setOnLoginStateListener(loginStateListener);
        WXInstance.getInstance().doLogin(getApplicationContext());
    }

    // 提交TOKEN
    private void postTempToken(String token) {
        // The body is a JSON object with keys token and kknum; kknum is read from the stored user,
        // which must already be set, and fetchUserInfo guarantees this by saving the user in
        // doOnNext first.
        Map<String, String> tokenMap = new HashMap<>();
        tokenMap.put("token", token);
        String kknum = UserManager.getInstance(LoginActivity.this).getCurrentLoginUserInfo().getKkNumber();
        tokenMap.put("kknum", kknum);
        // Both the response and any error are ignored, so a failed push registration never affects
        // the login result.
        ApiClient.getInstance(this).create(ApiService.class)
                .pushAction(2, new PushTokenHelper().getToken(this), new Gson().toJson(tokenMap), "dictsw")
                .compose(RxSchedulers.<CommonResp>applySchedulers())
                .compose(this.<CommonResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<CommonResp>() {
                    @Override
                    public void accept(CommonResp commonResp) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    // 第三方登录
    private void requestThirdPartyLogin(final String type, String token, String thirdPartyId) {
        // Shows the progress image before the request; every failure path below hides it, and
        // success leaves it visible for fetchUserInfo to hide.
        handler.sendEmptyMessage(msgLoadingShow);
        Map<String, String> params = new HashMap<>();
        params.put("thirdType", type);
        params.put("thirdUserId", thirdPartyId);
        params.put("accessToken", token);
        params.put("app", "dictsw");
        ApiClient.getInstance(this).create(ApiService.class).thirdPartyLogin(params)
                .doOnNext(new Consumer<PhoneLoginToken>() {
                    @Override
                    public void accept(PhoneLoginToken phoneLoginToken) throws Exception {
                        if (phoneLoginToken.getStatus() == 200) {
                            // An existing cookie is kept; a kkauth cookie built from the returned
                            // token is saved only when none is stored.
                            if (TextUtils.isEmpty(CookieManager.getCurrentCookie())) {
                                // 先设置COOKIE
                                String kkauthCookie = "kkauth=" + phoneLoginToken.getData().token;
                                CookieManager.saveCookie(AppGlobals.appContext, kkauthCookie);
                            }
                            // 登录类型记录
                            UserManager.setLoginType(AppGlobals.appContext, type);
                        }
                    }
                })
                .compose(RxSchedulers.<PhoneLoginToken>applySchedulers())
                .compose(this.<PhoneLoginToken>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<PhoneLoginToken>() {
                    @Override
                    public void accept(PhoneLoginToken tokenResp) throws Exception {
                        if (tokenResp.getStatus() == 200) {
                            loginWithToken(tokenResp.getData().token);
                        } else {
                            // 出错
                            requestingImage.setVisibility(View.GONE);
                            // A server message is shown with its status, for example message
                            // "expired" and status 401 give "expired code:401"; without a message
                            // the handler builds the toast from login_bbs_fail and the status.
                            if (!TextUtils.isEmpty(tokenResp.getMessage())) {
                                Toast.makeText(LoginActivity.this, tokenResp.getMessage() + " code:" + tokenResp.getStatus(), Toast.LENGTH_LONG).show();
                            } else {
                                Message message = handler.obtainMessage(msgBbsLoginFail, tokenResp.getStatus());
                                handler.sendMessage(message);
                            }
                            //恢复用户信息
                            UserManager.getInstance(AppGlobals.appContext).logout();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A transport error hides the progress and shows the network toast but does
                    // not log out, unlike a non-200 reply.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        requestingImage.setVisibility(View.GONE);
                        Toast.makeText(LoginActivity.this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    // 获取普通用户信息
    private void fetchUserInfo(final String token) {
        // Second step of every SDK login: it runs only after requestThirdPartyLogin got status
        // 200, and any failure here logs the user out again.
        ApiClient.getInstance(this).create(ApiService.class)
                .getUserInfo()
                .doOnNext(new Consumer<UserInfoDetailResp>() {
                    @Override
                    public void accept(UserInfoDetailResp userInfoResp) throws Exception {
                        // Storing the user in doOnNext puts it in place before the subscriber
                        // runs, so postTempToken can read the kk number from it.
                        if (userInfoResp.getStatus() == 200) {
                            UserManager.getInstance(AppGlobals.appContext).setCurrentLoginUserInfo(userInfoResp.getData());
                        }

                    }
                })
                .compose(RxSchedulers.<UserInfoDetailResp>applySchedulers())
                .compose(this.<UserInfoDetailResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(
                        new Consumer<UserInfoDetailResp>() {
                            @Override
                            public void accept(UserInfoDetailResp userInfoResp) throws Exception {
                                // Progress is hidden first on every outcome, success or not.
                                requestingImage.setVisibility(View.GONE);
                                if (userInfoResp.getStatus() == 200) {
                                    // The push token goes out once the user (and its kk number) is stored.
                                    postTempToken(token);
                                    // A local broadcast, so only receivers in this app's process
                                    // see the login-complete action.
                                    Intent intent = new Intent("com.kk.dict.dictsw.action_param_login_success_getuserinfo");
                                    LocalBroadcastManager.getInstance(LoginActivity.this).sendBroadcast(intent);
                                    MemberJobService.JobHelper.scheduleJob(LoginActivity.this);
                                    // The success toast is queued through the handler before
                                    // finish(), while the activity is still alive to be looked up
                                    // from the weak reference.
                                    handler.sendEmptyMessage(msgLoginSuccess);
                                    finish();
                                } else {
                                    if (!TextUtils.isEmpty(userInfoResp.getMessage())) {
                                        UiUtils.showShortToast(LoginActivity.this, userInfoResp.getMessage());
                                    } else {
                                        Message message = handler.obtainMessage(msgBbsLoginFail, userInfoResp.getStatus());
                                        handler.sendMessage(message);
                                    }
                                    //恢复用户信息
                                    UserManager.getInstance(AppGlobals.appContext).logout();
                                }

                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                requestingImage.setVisibility(View.GONE);
                                UiUtils.showShortToast(LoginActivity.this, R.string.network_disabled);
                                // The cookie is already saved: without the user info the login is undone.
                                UserManager.getInstance(AppGlobals.appContext).logout();
                            }
                        }
                );
    }

    /**
     * Views must be found before listeners are bound, and the handler must exist before any
     * callback can send to it; the clock check runs only with a network, and base mode shows the
     * exit dialog over this screen at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        bindClickListeners();
        handler = new LoginHandler(this);
        if (NetworkUtils.isNetworkConnected(this)) {
            checkServerTime();
        }
        if (AppGlobals.isBaseMode) {
            showExitDialog();
        }
    }

    /**
     * Static, holding the activity weakly, so queued messages do not keep a finished activity
     * alive; a message that arrives after the activity has been collected is dropped.
     */
    private static class LoginHandler extends Handler {
        private final WeakReference<LoginActivity> activityRef;

        public LoginHandler(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final LoginActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case msgLoginSuccess:
                    UiUtils.showShortToast(activity, R.string.login_success);
                    break;
                case msgLoginFail:
                    UiUtils.showShortToast(activity, R.string.login_fail);
                    break;
                case msgQqLoginFail:
                    UiUtils.showShortToast(activity, R.string.login_qq_fail);
                    break;
                case msgWeiboLoginFail:
                    UiUtils.showShortToast(activity, R.string.login_weibo_fail);
                    break;
                case msgWeixinLoginFail:
                    UiUtils.showShortToast(activity, R.string.login_weixin_fail);
                    break;
                case msgQqLoginCancel:
                    UiUtils.showShortToast(activity, R.string.login_qq_cancle);
                    break;
                case msgWeiboLoginCancel:
                    UiUtils.showShortToast(activity, R.string.login_weibo_cancle);
                    break;
                case msgWeixinLoginCancel:
                    UiUtils.showShortToast(activity, R.string.login_weixin_cancle);
                    break;
                // For example status 500 shows the login_bbs_fail text followed by " code:500";
                // obj is whatever status value the caller boxed.
                case msgBbsLoginFail:
                    // 状态码放在 obj 中
                    UiUtils.showShortToast(activity, activity.getString(R.string.login_bbs_fail)+ " code:" + msg.obj);
                    break;
                // The only code that changes UI state rather than showing a toast; hiding the
                // image is done directly by the network callbacks.
                case msgLoadingShow:
                    activity.requestingImage.setVisibility(View.VISIBLE);
                    break;

            }
        }
    }

    /**
     * Both buttons dismiss the dialog and close this screen; only agree also records the privacy
     * guide as shown and turns base mode off, both in preferences and in AppGlobals.
     */
    private void showExitDialog() {//调退出信息声明MODE
        final ExitBaseModeDialog dialog = new ExitBaseModeDialog();
        dialog.setAgreeListener(new View.OnClickListener() {//同意
            @Override
            public void onClick(View v) {
                GuidePrivacyPrefs.setPrivacyGuideShown(LoginActivity.this, true);
                GuidePrivacyPrefs.setUserBaseMode(LoginActivity.this, false);
                AppGlobals.isBaseMode = false;
                dialog.dismiss();
                finish();
            }
        });
        dialog.setRefuseListener(new View.OnClickListener() {//退出
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show(getSupportFragmentManager(), "exit_base_main");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Releases the SDK logins after the base class teardown, which also ends the DESTROY-bound
     * subscriptions.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseLoginResources();

    }


    /**
     * Static bridge used by loginStateListener; it forwards unchanged to the instance method that
     * maps the type to a failure toast.
     */
    static void reportLoginError(LoginActivity activity, String loginType) {
        activity.sendLoginErrorMessage(loginType);
    }

    /**
     * Static bridge used by loginStateListener on success; it forwards the arguments in the order
     * requestThirdPartyLogin expects (type, token, id), not the order the SDK callback uses.
     */
    static void loginWithThirdParty(LoginActivity activity, String loginType, String token, String thirdPartyId) {
        activity.requestThirdPartyLogin(loginType, token, thirdPartyId);
    }
}
