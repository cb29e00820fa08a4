/*
 * Singleton that ties the login session together: the cookie held by CookieManager, the current
 * UserInfo kept as JSON in a private SharedPreferences file, and the stored login type.
 * Construction loads the cookie into CookieManager's memory and restores the saved UserInfo. As a
 * result, isLogined and getCurrentLoginUserInfo reflect the previous session right after the first
 * getInstance call. logout drops the in-memory user, clears the cookie, resets the member
 * privilege to type 0 and blanks the stored JSON.
 */
package com.kk.dict.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.kk.dict.user.privilege.MemberInfo;
import com.kk.dict.user.privilege.PrivilegeUtil;

/**
 * 用户管理，负责登录后的cookie、用户信息管理
 */
public class UserManager {
    private static final String USER_INFO_SAVE = "user_info_save";
    private static final String USER_INFO_JSON = "user_info_json";
    private static final String ACCOUNT_LOGIN_TYPE = "account_login_type";  //phone qq weixin

    private static UserManager instance;

    private Context mContext;

    private UserInfo mCurrentLoginUserInfo;

    /**
     * The first caller's context fixes the instance; contexts passed in later calls are ignored.
     */
    public static UserManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserManager(context);
        }
        return instance;
    }

    private UserManager(Context context) {
        // Uses the application context so the singleton does not keep an activity alive.
        mContext = context.getApplicationContext();
        // Fills CookieManager's in-memory cookie, which isLogined reads.
        loadCookie();
        loadUserInfo();
    }

    private void clear() {
        CookieManager.clearCookie(mContext);

        // Resets member privilege to type 0 with expiry 0, so a logged-out user keeps no
        // membership.
        MemberInfo.setMemberPrivilegeType(0);
        PrivilegeUtil.setPackagePrivilegeType(mContext, 0, 0L);

        SharedPreferences sp = mContext.getSharedPreferences(USER_INFO_SAVE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // The blank JSON makes loadUserInfo leave the user null on the next start.
        edit.putString(USER_INFO_JSON, "");
        edit.apply();
    }

    /**
     * Not cleared by logout, so the last login type outlives the session.
     */
    public static String getLoginType(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO_SAVE, Context.MODE_PRIVATE);
        return sp.getString(ACCOUNT_LOGIN_TYPE, "");
    }

    public UserInfo getCurrentLoginUserInfo() {
        return mCurrentLoginUserInfo;
    }

    /**
     * Login state depends only on the in-memory cookie, not on whether a UserInfo is present.
     */
    public boolean isLogined() {
        return !TextUtils.isEmpty(CookieManager.getCurrentCookie());
    }

    private void loadCookie() {
        CookieManager.loadCookie(mContext);
    }
    private void loadUserInfo() {
        SharedPreferences sp = mContext.getSharedPreferences(USER_INFO_SAVE, Context.MODE_PRIVATE);
        String json = sp.getString(USER_INFO_JSON, "");
        // With no saved JSON, the current user stays null.
        if (!TextUtils.isEmpty(json)) {
            mCurrentLoginUserInfo = new Gson().fromJson(json, UserInfo.class);
        }
    }

    public void logout() {
        mCurrentLoginUserInfo = null;
        clear();
    }

    private void saveCookie(String cookie) {
        CookieManager.saveCookie(mContext, cookie);
    }

    private void saveUserInfo(UserInfo ui) {
        String json = new Gson().toJson(ui);
        SharedPreferences sp = mContext.getSharedPreferences(USER_INFO_SAVE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_INFO_JSON, json);
        edit.apply();
    }

    /**
     * @param loginType {@link AbstractThirdPartyLogin#LOGIN_TYPE_QQ},{@link AbstractThirdPartyLogin#LOGIN_TYPE_WEIXIN},{@link AbstractThirdPartyLogin#LOGIN_TYPE_SINA}, {@link AbstractThirdPartyLogin#LOGIN_TYPE_PHONE}
     */
    public static void setLoginType(Context context, String loginType) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO_SAVE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(ACCOUNT_LOGIN_TYPE, loginType);
        edit.apply();
    }

    /**
     * Updates memory and storage together, so the user is restored after a restart.
     */
    public void setCurrentLoginUserInfo(UserInfo ui) {
        this.mCurrentLoginUserInfo = ui;
        saveUserInfo(ui);
    }
}
