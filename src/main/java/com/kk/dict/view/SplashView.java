/*
 * Splash screen view that opens MainActivity once three conditions hold: a fixed delay has passed,
 * the update step reported success, and the host marked the page ready. markReady,
 * setUpdateComplete and the delayed handler message each set their own flag and then check the
 * other two. Whichever of the three arrives last therefore triggers the switch, in any order. The
 * delay starts while the layout is inflated in the constructor, and the pending message is dropped
 * when the view leaves the window. Host code also toggles the updating indicator and sets the
 * failure texts.
 */
package com.kk.dict.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.dict.activity.MainActivity;
import com.kk.dict.dictsw.R;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.DebugGuard;

public class SplashView extends LinearLayout
{
	private static final int TIMEOUT_MESSAGE = 1;
	/**
	 * Minimum display time before MainActivity may open, counted from view construction rather
	 * than from the first draw.
	 */
	private static final int SPLASH_DELAY_MS = 1800;
	private Context context;
	private boolean timerElapsed;
	private boolean updateDone;
	private boolean pageReady;

	private SplashHandler splashHandler;

	private LinearLayout updatingLayout;
	private TextView failedPromptView;
	private TextView failedReasonView;
	private ImageView bottomSpecImage;

	public SplashView(Context context)
	{
		super(context);
		this.context = context;
		initViews();
	}

	public SplashView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public void markReady()
	{
		// If the timer and the update are both done, the splash hides itself and leaves at once;
		// otherwise it becomes visible and waits for the remaining event.
		pageReady = true;
		if (timerElapsed && updateDone)
		{
			setVisibility(View.GONE);
			openMainActivity();
		}
		else
		{
			setVisibility(View.VISIBLE);
		}
	}

	public void setFailedPrompt(int resourceId)
	{
		failedPromptView.setText(resourceId);
	}

	public void setFailedReason(int resourceId)
	{
		failedReasonView.setText(resourceId);
	}

	public void setIsUpdating(boolean isUpdating)
	{
		if (isUpdating)
		{
			updatingLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			updatingLayout.setVisibility(View.INVISIBLE);
		}
	}

	public void setUpdateComplete(boolean isFailed)
	{
		// A failed update leaves updateDone false, so none of the three paths can open
		// MainActivity afterwards.
		if (!isFailed)
		{
			updateDone = true;
			if (timerElapsed && pageReady)
			{
				openMainActivity();
			}
		}
	}

	private void openMainActivity()
	{
		Intent intent = new Intent(context, MainActivity.class);
		// CLEAR_TOP removes the activities above an existing MainActivity in the task instead of
		// stacking a second one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The context must be an Activity, because it is cast so the splash host can finish after
		// starting the next screen; any other context throws ClassCastException.
		context.startActivity(intent);
		((Activity)context).finish();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Without this, the delayed message could still arrive after the view is gone and start
		// MainActivity anyway.
		splashHandler.removeMessages(TIMEOUT_MESSAGE);
	}

	private void initViews()
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.splash, this, true);

		updatingLayout = (LinearLayout)findViewById(R.id.linear_updating);
		failedPromptView = (TextView)findViewById(R.id.text_update_failed_prompt);
		failedReasonView = (TextView)findViewById(R.id.text_update_failed_reason);
		bottomSpecImage = (ImageView)findViewById(R.id.image_update_bottom_spec);
		updateBottomSpec();

		splashHandler = new SplashHandler();
		splashHandler.sendEmptyMessageDelayed(TIMEOUT_MESSAGE, SPLASH_DELAY_MS);
	}

	private void updateBottomSpec()
	{
		// Picks the bottom image by an exact, case-sensitive match on the channel name; an unknown
		// channel keeps the image the layout already defines.
		String channel = HashUtils.getChannelName(context);
		if (channel.equals("360SF"))
		{
			bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_360_sf);
		}
		else if (channel.equals("360HD"))
		{
			bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_360_hd);
		}
		else if (channel.equals("qqSF"))
		{
			bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_qq_sf);
		}
		else if (channel.equals("wandoujiaHD"))
		{
			bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_wandoujia_hd);
		}
		else if (channel.equals("91SF") || channel.equals("hiapkSF"))
		{
			bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_91_hiapk_sf);
		}
		else if (channel.equals("baiduSF"))
		{
			bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_baidu_sf);
		}
		else if (channel.equals("lenovoSF"))
		{
			bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_lenovo_sf);
		}
		else if (channel.equals("lenovoHD"))
		{
			bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_lenovo_hd);
		}
		else if (channel.equals("nearmeSF"))
		{
			bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_nearme_sf);
		}
		else if (channel.equals("meizuSF"))
		{
			bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_meizu_sf);
		}
		else if (channel.equals("taobaoHD"))
		{
			bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_taobao_hd);
		}
	}

	/**
	 * Created with the Looper of the thread that constructs the view, so the timeout message is
	 * handled on that thread.
	 */
	private class SplashHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			switch (msg.what)
			{
				case TIMEOUT_MESSAGE:
					timerElapsed = true;
					if (timerElapsed && updateDone && pageReady)
					{
						openMainActivity();
					}

					break;
				default:
					DebugGuard.assertNotDebugWithCode(msg.what);
			}
		}
	}
}
