package com.kk.dict.user;

/**
 * Shared base for the QQ and WeChat login helpers. It holds the login type strings that are passed
 * to the listener, and one listener field that subclasses call on success, cancel or error.
 */
public class AbstractThirdPartyLogin {
    public final static String LOGIN_TYPE_QQ = "qq";
    public final static String LOGIN_TYPE_WEIXIN = "weixin";
    public final static String LOGIN_TYPE_PHONE = "kk";
    public final static String LOGIN_TYPE_SINA = "sina";

    protected onThirdPartyLoginStateListener onLoginStateListener;
    public void setOnLoginStateListener(onThirdPartyLoginStateListener l) {
        this.onLoginStateListener = l;
    }

    public interface onThirdPartyLoginStateListener {
        void loginSuccess(String type, String openid, String access_token);
        void loginCancel(String type);
        void loginError(String type);
    }
}
