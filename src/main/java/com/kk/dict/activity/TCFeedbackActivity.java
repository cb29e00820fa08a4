/*
 * Hosts a web feedback page in a WebView and connects it to native Android UI. onCreate sets up
 * the WebView and posts form data to the page, adding the logged-in user's profile fields when
 * UserManager reports a login. The chrome client turns JavaScript alert and confirm calls into
 * CustomAlertDialogs. It answers file-input requests by launching a system image picker, and the
 * page's callback waits in filePathCallback until onActivityResult and handleImageResult deliver
 * the picked image (or null) and clear it. The page client rewrites one element's text after each
 * page load.
 */
package com.kk.dict.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.kk.dict.dictsw.R;
import com.kk.dict.user.UserManager;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.view.CustomAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TCFeedbackActivity extends BaseActivity {

    private WebView webView;
    /**
     * Request code that ties the picker launched by openImageChooser to the matching branch in
     * onActivityResult.
     */
    private final int  pickImageRequestCode = 10;

    /**
     * The WebView callback for the pending file-input request. onShowFileChooser sets it and it is
     * cleared once a value is delivered; while it is null, onActivityResult ignores picker
     * results.
     */
    private ValueCallback filePathCallback;

    private String feedbackUrl;

    /**
     * One fixed path, so each picked image overwrites the copy of the previous one.
     */
    private String getTempImagePath() {
        return AppGlobals.storagePath + "picturetemp/uploadImageTemp.png";
    }

    /**
     * When external storage is mounted, copies the picked content into the temp file and gives the
     * page a file Uri to that copy instead of the content Uri; if the copy fails, the page gets
     * null. When storage is not mounted, the original Uri is passed through unchanged. Either way
     * the callback is answered once and then cleared.
     */
    private void handleImageResult(Uri result) {
        if (HashUtils.isExternalStorageMounted()) {
            String tempImageSavePath = getTempImagePath();
            try (InputStream inputStream = getContentResolver().openInputStream(result);
                 FileOutputStream fileOutputStream = new FileOutputStream(tempImageSavePath)) {
                HashUtils.copyStream(inputStream, fileOutputStream);
                result = Uri.fromFile(new File(tempImageSavePath));
            } catch (IOException e) {
                e.printStackTrace();
                result = null;
            }
        }

        // Null tells the WebView that no file was chosen, and clearing the field marks no request
        // as pending.
        if (result == null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        } else {
            filePathCallback.onReceiveValue(new Uri[]{result});
            filePathCallback = null;
        }
    }

    private void openImageChooser() {
        // The chooser offers only openable image content, whatever accept types the page's file
        // input asked for.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择图片"), pickImageRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pickImageRequestCode) {
            if (filePathCallback == null) {
                return;
            }
            // A cancelled picker (resultCode other than RESULT_OK) and missing data both count as
            // no selection.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (result == null) {
                // The callback is still answered with null so the page's file input is not left
                // waiting.
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            } else {
                handleImageResult(result);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tc_feedback);
        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.web_content);
        // JavaScript is needed both by the page and by the script injected in onPageFinished.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // The back key steps through the WebView's history first; it returns false, leaving the
        // key to the activity, only when there is no page to go back to.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setWebViewClient(new FeedbackPageClient());
        webView.setWebChromeClient(new FeedbackChromeClient());

        feedbackUrl = "https://support.qq.com/product/YOUR_PRODUCT_ID";
        // Logged-in users post nickname, avatar, openid (taken from getKkid) and customInfo (built
        // from the kk number) together with clientInfo; everyone else posts only clientInfo.
        if (UserManager.getInstance(TCFeedbackActivity.this).isLogined()) {
            int openId = UserManager.getInstance(TCFeedbackActivity.this).getCurrentLoginUserInfo().getKkid();
            String kkNumber = UserManager.getInstance(TCFeedbackActivity.this).getCurrentLoginUserInfo().getKkNumber();
            String nickname = UserManager.getInstance(this).getCurrentLoginUserInfo().getNickname();
            String avatar = UserManager.getInstance(this).getCurrentLoginUserInfo().getAvatar();
            // An empty or null avatar is replaced with a fixed value so the field is never sent
            // blank.
            if (TextUtils.isEmpty(avatar)) {
                avatar = "dictsw";
            }
            // User-supplied values are encoded so they cannot inject extra form fields
            String postData = "nickname=" + Uri.encode(nickname) + "&avatar=" + Uri.encode(avatar)
                    + "&openid=" + openId + "&customInfo=k号:" + kkNumber
                    + "&clientInfo=" + AppGlobals.getUserAgent();
            // postUrl sends postData as the body of a POST request, so these fields reach the page
            // with its first load.
            webView.postUrl(feedbackUrl, postData.getBytes());
        } else {
            String postData = "clientInfo=" + AppGlobals.getUserAgent();
            webView.postUrl(feedbackUrl, postData.getBytes());
        }
    }

    private class FeedbackPageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
            // Runs after every page load and, one second later, sets the inner HTML of the first
            // element with class post-entry__content to fixed text.
            webView.loadUrl("javascript:(function() { setTimeout(function() {document.getElementsByClassName('post-entry__content')[0]" +
                    ".innerHTML='我要反馈'; }, 1000);})()");
        }
    }

    private class FeedbackChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
            // While the activity is finishing, no dialog is shown, and returning true still tells
            // the WebView the alert was handled.
            if (isFinishing()) {
                return true;
            }
            final CustomAlertDialog confirmDialog = new CustomAlertDialog(TCFeedbackActivity.this);
            confirmDialog.setMessage(message);
            // The dialog cannot be cancelled, so the OK button, which confirms the JsResult, is
            // its normal way out.
            confirmDialog.setCancelable(false);
            confirmDialog.setOkTextRes(R.string.ok);
            confirmDialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    result.confirm();
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setCancelCallback(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(final DialogInterface dialog) {
                    result.cancel();
                }
            });
            confirmDialog.show();
            return true;
        }

        /**
         * Same pattern as onJsAlert but with two buttons: Cancel, or cancelling the dialog,
         * resolves the page's confirm() through result.cancel(), and OK resolves it through
         * result.confirm().
         */
        @Override
        public boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {

            if (isFinishing()) {
                return true;
            }
            final CustomAlertDialog confirmDialog = new CustomAlertDialog(TCFeedbackActivity.this);
            confirmDialog.setMessage(message);
            confirmDialog.setCancelTextRes(R.string.cancel);
            confirmDialog.setOkTextRes(R.string.ok);
            confirmDialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    result.cancel();
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    result.confirm();
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setCancelCallback(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(final DialogInterface dialog) {
                    result.cancel();
                }
            });
            confirmDialog.show();
            return true;
        }

        /**
         * Any earlier pending callback is replaced by this one. Returning true tells the WebView
         * that the app will answer it, which happens through onActivityResult.
         */
        @Override
        public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
            TCFeedbackActivity.this.filePathCallback = filePathCallback;
            openImageChooser();
            return true;
        }
    }

}
