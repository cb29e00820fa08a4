/*
 * Collects a phone number for a password reset, checks it locally and asks the server to send a
 * verification code to it. onCreate looks up the views and then wires the listeners. A tap on the
 * next button runs requestPhoneCode, which signs the request, locks the inputs and shows the
 * loading view until the response or error callback undoes both. A success with data "true" passes
 * the number to ValidatePhoneActivity with the option "reset_password"; a -404 status offers to
 * switch to registration instead.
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
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.Logger;
import com.kk.dict.utils.RxSchedulers;
import com.kk.dict.view.CustomAlertDialog;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private View imageBackView;
    private View clearPhoneButton;
    /**
     * Visible only while the code request is in flight; showLoading and hideLoading are the only
     * places that change it.
     */
    private View loadingView;
    private View nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // Views must be found before bindListeners runs, because it attaches listeners to these
        // fields and would fail on null.
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        imageBackView.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the field has text. Clearing sets empty text,
                // so this same callback hides the button again.
                if (s.length() > 0) {
                    clearPhoneButton.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneButton.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initViews() {
        imageBackView = findViewById(R.id.image_back);
        phoneEdit = findViewById(R.id.et_phone_number);
        clearPhoneButton = findViewById(R.id.btn_phone_cancel);
        nextButton = findViewById(R.id.btn_next);
        loadingView = findViewById(R.id.requesting_image);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by identity against the views found in initViews; taps on any other view are
        // ignored.
        if (view.equals(imageBackView)) {
            finish();
        } else if (view.equals(clearPhoneButton)) {
            phoneEdit.setText("");
        } else if (view.equals(nextButton)) {
            requestPhoneCode();
        }
    }

    private void requestPhoneCode() {
        // Returns before any network work when the number is empty or shorter than 11 characters;
        // validatePhone has already shown the matching toast.
        if (!validatePhone()) return;
        final Map<String, String> params = new HashMap<>();
        final String phone = phoneEdit.getText().toString();
        params.put("phone", phone);
        params.put("type", "1");
        // The token is the MD5 hex of a fixed prefix followed by the phone. The phone is read
        // once, so the signed value and the sent "phone" parameter always match.
        final String token = "YOUR_SIGN_SECRET" + phone;
        final String tokenMd5 = HashUtils.md5Hex(token.getBytes());
        params.put("token", tokenMd5);
        // Locks the inputs until one of the two callbacks below unlocks them, so repeated taps
        // cannot start a second request meanwhile.
        setButtonsClickable(false);
        showLoading();
        // The subscription is bound to the activity lifecycle and disposed at DESTROY, so neither
        // callback touches views after the screen is gone.
        ApiClient.getInstance(ResetPasswordActivity.this).create(PhoneApi.class)
                .sendAuthCode(params)
                .compose(RxSchedulers.<PhoneInfoResp>applySchedulers())
                .compose(this.<PhoneInfoResp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<PhoneInfoResp>() {
                    @Override
                    public void accept(PhoneInfoResp response) throws Exception {
                        setButtonsClickable(true);
                        hideLoading();
                        // Only status 200 with data exactly "true" moves on. Status 200 with any
                        // other data is only logged, and the user stays here with the inputs
                        // unlocked.
                        if (response.getStatus() == 200) {
                            final String message = response.getData();
                            if ("true".equals(message)) {
                                Intent intent = new Intent(ResetPasswordActivity.this, ValidatePhoneActivity.class);
                                // SetPasswordActivity reads these same extra keys and takes its
                                // reset path for any option other than "register".
                                intent.putExtra("param_phone_number", phone);
                                intent.putExtra("param_phone_option", "reset_password");
                                startActivity(intent);
                                finish();
                            } else {
                                Logger.log("response.isData():" + message);
                            }
                        } else if (response.getStatus() == -500) {
                            // -500 and -405 both show the generic network text, while -400 and
                            // -403 show the server's own message.
                            Toast.makeText(ResetPasswordActivity.this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                        } else if (response.getStatus() == -404) {
                            // -404 opens a yes/no dialog that can send the user to registration.
                            promptRegister();
                        } else if (response.getStatus() == -400) {
                            Toast.makeText(ResetPasswordActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        } else if (response.getStatus() == -403) {
                            Toast.makeText(ResetPasswordActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        } else if (response.getStatus() == -405) {
                            Toast.makeText(ResetPasswordActivity.this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                        } else {
                            Logger.log("response.getStatus():" + response.getStatus());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        setButtonsClickable(true);
                        hideLoading();
                        // A failure of the request itself, such as an I/O error, ends here with
                        // the generic network message.
                        Toast.makeText(ResetPasswordActivity.this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setButtonsClickable(boolean enable) {
        nextButton.setClickable(enable);
        clearPhoneButton.setClickable(enable);
        phoneEdit.setClickable(enable);
    }

    /**
     * Accepts any non-empty text of at least 11 characters. For example, "1381234" (7 characters)
     * shows the error prompt and returns false, while a longer string passes with no check on its
     * content.
     */
    private boolean validatePhone() {
        final String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.register_input_null_prompt_text, Toast.LENGTH_SHORT).show();
            return false;
        } else if (phone.length() < 11) {
            Toast.makeText(this, R.string.register_input_error_prompt_text, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    private void promptRegister() {
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setMessageRes(R.string.reset_pwd_is_register_account);
        dialog.setCancelTextRes(R.string.no);
        dialog.setOkTextRes(R.string.yes);
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(ResetPasswordActivity.this, RegisterActivity.class);
                // CLEAR_TOP reuses a RegisterActivity already in the task by removing the
                // activities above it, and this screen is finished as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        dialog.show();
    }
}
