package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (billing; not served by any registry). There is no
 * cashier: every payment answers unpaid ("6001", the user left without paying), and no web page
 * is taken over. Only a test's own call to {@link #setResultStatusForTest} changes the answer.
 */
public class PayTask {

    public static final String UNPAID = "6001";

    private static volatile String resultStatus = UNPAID;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", UNPAID.equals(resultStatus) ? "用户中途取消" : "");
        return result;
    }

    public boolean payInterceptorWithUrl(String url, boolean isShowPayLoading, H5PayCallback callback) {
        return false;
    }

    /** For tests only: the resultStatus that the next payments answer (null restores unpaid). */
    public static void setResultStatusForTest(String status) {
        resultStatus = status == null ? UNPAID : status;
    }
}
