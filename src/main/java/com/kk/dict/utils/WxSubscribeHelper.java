/*
 * Drives a one-off subscription message through the WeChat SDK and its server API.
 * requestSubscribe asks the installed app for the user's consent and stores redirectUrl on the
 * singleton. subscribe later fetches an access token with the app credentials and posts a template
 * message whose url field is that stored redirectUrl. Both steps use the same scene value, and
 * subscribe does blocking HTTP on the calling thread, so on Android it has to run off the main
 * thread.
 */
package com.kk.dict.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.wxapi.WxContent;
import com.kk.dict.dictsw.wxapi.WxData;
import com.kk.dict.dictsw.wxapi.WxSubscribeMsg;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class WxSubscribeHelper {

	private static final String TOKEN_URL = "https://api.weixin.qq.com/cgi-bin/token?";
	private static final String SUBSCRIBE_URL = "https://api.weixin.qq.com/cgi-bin/message/template/subscribe?";

	private static final String APP_ID_PARAM = "appid";
	private static final String SECRET_PARAM = "secret";
	private static final String ACCESS_TOKEN_PARAM = "access_token";

	private static final String APP_ID = "YOUR_WX_APP_ID";
	private static final String APP_SECRET = "YOUR_WX_APP_SECRET";

	/**
	 * Lazily created singleton. release sets it back to null, so the next getInstance builds a new
	 * one with a fresh IWXAPI.
	 */
	private static WxSubscribeHelper instance = null;

	private IWXAPI api = null;
	/**
	 * Set by requestSubscribe and read later by buildSubscribeJson, so it carries state between
	 * the two steps. It is not updated when requestSubscribe returns early.
	 */
	private String redirectUrl;
	/**
	 * Sent both in the SDK request and, as a string, in the posted JSON, which keeps the two steps
	 * on the same scene.
	 */
	private static final int SUBSCRIBE_SCENE = 100;// 订阅消息的场景值

	private static String LOG_TAG = "WXSubscribe";

	/**
	 * Builds the client_credential token URL and delegates the request to
	 * HashUtils.fetchUrlContent, whose result is compared with HTTP_OK. Any other code, or an
	 * empty body, gives an empty string.
	 */
	private String fetchAccessToken() {

		String url = TOKEN_URL + "grant_type=client_credential" + "&" + APP_ID_PARAM + "=" + APP_ID + "&" + SECRET_PARAM + "=" + APP_SECRET;
		ResponseHolder<String> result = new ResponseHolder<String>(null);

		int errCode = HashUtils.fetchUrlContent(url, result);
		if (errCode == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(result.value)) {
			return parseAccessToken(result.value);

		}
		Log.d(LOG_TAG, "getAccessToken err code:" + errCode);
		return "";
	}

	/**
	 * Requires both access_token and expires_in in the JSON. If either is missing, as in an
	 * errcode-only reply, the JSONException path returns an empty string. The expiry is read but
	 * not kept, so every subscribe fetches a new token.
	 */
	private String parseAccessToken(String json) {
		try {
			JSONObject accessJson = new JSONObject(json);
			String accessToken = accessJson.getString("access_token");
			accessJson.getString("expires_in");
			return accessToken;
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d(LOG_TAG, "parse accessToken err :" + json);
			return "";
		}
	}

	public static WxSubscribeHelper getInstance() {
		if (instance == null) {
			instance = new WxSubscribeHelper();
		}
		return instance;
	}

	/**
	 * The third argument false turns off the SDK's signature check. The API is built from
	 * AppGlobals.appContext.
	 */
	private WxSubscribeHelper() {
		api = WXAPIFactory.createWXAPI(AppGlobals.appContext, APP_ID, false);
	}

	/**
	 * Gson leaves out null fields by default, so if redirectUrl was never set the posted JSON has
	 * no url key.
	 */
	private String buildSubscribeJson(String openId, String templateId) {
		WxSubscribeMsg msg = new WxSubscribeMsg();
		msg.touser = openId;
		msg.template_id = templateId;
		msg.url = redirectUrl;
		msg.scene = String.valueOf(SUBSCRIBE_SCENE);
		msg.title = "开启公众号提醒";

		WxData data = new WxData();
		WxContent content = new WxContent();
		content.value = "关注【快快查字典】公众号，获取每日免费派送，每天提升一点点。\n\n" + "点击开始关注>>";
		data.content = content;
		msg.data = data;

		Gson gson = new Gson();
		return gson.toJson(msg);

	}

	/**
	 * Reads in 1024-byte chunks until end of stream and returns all bytes read; an empty stream
	 * gives an empty array.
	 */
	private byte[] readAll(InputStream in) throws IOException {
		byte[] buf = new byte[1024];
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		while (true) {
			int len = in.read(buf);
			if (len == -1) {
				break;
			}
			result.write(buf, 0, len);
		}
		return result.toByteArray();
	}

	/**
	 * fetchAccessToken returns an empty token on any failure, and an empty token skips the request
	 * entirely, so the subscribe then does nothing.
	 */
	private void postSubscribe(String openId, String templateId, String access_token) {
		if (TextUtils.isEmpty(access_token)) {
			return;
		}
		String url = SUBSCRIBE_URL + ACCESS_TOKEN_PARAM + "=" + access_token;
		HttpURLConnection urlConnection = null;
		try {
			URL postUrl = new URL(url);
			urlConnection = (HttpURLConnection) postUrl.openConnection();
			// Connecting times out after 30 s and reading after 60 s. Either timeout surfaces as
			// an exception caught below.
			urlConnection.setConnectTimeout(30000);
			urlConnection.setReadTimeout(60000);
			urlConnection.setUseCaches(false);
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);

			// json post，发送json给服务器
			urlConnection.setRequestProperty("Content-Type", "application/json");
			urlConnection.connect();
			DataOutputStream writer = new DataOutputStream(urlConnection.getOutputStream());
			String params = buildSubscribeJson(openId, templateId);
			// getBytes uses the platform default charset, which on Android is UTF-8, matching the
			// UTF-8 decoding of the reply.
			writer.write(params.getBytes());
			writer.flush();
			writer.close();

			int responseCode = urlConnection.getResponseCode();
			// Only a 200 response is parsed. errcode is read with getString, which also accepts a
			// numeric value, and a body missing errcode or errmsg only prints the JSONException.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream in = urlConnection.getInputStream();
				byte[] data = readAll(in);
				in.close();
				String json = new String(data, "UTF-8");
				try {
					JSONObject subscribeJson = new JSONObject(json);
					String errCode = subscribeJson.getString("errcode");
					String errMsg = subscribeJson.getString("errmsg");
					Log.d(LOG_TAG, "subscribe result code:" + errCode + " msg:" + errMsg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.d(LOG_TAG, "subscribe result err code:" + responseCode);
			}
			urlConnection.disconnect();

		} catch (Exception e) {
			e.printStackTrace();
			Log.d(LOG_TAG, "subscribe result err " + e.getMessage());
		} finally {
			// disconnect runs here too, so the connection is released when an exception skips the
			// call inside try.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}

	public void requestSubscribe(Context context, String templateId, String redirectUrl) {
		if (!api.isWXAppInstalled()) {
			Toast.makeText(context, R.string.pls_install_wx, Toast.LENGTH_SHORT).show();
			return;
		}

		// Stored before sending so that a later subscribe on this same instance can include it.
		this.redirectUrl = redirectUrl;
		api.registerApp(APP_ID);
		SubscribeMessage.Req req = new SubscribeMessage.Req();
		req.scene = SUBSCRIBE_SCENE;
		req.templateID = templateId;
		req.reserved = "lizi_subscribe";
		api.sendReq(req);
	}

	/**
	 * Unregisters and detaches the API and clears the singleton. This object must not be used
	 * afterwards, since api is null.
	 */
	public void release() {
		if (api != null) {
			api.unregisterApp();
			api.detach();
			api = null;
		}
		instance = null;
	}

	/**
	 * Runs the token fetch and the post in sequence on the caller's thread. Results are only
	 * logged and nothing is returned.
	 */
	public void subscribe(String openId, String templateId) {
		final String access_token = fetchAccessToken();
		postSubscribe(openId, templateId, access_token);
	}

}
