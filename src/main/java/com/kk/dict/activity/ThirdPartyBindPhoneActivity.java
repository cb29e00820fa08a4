/*
 * Lets a signed-in user attach a phone number: the user types a phone, requests a verification
 * code, then submits the phone and the code. Every click goes through onClick, which checks the
 * network and the input before calling requestAuthCode or bindPhone. requestAuthCode shows the
 * 60-second count-down at once and starts the ticking timer only when the server answers 200; any
 * other answer or an error brings up the resend button instead. bindPhone chains a code check and
 * the binding call into one stream, and on success stores the phone on the current user and closes
 * the screen. The count-down subscription is kept in a field so onDestroy can dispose it, while
 * both network streams end on the activity's DESTROY event.
 */
package com.kk.dict.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.dict.dictsw.R;
import com.kk.dict.net.ApiClient;
import com.kk.dict.bean.RespException;
import com.kk.dict.net.ApiService;
import com.kk.dict.net.netbean.CommonResp;
import com.kk.dict.net.netbean.PhoneInfoResp;
import com.kk.dict.user.UserInfo;
import com.kk.dict.user.UserManager;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.NetworkUtils;
import com.kk.dict.utils.RxSchedulers;
import com.kk.dict.utils.UiUtils;
import com.kk.dict.view.LoadingDialog;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableSource;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;

public class ThirdPartyBindPhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Replaced with a new dialog on every bind attempt; hideLoadingDialog dismisses only the one
     * held here.
     */
    private LoadingDialog loadingDialog;
    private View backButton;
    private View skipButton;
    private EditText phoneInput;
    private View clearPhoneButton;
    private View authCodeLine;
    private EditText codeInput;
    private TextView sendButton;
    private TextView resendButton;
    private TextView countDownText;
    private TextView bindButton;
    /**
     * Set by startCountDownTimer. This stream is not bound to the activity lifecycle the way the
     * network calls are, so onDestroy must dispose it.
     */
    private Disposable countDownDisposable;
    private String lastPhone;
    /**
     * Count-down length in seconds; the timer emits this many values plus one, from 60 down to 0.
     */
    private final int countDownTotal = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thirdparty_bind_phone);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the one-second ticks, which would otherwise keep writing to views of a destroyed
        // activity.
        if (countDownDisposable != null && !countDownDisposable.isDisposed())
            countDownDisposable.dispose();
    }

    private void initViews() {
        backButton = findViewById(R.id.header_back_button_id);
        backButton.setOnClickListener(this);

        skipButton = findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(this);

        phoneInput = (EditText) findViewById(R.id.et_phone_number);
        clearPhoneButton = findViewById(R.id.btn_phone_cancle);
        clearPhoneButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(phoneTextWatcher);

        authCodeLine = findViewById(R.id.line_auth_code);
        codeInput = (EditText) findViewById(R.id.et_code);
        sendButton = (TextView) findViewById(R.id.btn_send);
        resendButton = (TextView) findViewById(R.id.btn_resend);
        countDownText = (TextView) findViewById(R.id.tv_count_down);
        sendButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);

        bindButton = (TextView) findViewById(R.id.btn_start);
        bindButton.setOnClickListener(this);
    }

    /**
     * Shows the clear button only while the phone field has text; it hides again when the clear
     * button empties the field.
     */
    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                clearPhoneButton.setVisibility(View.VISIBLE);
            } else {
                clearPhoneButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Back and skip both just close the screen without binding. Send and resend run the same
     * checks, and resend also stores the phone in lastPhone.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(backButton)) {
            finish();
        } else if (v.equals(skipButton)) {
            finish();
        } else if (v.equals(clearPhoneButton)) {
            phoneInput.setText("");
        } else if (v.equals(sendButton)) {
            if (!NetworkUtils.isNetworkConnected(this)) {
                Toast.makeText(this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                return;
            }
            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(this, R.string.input_your_phone_number, Toast.LENGTH_SHORT).show();
                return;
            }
            // Only a minimum of 11 characters is checked here and in validateInput(). Longer input passes.
            if (phone.length() < 11) {
                Toast.makeText(this, R.string.phone_number_input_error_prompt_text, Toast.LENGTH_SHORT).show();
                return;
            }
            // Clears any earlier code, then shows 60 right away. This hides send and resend, so
            // the request cannot be fired twice while it is pending.
            codeInput.setText("");
            showCountDown(String.valueOf(countDownTotal));
            requestAuthCode(phone);
        } else if (v.equals(resendButton)) {
            if (!NetworkUtils.isNetworkConnected(this)) {
                Toast.makeText(this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                return;
            }
            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(this, R.string.input_your_phone_number, Toast.LENGTH_SHORT).show();
                return;
            }
            if (phone.length() < 11) {
                Toast.makeText(this, R.string.phone_number_input_error_prompt_text, Toast.LENGTH_SHORT).show();
                return;
            }
            lastPhone = phone;
            codeInput.setText("");
            showCountDown(String.valueOf(countDownTotal));
            requestAuthCode(phone);
        } else if (v.equals(bindButton)) {
            if (!NetworkUtils.isNetworkConnected(this)) {
                Toast.makeText(this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!validateInput()) {
                return;
            }
            // The dialog is cancelable, so the user can close it, but the bind stream keeps
            // running until the activity is destroyed.
            showLoadingDialog();
            bindPhone(phoneInput.getText().toString(), codeInput.getText().toString());
        }

    }

    /**
     * Checks run in this order: phone not empty, phone at least 11 characters, code not empty,
     * code exactly 5 characters. The first failure shows a toast and returns false. An empty code
     * and a wrong-length code share one prompt; for example, a 4-digit code fails the last check.
     */
    private boolean validateInput() {
        String phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.input_your_phone_number, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (phone.length() < 11) {
            Toast.makeText(this, R.string.phone_number_input_error_prompt_text, Toast.LENGTH_SHORT).show();
            return false;
        }
        String code = codeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, R.string.auth_input_null_short_prompt_text, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (code.length() != 5) {
            Toast.makeText(this, R.string.auth_input_null_short_prompt_text, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void showLoadingDialog() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getString(R.string.info_querying));
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Asks the server to send a code to the phone, with type 3 and a token built from the phone. A
     * 200 status starts the ticking count-down. Any other status, or an error, shows the resend
     * button along with the server message or the network prompt.
     */
    private void requestAuthCode(final String phone) {
        // request token: hash of salt + phone
        String token = HashUtils.md5Hex(("YOUR_TOKEN_SALT" + phone).getBytes());
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", "3");
        map.put("token", token);
        // HashUtils folds the URL, the method and the parameters into one path string, which is
        // the single argument sendAuthCode takes.
        String path = HashUtils.encodeRequestPayload("https://api.dictionary.example/oauth/auth.do", "POST", map);
        ApiClient.getInstance(this).create(ApiService.class)
                .sendAuthCode(path)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<PhoneInfoResp>() {
                    @Override
                    public void accept(PhoneInfoResp resp) throws Exception {
                        // Until now the screen shows a fixed 60 set in onClick; from here the
                        // timer updates the text.
                        if (resp.getStatus() == 200) {
                            startCountDownTimer();
                        } else {
                            sendButton.setVisibility(View.GONE);
                            resendButton.setVisibility(View.VISIBLE);
                            countDownText.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(resp.getMessage())) {
                                UiUtils.showShortToast(ThirdPartyBindPhoneActivity.this, resp.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        sendButton.setVisibility(View.GONE);
                        resendButton.setVisibility(View.VISIBLE);
                        countDownText.setVisibility(View.GONE);
                        UiUtils.showShortToast(ThirdPartyBindPhoneActivity.this, R.string.network_disabled);
                    }
                });
    }

    /**
     * Sends two requests in sequence. checkAuthCode verifies the code, and only a 200 reply
     * reaches flatMap, which then sends the binding request with the sign. One subscriber handles
     * the binding result and also errors from either request.
     */
    private void bindPhone(final String phone, final String auth) {
        // token for code validation, sign for the binding request
        String token = HashUtils.md5Hex(("YOUR_TOKEN_SALT" + phone + auth).getBytes());
        // Computed once here and captured by the flatMap function, so the binding request uses the
        // same phone and auth that the check used.
        final String sign = HashUtils.md5Hex(("dictsw" + auth + phone + "YOUR_SIGN_KEY").getBytes());
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("auth", auth);
        map.put("token", token);
        String path = HashUtils.encodeRequestPayload("https://api.dictionary.example/oauth/auth_phone.do", "POST", map);
        ApiClient.getInstance(this).create(ApiService.class)
                .checkAuthCode(path)
                .doOnNext(new Consumer<PhoneInfoResp>() {
                    @Override
                    public void accept(PhoneInfoResp resp) throws Exception {
                        // Throwing turns a rejected code into an error. The binding request then
                        // never runs, and the error handler shows a non-empty RespException
                        // message.
                        if (resp.getStatus() != 200) {
                            throw new RespException(resp.getStatus(), resp.getMessage());
                        }
                    }
                })
                .flatMap(new Function<PhoneInfoResp, ObservableSource<CommonResp>>() {
                    @Override
                    public ObservableSource<CommonResp> apply(PhoneInfoResp phoneInfoResp) throws Exception {
                        // Builds a new map that carries sign and app in place of token; the outer
                        // request's map is not reused.
                        Map<String, String> map = new HashMap<>();
                        map.put("phone", phone);
                        map.put("auth", auth);
                        map.put("sign", sign);
                        map.put("app", "dictsw");
                        String path = HashUtils.encodeRequestPayload("https://api.dictionary.example/api/auth/phoneBinding", "POST", map);
                        return ApiClient.getInstance(ThirdPartyBindPhoneActivity.this).create(ApiService.class)
                                .bindPhone(path);
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<CommonResp>() {

                    @Override
                    public void accept(CommonResp resp) throws Exception {
                        // The dialog is dismissed on every outcome (200, non-200 or error) before
                        // any toast is shown.
                        hideLoadingDialog();
                        if (resp.getStatus() == 200) {
                            UiUtils.showShortToast(ThirdPartyBindPhoneActivity.this, "绑定成功");
                            // Writes the phone into the current login user and saves it back
                            // through UserManager before the screen closes.
                            UserInfo userInfo = UserManager.getInstance(ThirdPartyBindPhoneActivity.this).getCurrentLoginUserInfo();
                            userInfo.setBindPhone(phone);
                            UserManager.getInstance(ThirdPartyBindPhoneActivity.this).setCurrentLoginUserInfo(userInfo);
                            ThirdPartyBindPhoneActivity.this.finish();
                        } else {
                            //bindPhone失败
                            if (!TextUtils.isEmpty(resp.getMessage())) {
                                // On a non-200 binding status the screen stays open so the user
                                // can retry; an empty message shows no toast.
                                UiUtils.showShortToast(ThirdPartyBindPhoneActivity.this, resp.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadingDialog();
                        // A RespException here comes from the status check above and shows only a
                        // non-empty server message. Anything else shows the network prompt.
                        if (throwable instanceof RespException) {
                            RespException exception = (RespException) throwable;
                            exception.getErrorCode();
                            String serverMsg = exception.getMessage();
                            if (!TextUtils.isEmpty(serverMsg)) {
                                UiUtils.showShortToast(ThirdPartyBindPhoneActivity.this, serverMsg);
                            }
                        } else {
                            UiUtils.showShortToast(ThirdPartyBindPhoneActivity.this, R.string.network_disabled);
                        }
                    }
                });
    }

    /**
     * Emits 0, 1, …, 60 one second apart, starting immediately, and maps them to 60, 59, …, 0; for
     * example, the tick at 5 seconds shows 55. Values move to the main thread before any view is
     * touched.
     */
    private void startCountDownTimer() {
        countDownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(countDownTotal + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return countDownTotal - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        showCountDown(String.valueOf(aLong));
                        // At zero the count-down hides and resend appears, the same state a failed
                        // request leaves behind.
                        if (aLong == 0) {
                            sendButton.setVisibility(View.GONE);
                            resendButton.setVisibility(View.VISIBLE);
                            countDownText.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Hides both send buttons while the count-down text is visible, and formats the
     * count_down_info string with the given seconds.
     */
    private void showCountDown(String seconds) {
        sendButton.setVisibility(View.GONE);
        resendButton.setVisibility(View.GONE);
        countDownText.setVisibility(View.VISIBLE);
        countDownText.setText(String.format(getString(R.string.count_down_info), seconds));
    }
}
