/*
 * Shows an HTML string in a WebView inside a container that can be hidden or shown, and repeatedly
 * asks a registered listener whether the loaded page is ready. Each finished page load resets a
 * counter and starts a 100 ms poll that calls WebLoadFinishedListener.isContentReady until it
 * returns true, the listener is null or the retry budget runs out. Content comes in through
 * setWebContent, or through setWebContentOfFontSizeChange, which first blanks the page and
 * collapses the WebView to zero height before reloading after delays; clearContent blanks it the
 * same way.
 */
package com.kk.dict.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kk.dict.dictsw.R;
import com.kk.dict.utils.DebugGuard;

public class DetailContentView extends FrameLayout implements OnTouchListener {

	private WebView webView;
	private static final int RETRY_DELAY_MS = 100;
	private static final int MAX_RETRIES = 1000;
	/**
	 * One instance is reused, so every retry reposts the same Runnable.
	 */
	private RetryRunnable retryTask;
	private int retryCount;

	// Keeps polling the listener until it reports the content as ready.
	private class RetryRunnable implements Runnable {
		@Override
		public void run() {
			// With no listener, or once the listener answers true, nothing is reposted and polling
			// stops.
			if (listener != null && !listener.isContentReady(DetailContentView.this)) {
				scheduleRetry();
			}
		}
	}

	/**
	 * retryCount is reset in initViews and at each finished page load, so every page load gets
	 * its own MAX_RETRIES budget. At 100 ms per retry that is about 100 s of polling per load;
	 * after that, no further retry is posted.
	 */
	private void scheduleRetry() {
		retryCount++;
		if (retryCount <= MAX_RETRIES) {
			webView.postDelayed(retryTask, RETRY_DELAY_MS);
		}
	}

	private class ContentWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Reset before scheduling, so the first check of this load counts as retry 1 and runs
			// about 100 ms after the page reports finished.
			retryCount = 0;
			scheduleRetry();
		}
	}

	private Context context;

	private boolean contentEmpty;

	public static final int HIDE = 1;
	public static final int SHOW = 2;

	private LinearLayout contentContainer;

	private WebLoadFinishedListener listener;

	public static interface WebLoadFinishedListener {

		boolean isContentReady(DetailContentView contentView);
	}

	public static interface ViewActionListener {
		void onViewAction(View view, int actionCode);
	}
	
	public DetailContentView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	public DetailContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	@SuppressWarnings("deprecation")
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.detail_content, this, true);
		webView = (WebView) findViewById(R.id.web_content);
		contentContainer = (LinearLayout) findViewById(R.id.web_content_container);
		
		WebSettings settings = webView.getSettings();
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setJavaScriptEnabled(false);
		webView.setWebViewClient(new ContentWebViewClient());
		retryTask = new RetryRunnable();
		retryCount = 0;
	}
	
	public void clearContent() {
		webView.clearHistory();
		webView.clearCache(true);
		webView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
		// Collapsing the height to 0 and restoring WRAP_CONTENT 250 ms later makes the WebView lay
		// out again, so its height is measured afresh from the blank page.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		webView.setLayoutParams(params);
		contentContainer.postDelayed(new Runnable() {

			@Override
			public void run() {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				webView.setLayoutParams(params);
			}
		}, 250);
	}

	public boolean isContentEmpty() {
		return contentEmpty;
	}

	public void setOnWebViewLoadFinishedListener(WebLoadFinishedListener finishedListener) {
		listener = finishedListener;
	}

	public void setShow(int witch) {
		
		// Any value other than HIDE or SHOW is reported through DebugGuard and leaves the
		// visibility unchanged.
		switch (witch) {
		
		case HIDE:
			contentContainer.setVisibility(View.GONE);
			break;
			
		case SHOW:
			contentContainer.setVisibility(View.VISIBLE);
			break;

		default:
			DebugGuard.assertNotDebugWithCode(witch);
			break;
		}
	}

	public void setWebContent(String webContent) {
		// contentEmpty follows the content of the latest load.
		contentEmpty = TextUtils.isEmpty(webContent);
		webView.loadDataWithBaseURL(null , webContent, "text/html", "UTF-8", null);
	}
	
	public void setWebContentOfFontSizeChange(final String content) {
		// contentEmpty is set now from the new content, although that content is only loaded after
		// the first 250 ms delay.
		contentEmpty = TextUtils.isEmpty(content);
		
		webView.clearHistory();
		webView.clearCache(true);
		// The blank page and zero height are applied at once and again inside the first delayed
		// step, so the real content loads into a WebView that is still zero high; WRAP_CONTENT
		// only returns about 500 ms after the call.
		webView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
		{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
			webView.setLayoutParams(params);
		}
		
		contentContainer .postDelayed(new Runnable() {
			
			@Override
			public void run() {
				{
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
					webView.setLayoutParams(params);
				}
				webView.clearHistory();
				webView.clearCache(true);
				webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
				contentContainer.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						webView.setLayoutParams(params);
					}
				},250);
			}
		},250);
		
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch event, so a view given this listener does not run
		// its own touch handling.
		return true;
	}

}
