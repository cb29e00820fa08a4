/*
 * Starts a payment through the WeChat SDK. The constructor creates the IWXAPI, and pay checks that
 * the app is installed, registers the app ID and sends a PayReq built from server-supplied values.
 * unregister releases the API.
 */
package com.kk.dict.utils;

import android.content.Context;
import android.widget.Toast;

import com.kk.dict.dictsw.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayHelper {
    private IWXAPI api;
    private static final String APP_ID = "YOUR_WX_APP_ID";

    public WxPayHelper(Context context) {
        // The application context is passed so the API does not keep a reference to the caller's
        // activity.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID);
    }

    /**
     * After this call api is null, so isWxInstalled and pay must not be called again on this
     * object.
     */
    public void unregister() {
        if (api != null) {
            api.unregisterApp();
            api.detach();
            api = null;
        }
    }

    public boolean isWxInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * prepayId, nonceStr, timeStamp and sign are copied unchanged into the request; the partner
     * ID, package value and extData are fixed here. If the app is missing, only a toast is shown.
     */
    public void pay(Context activityCotext, String prepayId, String nonceStr, String timeStamp, String sign) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activityCotext, R.string.pls_install_wx, Toast.LENGTH_SHORT).show();
        } else {
            api.registerApp(APP_ID);
            final String partnerId = "YOUR_WX_PARTNER_ID";

            PayReq req = new PayReq();
            req.appId = APP_ID;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.packageValue = "Sign=WXPay";
            req.sign = sign;
            req.extData = "dictsw";
            api.sendReq(req);
        }
    }
}
