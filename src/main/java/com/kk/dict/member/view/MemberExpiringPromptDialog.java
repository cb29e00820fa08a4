/*
 * Shows a prompt with the number of days left, an open-VIP button and a close button.
 * setExpireTime must be called before show(), because show() formats the day count into a styled
 * text each time it runs. The open button forwards to the caller's listener, and close dismisses.
 */
package com.kk.dict.member.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.dict.dictsw.R;

/**
 * 权益快过期提示框。
 */
public class MemberExpiringPromptDialog implements OnClickListener {
	private Context mContext;
	private Dialog mDialog;

	private TextView mVipExpireTimeText;
	private TextView mBtnVipOpen;
	private ImageView mBtnClose;
	private OnClickListener mOnVipClickListener;
	/**
	 * Remaining days; stays 0 if never set.
	 */
	private int mExpireTime;

	/**
	 * @param context 上下文
	 * @param cancelable 点击屏幕外关闭
	 */
	public MemberExpiringPromptDialog(Context context, boolean cancelable) {
		mContext = context;

		mDialog = new Dialog(mContext, R.style.dialog);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		mDialog.setContentView(R.layout.dialog_member_expiring_prompt);
		// The back key always closes the dialog; the argument only governs outside taps.
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(cancelable);

		mVipExpireTimeText = (TextView) mDialog.findViewById(R.id.expire_time_text);
		mBtnVipOpen = (TextView) mDialog.findViewById(R.id.btn_open_vip);
		mBtnClose = (ImageView) mDialog.findViewById(R.id.btn_close);

		mBtnVipOpen.setOnClickListener(this);
		mBtnClose.setOnClickListener(this);
	}

	public void dismiss() {
		mDialog.dismiss();
	}

	public boolean isShowing() {
		if (mDialog != null) {
			return mDialog.isShowing();
		} else {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		// The dialog stays open after the VIP tap unless the listener dismisses it.
		if (v.equals(mBtnVipOpen)) {
			if (mOnVipClickListener != null) {
				mOnVipClickListener.onClick(v);
			}
		} else if (v.equals(mBtnClose)) {
			dismiss();
		}
	}

	/**
	 * 设置剩余的vip过期时间。
	 * 
	 * @param expireTime 日期为单位
	 */
	public void setExpireTime(int expireTime) {
		mExpireTime = expireTime;
	}

	public void setVipOnClickListener(OnClickListener onClickListener) {
		mOnVipClickListener = onClickListener;
	}

	public void show() {
        // The string resource must contain a format slot for one integer, which receives
        // mExpireTime.
        String str = String.format(mContext.getString(R.string.m_member_open_3), mExpireTime);
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        int color = mContext.getResources().getColor(R.color.red_fe5b54);
        // With the second argument true, the span reads this size as 22 dp rather than pixels.
        int textSize = 22;
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize, true);
        // The highlighted range runs from character 6 through the first "天". The formatted text
        // must contain that character after index 6, or setSpan rejects the range. With
        // SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the end of the range takes the style.
        style.setSpan(colorSpan, 6, (str.indexOf("天") + 1), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(sizeSpan, 6, (str.indexOf("天") + 1), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// The spanned builder is set directly, so its color and size styles are kept.
		mVipExpireTimeText.setText(style);
		// 弹出提示框
		mDialog.show();
	}
}
