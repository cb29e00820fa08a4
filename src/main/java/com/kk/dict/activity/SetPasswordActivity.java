/*
 * Lets the user choose a password after a phone check, then registers a new account or resets the
 * password, and logs in with the token the server returns. onCreate reads the phone, option and
 * message code from the intent and closes if any is empty. The login button validates both fields,
 * then calls registerAccount for option "register" and resetPassword otherwise. On status 200 with
 * a non-empty token, either one calls loginWithAccessToken, which chains a login, cookie storage
 * and a user-info fetch, and then closes every tracked activity.
 */
package com.kk.dict.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kk.dict.bean.RespException;
import com.kk.dict.dictsw.R;
import com.kk.dict.net.ApiClient;
import com.kk.dict.net.ApiService;
import com.kk.dict.net.PhoneApi;
import com.kk.dict.net.netbean.PhoneInfoResp;
import com.kk.dict.net.netbean.PhoneLoginToken;
import com.kk.dict.net.netbean.UserInfoDetailResp;
import com.kk.dict.service.AppLeaveAlarmService;
import com.kk.dict.service.MemberJobService;
import com.kk.dict.user.CookieManager;
import com.kk.dict.user.UserManager;
import com.kk.dict.utils.ActivityStack;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.Logger;
import com.kk.dict.utils.PushTokenHelper;
import com.kk.dict.utils.RxSchedulers;
import com.kk.dict.utils.UiUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import retrofit2.HttpException;

/**
 * 设置密码
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message codes understood by MessageHandler: success shows a toast, failed and error both
     * restore the form, and any other code, including MSG_RESERVED, is ignored.
     */
    private static final int MSG_LOGIN_SUCCESS = 100;
    private static final int MSG_LOGIN_FAILED = 101;
    private static final int MSG_LOGIN_ERROR = 102;
    private static final int MSG_RESERVED = 103;

    /**
     * Read from the intent in onCreate and non-empty whenever onCreate gets past its check;
     * together with messageCode these feed every signed request.
     */
    private String phoneNumber;
    private String option;
    private String messageCode;
    private View backView;
    private TextView titleView;
    private EditText passwordEdit;
    private EditText secondPasswordEdit;
    private View clearPasswordButton;
    private View clearSecondPasswordButton;
    private TextView loginButton;
    private View loadingView;

    /**
     * The handler holds the activity only weakly, so a queued message cannot keep a finished
     * activity alive.
     */
    private MessageHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        phoneNumber = getIntent().getStringExtra("param_phone_number");
        option = getIntent().getStringExtra("param_phone_option");
        messageCode = getIntent().getStringExtra("param_phone_message_code");
        // Without all three values no request can be signed, so the screen closes before any view
        // is set up; none of the setup below runs in that case.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(option) || TextUtils.isEmpty(messageCode)) {
            finish();
            return;
        }
        handler = new MessageHandler(this);
        initViews();
        bindListeners();
        updateTitle();
    }

    private void updateTitle() {
        // Any option other than "register", such as "reset_password" from ResetPasswordActivity,
        // gets the reset title.
        if (option.equals("register")) {
            titleView.setText(R.string.set_pwd_auth);
        } else {
            titleView.setText(R.string.reset_pwd);
        }
    }

    private void bindListeners() {
        backView.setOnClickListener(this);
        passwordEdit.addTextChangedListener(passwordWatcher);
        secondPasswordEdit.addTextChangedListener(secondPasswordWatcher);
        clearPasswordButton.setOnClickListener(this);
        clearSecondPasswordButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    private void initViews() {
        backView = findViewById(R.id.image_back);
        titleView = findViewById(R.id.setpwd_title_text);
        passwordEdit = findViewById(R.id.et_password);
        secondPasswordEdit = findViewById(R.id.et_second_password);
        clearPasswordButton = findViewById(R.id.btn_password_cancel);
        clearSecondPasswordButton = findViewById(R.id.btn_second_password_cancel);
        loginButton = findViewById(R.id.btn_login);
        loadingView = findViewById(R.id.requesting_image);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(backView)) {
            this.finish();
        }
        if (view.equals(clearPasswordButton)) {
            passwordEdit.setText("");
        } else if (view.equals(clearSecondPasswordButton)) {
            secondPasswordEdit.setText("");
        } else if (view.equals(loginButton)) {
            submitPassword();
        }
    }

    private void submitPassword() {
        final String password = passwordEdit.getText().toString();
        final String secondPassword = secondPasswordEdit.getText().toString();
        // Nothing is sent unless both fields pass; validatePasswords shows the toast for whichever
        // check failed.
        if (!validatePasswords(password, secondPassword)) return;

        if (option.equals("register")) {
            registerAccount(password);
        } else {
            resetPassword(password);
        }

    }

    private void registerAccount(String password) {
        // The signature is the MD5 hex of a fixed prefix followed by the app key, phone, message
        // code, password and push token, in that order. Changing the order or any part changes the
        // digest; the same values also go out as plain parameters.
        final String appKey = "YOUR_APP_KEY";
        final PushTokenHelper pushTokenHelper = new PushTokenHelper();
        final String pushToken = pushTokenHelper.getToken(this);
        final String token = "YOUR_SIGN_SECRET" + appKey + phoneNumber +
                messageCode + password + pushToken;
        final String tokenMd5 = HashUtils.md5Hex(token.getBytes());
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNumber);
        params.put("passwd", password);
        params.put("umengtoken", pushToken);
        params.put("token", tokenMd5);
        params.put("auth", messageCode);
        params.put("appKey", appKey);
        // Locks the form and shows loading until a callback restores them; every branch of both
        // callbacks calls setFormEnabled(true).
        setFormEnabled(false);
        showLoadingView();
        ApiClient.getInstance(SetPasswordActivity.this).create(PhoneApi.class)
                .register(params)
                .compose(RxSchedulers.<PhoneInfoResp>applySchedulers())
                .compose(this.<PhoneInfoResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<PhoneInfoResp>() {
                    @Override
                    public void accept(PhoneInfoResp response) throws Exception {
                        // The loading view is hidden first, but loginWithAccessToken shows it
                        // again for the login chain that follows.
                        hideLoadingView();
                        final int status = response.getStatus();
                        if (status == 200) {
                            final String token = response.getData();
                            // Status 200 counts as success only when the data carries a non-empty
                            // token; 200 with empty data is treated like a failure and logged.
                            if (!TextUtils.isEmpty(token)) {
                                loginWithAccessToken(token);
                                setFormEnabled(true);
                            } else {
                                Toast.makeText(SetPasswordActivity.this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                                Logger.log("response.getStatus():" + response.getStatus());
                                setFormEnabled(true);
                            }
                        } else if (status == -200 || status == -400 || status == -401
                                || status == -305 || status == -404) {
                            // For these statuses the server message is preferred, and the generic
                            // network text is used only when that message is empty.
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                Toast.makeText(SetPasswordActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(SetPasswordActivity.this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                            }
                            setFormEnabled(true);
                        } else if (status == -801) {
                            // -801 shows the server message without the empty check used above.
                            Toast.makeText(SetPasswordActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                            setFormEnabled(true);
                        } else {
                            Toast.makeText(SetPasswordActivity.this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                            Logger.log("response.getStatus():" + response.getStatus());
                            setFormEnabled(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadingView();
                        // A failed request, as opposed to a failing status, unlocks the form and
                        // shows the generic network text.
                        setFormEnabled(true);
                        Toast.makeText(SetPasswordActivity.this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds the same signature and parameters as registerAccount but sends them to the login
     * endpoint. The response is handled the same way, except that the unexpected-status paths do
     * not log.
     */
    private void resetPassword(String password) {
        final String appKey = "YOUR_APP_KEY";
        final PushTokenHelper pushTokenHelper = new PushTokenHelper();
        final String pushToken = pushTokenHelper.getToken(this);
        final String token = "YOUR_SIGN_SECRET" + appKey + phoneNumber +
                messageCode + password + pushToken;
        final String tokenMd5 = HashUtils.md5Hex(token.getBytes());
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNumber);
        params.put("passwd", password);
        params.put("umengtoken", pushToken);
        params.put("appKey", appKey);
        params.put("token", tokenMd5);
        params.put("auth", messageCode);
        setFormEnabled(false);
        showLoadingView();
        ApiClient.getInstance(SetPasswordActivity.this).create(PhoneApi.class)
                .login(params)
                .compose(RxSchedulers.<PhoneInfoResp>applySchedulers())
                .compose(this.<PhoneInfoResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<PhoneInfoResp>() {
                    @Override
                    public void accept(PhoneInfoResp response) throws Exception {
                        hideLoadingView();
                        final int status = response.getStatus();
                        if (status == 200) {
                            final String token = response.getData();
                            if (!TextUtils.isEmpty(token)) {
                                loginWithAccessToken(token);
                                setFormEnabled(true);
                            } else {
                                Toast.makeText(SetPasswordActivity.this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                                setFormEnabled(true);
                            }
                        } else if (status == -200 || status == -400 || status == -401
                                || status == -305 || status == -404) {
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                Toast.makeText(SetPasswordActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(SetPasswordActivity.this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                            }
                            setFormEnabled(true);
                        } else if (status == -801) {
                            Toast.makeText(SetPasswordActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                            setFormEnabled(true);
                        } else {
                            Toast.makeText(SetPasswordActivity.this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                            setFormEnabled(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadingView();
                        setFormEnabled(true);
                        Toast.makeText(SetPasswordActivity.this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private boolean validatePasswords(String password, String secondPassword) {
        // Length is checked first, 6 to 18 characters inclusive: "abc12" (5 characters) and any
        // 19-character string get the short-password toast. Then the second field must equal the
        // first exactly, so "abc123" against "abc124" gets the mismatch toast.
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 18) {
            Toast.makeText(this, R.string.pwd_input_short_prompt_text, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(secondPassword) || !secondPassword.equals(password)) {
            Toast.makeText(this, R.string.pwd_input_execption_prompt_text, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Watchers are created as fields, before onCreate assigns any view, so they reach the clear
     * buttons through getters at call time rather than capturing them.
     */
    private final TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the first clear button only while the first field has text; an empty field,
            // including one emptied by that button, hides it.
            if (s.length() > 0) {
                getClearPasswordButton().setVisibility(View.VISIBLE);
            } else {
                getClearPasswordButton().setVisibility(View.GONE);
            }
        }
    };

    private final TextWatcher secondPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same rule for the second field and its own clear button.
            if (s.length() > 0) {
                getClearSecondPasswordButton().setVisibility(View.VISIBLE);
            } else {
                getClearSecondPasswordButton().setVisibility(View.GONE);
            }
        }
    };

    private void showLoadingView(){
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoadingView(){
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Two requests run as one stream: the login with this access token, then the user-info fetch.
     * Each doOnNext turns a non-200 status into a RespException, which ends the stream and reaches
     * the error consumer, so later steps and the success consumer only see status 200.
     */
    public void loginWithAccessToken(final String accessToken) {
        showLoadingView();
        loginWithToken(accessToken)
                .doOnNext(new Consumer<PhoneLoginToken>() {
                    @Override
                    public void accept(PhoneLoginToken response) throws Exception {
                        if (response.getStatus() != 200) {
                            throw new RespException(response.getStatus(), response.getMessage());
                        } else {
                            // A cookie that is already stored is kept as it is; only when none
                            // exists is the returned token saved as the "kkauth" cookie, so token
                            // "t1" gives "kkauth=t1".
                            if (TextUtils.isEmpty(CookieManager.getCurrentCookie())) { //未登录过-》写入token
                                String appCookie = "kkauth=" + response.getData().token;
                                CookieManager.saveCookie(AppGlobals.appContext, appCookie);
                            }
                        }
                    }
                })
                .flatMap(new Function<PhoneLoginToken, io.reactivex.ObservableSource<UserInfoDetailResp>>() {
                    @Override
                    public io.reactivex.ObservableSource<UserInfoDetailResp> apply(
                            PhoneLoginToken response)
                            throws Exception {
                        // The login response is used only for its status check and cookie; the
                        // user info comes from a separate request.
                        return fetchUserInfo();
                    }
                })
                .doOnNext(new Consumer<UserInfoDetailResp>() {
                    @Override
                    public void accept(UserInfoDetailResp response) throws Exception {
                        if (response.getStatus() != 200) {
                            throw new RespException(response.getStatus(), response.getMessage());
                        }
                    }
                })
                .compose(RxSchedulers.<UserInfoDetailResp>applySchedulers())
                .compose(this.<UserInfoDetailResp> bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<UserInfoDetailResp>() {
                    @Override
                    public void accept(UserInfoDetailResp response) throws Exception {
                        hideLoadingView();
                        // After the doOnNext checks this test always passes. It stores the user,
                        // sets the login type "kk", broadcasts that the user info is ready,
                        // schedules the member job and closes the activity stack.
                        if (response.getStatus() == 200) {
                            UserManager.getInstance(AppGlobals.appContext).setCurrentLoginUserInfo(response.getData());
                            UserManager.setLoginType(AppGlobals.appContext, "kk");
                            final Intent intent = new Intent("com.kk.dict.dictsw.action_param_login_success_getuserinfo");
                            LocalBroadcastManager.getInstance(SetPasswordActivity.this).sendBroadcast(intent);
                            MemberJobService.JobHelper.scheduleJob(SetPasswordActivity.this);
                            completeLogin();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadingView();
                        // A cookie saved before a failed user-info step would leave a login
                        // without its user.
                        UserManager.getInstance(AppGlobals.appContext).logout();
                        // Status failures carry their own code, and the toast appends it: message
                        // "expired" with code -401 gives "expired code:-401"; an empty message
                        // falls back to the login-failed text.
                        if (throwable instanceof RespException) {
                            RespException e = (RespException) throwable;
                            int code = e.getErrorCode();
                            String msg = e.getMessage();
                            if (!TextUtils.isEmpty(msg)) {
                                UiUtils.showShortToast(SetPasswordActivity.this, msg + " code:" + code);
                            } else {
                                UiUtils.showShortToast(SetPasswordActivity.this, getString(R.string.login_bbs_fail) + " code:" + code);
                            }
                        } else if (throwable != null) {// 捕捉到的错误包为非预期网络错误，并非当前业务流程的逻辑错误
                            // -99 marks a failure with no HTTP status; an HttpException supplies
                            // its status instead, so a 502 response shows "... code:502".
                            int code = -99;
                            if (throwable instanceof HttpException) {
                                code = ((HttpException) throwable).code();
                            }
                            String msg = throwable.getMessage();
                            if (!TextUtils.isEmpty(msg)) {
                                UiUtils.showShortToast(SetPasswordActivity.this, msg + " code:" + code);
                            } else {
                                UiUtils.showShortToast(SetPasswordActivity.this, getString(R.string.network_disabled) + " code:" + code);
                            }
                        } else {
                            UiUtils.showShortToast(SetPasswordActivity.this, R.string.network_disabled);
                        }
                    }
                });
    }

    /**
     * 登录完成
     */
    private void onLoginComplete() {

    }

    /**
     * 完成登录
     */
    private void completeLogin() {
        // Finishes every activity the stack tracks and then this one, so no screen from the
        // sign-up or reset flow remains after success.
        ActivityStack.getInstance().finishAll();
        onLoginComplete();
        finish();
    }

    /**
     * Disabling also clears focusability on both password fields so they cannot take input while a
     * request runs; enabling restores focus in touch mode too.
     */
    private void setFormEnabled(boolean enabled) {
        loginButton.setClickable(enabled);
        clearPasswordButton.setClickable(enabled);
        passwordEdit.setClickable(enabled);
        secondPasswordEdit.setClickable(enabled);

        passwordEdit.setFocusable(enabled);
        secondPasswordEdit.setFocusable(enabled);
        passwordEdit.setFocusableInTouchMode(enabled);
        secondPasswordEdit.setFocusableInTouchMode(enabled);
    }

    /**
     * Supplies the first step of loginWithAccessToken; the status of this response decides whether
     * the cookie is saved and the chain continues.
     */
    private io.reactivex.Observable<PhoneLoginToken> loginWithToken(String accessToken) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("thirdType", "kk");
        params.put("accessToken", accessToken);
        params.put("app", "dictsw");

        return ApiClient.getInstance(this).create(ApiService.class).thirdPartyLogin(params);
    }

    private io.reactivex.Observable<UserInfoDetailResp> fetchUserInfo() {
        // Called only from the flatMap, so it runs only after the login step passed its status
        // check.
        return ApiClient.getInstance(this).create(ApiService.class).getUserInfo();
    }

    private View getClearPasswordButton() {
        return clearPasswordButton;
    }

    private View getClearSecondPasswordButton() {
        return clearSecondPasswordButton;
    }


    /**
     * Delivers messages on the handler's looper; a message that arrives after the activity has
     * been collected is dropped.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<SetPasswordActivity> activityRef;

        public MessageHandler(SetPasswordActivity activity) {
            this.activityRef = new WeakReference<SetPasswordActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SetPasswordActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_LOGIN_SUCCESS:
                        UiUtils.showShortToast(activity, R.string.login_success);
                        break;
                    case MSG_LOGIN_FAILED:
                    // Failure and error share one path: hide loading, unlock the form and show the
                    // login-failed toast.
                    case MSG_LOGIN_ERROR:
                        activity.hideLoadingView();
                        activity.setFormEnabled(true);
                        UiUtils.showShortToast(activity, R.string.login_fail);
                        break;
                    default:
                        break;
                }
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When no part of the app is in the foreground after this screen stops, the leave-alarm
        // service is started with leaveFrom 2. From API 26 a background app must use
        // startForegroundService, which is why the version branch exists.
        if (!com.kk.dict.kt.ActivityStack.INSTANCE.isForeground()) {
            Intent alarmService = new Intent(this, AppLeaveAlarmService.class);
            alarmService.putExtra("leaveFrom", 2);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(alarmService);
            } else {
                startService(alarmService);
            }
        }
    }
}
