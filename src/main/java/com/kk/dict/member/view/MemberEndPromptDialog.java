/*
 * Shows a fixed-layout prompt with an open-VIP button and a close button. The open button only
 * forwards the tap to a listener set through setVipOnClickListener, and the close button
 * dismisses.
 */
package com.kk.dict.member.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.dict.dictsw.R;

/**
 * 权益到期提示框。
 */
public class MemberEndPromptDialog implements OnClickListener {
	private Context mContext;
	private Dialog mDialog;

	private TextView mBtnVipOpen;
	private ImageView mBtnClose;
	private OnClickListener mOnVipClickListener;

	/**
	 * @param context 上下文
	 * @param cancelable 点击屏幕外关闭
	 */
	public MemberEndPromptDialog(Context context, boolean cancelable) {
		mContext = context;

		mDialog = new Dialog(mContext, R.style.dialog);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		mDialog.setContentView(R.layout.dialog_member_end_prompt);
		// The back key always closes the dialog; the argument only governs outside taps.
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(cancelable);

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
		// Dismissal is left to the caller's listener; with no listener the tap is ignored.
		if (v.equals(mBtnVipOpen)) {
			if (mOnVipClickListener != null) {
				mOnVipClickListener.onClick(v);
			}
		} else if (v.equals(mBtnClose)) {
			dismiss();
		}
	}

	public void setVipOnClickListener(OnClickListener onClickListener) {
		mOnVipClickListener = onClickListener;
	}

	public void show() {
		mDialog.show();
	}
}
