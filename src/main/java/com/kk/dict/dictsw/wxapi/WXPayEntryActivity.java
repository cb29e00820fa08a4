package com.kk.dict.dictsw.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives WeChat Pay's answer (WeChat hands it to this class by its name) and passes it on to the pay
 * screens as a local broadcast: errCode 0 paid, -2 cancelled by the user, any other an error.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		api.handleIntent(getIntent(), this);
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			String action = "com.kk.dict.dictsw.action.broadcast_wx_pay_error";
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				action = "com.kk.dict.dictsw.action.broadcast_wx_pay_ok";
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				action = "com.kk.dict.dictsw.action.broadcast_wx_pay_user_cancel";
			}
			LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
		}
	}
}
