/*
 * Runs a first-run splash as a small state machine driven by Handler messages. A delay screen
 * shows first; after DELAY_MS it switches to a four-page ViewPager guide. Leaving the guide opens
 * the main activity, an update-in-progress screen or an update-failed screen. Which one comes next
 * depends on readyToEnter and updateFailed, which setUpdateComplete sets from outside while the
 * user is still on the splash or guide. The host context must be an Activity, because it is cast
 * to one to read screen metrics and to finish itself.
 */
package com.kk.dict.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.kk.dict.activity.MainActivity;
import com.kk.dict.dictsw.R;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.DebugGuard;

import java.util.ArrayList;
import java.util.List;

public class SplashGuildView extends LinearLayout implements View.OnClickListener{

	/**
	 * Must match the length of guideDrawableIds in createGuidePages. The last index is the page
	 * that holds the enter button.
	 */
	private static final int GUIDE_PAGE_COUNT = 4;
	
	private static final int DELAY_MS = 1800;
	
	/**
	 * Touch slop for the guide in dp. initViews converts it to pixels, for example 12px at density
	 * 2.
	 */
	private static final int SWIPE_DP = 6;
	
	/**
	 * Handler message codes; each one switches which screen is visible.
	 */
	private static final int MSG_SHOW_DELAY = 1;
	private static final int MSG_SHOW_GUIDE = 2;
	private static final int MSG_SHOW_UPDATE = 3;
	private static final int MSG_SHOW_FAILED = 4;

	/**
	 * The screen currently shown. setUpdateComplete acts at once only when this is STATE_UPDATE.
	 */
	private static final int STATE_DELAY = 1;
	private static final int STATE_GUIDE = 2;
	private static final int STATE_UPDATE = 3;
	
	private Context context;
	
	private LinearLayout delayContainer;
	private ImageView delayBottomSpec;
	private ViewPager viewPager;	
	private LinearLayout updateContainer;
	private LinearLayout updatingLayout;
	private TextView updateFailedPrompt;
	private TextView updateFailedReason;
	private ImageView updateBottomSpec;
	private Button enterButton;
	
	private int currentState;
	/**
	 * String resource ids for the failure screen. 0 keeps the layout's own text.
	 */
	private int failedPromptRes;
	private int failedReasonRes;
	private GuidePagerAdapter adapter;
	private List<View> pageViews;	
	
	/**
	 * Set by setUpdateComplete(false) while the update screen is not showing, and checked when the
	 * user leaves the guide.
	 */
	private boolean readyToEnter;
	private boolean updateFailed;
	private float swipeThreshold;
	
	@SuppressLint("HandlerLeak")
	private SplashHandler handler;
	
	
	public SplashGuildView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	public SplashGuildView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	/**
	 * CLEAR_TOP together with finishing the host activity leaves the splash off the back stack.
	 */
	private void launchMainActivity(){
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
		((Activity)context).finish();
	}
	
	/**
	 * Called only by the guide touch listener. Unlike the other exits, it also plays a slide
	 * transition after launching.
	 */
	private void advanceOrFinish() {
        if (readyToEnter) {
            launchMainActivity();
            ((Activity) context).overridePendingTransition(R.anim.push_left_in_first, R.anim.push_left_out_first);
        } else if (updateFailed) {
            // The failed screen is queued as a message rather than shown directly, so it appears
            // after the current touch event returns.
            handler.sendEmptyMessage(MSG_SHOW_FAILED);
        } else {
            handler.sendEmptyMessage(MSG_SHOW_UPDATE);
        }
    }

	/**
	 * Builds the page views when MSG_SHOW_GUIDE arrives. The adapter is attached only after
	 * pageViews is filled, because getCount reads it.
	 */
	private void createGuidePages(){
		int[] guideDrawableIds = new int[]{
				R.drawable.navigation_1,
				R.drawable.navigation_2,
				R.drawable.navigation_3,
				R.drawable.navigation_4,
		};
		pageViews = new ArrayList<View>(GUIDE_PAGE_COUNT);
		for (int i = 0; i < GUIDE_PAGE_COUNT; i++) {
			LinearLayout pageView = new LinearLayout(context);
			if(i==GUIDE_PAGE_COUNT-1){
				enterButton = new Button(context);
				
				LayoutParams buttonParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				int screenHeight = HashUtils.getScreenHeight(((Activity)context));
				// Integer math on the screen height: at 1280px the top margin is 1012 - 98 =
				// 914px. The side margins centre a button taken as 180dp wide (360 × density / 2);
				// at density 2 and 720px width that is 360 - 180 = 180px on each side.
				int submitTop = screenHeight * 1012/1280 - screenHeight * 98 /1280;
				int buttonWidth = (int) (360 * HashUtils.getScreenDensity(((Activity)context)) )/2;
				int submitLeft = HashUtils.getScreenWidth(((Activity)context))/2 - buttonWidth/2;
				buttonParam.setMargins(submitLeft, submitTop, submitLeft, 0);
				
				enterButton.setBackgroundResource(R.drawable.navigation_button_selector);
				enterButton.setText(R.string.navigation_button_text);
				enterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.text_size_23sp));
				enterButton.setTextColor(this.getResources().getColor(R.color.white));
				enterButton.setLayoutParams(buttonParam);
				enterButton.setGravity(Gravity.CENTER);
				enterButton.setOnClickListener(this);
				pageView.addView(enterButton);
			}
			// Each page shows its guide image as its background; only the last page has a child
			// view.
			pageView.setBackgroundResource(guideDrawableIds[i]);
			pageViews.add(pageView);
		}
		adapter = new GuidePagerAdapter();
		viewPager.setAdapter(adapter);	
		viewPager.setOnTouchListener(new GuideTouchListener());
	}
	
	private void initViews(){				
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates into this layout itself, so the findViewById calls below search the splash
		// layout.
		inflater.inflate(R.layout.splash_first, this, true);
		delayContainer = (LinearLayout)findViewById(R.id.linear_delay_container);		
		delayBottomSpec = (ImageView)findViewById(R.id.image_delay_bottom_spec);
		viewPager = (ViewPager)findViewById(R.id.splash_viewpager_id);
		updateContainer = (LinearLayout)findViewById(R.id.linear_update_container);
		updatingLayout = (LinearLayout)findViewById(R.id.linear_updating);		
		updateFailedPrompt = (TextView)findViewById(R.id.text_update_failed_prompt);
		updateFailedReason = (TextView)findViewById(R.id.text_update_failed_reason);
		updateBottomSpec = (ImageView)findViewById(R.id.image_update_bottom_spec);
		updateBottomSpecImage();
		handler = new SplashHandler();
		// Starts the flow immediately; the handler then queues the guide switch itself.
		handler.sendEmptyMessage(MSG_SHOW_DELAY);
		float density = HashUtils.getScreenDensity((Activity)context);
		swipeThreshold = density * SWIPE_DP;
	}
	
	/**
	 * Each recognised channel name selects a matching footer image for both the delay and update
	 * screens. Any other name leaves the images from the layout.
	 */
	private void updateBottomSpecImage(){
		String channel = HashUtils.getChannelName(context);
		if(channel.equals("360SF")){
			delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_360_sf);			
			updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_360_sf);
		}else if(channel.equals("360HD")){
			delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_360_hd);			
			updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_360_hd);
		}else if(channel.equals("qqSF")){
			delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_qq_sf);			
			updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_qq_sf);
		}else if(channel.equals("wandoujiaHD")){
			delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_wandoujia_hd);			
			updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_wandoujia_hd);
		}else if(channel.equals("91SF") || channel.equals("hiapkSF")){
			delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_91_hiapk_sf);			
			updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_91_hiapk_sf);
		}else if(channel.equals("baiduSF")){
			delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_baidu_sf);			
			updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_baidu_sf);
		}else if(channel.equals("lenovoSF")){
			delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_lenovo_sf);			
			updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_lenovo_sf);
		}else if(channel.equals("lenovoHD")){
			delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_lenovo_hd);			
			updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_lenovo_hd);
		}else if(channel.equals("nearmeSF")){
			delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_nearme_sf);			
			updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_nearme_sf);
		}else if(channel.equals("meizuSF")){
			delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_meizu_sf);			
			updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_meizu_sf);
		}else if(channel.equals("taobaoHD")){
			delayBottomSpec.setImageResource(R.drawable.splash_bottom_spec_taobao_hd);			
			updateBottomSpec.setImageResource(R.drawable.splash_bottom_spec_taobao_hd);
		}
	}
	
	@SuppressLint("HandlerLeak")
	private class SplashHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){				
			case MSG_SHOW_DELAY:
				// If the view detaches before the delay ends, onDetachedFromWindow drops this
				// pending message.
				handler.sendEmptyMessageDelayed(MSG_SHOW_GUIDE, DELAY_MS);
				delayContainer.setVisibility(View.VISIBLE);
				viewPager.setVisibility(View.GONE);
				updateContainer.setVisibility(View.GONE);
				updatingLayout.setVisibility(View.INVISIBLE);
				currentState = STATE_DELAY;
				break;
			case MSG_SHOW_GUIDE:
				createGuidePages();
				delayContainer.setVisibility(View.GONE);
				viewPager.setVisibility(View.VISIBLE);
				updateContainer.setVisibility(View.GONE);
				updatingLayout.setVisibility(View.INVISIBLE);
				currentState = STATE_GUIDE;
				break;
			case MSG_SHOW_UPDATE:
				delayContainer.setVisibility(View.GONE);
				viewPager.setVisibility(View.GONE);
				updateContainer.setVisibility(View.VISIBLE);
				updatingLayout.setVisibility(View.VISIBLE);
				currentState = STATE_UPDATE;
				break;
			case MSG_SHOW_FAILED:
				delayContainer.setVisibility(View.GONE);
				viewPager.setVisibility(View.GONE);
				updateContainer.setVisibility(View.VISIBLE);
				updatingLayout.setVisibility(View.INVISIBLE);
				// Ids are applied only when positive, so setFailedPrompt and setFailedReason must
				// be called before this message runs for their text to show.
				if(failedPromptRes > 0){
					updateFailedPrompt.setText(failedPromptRes);
				}
				if(failedReasonRes > 0){
					updateFailedReason.setText(failedReasonRes);
				}
				currentState = MSG_SHOW_FAILED;
				break;
			default:
				DebugGuard.assertNotDebugWithCode(msg.what);
				break;
			}
		}	
	}
	
	/**
	 * Pages are built up front. instantiateItem only adds the stored view and returns it as its
	 * own key, which isViewFromObject compares by identity.
	 */
	private class GuidePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}		
	}
	
	/**
	 * Moves to the next guide page. On the last page it makes the same three-way choice as the
	 * enter button, without a transition animation.
	 */
	public class NextClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {					
			if (viewPager.getCurrentItem() < GUIDE_PAGE_COUNT-1) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);				
			} else{
				if(readyToEnter){
					launchMainActivity();
				}else if(updateFailed){
					handler.sendEmptyMessage(MSG_SHOW_FAILED);
				}else {
					handler.sendEmptyMessage(MSG_SHOW_UPDATE);
				}
			}
		}
	}
	
	/**
	 * Tells taps from swipes on the guide. Movements within swipeThreshold count as taps that
	 * advance; larger swipes are left to the ViewPager by returning false.
	 */
	public class GuideTouchListener implements OnTouchListener{

		private float downX = 0;
		private float lastX = 0;
		/**
		 * Set when a drag on the last page moves right by more than the threshold, back toward the
		 * previous page. It is cleared on the next lift on the last page.
		 */
		private boolean swipedPastEnd;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			ViewPager pager = (ViewPager) v;
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				if (pager.getCurrentItem() == adapter.getCount()-1) {
					float currentX = event.getX();
					// offset is positive for a leftward drag and negative for a rightward one.
					float offset = downX - currentX;
					if (offset < -swipeThreshold) {
						swipedPastEnd = true;
					} 					
				} 				
				break;
			case MotionEvent.ACTION_UP:			
				lastX = event.getX();
				float offset = downX - lastX;
				// On the last page, a tap or any leftward swipe leaves the guide. At a 12px
				// threshold, a lift 10px right of the down point (offset -10) still counts, while
				// a rightward drag past the threshold lets the pager go back.
				if (pager.getCurrentItem() == adapter.getCount()-1) {
					if (swipedPastEnd) {
						swipedPastEnd = false;
						return false;
					}else if (offset > -swipeThreshold) {				
						advanceOrFinish();
						return true;
					}else {
						return false;
					}
				}else if (Math.abs(offset) > swipeThreshold){
					return false;
				}else {
					// A tap on an earlier page turns to the next page and consumes the event.
					int currentItem = viewPager.getCurrentItem();
					if (currentItem < adapter.getCount() - 1) {
						viewPager.setCurrentItem(currentItem + 1);
					} else if (readyToEnter) {
						launchMainActivity();
					}else if(updateFailed){
						handler.sendEmptyMessage(MSG_SHOW_FAILED);
					} else{
						handler.sendEmptyMessage(MSG_SHOW_UPDATE);
					}
					return true;
				}
			}		
			return false;
		}
	}	

	@Override
	public void onClick(View v) {
		// Only the enter button is registered with this listener. It runs the same exit choice,
		// without the transition animation.
		if(v.equals(enterButton)){
			if(readyToEnter){
				launchMainActivity();
			}else if(updateFailed){
				handler.sendEmptyMessage(MSG_SHOW_FAILED);
			} else{
				handler.sendEmptyMessage(MSG_SHOW_UPDATE);
			}
		}
	}
	
	/**
	 * Takes a string resource id that the failure screen shows in its prompt.
	 */
	public void setFailedPrompt(int textRid){
		failedPromptRes = textRid; 
	}
	
	public void setFailedReason(int textRid){
		failedReasonRes = textRid;
	}

	/**
	 * Drops queued screen messages, including a pending guide switch, so none of them runs after
	 * the view is gone.
	 */
	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	/**
	 * Failure sets a flag, acted on when the user leaves the guide, and shows the failure screen at
	 * once if the update screen is showing. Success launches at once
	 * if the update screen is showing; otherwise it marks readiness for when the guide is left.
	 */
	public void setUpdateComplete(boolean isFailed) {
		if (isFailed) {
			if (currentState == STATE_UPDATE) {
				// The MSG_SHOW_FAILED handling does not read updateFailed, so setting the flag
				// after queueing does not change the screen shown.
				handler.sendEmptyMessage(MSG_SHOW_FAILED);
			}
			updateFailed = true;									
		}else{	
			if (currentState != STATE_UPDATE) {
				readyToEnter = true;
			}else {
				// Success while the update screen is showing leaves the splash without the
				// transition animation.
				launchMainActivity();
			}
		}
	}	
}
