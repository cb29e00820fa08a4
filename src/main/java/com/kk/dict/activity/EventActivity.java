/*
 * Loads the page given in EXTRA_URL into a WebView and lets its scripts call the app through
 * JsInterface, registered as kkdict. Bridge methods run on a WebView background thread, so each
 * one only packs its arguments into a Message. MessageHandler then does the work on the main
 * thread: it closes the screen, broadcasts a download request, launches a mini program or opens a
 * browser. EventWebViewClient shows the loading view during loads and hands some schemes and
 * payment links to other apps. EventChromeClient turns script alert and confirm boxes into
 * CustomAlertDialog.
 */
package com.kk.dict.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.kk.dict.dictsw.R;
import com.kk.dict.user.WXInstance;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.DebugGuard;
import com.kk.dict.utils.UiUtils;
import com.kk.dict.view.CustomAlertDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.javatuples.Triplet;

import qiu.niorgai.StatusBarCompat;

public class EventActivity extends BaseActivity {
    public static final String EXTRA_URL = "url";

    /**
     * Pages reach the bridge as window.kkdict, for example kkdict.close().
     */
    private static final String JS_BRIDGE_NAME = "kkdict";

    /**
     * Codes that JsInterface sends and MessageHandler switches on. A code without a case goes to
     * the default branch.
     */
    private static final int MSG_CLOSE = 1;
    private static final int MSG_SHARE = 2;
    private static final int MSG_DOWNLOAD_APK = 3;
    private static final int MSG_OPEN_MINI_PROGRAM = 4;
    private static final int MSG_OPEN_MINI_PROGRAM_NOW = 5;
    private static final int MSG_OPEN_BROWSER = 6;

    private WebView webView;
    private View loadingView;
    private JsInterface jsBridge;
    /**
     * The starting URL, kept for the host check in MessageHandler.
     */
    private String url;
    private MessageHandler messageHandler;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event);

        // Without a URL there is nothing to load, so the screen closes before any view or bridge
        // is set up.
        url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        jsBridge = new JsInterface();
        // Created here on the main thread, so its messages are handled on the main looper, where
        // finish, startActivity and WebView calls belong.
        messageHandler = new MessageHandler();

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.web_content);
        loadingView = findViewById(R.id.webview_loading);

        // JavaScript must be on for the bridge and the dialogs to work. DOM storage and database
        // support let pages keep local data, while file access and access from file URLs are
        // turned off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Compatibility mode lets an https page load some http content, such as images, that the
        // strict mode would block.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Back first walks the page history. Once canGoBack is false, the key is left to the
        // activity, which handles back as usual.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    //如果返回键按下，且当前WebView可以后退
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        //后退网页
                        webView.goBack();
                        return true;//消费掉该事件
                    }
                }
                return false;
            }
        });
        // Removes interfaces under these names, which some older WebView builds add by default, so
        // kkdict is the bridge this screen registers.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    //如果返回键按下，且当前WebView可以后退
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        //后退网页
                        webView.goBack();
                        return true;//消费掉该事件
                    }
                }
                return false;
            }
        });
        // The bridge and both clients are attached before loadUrl, so the first page already sees
        // kkdict and its loads pass through EventWebViewClient.
        webView.addJavascriptInterface(jsBridge, JS_BRIDGE_NAME);
        webView.setWebViewClient(new EventWebViewClient());
        webView.setWebChromeClient(new EventChromeClient());
        webView.loadUrl(url);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Colours the status bar white after the base class has finished its own post-create
        // setup.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        setBlackBarText();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected boolean extendToStatusBar() {
        return false;
    }

    private class JsInterface {
        public JsInterface() {
        }

        @JavascriptInterface
        public void close() {
            messageHandler.sendEmptyMessage(MSG_CLOSE);
        }

        @JavascriptInterface
        public void openMiniProgram(String miniProgramName, String miniProgramPath, String goodsUrl) {
            Message message = new Message();
            message.what = MSG_OPEN_MINI_PROGRAM;
            message.obj = new Triplet<>(miniProgramName, miniProgramPath, goodsUrl);
            messageHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void openMiniProgramNow(String miniProgramName, String miniProgramPath) {
            Message message = new Message();
            message.what = MSG_OPEN_MINI_PROGRAM_NOW;
            message.obj = new Pair<>(miniProgramName, miniProgramPath);
            messageHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void openUrlBrowser(String url) {
            Message message = new Message();
            message.what = MSG_OPEN_BROWSER;
            message.obj = url;
            messageHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void share(int channel) {
            Message message = new Message();
            message.what = MSG_SHARE;
            message.obj = channel;
            messageHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void startApkDownload(String url) {
            Message message = new Message();
            message.what = MSG_DOWNLOAD_APK;
            message.obj = url;
            messageHandler.sendMessage(message);
        }
    }

    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // the bridge acts only for pages on the site of the page this screen opened with
            if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(String.valueOf(webView.getUrl())).getHost())) {
                return;
            }
            switch (msg.what) {
                case MSG_CLOSE:
                    finish();
                    break;
                case MSG_DOWNLOAD_APK:
                    // The download itself is left to whichever receiver listens for this action.
                    // The URL goes in the param_download_url extra.
                    Intent downloadIntent = new Intent("com.kk.dict.dictsw.action_broadcast_download_file");
                    downloadIntent.putExtra("param_download_url", (String) msg.obj);
                    sendBroadcast(downloadIntent);
                    break;
                case MSG_OPEN_MINI_PROGRAM: {
                    Triplet<String, String, String> param = ((Triplet<String, String, String>) msg.obj);
                    String miniProgramName = param.getValue0();
                    String miniProgramPath = param.getValue1();
                    String goodsUrl = param.getValue2();

                    // The mini program opens only when the name is non-empty and isWXAppInstalled
                    // returns true. Otherwise a non-empty goods URL opens in a new EventActivity,
                    // and when there is neither, nothing happens.
                    IWXAPI api = WXAPIFactory.createWXAPI(EventActivity.this, "YOUR_WX_APP_ID", false);
                    if (!TextUtils.isEmpty(miniProgramName) && api.isWXAppInstalled()) {
                        WXInstance.getInstance().launchMiniProgram(EventActivity.this, miniProgramName, miniProgramPath);
                    } else if (!TextUtils.isEmpty(goodsUrl)) {
                        Intent intent = new Intent(EventActivity.this, EventActivity.class);
                        intent.putExtra(EventActivity.EXTRA_URL, goodsUrl);
                        EventActivity.this.startActivity(intent);
                    }
                }
                break;

                case MSG_OPEN_MINI_PROGRAM_NOW: {
                    Pair<String, String> param = ((Pair<String, String>) msg.obj);
                    String miniProgramName = param.first;
                    String miniProgramPath = param.second;
                    IWXAPI api = WXAPIFactory.createWXAPI(EventActivity.this, "YOUR_WX_APP_ID", false);
                    // Unlike MSG_OPEN_MINI_PROGRAM, there is no web fallback here: a missing app
                    // gives a toast, and an empty name does nothing.
                    if (!TextUtils.isEmpty(miniProgramName)) {
                        if (api.isWXAppInstalled()) {
                            WXInstance.getInstance().launchMiniProgram(EventActivity.this, miniProgramName, miniProgramPath);
                        } else {
                            UiUtils.showShortToast(EventActivity.this, R.string.pls_install_wx);
                        }
                    }
                }
                break;

                case MSG_OPEN_BROWSER: {
                    // This local url shadows the field, so the host check above still used the
                    // starting URL.
                    String url = (String) msg.obj;
                    if (TextUtils.isEmpty(url)) {
                        break;
                    }
                    HashUtils.openUrlInBrowser(EventActivity.this, url);
                }
                break;
                default:
                    // Any other code is passed with its value to
                    // DebugGuard.assertNotDebugWithCode.
                    DebugGuard.assertNotDebugWithCode(msg.what);
            }
        }
    }

    /**
     * Keeps loadingView visible from page start until the page finishes or an error is reported.
     * It also decides which URLs leave the WebView.
     */
    private class EventWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            // This overload also reports errors for subresources, so a failing image can hide the
            // loading view before the page finishes.
            loadingView.setVisibility(View.GONE);
        }

        /**
         * Returning true stops the WebView from loading the URL itself. The checks run in order:
         * the first app scheme, the second app scheme, then PayTask. Any URL left over loads in
         * the WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);

            if (TextUtils.isEmpty(url)) {
                return false;
            }

            try {
                // If starting an activity for this scheme throws, returning false hands the URL
                // back to the WebView.
                if (url.startsWith("weixin://")) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                return false;
            }

            if (url.startsWith("openapp.jdmobile://")) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    return true;
                }
                return true;
            }

            // payInterceptorWithUrl returns true when it takes over the URL as a payment. Its
            // callback may later supply a return URL for the WebView.
            final PayTask task = new PayTask(EventActivity.this);
            boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                @Override
                public void onPayResult(final H5PayResultModel result) {
                    final String returnUrl = result.getReturnUrl();
                    if (!TextUtils.isEmpty(returnUrl)) {
                        // The result may arrive off the main thread, and WebView methods must be
                        // called on the thread that created the view, so the load is posted with
                        // runOnUiThread.
                        EventActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.loadUrl(returnUrl);
                            }
                        });
                    }
                }
            });

            if (isIntercepted) {
                return true;
            }

            return false;
        }
    }

    /**
     * Both handlers return true to take over the dialog, and every button and the cancel callback
     * resolve the JsResult. Resolving it lets the page's blocked alert or confirm call return.
     */
    private class EventChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // While the activity is finishing, no dialog is built, and the call is still reported
            // as handled.
            if (EventActivity.this.isFinishing()) {
                return true;
            }

            final CustomAlertDialog alert = new CustomAlertDialog(EventActivity.this);
            alert.setMessage(message);
            // Only the OK button is shown, and cancelling the dialog still resolves the call
            // through setCancelCallback.
            alert.setCancelVisible(false);
            alert.setOkTextRes(R.string.ok);
            alert.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    result.confirm();
                    alert.dismiss();
                }
            });
            alert.setCancelCallback(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    result.cancel();
                }
            });
            alert.show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            if (EventActivity.this.isFinishing()) {
                return true;
            }

            final CustomAlertDialog alert = new CustomAlertDialog(EventActivity.this);
            alert.setMessage(message);
            alert.setCancelTextRes(R.string.cancel);
            alert.setOkTextRes(R.string.ok);
            alert.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    result.cancel();
                    alert.dismiss();
                }
            });
            alert.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    result.confirm();
                    alert.dismiss();
                }
            });
            // Cancelling the dialog counts as the Cancel button, so confirm() in the page returns
            // false.
            alert.setCancelCallback(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    result.cancel();
                }
            });
            alert.show();
            return true;
        }
    }
}
