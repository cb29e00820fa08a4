/*
 * Runs a phone-number login screen that signs in either with a password or with an SMS-style
 * verification code, then loads the user's profile and closes itself. Both login paths are RxJava
 * chains. Each chain first gets an access token from a phone API and trades it for a session token
 * through a third-party login call. It then saves a cookie, registers the token with the push
 * service and fetches user info. Any step whose response status is not 200 throws a RespException,
 * which skips the remaining steps and lands in one shared error path. The `loginMode` field
 * decides which inputs are checked and which chain the login button starts. A 60-second countdown
 * controls when a code can be requested again.
 */
package com.kk.dict.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.kk.dict.bean.RespException;
import com.kk.dict.dictsw.R;
import com.kk.dict.net.ApiClient;
import com.kk.dict.net.ApiService;
import com.kk.dict.net.PhoneApi;
import com.kk.dict.net.netbean.CommonResp;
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
import com.kk.dict.utils.NetworkUtils;
import com.kk.dict.utils.PushTokenHelper;
import com.kk.dict.utils.RxSchedulers;
import com.kk.dict.utils.UiUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import retrofit2.HttpException;

public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PhoneLoginActivity";
    /**
     * Request code passed to startActivityForResult when the register button opens the
     * registration screen.
     */
    private static final int REQUEST_REGISTER = 1;

    private EditText phoneInput;
    private EditText passwordInput;
    private TextView registerButton, loginButton;
    private TextView forgetPasswordButton;
    private TextView loginByCodeButton, loginByPasswordButton;
    private ImageView backButton;
    private TextView phoneClearButton;
    private TextView passwordClearButton;

    private RelativeLayout passwordLayout, authCodeLayout;
    private View passwordLine, authCodeLine;
    private EditText authCodeInput;
    private TextView sendCodeButton, resendCodeButton;
    private TextView countDownText;
    private LinearLayout regTipsLayout;

    /**
     * Progress overlay made visible when a login chain starts. Only that chain's success or error
     * consumer hides it again.
     */
    private View requestingView;

    /**
     * Length of the resend countdown. It sets both the first label shown right after tapping send
     * and the number of interval ticks in startCountDown.
     */
    private final int countDownSeconds = 60;
    /**
     * Kept in a field because the countdown stream is not bound to the activity lifecycle.
     * onDestroy disposes it so ticks don't reach destroyed views.
     */
    private io.reactivex.disposables.Disposable countDownDisposable;

    public static final int MODE_PASSWORD = 1;
    public static final int MODE_AUTH_CODE = 2;
    /**
     * Switched only by the two mode buttons in onClick. validateInput reads it to pick which field
     * to check, and the login button reads it to pick loginByPassword or loginByAuthCode.
     */
    private int loginMode = MODE_PASSWORD; //default

    /**
     * Returns false after showing a toast for the first failed rule, checked in order: phone, then
     * the field of the current mode. The caller then starts no request.
     */
    private boolean validateInput(){
        if(TextUtils.isEmpty(phoneInput.getText().toString())){
            Toast.makeText(this, R.string.register_input_null_prompt_text,Toast.LENGTH_SHORT).show();
            return false;
        }

        // A phone number shorter than 11 characters is rejected, so "1380013800" (10 characters)
        // fails and an 11-character number passes.
        if (phoneInput.getText().length() < 11){
            Toast.makeText(this, R.string.register_input_error_prompt_text,Toast.LENGTH_SHORT).show();
            return false;
        }

        String password = passwordInput.getText().toString();

        // Password rules apply only in password mode, so a leftover password never blocks a code
        // login. Lengths 6 to 18 inclusive pass; "abc12" (5) fails.
        if (loginMode == MODE_PASSWORD && TextUtils.isEmpty(password)){
            Toast.makeText(this, R.string.pwd_input_null_prompt_text,Toast.LENGTH_SHORT).show();
            return false;
        }
        if (loginMode == MODE_PASSWORD && (password.length()<6||password.length()>18)){
            Toast.makeText(this, R.string.pwd_input_short_prompt_text,Toast.LENGTH_SHORT).show();
            return false;
        }

        String authCode = authCodeInput.getText().toString();
        // In code mode the code must be exactly 5 characters. Empty input and wrong length show
        // the same message.
        if (loginMode == MODE_AUTH_CODE && TextUtils.isEmpty(authCode)){
            Toast.makeText(this, R.string.auth_input_null_short_prompt_text,Toast.LENGTH_SHORT).show();
            return false;
        }
        if (loginMode == MODE_AUTH_CODE && authCode.length() != 5){
            Toast.makeText(this, R.string.auth_input_null_short_prompt_text,Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * Chains four requests: check the code, log in with it to get an access token, trade that
     * token for a session token, then fetch user info. Each request is created inside a flatMap,
     * so it only runs after the previous step's doOnNext has accepted a 200 status.
     */
    private void loginByAuthCode(final String phone, final String authCode){
        requestingView.setVisibility(View.VISIBLE);
        // Request signature: the MD5 hex of a fixed prefix followed by the phone and the code. The
        // server can only match it if the concatenation order stays the same.
        String token = HashUtils.md5Hex(("YOUR_SIGN_SALT"+phone+authCode).getBytes());
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("auth", authCode);
        params.put("token", token);
        ApiClient.getInstance(this).create(PhoneApi.class)
                .checkAuthCode(params)
                .doOnNext(new Consumer<PhoneInfoResp>() {
                    @Override
                    public void accept(PhoneInfoResp resp) throws Exception {
                        // Throwing here turns a non-200 reply into an onError, so no later flatMap
                        // runs and the error consumer receives the server's status and message.
                        if (resp.getStatus() == 200) {
                            return;
                        }
                        throw new RespException(resp.getStatus(), resp.getMessage());
                    }
                })
                .flatMap(new Function<PhoneInfoResp, io.reactivex.ObservableSource<PhoneInfoResp>>() {
                    @Override
                    public io.reactivex.ObservableSource<PhoneInfoResp> apply(PhoneInfoResp phoneInfoResp) throws Exception {
                        // A second signature for the account login call, built from the app name,
                        // code, phone and a fixed suffix in that order. It is unrelated to the
                        // signature used for the code check.
                        String signToken = HashUtils.md5Hex(("dictsw"+authCode+phone+"YOUR_AUTH_SALT").getBytes());
                        return ApiClient.getInstance(PhoneLoginActivity.this).create(ApiService.class)
                                .loginWithAuthCode(phone, authCode, signToken, "dictsw");
                    }
                })
                .doOnNext(new Consumer<PhoneInfoResp>() {
                    @Override
                    public void accept(PhoneInfoResp phoneInfoResp) throws Exception {
                        if (phoneInfoResp.getStatus()==200){
                            return;
                        }
                        throw new RespException(phoneInfoResp.getStatus(), phoneInfoResp.getMessage());
                    }
                })
                .flatMap(new Function<PhoneInfoResp, io.reactivex.ObservableSource<PhoneLoginToken>>() {
                    @Override
                    public io.reactivex.ObservableSource<PhoneLoginToken> apply(PhoneInfoResp phoneInfoResp) throws Exception {
                        Map<String, String> params = new HashMap<>();
                        params.put("thirdType", "kk");
                        // The data field of the code-login reply is the access token passed on to
                        // the third-party login. Here thirdType and app name are the same
                        // constants the password path uses.
                        params.put("accessToken", phoneInfoResp.getData());
                        params.put("app", "dictsw");
                        return ApiClient.getInstance(PhoneLoginActivity.this).create(ApiService.class).thirdPartyLogin(params);
                    }
                })
                .doOnNext(new Consumer<PhoneLoginToken>() {
                    @Override
                    public void accept(PhoneLoginToken resp) throws Exception {
                        // The session token of the login, as the password login stores it.
                        if (resp.getStatus() == 200) {
                            // The session cookie is written only when no cookie is stored yet, so
                            // an existing cookie is kept as it is.
                            if (TextUtils.isEmpty(CookieManager.getCurrentCookie())) {
                                String currentCookie = "kkauth=" + resp.getData().token;
                                CookieManager.saveCookie(AppGlobals.appContext, currentCookie);
                            }
                            // Fire-and-forget: its own subscription ignores results and errors, so
                            // a failed upload never stops this login.
                            uploadTempToken(resp.getData().token);
                            return;
                        }
                        throw new RespException(resp.getStatus(), resp.getMessage());
                    }
                })
                .flatMap(new Function<PhoneLoginToken, io.reactivex.ObservableSource<UserInfoDetailResp>>() {
                    @Override
                    public io.reactivex.ObservableSource<UserInfoDetailResp> apply(PhoneLoginToken resp) throws Exception {
                        return fetchUserInfo();
                    }
                })
                .doOnNext(new Consumer<UserInfoDetailResp>() {
                    @Override
                    public void accept(UserInfoDetailResp resp) throws Exception {
                        if (resp.getStatus() == 200) {
                            // Stores the profile and marks the login type as "kk" before the
                            // subscriber runs. The broadcast sent on success therefore already
                            // finds the user set.
                            UserManager.getInstance(AppGlobals.appContext).setCurrentLoginUserInfo(resp.getData());
                            UserManager.setLoginType(AppGlobals.appContext, "kk");
                            return;
                        }
                        throw new RespException(resp.getStatus(), resp.getMessage());
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<UserInfoDetailResp>() {
                    @Override
                    public void accept(UserInfoDetailResp userInfoDetailResp) throws Exception {
                        requestingView.setVisibility(View.GONE);
                        // Any item reaching this consumer has passed the doOnNext status check, so
                        // this branch runs on every success.
                        if (userInfoDetailResp.getStatus() == 200){
                            Intent intent = new Intent("com.kk.dict.dictsw.action_param_login_success_getuserinfo");
                            LocalBroadcastManager.getInstance(PhoneLoginActivity.this).sendBroadcast(intent);
                            // Other components hear of the login through a local broadcast, and
                            // the member job is scheduled before the screen closes.
                            MemberJobService.JobHelper.scheduleJob(PhoneLoginActivity.this);
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        requestingView.setVisibility(View.GONE);
                        // Server-side failures show the server's message, or a generic login
                        // failure text, with the status appended, for example "wrong code
                        // code:401".
                        if (throwable instanceof RespException) {
                            RespException ex = (RespException) throwable;
                            int code = ex.getErrorCode();
                            String msg = ex.getMessage();
                            if (!TextUtils.isEmpty(msg)) {
                                UiUtils.showShortToast(PhoneLoginActivity.this, msg+" code:" + code);
                            } else {
                                UiUtils.showShortToast(PhoneLoginActivity.this, getString(R.string.login_bbs_fail)+" code:" + code);
                            }
                            // Every failed login ends in logout, including failures after the
                            // cookie was already saved by the session token step.
                            UserManager.getInstance(AppGlobals.appContext).logout();
                        } else if (throwable != null) {
                            UserManager.getInstance(AppGlobals.appContext).logout();
                            // Non-HTTP failures, such as a dropped connection, show code -99. An
                            // HttpException shows its HTTP status instead, for example "HTTP 500
                            // code:500".
                            int code = -99;
                            if (throwable instanceof HttpException){
                                code = ((HttpException) throwable).code();
                            }
                            String msg = throwable.getMessage();
                            if (!TextUtils.isEmpty(msg)) {
                                UiUtils.showShortToast(PhoneLoginActivity.this, msg+" code:" + code);
                            } else {
                                UiUtils.showShortToast(PhoneLoginActivity.this, getString(R.string.network_disabled)+" code:" + code);
                            }
                        }  else {
                            UiUtils.showShortToast(PhoneLoginActivity.this, R.string.network_disabled);
                        }
                    }
                });
    }

    /**
     * Shows the network-disabled toast and returns false when there is no connection. The login
     * button calls it only after validateInput passes.
     */
    private boolean checkNetwork(){
        if (!NetworkUtils.isNetworkConnected(PhoneLoginActivity.this)){
            Toast.makeText(PhoneLoginActivity.this,R.string.network_disabled, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Same chain as loginByAuthCode, except the first step is one signed password login instead of
     * a code check plus code login. From the session token step on, both chains do the same thing.
     */
    private void loginByPassword(String phone, String password){
        requestingView.setVisibility(View.VISIBLE);
        requestPasswordLogin(phone, password)
                .doOnNext(new Consumer<PhoneInfoResp>() {
                    @Override
                    public void accept(PhoneInfoResp phoneInfoResp) throws Exception {
                        if (phoneInfoResp.getStatus()==200){
                            return;
                        }

                        throw new RespException(phoneInfoResp.getStatus(), phoneInfoResp.getMessage());
                    }
                })
                .flatMap(new Function<PhoneInfoResp, io.reactivex.ObservableSource<PhoneLoginToken>>() {
                    @Override
                    public io.reactivex.ObservableSource<PhoneLoginToken> apply(PhoneInfoResp phoneInfoResp) throws Exception {
                        // The password login's data field is the access token; requestLoginToken
                        // trades it for the session token.
                        return requestLoginToken(phoneInfoResp.getData());
                    }
                })
                .doOnNext(new Consumer<PhoneLoginToken>() {
                    @Override
                    public void accept(PhoneLoginToken phoneLoginToken) throws Exception {
                        if (phoneLoginToken.getStatus() == 200) {
                            // Same rule as the code path: a cookie that already exists is not
                            // overwritten.
                            if (TextUtils.isEmpty(CookieManager.getCurrentCookie())) {
                                String currentCookie = "kkauth=" + phoneLoginToken.getData().token;
                                CookieManager.saveCookie(AppGlobals.appContext, currentCookie);
                            }
                            uploadTempToken(phoneLoginToken.getData().token);
                            return;
                        }

                        throw new RespException(phoneLoginToken.getStatus(), phoneLoginToken.getMessage());
                    }
                })
                .flatMap(new Function<PhoneLoginToken, io.reactivex.ObservableSource<UserInfoDetailResp>>() {
                    @Override
                    public io.reactivex.ObservableSource<UserInfoDetailResp> apply(PhoneLoginToken phoneLoginToken) throws Exception {
                        return fetchUserInfo();
                    }
                })
                .doOnNext(new Consumer<UserInfoDetailResp>() {
                    @Override
                    public void accept(UserInfoDetailResp userInfoDetailResp) throws Exception {
                        // On status 200, saves the profile and login type before the subscriber
                        // broadcasts success.
                        if (userInfoDetailResp.getStatus() == 200) {
                            UserManager.getInstance(AppGlobals.appContext).setCurrentLoginUserInfo(userInfoDetailResp.getData());
                            UserManager.setLoginType(AppGlobals.appContext, "kk");
                            return;
                        }
                        throw new RespException(userInfoDetailResp.getStatus(), userInfoDetailResp.getMessage());
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<UserInfoDetailResp>() {
                    @Override
                    public void accept(UserInfoDetailResp userInfoDetailResp) throws Exception {
                        // Hides the overlay first, so it disappears whether or not the success
                        // branch below runs.
                        requestingView.setVisibility(View.GONE);
                        if (userInfoDetailResp.getStatus() == 200) {
                            Intent intent = new Intent("com.kk.dict.dictsw.action_param_login_success_getuserinfo");
                            LocalBroadcastManager.getInstance(PhoneLoginActivity.this).sendBroadcast(intent);
                            MemberJobService.JobHelper.scheduleJob(PhoneLoginActivity.this);
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Error mapping identical to the code path: server status for a
                        // RespException, HTTP status or -99 otherwise, and logout in both cases.
                        requestingView.setVisibility(View.GONE);
                        if (throwable instanceof RespException) {
                            RespException ex = (RespException) throwable;
                            int code = ex.getErrorCode();
                            String msg = ex.getMessage();
                            if (!TextUtils.isEmpty(msg)) {
                                UiUtils.showShortToast(PhoneLoginActivity.this, msg+" code:" + code);
                            } else {
                                UiUtils.showShortToast(PhoneLoginActivity.this, getString(R.string.login_bbs_fail)+" code:" + code);
                            }
                            UserManager.getInstance(AppGlobals.appContext).logout();
                        } else if (throwable != null) {
                            UserManager.getInstance(AppGlobals.appContext).logout();
                            int code = -99;
                            if (throwable instanceof HttpException){
                                code = ((HttpException) throwable).code();
                            }
                            String msg = throwable.getMessage();
                            if (!TextUtils.isEmpty(msg)) {
                                UiUtils.showShortToast(PhoneLoginActivity.this, msg+" code:" + code);
                            } else {
                                UiUtils.showShortToast(PhoneLoginActivity.this, getString(R.string.network_disabled)+" code:" + code);
                            }
                        }  else {
                            UiUtils.showShortToast(PhoneLoginActivity.this, R.string.network_disabled);
                        }
                    }
                });
    }

    /**
     * Last network step of both chains. It runs only after the session token step has saved the
     * cookie, when none was stored, and started the push-token upload.
     */
    private Observable<UserInfoDetailResp> fetchUserInfo(){
        return ApiClient.getInstance(this)
                .create(ApiService.class)
                .getUserInfo();
    }

    /**
     * Builds the signed password-login request. The signature is the MD5 hex of fixed prefix + app
     * key + phone + password + push token, in that order, and the same values are sent as plain
     * parameters.
     */
    private Observable<PhoneInfoResp> requestPasswordLogin(String phone, String password){
        // The push token is read once so the signed value and the "umengtoken" parameter are the
        // same string.
        String umengToken = new PushTokenHelper().getToken(this);
        String token = HashUtils.md5Hex(("YOUR_SIGN_SALT"+"YOUR_APP_KEY"+phone+password+umengToken).getBytes());
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("passwd", password);
        params.put("umengtoken", umengToken);
        params.put("token", token);
        params.put("appKey", "YOUR_APP_KEY");

        return ApiClient.getInstance(this)
                .create(PhoneApi.class)
                .loginWithPassword(params);
    }

    /**
     * Exchanges the phone API's access token for a session token, using the same thirdType and app
     * parameters as the inline step in loginByAuthCode.
     */
    private Observable<PhoneLoginToken> requestLoginToken(String authToken){
        Map<String, String> params = new HashMap<>();
        params.put("thirdType", "kk");
        params.put("accessToken", authToken);
        params.put("app", "dictsw");

        return ApiClient.getInstance(this).create(ApiService.class).thirdPartyLogin(params);
    }


    /**
     * Sends the session token to the push action endpoint with action 2, the device push token and
     * the token wrapped as JSON such as {"token":"abc"}.
     */
    private void uploadTempToken(String tempToken){
        HashMap<String, String> tokens = new HashMap<>();
        tokens.put("token", tempToken);

        ApiClient.getInstance(this).create(ApiService.class)
                .pushAction(2,
                        new PushTokenHelper().getToken(this),
                        new Gson().toJson(tokens),
                        "dictsw")
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<CommonResp>() {
                    // Both consumers return without doing anything, so neither success nor failure
                    // reaches the user. The error consumer also stops RxJava from treating the
                    // failure as unhandled.
                    @Override
                    public void accept(CommonResp commonResp) throws Exception {
                        return;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        return;
                    }
                });
    }

    /**
     * One listener for every button. Buttons are told apart by identity against the fields set in
     * onCreate.
     */
    @Override
    public void onClick(View view) {
        if(view.equals(registerButton)){
            startActivityForResult(new Intent(PhoneLoginActivity.this,RegisterActivity.class), REQUEST_REGISTER);
        }
        else if(view.equals(forgetPasswordButton)){
            startActivity(new Intent(PhoneLoginActivity.this, ResetPasswordActivity.class));
        }
        else if(view.equals(loginButton)){
            // Validation runs before the network check, so bad input gets its own message even
            // when offline. The keyboard is hidden only when a request will really start.
            if (!validateInput()){
                return;
            }
            if (!checkNetwork()){
                return;
            }
            toggleKeyboard(false);
            // Two separate ifs, but loginMode holds one of the two values, so exactly one chain
            // starts per tap.
            if (loginMode == MODE_PASSWORD) {
                loginByPassword(phoneInput.getText().toString(), passwordInput.getText().toString());
            }
            if (loginMode == MODE_AUTH_CODE){
                loginByAuthCode(phoneInput.getText().toString(), authCodeInput.getText().toString());
            }
        }
        else if(view.equals(phoneClearButton)){
            phoneInput.setText("");
        }
        else if(view.equals(passwordClearButton)){
            passwordInput.setText("");
        }
        else if (view.equals(backButton)){
            finish();
        }
        else if (view.equals(loginByCodeButton)){
            // Code mode hides the password row and its divider and shows the code row. It also
            // swaps the toggle buttons so only the option to switch back is visible.
            loginMode = MODE_AUTH_CODE;
            passwordLayout.setVisibility(View.GONE);
            passwordLine.setVisibility(View.GONE);
            authCodeLayout.setVisibility(View.VISIBLE);
            authCodeLine.setVisibility(View.VISIBLE);
            loginByCodeButton.setVisibility(View.GONE);
            loginByPasswordButton.setVisibility(View.VISIBLE);
        }
        else if(view.equals(loginByPasswordButton)){
            // Undoes the code-mode switch. The text typed in either field is kept.
            loginMode = MODE_PASSWORD;
            passwordLayout.setVisibility(View.VISIBLE);
            passwordLine.setVisibility(View.VISIBLE);
            authCodeLayout.setVisibility(View.GONE);
            authCodeLine.setVisibility(View.GONE);
            loginByCodeButton.setVisibility(View.VISIBLE);
            loginByPasswordButton.setVisibility(View.GONE);
        }
        else if (view.equals(sendCodeButton)){
            if (!NetworkUtils.isNetworkConnected(this)) {
                Toast.makeText(PhoneLoginActivity.this,R.string.network_disabled, Toast.LENGTH_SHORT).show();
                return;
            }
            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(PhoneLoginActivity.this,R.string.input_your_phone_number, Toast.LENGTH_SHORT).show();
                return;
            }
            if (phone.length() < 11){
                Toast.makeText(PhoneLoginActivity.this, R.string.phone_number_input_error_prompt_text,Toast.LENGTH_SHORT).show();
                return;
            }
            authCodeInput.setText("");
            authCodeInput.requestFocus();
            // The label is shown before the request returns, which also hides both send buttons so
            // a second tap can't start a parallel request.
            updateCountDownText(String.valueOf(countDownSeconds));
            requestAuthCode(phone);
        }
        else if (view.equals(resendCodeButton)) {
            if (!NetworkUtils.isNetworkConnected(this)) {
                Toast.makeText(PhoneLoginActivity.this,R.string.network_disabled, Toast.LENGTH_SHORT).show();
                return;
            }
            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(PhoneLoginActivity.this,R.string.input_your_phone_number, Toast.LENGTH_SHORT).show();
                return;
            }
            if (phone.length() < 11){
                Toast.makeText(PhoneLoginActivity.this, R.string.phone_number_input_error_prompt_text,Toast.LENGTH_SHORT).show();
                return;
            }
            authCodeInput.setText("");
            authCodeInput.requestFocus();
            updateCountDownText(String.valueOf(countDownSeconds));
            requestAuthCode(phone);
        }
    }
    /**
     * Hides both send buttons and shows the countdown label, formatted with the count_down_info
     * string. Every countdown tick calls it, so the buttons stay hidden while counting.
     */
    private void updateCountDownText(String secs){
        sendCodeButton.setVisibility(View.GONE);
        resendCodeButton.setVisibility(View.GONE);
        countDownText.setVisibility(View.VISIBLE);
        countDownText.setText(String.format(getString(R.string.count_down_info), secs));
    }

    /**
     * Signs the phone number alone (MD5 hex of fixed prefix + phone). On success it starts the
     * countdown; on failure it offers the resend button.
     */
    private void requestAuthCode(String phone){
        String token = HashUtils.md5Hex(("YOUR_SIGN_SALT"+phone).getBytes());
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", "2");
        params.put("token", token);
        ApiClient.getInstance(this)
                .create(PhoneApi.class)
                .sendAuthCode(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<PhoneInfoResp>() {
                    @Override
                    public void accept(PhoneInfoResp resp) throws Exception {
                        // A non-200 reply hides the countdown and shows resend, and shows the
                        // server message only when there is one.
                        if (resp.getStatus() == 200) {
                            startCountDown();
                        } else {
                            sendCodeButton.setVisibility(View.GONE);
                            resendCodeButton.setVisibility(View.VISIBLE);
                            countDownText.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(resp.getMessage())) {
                                UiUtils.showShortToast(PhoneLoginActivity.this, resp.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A transport error is always reported as the network-disabled message,
                        // with no status code.
                        sendCodeButton.setVisibility(View.GONE);
                        resendCodeButton.setVisibility(View.VISIBLE);
                        countDownText.setVisibility(View.GONE);
                        UiUtils.showShortToast(PhoneLoginActivity.this, R.string.network_disabled);
                    }
                });

    }

    /**
     * interval(0, 1s) emits 0, 1, 2, … at once and then every second. take(61) keeps 0..60, and
     * the map turns them into 60, 59, …, 0, so the label reads 60 right away and 0 after 60
     * seconds.
     */
    private void startCountDown(){
        countDownDisposable = io.reactivex.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(countDownSeconds+1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return countDownSeconds-aLong;
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        updateCountDownText(String.valueOf(aLong));
                        // On the last tick the countdown label is hidden right after being set to
                        // 0, and the resend button takes its place.
                        if (aLong == 0) {
                            sendCodeButton.setVisibility(View.GONE);
                            resendCodeButton.setVisibility(View.VISIBLE);
                            countDownText.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Only the false branch is used in this class, to hide the keyboard before a login request.
     */
    private void toggleKeyboard(boolean show){
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if (show){
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            // Any view's window token identifies this window, so the phone field works even when
            // another field has focus.
            imm.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
        }
    }

    /**
     * Shows the phone clear button only while the field has text. INVISIBLE keeps its layout
     * space, so the row does not shift.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length()>0){
                phoneClearButton.setVisibility(View.VISIBLE);
            } else {
                phoneClearButton.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Same rule for the password clear button; it tracks only the password field.
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length()>0){
                passwordClearButton.setVisibility(View.VISIBLE);
            } else {
                passwordClearButton.setVisibility(View.INVISIBLE);
            }
        }
    };


    /**
     * The keyboard's next action on the password field hides the keyboard instead of moving focus.
     * Returning true consumes the action.
     */
    private TextView.OnEditorActionListener passwordEditorListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            if (actionId == EditorInfo.IME_ACTION_NEXT){
                toggleKeyboard(false);
                return true;
            }
            return false;
        }
    };


    /**
     * The keyboard's next action on the phone field moves focus to the password field. Both focus
     * calls are made so the field takes focus even in touch mode.
     */
    private TextView.OnEditorActionListener phoneEditorListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                passwordInput.requestFocus();
                passwordInput.requestFocusFromTouch();
                return true;
            }
            return false;
        }
    };


    /**
     * Binds every view before wiring listeners, because onClick compares the clicked view against
     * these fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);

        phoneInput = (EditText) findViewById(R.id.login_name_edittext);
        passwordInput = (EditText) findViewById(R.id.login_password_edittext);
        registerButton = (TextView) findViewById(R.id.login_register_button);
        forgetPasswordButton = (TextView) findViewById(R.id.login_forget_password);
        loginButton = (TextView) findViewById(R.id.login_button);
        phoneClearButton = (TextView) findViewById(R.id.login_name_clean_button);
        passwordClearButton = (TextView) findViewById(R.id.login_password_clean_button);
        backButton = (ImageView) findViewById(R.id.login_back_button);

        passwordLayout = (RelativeLayout) findViewById(R.id.login_password_layout);
        authCodeLayout = (RelativeLayout) findViewById(R.id.login_code_layout);
        passwordLine = findViewById(R.id.line_passwd);
        authCodeLine = findViewById(R.id.line_auth_code);
        authCodeInput = (EditText) findViewById(R.id.et_code);
        sendCodeButton = (TextView) findViewById(R.id.btn_send);
        resendCodeButton = (TextView) findViewById(R.id.btn_resend);
        countDownText = (TextView) findViewById(R.id.tv_count_down);
        loginByCodeButton = (TextView) findViewById(R.id.btn_login_by_code);
        loginByPasswordButton = (TextView) findViewById(R.id.btn_login_by_password);
        regTipsLayout = (LinearLayout) findViewById(R.id.reg_tips_view);
        requestingView = findViewById(R.id.requesting_image);

        registerButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        phoneClearButton.setOnClickListener(this);
        passwordClearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        loginByCodeButton.setOnClickListener(this);
        loginByPasswordButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        resendCodeButton.setOnClickListener(this);

        phoneInput.addTextChangedListener(phoneWatcher);
        phoneInput.setOnEditorActionListener(phoneEditorListener);

        passwordInput.addTextChangedListener(passwordWatcher);
        passwordInput.setOnEditorActionListener(passwordEditorListener);

        // Registered here and removed in onDestroy, so the shared stack holds this screen only
        // while it exists.
        ActivityStack.getInstance().push(this);
    }

    /**
     * Disposes the countdown only when it exists and is still running. Network requests are
     * already cut by their bindUntilEvent(DESTROY).
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityStack.getInstance().remove(this);
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();

        // When the app leaves the foreground while this screen is open, the leave-alarm service
        // starts with leaveFrom set to 2.
        if (!com.kk.dict.kt.ActivityStack.INSTANCE.isForeground()){
            Intent intent = new Intent(this, AppLeaveAlarmService.class);
            intent.putExtra("leaveFrom", 2);
            // From API 26 (Android O), startForegroundService must be used to start a service from
            // the background, because startService would throw there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }

}
