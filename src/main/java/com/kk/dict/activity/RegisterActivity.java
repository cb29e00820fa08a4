/*
 * Registration screen: the user types a phone number and asks the server for a verification code.
 * After a network check and a length check, the number, a type flag and an MD5 token are posted. A
 * success with a non-empty id moves on to ValidatePhoneActivity, and status -802 offers the
 * already-registered dialog. The start and login buttons are disabled and a loading view shown
 * while the request is in flight. The activity is pushed onto ActivityStack on creation and
 * removed on destroy.
 */
package com.kk.dict.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.kk.dict.view.CustomAlertDialog;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private View backButton;//返回按钮
    private View clearButton;//输入框里清除按钮
    private View startButton;//开始使用按钮
    private View loginButton;//有账号登录按钮
    private EditText phoneInput;//手机号码输入框
    private View loadingView;//加载中视图
    /**
     * The number last submitted. Callbacks read it instead of the input box, so edits made during
     * the request don't change what is passed on; several failure branches reset it to empty.
     */
    private String phone;

    private final TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the clear button whenever the box has text. INVISIBLE rather than GONE keeps
            // its space so the layout doesn't shift.
            if (s.length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    public void onClick(View view) {
        if(view.equals(backButton)) {
            finish();
        }else if(view.equals(clearButton)) {
            phoneInput.setText("");
        }else if(view.equals(startButton)) {
            checkPhoneRegistration();
        }else if(view.equals(loginButton)) {
            goToPhoneLogin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        bindViews();
        setListeners();
        // Registers this screen with ActivityStack so code elsewhere can find it or close it;
        // onDestroy removes the entry.
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }

    private void bindViews() {
        backButton = findViewById(R.id.image_back);
        phoneInput = (EditText) findViewById(R.id.et_phone_number);
        clearButton = findViewById(R.id.btn_phone_cancel);
        startButton = findViewById(R.id.btn_start);
        loginButton = findViewById(R.id.btn_login);
        loadingView = findViewById(R.id.requesting_image);
    }

    private void setListeners() {
        phoneInput.addTextChangedListener(phoneWatcher);
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Disables both buttons during a request so a second tap can't send a duplicate code request
     * or leave the screen mid-request.
     */
    private void setButtonsClickable(boolean canClick) {
        startButton.setClickable(canClick);
        loginButton.setClickable(canClick);
    }

    private void goToPhoneLogin() {
        Intent intent = new Intent(this, PhoneLoginActivity.class);
        startActivity(intent);
        // Finishes this screen after opening phone login, so back does not return to registration.
        finish();
    }

    /**
     * Checks only that the text is non-empty and at least 11 characters long; a 10-character entry
     * is rejected with the register_hint toast, and longer input passes.
     */
    private boolean isPhoneValid() {
        String phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.register_input_null_prompt_text, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (phone.length() < 11) {
            Toast.makeText(this, R.string.register_hint, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void checkPhoneRegistration() {
        // The network check comes first, so with no connection the input isn't validated and no
        // request is built.
        if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isPhoneValid()) {
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        phone = phoneInput.getText().toString();
        paramMap.put("phone", phone);
        paramMap.put("type", "0");
        // The token is the hex MD5 of a fixed prefix followed by the phone number; a different
        // number gives a different token.
        paramMap.put("token", HashUtils.md5Hex(("TOKEN_SALT_PLACEHOLDER" + phone).getBytes()));
        // The buttons and loading view are switched here and restored in both the success and
        // error callbacks, so no outcome leaves the screen locked.
        setButtonsClickable(false);
        showLoading();
        ApiClient.getInstance(this).create(PhoneApi.class).sendAuthCode(paramMap)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<PhoneInfoResp>() {
                    @Override
                    public void accept(PhoneInfoResp response) throws Exception {
                        hideLoading();
                        setButtonsClickable(true);
                        if (response.getStatus() == 200) {
                            String vid = response.getData();
                            // A 200 status alone isn't enough: the returned id must be non-empty
                            // before the verify screen opens, and it gets the number with the
                            // "register" option.
                            if (!TextUtils.isEmpty(vid)) {
                                Intent intent = new Intent(RegisterActivity.this, ValidatePhoneActivity.class);
                                intent.putExtra("param_phone_number", phone);
                                intent.putExtra("param_phone_option", "register");
                                startActivity(intent);
                            } else {
                                phone = "";
                                Logger.d("response.getData():" + vid);
                            }
                        } else if (response.getStatus() == -400) {
                            // Statuses -400 and -403 show the server's own message, and in both
                            // cases the stored number is kept.
                            Toast.makeText(RegisterActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        } else if (response.getStatus() == -403) {
                            Toast.makeText(RegisterActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        } else if (response.getStatus() == -405) {
                            Logger.d("response.getStatus():" + response.getStatus());
                        } else if (response.getStatus() == -802) {
                            // Status -802 means the number is already registered. The dialog gets
                            // the number as an argument because the field is cleared just after.
                            showAlreadyRegisteredDialog(phone);
                            phone = "";
                        } else if (response.getStatus() == -500) {
                            phone = "";
                            Toast.makeText(RegisterActivity.this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                        } else {
                            phone = "";
                            Logger.d("response.getStatus():" + response.getStatus());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A transport failure restores the buttons and loading view like a
                        // response does, and shows the generic network toast.
                        setButtonsClickable(true);
                        hideLoading();
                        Toast.makeText(RegisterActivity.this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showAlreadyRegisteredDialog(final String phone) {
        final CustomAlertDialog confirmDialog = new CustomAlertDialog(this);
        // The number is inserted into the register_is_already message. Confirming finishes this
        // screen; cancelling keeps it open for another number.
        confirmDialog.setMessage(String.format(getResources().getString(R.string.register_is_already), phone));
        confirmDialog.setCancelTextRes(R.string.register_is_already_cancel);
        confirmDialog.setOkTextRes(R.string.register_is_already_ok);
        confirmDialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }
}
