/*
 * Runs the SMS-code step of a phone flow. It shows the number passed in the launching intent,
 * accepts a five-character code, and checks the code with the server before opening
 * SetPasswordActivity. A countdown driven by countDownHandler hides the resend button until it
 * runs out. Resending calls sendAuthCode and restarts the countdown when the reply has data. Both
 * network calls send a map with an MD5 token built over TOKEN_BASE_STRING plus the values sent.
 * While a call runs, the action buttons are disabled and the loading view is shown until the reply
 * or error arrives. onCreate must bind the views before any click or countdown tick touches them.
 */
package com.kk.dict.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.dict.dictsw.R;
import com.kk.dict.net.ApiClient;
import com.kk.dict.net.PhoneApi;
import com.kk.dict.net.netbean.PhoneInfoResp;
import com.kk.dict.utils.ActivityStack;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.Logger;
import com.kk.dict.utils.NetworkUtils;
import com.kk.dict.utils.RxSchedulers;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class ValidatePhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Prefix placed before the phone number, and before the code on verification, in the string
     * that is MD5-hashed into the token parameter.
     */
    private static final String TOKEN_BASE_STRING = "YOUR_TOKEN_SALT";

    private View backImage;
    private TextView phoneNumberText;
    private EditText codeEdit;
    private TextView countDownText;
    private View nextButton;
    private View resendButton;
    private View loginButton;
    private View loadingView;

    private String phoneNumber;
    private String countDownFormat;
    /**
     * Required like phoneNumber, and passed on unchanged to SetPasswordActivity.
     */
    private String phoneOption;

    private final int intervalMillis = 1000;
    private final int totalCountDown = 60;
    /**
     * Seconds left before resend is offered. It drops by one per tick and is reset to
     * totalCountDown when it reaches zero, so a later startCountDown begins at 60 again.
     */
    private int remainingSeconds = totalCountDown;

    /**
     * Created on the main thread, so ticks run there and may touch views. Trace from 60: the first
     * message shows 60 again and drops the count to 59, and each later message shows the current
     * value and decrements. The message that finds 0 resets to 60, hides the count and shows
     * resend, about 61 seconds after start.
     */
    private Handler countDownHandler = new Handler() {
        public void handleMessage(Message message) {
            if (remainingSeconds <= 0) {
                remainingSeconds = totalCountDown;
                countDownText.setVisibility(View.GONE);
                resendButton.setVisibility(View.VISIBLE);
            }else{
                // startCountDown redraws the value from before the decrement and posts the next
                // tick, so the chain continues until the count reaches zero.
                startCountDown();
                remainingSeconds--;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_phone);
        phoneNumber = getIntent().getStringExtra("param_phone_number");
        phoneOption = getIntent().getStringExtra("param_phone_option");
        // Both extras are required. Without either, the screen closes before any view is bound, so
        // no listener or countdown is started.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(phoneOption)) {
            Logger.logError();
            finish();
        }else{
            bindViews();
            setClickListeners();
            setupViews();
            ActivityStack.getInstance().push(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending tick so the handler neither redraws nor reschedules after the activity
        // is gone.
        countDownHandler.removeCallbacksAndMessages(null);
        ActivityStack.getInstance().remove(this);
    }

    private void bindViews(){
        backImage = findViewById(R.id.image_back);
        phoneNumberText = (TextView)findViewById(R.id.tv_send_to_number);
        codeEdit = (EditText)findViewById(R.id.et_code);
        countDownText = (TextView)findViewById(R.id.tv_count_down);
        nextButton = findViewById(R.id.btn_next);
        resendButton = findViewById(R.id.btn_resend);
        loginButton = findViewById(R.id.btn_login);
        loadingView = findViewById(R.id.requesting_image);
    }

    private void setClickListeners() {
        backImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    private void setupViews(){
        phoneNumberText.setText(phoneNumber);
        // Loaded before startCountDown, which formats remainingSeconds into it.
        countDownFormat = getString(R.string.count_down_info);
        startCountDown();
    }

    /**
     * Shows the count instead of the resend button and schedules one tick intervalMillis later.
     * Each tick that still has time left calls back here, forming the loop.
     */
    private void startCountDown(){
        resendButton.setVisibility(View.GONE);
        countDownText.setVisibility(View.VISIBLE);
        countDownText.setText(String.format(countDownFormat, remainingSeconds));
        countDownHandler.sendEmptyMessageDelayed(0, intervalMillis);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view identity. Login opens PhoneLoginActivity without closing this screen.
        if (view.equals(backImage)) {
            finish();
        } else if (view.equals(resendButton)) {
            resendCode();
        } else if (view.equals(nextButton)) {
            verifyCode();
        } else if (view.equals(loginButton)) {
            startActivity(new Intent(ValidatePhoneActivity.this, PhoneLoginActivity.class));
        }
    }

    private void resendCode(){
        // Buttons stay unclickable and the loading view stays shown until one of the two consumers
        // below runs, so these buttons cannot start a second request meanwhile.
        setButtonsClickable(false);
        showLoadingView();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phoneNumber);
        // For phone P the hashed string is TOKEN_BASE_STRING followed directly by P, with no
        // separator. md5Hex returns the hex digest sent as token.
        String raw = TOKEN_BASE_STRING + phoneNumber;
        String token = HashUtils.md5Hex(raw.getBytes());
        map.put("token", token);
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so neither
        // consumer runs after that.
        ApiClient.getInstance(ValidatePhoneActivity.this)
                .create(PhoneApi.class)
                .sendAuthCode(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<PhoneInfoResp>() {
                    @Override
                    public void accept(PhoneInfoResp phoneInfoResp) throws Exception {
                        setButtonsClickable(true);
                        hideLoadingView();
                        // Only status 200 with non-empty data restarts the countdown. Otherwise
                        // -403 shows the server message, -500 shows the network toast, and the
                        // rest only log.
                        if (phoneInfoResp.getStatus() == 200) {
                            String data = phoneInfoResp.getData();
                            if (!TextUtils.isEmpty(data)) {
                                startCountDown();
                            }else {
                                Logger.log("response.isData():" + data);
                            }
                        }else{
                            if (phoneInfoResp.getStatus() == -403) {
                                Toast.makeText(ValidatePhoneActivity.this, phoneInfoResp.getMessage(), Toast.LENGTH_SHORT).show();
                            }else if (phoneInfoResp.getStatus() == -405) {
                                Logger.log("response.getStatus():" + phoneInfoResp.getStatus());
                            }else if (phoneInfoResp.getStatus() == -500) {
                                Toast.makeText(ValidatePhoneActivity.this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                            }else{
                                Logger.log("response.getStatus():" + phoneInfoResp.getStatus());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport errors restore the buttons just as a reply does, then report a
                        // network problem.
                        setButtonsClickable(true);
                        hideLoadingView();
                        Toast.makeText(ValidatePhoneActivity.this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Checks run in order: code format first, then connectivity, and only then the request. Each
     * failure shows a toast and sends nothing.
     */
    private void verifyCode() {
        String code = codeEdit.getText().toString();
        if (!isValidCode(code)) {
            return;
        }
        if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
            return;
        }
        verifyAuthCode(code);
    }

    private boolean isValidCode(String code) {
        // Any exactly five characters pass; content is not checked. So 12345 and abcde are both
        // accepted, while 1234 or 123456 are rejected.
        if (TextUtils.isEmpty(code) || code.length() != 5) {
            Toast.makeText(this, R.string.auth_input_null_short_prompt_text, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void verifyAuthCode(final String code) {
        setButtonsClickable(false);
        showLoadingView();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phoneNumber);
        map.put("auth", code);
        // Unlike resendCode, the code follows the phone number. For phone P and code 12345, the
        // hashed string is the prefix, then P, then 12345.
        String raw = TOKEN_BASE_STRING + phoneNumber + code;
        String token = HashUtils.md5Hex(raw.getBytes());
        map.put("token", token);
        ApiClient.getInstance(ValidatePhoneActivity.this)
                .create(PhoneApi.class)
                .checkAuthCode(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<PhoneInfoResp>() {
                    @Override
                    public void accept(PhoneInfoResp phoneInfoResp) throws Exception {
                        setButtonsClickable(true);
                        hideLoadingView();
                        if (phoneInfoResp.getStatus() == 200) {
                            String data = phoneInfoResp.getData();
                            // Success needs data to be exactly the string true; anything else
                            // under status 200 is only logged.
                            if (!TextUtils.isEmpty(data) && "true".equals(data)) {
                                //验证通过，跳转到设置密码页面
                                Intent intent = new Intent(ValidatePhoneActivity.this, SetPasswordActivity.class);
                                // Phone, option and the accepted code travel on to
                                // SetPasswordActivity. This screen is not finished and stays
                                // behind it.
                                intent.putExtra("param_phone_number", phoneNumber);
                                intent.putExtra("param_phone_option", phoneOption);
                                intent.putExtra("param_phone_message_code", code);
                                startActivity(intent);
                            }else {
                                Logger.log("response.getStatus():" + phoneInfoResp.getStatus());
                            }
                        }else{
                            // -600 also clears the input so a fresh code can be typed, and -601
                            // only shows the server message. Every other status shows the network
                            // toast.
                            if (phoneInfoResp.getStatus() == -600) {
                                codeEdit.setText("");
                                Toast.makeText(ValidatePhoneActivity.this, phoneInfoResp.getMessage(), Toast.LENGTH_SHORT).show();
                            }else if (phoneInfoResp.getStatus() == -601) {
                                Toast.makeText(ValidatePhoneActivity.this, phoneInfoResp.getMessage(), Toast.LENGTH_SHORT).show();
                            }else if (phoneInfoResp.getStatus() == -500) {
                                Toast.makeText(ValidatePhoneActivity.this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                            }else {
                                //失败
                                Toast.makeText(ValidatePhoneActivity.this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                                Logger.log("response.getStatus():" + phoneInfoResp.getStatus());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        setButtonsClickable(true);
                        hideLoadingView();
                        Toast.makeText(ValidatePhoneActivity.this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Only the three action buttons are toggled; back stays usable during a request.
     */
    private void setButtonsClickable(boolean enabled){
        nextButton.setClickable(enabled);
        loginButton.setClickable(enabled);
        resendButton.setClickable(enabled);
    }

    private void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }
}
