/*
 * Shows one of several agreement and policy pages in a WebView, chosen by the int extra
 * EXTRA_URL_TYPE. Each page URL is built once as a static field, with the app's package name as
 * the app query parameter. onCreate enables JavaScript, installs plain WebView and Chrome clients
 * so pages open inside this view, then sets the title and loads the chosen URL. The close button
 * simply finishes.
 */
package com.kk.dict.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.kk.dict.dictsw.R;
import com.kk.dict.utils.AppGlobals;

/**
 * 功能：用户使用协议Activity
 */
public class UserProtocolActivity extends BaseActivity implements View.OnClickListener {

    /**
     * url类型
     */
    public static final int TYPE_NORMAL = 10;

    /**
     * Callers pass these values under EXTRA_URL_TYPE. Only the four non-normal types have their
     * own branch in onCreate.
     */
    public static final int TYPE_PRIVACY = 11;

    public static final int TYPE_SDK = 13;
    public static final int TYPE_MEMBER = 14;

    public static final int TYPE_AUTO_RENEW = 15;

    /**
     * url类型的参数名，值为int
     */
    public static final String EXTRA_URL_TYPE = "param_url_type";

    private ImageButton closeButton;
    private WebView contentWebView;
    private TextView titleText;

    /**
     * These are built when the class is first loaded, so AppGlobals.application and appContext
     * must already be set by then.
     */
    private static final String normalUrl = "https://api.vendor.example/lisence/normal/index.html?app="
            + AppGlobals.application.getPackageName();
    /**
     * Normal and privacy URLs read the package name from AppGlobals.application, and the other
     * three from AppGlobals.appContext.
     */
    private static final String privacyUrl = "https://api.vendor.example/lisence/secret/index.html?app="
            + AppGlobals.application.getPackageName();
    private static final String sdkUrl = "https://api.vendor.example/lisence/sdk/index.html?app="
            + AppGlobals.appContext.getPackageName();
    private static final String memberUrl = "https://api.vendor.example/lisence/member/index.html?app="
            + AppGlobals.appContext.getPackageName();

    private static final String autoRenewUrl = "https://api.vendor.example/lisence/autorenew/index.html?app="
            + AppGlobals.appContext.getPackageName();

    @Override
    public void onClick(View v) {
        if (v.equals(closeButton)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_protocol);
        closeButton = (ImageButton) findViewById(R.id.setting_close_button_id);
        contentWebView = (WebView) findViewById(R.id.web_content);
        titleText = (TextView) findViewById(R.id.setting_about_title);
        closeButton.setOnClickListener(this);

        // 启用javascript
        contentWebView.getSettings().setJavaScriptEnabled(true);
        // Web视图
        contentWebView.setWebViewClient(new WebViewClient());
        // Chrome客户端
        contentWebView.setWebChromeClient(new WebChromeClient());
        Intent intent = getIntent();
        // A missing extra defaults to TYPE_NORMAL, and any unrecognised value also falls through
        // to the final branch.
        int urlType = intent.getIntExtra(EXTRA_URL_TYPE, TYPE_NORMAL);
        if (urlType == TYPE_PRIVACY) {
            // 隐私声明
            titleText.setText(R.string.user_privacy_protocol);
            contentWebView.loadUrl(privacyUrl);
        } else if (urlType == TYPE_SDK) {
            // 使用的第三方SDK
            titleText.setText(R.string.user_used_sdk_3);
            contentWebView.loadUrl(sdkUrl);
        } else if (urlType == TYPE_MEMBER) {
            // 会员服务协议
            titleText.setText(R.string.member_service_protocol);
            contentWebView.loadUrl(memberUrl);
        } else if (urlType == TYPE_AUTO_RENEW) {
            // 自动续费服务协议
            titleText.setText("自动续费服务协议");
            contentWebView.loadUrl(autoRenewUrl);
        } else {
            // The normal page sets no title, so the layout's own title text remains.
            contentWebView.loadUrl(normalUrl);
        }

    }
}
