/*
 * Shows a word's web page in a ClickableWebView, driven by the activity-scoped
 * WordDetailViewModel. observeWysData reacts to the word LiveData: LOADING shows the loading view,
 * a SUCCESS with code 200 loads the page URL or shows the empty view, and other results only hide
 * the loading view. WysWebViewClient toggles the loading view for each page, shows the guide
 * overlay once and keeps only http and https navigation inside the WebView. AlertWebChromeClient
 * turns script alerts and confirms into CustomAlertDialog prompts. Clicks on the WebView are
 * forwarded to the host activity when it implements the click listener.
 */
package com.kk.dict.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.kk.dict.bean.Resource;
import com.kk.dict.bean.Status;
import com.kk.dict.dictsw.R;
import com.kk.dict.mvvm.model.WordDetailViewModel;
import com.kk.dict.net.netbean.SearchWordWysBean;
import com.kk.dict.utils.GuidePrivacyPrefs;
import com.kk.dict.view.ClickableWebView;
import com.kk.dict.view.CustomAlertDialog;

import app.analytics.UmengReporter;

import java.util.HashSet;

public class WordPictureFragment extends BaseFragment implements ClickableWebView.OnWebViewClickListener {

    private ClickableWebView webView;
    private View loadingView;
    private View emptyView;
    private View guideView;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private ShareBridge shareBridge;
    private ClickableWebView.OnWebViewClickListener clickListener;
    private HashSet<Integer> visitedIds = new HashSet<Integer>();
    /**
     * Last successful word result; it is set only for code 200.
     */
    private SearchWordWysBean wordWysBean;
    private WordDetailViewModel viewModel;

    public WordPictureFragment() {

    }

    /**
     * Name under which ShareBridge is exposed to page scripts as a global object, for example
     * window.kkdict.
     */
    protected final String bridgeName = "kkdict";

    /**
     * Must run after initView has assigned webView. Enables script, DOM and database storage,
     * turns off file access and allows mixed content. It also lets the page fit the screen width,
     * with built-in zoom but no on-screen zoom buttons.
     */
    private void configureWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.getSettings().setSupportZoom(true); //支持缩放
        webView.getSettings().setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webView.getSettings().setDisplayZoomControls(false); //隐藏原生的缩放控件
        webView.getSettings().setUseWideViewPort(true); //调整到适合webview的大小
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        applyInitialScale();

        // Removes three named interfaces so that page scripts cannot reach objects registered
        // under those names.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        //替换拦截器
        webViewClient = new WysWebViewClient();
        webView.setWebViewClient(webViewClient);
        webChromeClient = new AlertWebChromeClient();
        webView.setWebChromeClient(webChromeClient);
        // Back is consumed only on key down and only while the WebView has history; otherwise
        // false passes it on so the activity handles it.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (getWebView().canGoBack()) {
                        getWebView().goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        shareBridge = new ShareBridge();
        // Any page loaded in this WebView can call the @JavascriptInterface methods of ShareBridge
        // through bridgeName.
        webView.addJavascriptInterface(shareBridge, bridgeName);
    }

    /**
     * The fragment takes no arguments; its data comes entirely from the shared
     * WordDetailViewModel.
     */
    public static WordPictureFragment newInstance() {
        return new WordPictureFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_word_detail_content;
    }

    private void applyInitialScale() {
        // Sets the initial zoom to 100 percent.
        webView.setInitialScale(100);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, View rootView) {

        // The layout must contain a ClickableWebView with this id, or the cast fails.
        webView = (ClickableWebView) rootView.findViewById(R.id.webView);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setMyWebViewClickListener(this);
        loadingView = rootView.findViewById(R.id.webview_loading);
        emptyView = rootView.findViewById(R.id.empty_view);
        guideView = rootView.findViewById(R.id.guide_bg);
        // Tapping the guide overlay hides it; onPageFinished decides whether it appears.
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getGuideView().setVisibility(View.GONE);
            }
        });
        configureWebView();
        // Same instance as the other fragments of this activity use, so the word requested
        // elsewhere drives this page.
        viewModel = new ViewModelProvider(getActivity()).get(WordDetailViewModel.class);
        observeWysData();
    }

    private void observeWysData() {
        viewModel.getWordLiveData().observe(getViewLifecycleOwner(), new Observer<Resource<SearchWordWysBean>>() {
            @Override
            public void onChanged(Resource<SearchWordWysBean> resource) {
                if (resource.status == Status.LOADING) {
                    getLoadingView().setVisibility(View.VISIBLE);
                } else if (resource.status == Status.SUCCESS) {
                    getLoadingView().setVisibility(View.GONE);
                    // A SUCCESS with any other code hides the loading view and shows neither the
                    // page nor the empty view.
                    if (resource.code == 200) {
                        wordWysBean = resource.data;
                        // getWordWys must be non-null for a 200 response, since it is dereferenced
                        // directly.
                        String url = wordWysBean.getWordWys().getSwjzPage();
                        if (!TextUtils.isEmpty(url)) {
                            getWebView().loadUrl(url);
                        } else {
                            getEmptyView().setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    getLoadingView().setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Forwards to the activity captured in onAttach; does nothing when the activity does not
     * implement the listener.
     */
    @Override
    public void onWebViewClicked(WebView webView) {
        if (clickListener != null) {
            clickListener.onWebViewClicked(webView);
        }
    }

    private class AlertWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        /**
         * Returning true tells the WebView the app shows the dialog itself, so the JsResult must
         * be confirmed or cancelled before the page's script can continue. OK confirms and a
         * dialog cancel cancels.
         */
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, final JsResult jsResult) {
            final CustomAlertDialog confirmDialog = new CustomAlertDialog(getActivity());
            confirmDialog.setMessage(message);
            confirmDialog.setCancelVisible(false);
            confirmDialog.setOkTextRes(R.string.ok);
            confirmDialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jsResult.confirm();
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setCancelCallback(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    jsResult.cancel();
                }
            });
            confirmDialog.show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, final JsResult jsResult) {
            final CustomAlertDialog confirmDialog = new CustomAlertDialog(getActivity());
            confirmDialog.setMessage(message);
            confirmDialog.setCancelTextRes(R.string.cancel);
            confirmDialog.setOkTextRes(R.string.ok);
            confirmDialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jsResult.cancel();
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jsResult.confirm();
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setCancelCallback(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    jsResult.cancel();
                }
            });
            confirmDialog.show();
            return true;
        }
    }

    private class WysWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the loading view once a page is done. The guide flag is saved before the
            // overlay is shown, so later pages skip it even if it was never tapped, and the
            // getActivity check skips it when the fragment is detached.
            super.onPageFinished(view, url);
            getLoadingView().setVisibility(View.GONE);
            // the guide is shown only once
            if (getActivity() != null && !GuidePrivacyPrefs.isWordPictureScaleEnabled(getActivity())) {
                GuidePrivacyPrefs.setWordPictureScale(getActivity(), true);
                getGuideView().setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Runs for every navigation, including links followed inside the page, so the loading
            // view reappears each time.
            super.onPageStarted(view, url, favicon);
            getLoadingView().setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Hides the loading view on a load error so it does not stay visible after a failure.
            super.onReceivedError(view, errorCode, description, failingUrl);
            getLoadingView().setVisibility(View.GONE);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The String overload keeps the default behavior; the request overload below is the
            // one that filters schemes.
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // Returning false lets the WebView load the URL itself, while returning true drops it
            // without opening anything, so a link such as mailto:x is ignored. An empty URL falls
            // back to the default.
            if (!TextUtils.isEmpty(url)) {
                // only http(s) pages are loaded inside the WebView
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }
    }

    public class ShareBridge {
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doShare() {
        }
    }

    private ClickableWebView getWebView() {
        return webView;
    }

    private View getLoadingView() {
        return loadingView;
    }

    private View getEmptyView() {
        return emptyView;
    }

    private View getGuideView() {
        return guideView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host becomes the click listener only when it implements
        // ClickableWebView.OnWebViewClickListener; otherwise clickListener stays null.
        if (activity instanceof ClickableWebView.OnWebViewClickListener) {
            clickListener = (ClickableWebView.OnWebViewClickListener) activity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the analytics event on every resume, so returning to this screen counts again.
        UmengReporter.onEvent(getActivity(), "detail_picture_click");
    }
}
