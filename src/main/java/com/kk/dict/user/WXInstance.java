/*
 * Drives WeChat sign-in and mini-program launch through the WeChat open SDK, as a lazily created
 * singleton that reports results through the inherited listener. doLogin registers the app and
 * sends a SendAuth request. getAccessToken takes the returned authorization code, exchanges it
 * over HTTP, and calls loginSuccess with openid and access token, or loginError on a non-OK reply,
 * an empty body or bad JSON. quit releases the SDK handle and drops both the listener and the
 * singleton.
 */
package com.kk.dict.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.kk.dict.dictsw.R;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.ResponseHolder;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

public class WXInstance extends AbstractThirdPartyLogin {
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String APPSECRET = "YOUR_WX_APP_SECRET";

    private static final String APPID = "appid";
    private static final String GRANT_TYPE = "grant_type";
    private static final String CODE = "code";
    private static final String SECRET ="secret";
    private static final String OPENID ="openid";
    private static final String ACCESS_TOKEN ="access_token";
    private static final String REFRESH_TOKEN ="refresh_token";

    /** The WeChat API host is this setting when set (runs and tests point it at the stub server). */
    public static final String WX_API_BASE_PROPERTY = "dictsw.wx.base";
    /**
     * Relative path appended to the configurable base, which must end with a slash.
     */
    private static final String ACCESS_TOKEN_URL = "sns/oauth2/access_token?";
    private static final String GET_USER_INFO_URL = " https://api.weixin.qq.com/sns/userinfo?";
    private static final String REFRESH_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/refresh_token?";

    /**
     * Set to null by quit, so a getInstance call after quit builds a new object with no listener.
     */
    private static WXInstance instance;


    private IWXAPI api;

    private WXInstance() {

    }

    /**
     * Both keys must be present; a reply missing either one, such as an error object, goes to
     * loginError.
     */
    private void getAccessTokenFromJson(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String accessToken = jsonObject.getString("access_token");
            String openId = jsonObject.getString("openid");
            if (onLoginStateListener != null) {
                onLoginStateListener.loginSuccess(LOGIN_TYPE_WEIXIN, openId, accessToken);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (onLoginStateListener != null) {
                onLoginStateListener.loginError(LOGIN_TYPE_WEIXIN);
            }
        }
    }

    public static WXInstance getInstance() {
        if (instance == null) {
            instance = new WXInstance();
        }
        return instance;
    }

    /**
     * Stops with a toast when WeChat is not installed; otherwise the login result arrives through
     * the SDK outside this class.
     */
    public void doLogin(Context ctx) {
        SendAuth.Req req = new SendAuth.Req();
        // A fresh API handle is created on each call and kept so that quit can release it.
        api = WXAPIFactory.createWXAPI(ctx, WX_APP_ID, false);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(ctx, R.string.pls_install_wx, Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp(WX_APP_ID);
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_login_info";
        api.sendReq(req);
    }

    public void getAccessToken(String code) {
        // The default base ends with a slash. For code abc, the URL is the base, then
        // "sns/oauth2/access_token?appid=", the app id, "&secret=", the secret, and
        // "&code=abc&grant_type=authorization_code".
        String url = System.getProperty(WX_API_BASE_PROPERTY, "https://api.weixin.qq.com/") + ACCESS_TOKEN_URL
                + APPID + "=" + WX_APP_ID + "&" + SECRET + "=" + APPSECRET +
                "&" + CODE + "=" + code + "&" + GRANT_TYPE + "=authorization_code";

        ResponseHolder<String> resultHolder = new ResponseHolder<String>(null);
        // The response body is written into resultHolder.value, and the returned status decides
        // success.
        int rc = HashUtils.fetchUrlContent(url, resultHolder);
        // A non-OK status or an empty body reports loginError without any parsing.
        if (rc == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(resultHolder.value)) {
            getAccessTokenFromJson(resultHolder.value);
        } else {
            if (onLoginStateListener != null) {
                onLoginStateListener.loginError(LOGIN_TYPE_WEIXIN);
            }
        }
    }

    /**
     * Returns the raw response body rather than a parsed nickname, or null when the status is not
     * OK or the body is empty.
     */
    public String getWxNickName(String openid, String access_token) {
        String url = GET_USER_INFO_URL + OPENID + "=" + openid + "&" + ACCESS_TOKEN + "=" + access_token;
        ResponseHolder<String> resultHolder = new ResponseHolder<String>(null);
        int rc = HashUtils.fetchUrlContent(url, resultHolder);
        if (rc == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(resultHolder.value)) {
            Log.d("WXInstance", resultHolder.value);
            return resultHolder.value;
        } else {
            return null;
        }
    }

    /**
     * Uses the same install check as doLogin; the mini-program id goes into userName, and an empty
     * path leaves the default page.
     */
    public void launchMiniProgram(Context context, String userName, String path) {
        api = WXAPIFactory.createWXAPI(context, WX_APP_ID, false);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, R.string.pls_install_wx, Toast.LENGTH_SHORT).show();
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        if (!TextUtils.isEmpty(path)) {
            req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * Afterwards onLoginStateListener is null, and the next getInstance call creates a new object
     * whose listener must be set again.
     */
    public void quit() {
        if (api != null) {
            api.unregisterApp();
            api.detach();
            api = null;
        }
        onLoginStateListener = null;
        WXInstance.instance = null;
    }
}
