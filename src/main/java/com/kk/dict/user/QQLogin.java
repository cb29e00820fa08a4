/*
 * Runs QQ sign-in through the Tencent SDK and reports the result to the listener inherited from
 * AbstractThirdPartyLogin. doLogin starts the SDK login only when no valid session exists. The
 * hosting activity must forward its onActivityResult here so the SDK can deliver the outcome to
 * LoginUiListener. LoginUiListener turns a completed response into loginSuccess with openid and
 * access token, and turns cancels and errors into loginCancel or loginError.
 */
package com.kk.dict.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kk.dict.utils.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLogin extends AbstractThirdPartyLogin {
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String QQ_SCOPE = "get_simple_userinfo";
    private Context mContext;
    private LoginUiListener mLoginUiListener;

    /**
     * Static, so every QQLogin shares one SDK instance; doLogout sets it to null, and the next
     * constructor or doLogin call recreates it.
     */
    public static Tencent mTencent;

    public QQLogin(Context context) {
        this.mContext = context;
        if (mTencent == null) {
            mTencent = Tencent.createInstance(QQ_APP_ID, context.getApplicationContext());
        }
        mLoginUiListener = new LoginUiListener();
    }

    public void doLogin(Activity activity) {
        if (mTencent == null) {
            mTencent = Tencent.createInstance(QQ_APP_ID, mContext.getApplicationContext());
        }
        // While a session is still valid, no login is started and the listener gets no callback;
        // only a log line is written.
        if (!mTencent.isSessionValid()) {
            mTencent.login(activity, QQ_SCOPE, mLoginUiListener);
        } else {
            Logger.log("#### qq login session should NOT valid");
        }
    }

    public void doLogout() {
        if (mTencent != null) {
            mTencent.logout(mContext);
            mTencent = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ 登录的请求码
        if (requestCode == 11101) {
            // Other request codes are ignored, so the activity can forward all of its results
            // here.
            Tencent.onActivityResultData(requestCode, resultCode, data, mLoginUiListener);
        }
    }

    private class LoginUiListener implements IUiListener {
        @Override
        public void onCancel() {
            if (onLoginStateListener != null) {
                onLoginStateListener.loginCancel(LOGIN_TYPE_QQ);
            }
        }

        @Override
        public void onComplete(Object o) {
            final JSONObject jsonObject = (JSONObject) o;
            // A null result produces no callback at all.
            if (jsonObject != null) {
                try {
                    final String accessToken = jsonObject.getString("access_token");
                    // The value is unused, but getString throws when the key is absent, so a reply
                    // without expires_in is reported as loginError.
                    jsonObject.getString("expires_in");
                    final String openid = jsonObject.getString("openid");
                    if (onLoginStateListener != null) {
                        onLoginStateListener.loginSuccess(LOGIN_TYPE_QQ, openid, accessToken);
                    }
                } catch (Exception e) {
                    if (onLoginStateListener != null) {
                        onLoginStateListener.loginError(LOGIN_TYPE_QQ);
                    }
                }
            }

        }

        @Override
        public void onError(UiError uiError) {
            if (onLoginStateListener != null) {
                onLoginStateListener.loginError(LOGIN_TYPE_QQ);
            }
        }
    }
}
