package com.alipay.sdk.util;

/**
 * Stand-in for the Alipay SDK's H5PayResultModel (see com.alipay.sdk.app.PayTask).
 */
public class H5PayResultModel {

    private String returnUrl;

    public String getReturnUrl() {
        return returnUrl;
    }
}
