/*
 * Receives callbacks from the WeChat open SDK. The intent that started or re-entered the activity
 * goes to the SDK, which then calls onReq or onResp on this activity. A successful login response
 * passes its auth code to WXInstance on a background thread. A confirmed subscribe-message
 * response passes the user openId and template id to WxSubscribeHelper the same way. After any
 * response the activity finishes.
 */
package com.kk.dict.dictsw.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.kk.dict.activity.BaseActivity;
import com.kk.dict.dictsw.R;
import com.kk.dict.user.WXInstance;
import com.kk.dict.utils.WxSubscribeHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	IWXAPI api;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("newshare_", "onCreate: ");
		setContentView(R.layout.wxentry);
		// The API object is built in onCreate and kept in the field so that onNewIntent can reuse
		// it for later intents.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d("newshare_", "onNewIntent: ");
		api.handleIntent(intent, this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		
	}
	
	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(final BaseResp resp) {
		// For login responses only errCode 0 counts as success; any other code falls through to
		// finish with no further work.
		if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
			if (resp.errCode == 0){
				// The token request runs on its own thread and is not awaited, so finish below
				// runs straight away.
				new Thread(new Runnable() {
					public void run() {
						WXInstance.getInstance().getAccessToken(((SendAuth.Resp) resp).code);
					}
				}).start();
			}
		}else if(resp.getType() == ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE && resp instanceof SubscribeMessage.Resp){
			SubscribeMessage.Resp subscribeMsgResp = (SubscribeMessage.Resp) resp;
			String action = subscribeMsgResp.action;
			//用户同意订阅
			if ("confirm".equalsIgnoreCase(action)) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The openId comes from the response and the template id from the
						// subscribe result; both are read inside the background thread.
						WxSubscribeHelper.getInstance().subscribe(resp.openId,subscribeMsgResp.templateID);
					}
				}).start();
			} else {
				// Any action other than confirm, compared ignoring case, only shows a short toast
				// on the activity.
				Toast.makeText(this, "发送订阅消息失败", Toast.LENGTH_SHORT).show();
			}
		}
		// Every response closes this activity, including types that neither branch handles.
		finish();
	}

}
