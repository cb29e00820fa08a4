/*
 * WebView that reports confirmed single taps to an OnWebViewClickListener. While a listener is
 * set, each touch first goes to a GestureDetector; events the detector reports as handled skip
 * WebView's own touch handling.
 */
package com.kk.dict.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 可以监听点击事件的 webview
 */

public class ClickableWebView extends WebView {

    private GestureDetector gestureDetector;

    public interface OnWebViewClickListener {
        void onWebViewClicked(WebView webView);
    }

    private OnWebViewClickListener listener;

    public ClickableWebView(Context context) {
        this(context, null);
    }

    public ClickableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new TapListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener, detection is skipped and every event goes straight to WebView.
        if (listener == null) {
            return super.onTouchEvent(event);
        }

        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setMyWebViewClickListener(OnWebViewClickListener listener) {
        this.listener = listener;
    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // 单击事件
            if (listener != null) {
                // onSingleTapConfirmed fires only when the tap does not turn into a double tap, so
                // the taps of a double-tap are not reported.
                listener.onWebViewClicked(ClickableWebView.this);
            } else {
                return super.onSingleTapConfirmed(e);
            }
            return true;
        }
    }
}
