/*
 * Builds a notice dialog from a fixed layout, fills it from one AppNoticeBean and routes taps to
 * an optional listener. The setters only store values. show() applies the button styling, then the
 * notice content and target type, and then displays the dialog, so a setter called after show()
 * has no effect until the next show(). Cancel and OK taps go to the listener, or dismiss the
 * dialog when none is set. An image tap only notifies the listener, and the close view always
 * dismisses.
 */
package com.kk.dict.member.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.dict.dictsw.R;
import com.kk.dict.member.bean.AppNoticeBean;
import com.kk.dict.member.bean.NoticeType;
import com.kk.dict.member.image.ImageLoader;

/**
 * app公告、版本更新的公用dialog
 */
public class AppNoticeDialog implements OnClickListener {
	private Context mContext;
	private Dialog mDialog;

	/**
	 * For these four fields, zero means keep the layout's default, because updateViews skips zero
	 * values; a text color of exactly 0 therefore cannot be applied.
	 */
	private int mOKButtonShapeResId;
	private int mCancelButtonShapeResId;
	private int mOKButtonColor;
	private int mCancelButtonColor;
	private AppNoticeListener mAppNoticeListener;
	/**
	 * When null, images are never loaded, but the image area is still shown for notices that have
	 * an image URL.
	 */
	private ImageLoader mImageLoader;
	private AppNoticeBean mAppNoticeBean;

	private TextView mNoticeContentTextView;
	private FrameLayout mImageLine;
	private ImageView mNoticeImageView;
	private FrameLayout mTextInImageDim;
	private TextView mTextInImageView;
	private TextView mBtnCancel;
	private TextView mBtnOK;
	private View mBtnClose;

	/**
	 * @param context 上下文
	 * @param cancelable 点击屏幕外关闭
	 */
	public AppNoticeDialog(Context context, boolean cancelable) {
		mContext = context;

		mDialog = new Dialog(mContext, R.style.dialog);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		mDialog.setContentView(R.layout.dialog_app_notice);
		// Cancelable is always true, so the back key always closes the dialog; the constructor
		// argument only controls taps outside the window.
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(cancelable);

		mNoticeContentTextView = (TextView) mDialog.findViewById(R.id.text_notice_content);
		mImageLine = (FrameLayout) mDialog.findViewById(R.id.image_line_id);
		mNoticeImageView = (ImageView) mDialog.findViewById(R.id.img_notice);
		mTextInImageDim = (FrameLayout) mDialog.findViewById(R.id.text_in_img_dim);
		mTextInImageView = (TextView) mDialog.findViewById(R.id.text_in_img);

		mBtnCancel = (TextView) mDialog.findViewById(R.id.button_cancel);
		mBtnOK = (TextView) mDialog.findViewById(R.id.button_ok);
		mBtnClose = mDialog.findViewById(R.id.btn_close);

		// All four clickable views share this object as their listener, and onClick tells them
		// apart by identity.
		mBtnCancel.setOnClickListener(this);
		mBtnOK.setOnClickListener(this);
		mBtnClose.setOnClickListener(this);
		mImageLine.setOnClickListener(this);
	}

	private void updateViews() {
		// Each style is applied only if it was set to a non-zero value before show().
		if (mCancelButtonShapeResId != 0) {
			mBtnCancel.setBackgroundResource(mCancelButtonShapeResId);
		}
		if (mOKButtonShapeResId != 0) {
			mBtnOK.setBackgroundResource(mOKButtonShapeResId);
		}
		if (mCancelButtonColor != 0) {
			mBtnCancel.setTextColor(mCancelButtonColor);
		}
		if (mOKButtonColor != 0) {
			mBtnOK.setTextColor(mOKButtonColor);
		}
	}

	private void updateViewsByNotice() {
		if (mAppNoticeBean != null) {
			// With both text and image URL, the text is drawn over the image on the dim layer;
			// with text only, the plain text view is used; with image only, the image is shown
			// without the overlay; with neither, the layout's initial visibility stays unchanged.
			if (!TextUtils.isEmpty(mAppNoticeBean.getContent()) && !TextUtils.isEmpty(mAppNoticeBean.getImgUrl())) {
				mNoticeContentTextView.setVisibility(View.GONE);
				mImageLine.setVisibility(View.VISIBLE);
				mTextInImageDim.setVisibility(View.VISIBLE);
				mTextInImageView.setText(mAppNoticeBean.getContent());
				if (mImageLoader != null) {
					mImageLoader.loadImage(mNoticeImageView, mAppNoticeBean.getImgUrl());
				}
			} else if (!TextUtils.isEmpty(mAppNoticeBean.getContent())) {
				mNoticeContentTextView.setVisibility(View.VISIBLE);
				mImageLine.setVisibility(View.GONE);
				mTextInImageDim.setVisibility(View.GONE);
				mNoticeContentTextView.setText(mAppNoticeBean.getContent());
			} else if (!TextUtils.isEmpty(mAppNoticeBean.getImgUrl())) {
				mNoticeContentTextView.setVisibility(View.GONE);
				mImageLine.setVisibility(View.VISIBLE);
				mTextInImageDim.setVisibility(View.GONE);
				if (mImageLoader != null) {
					mImageLoader.loadImage(mNoticeImageView, mAppNoticeBean.getImgUrl());
				}
			}
			// The target type picks the buttons: an event shows only Cancel, and URL, upgrade and
			// goods show OK with a matching label. Any other value leaves the buttons as they
			// already are, since no branch resets them.
			int targetType = mAppNoticeBean.getTargetType();
			if (targetType == NoticeType.TARGET_TYPE_EVENT) {
				mBtnCancel.setVisibility(View.VISIBLE);
				mBtnOK.setVisibility(View.GONE);
			} else  if (targetType == NoticeType.TARGET_TYPE_URL) {
				mBtnOK.setVisibility(View.VISIBLE);
				mBtnOK.setText(R.string.m_view);
			} else  if (targetType == NoticeType.TARGET_TYPE_APP_UPGRADE) {
				mBtnOK.setVisibility(View.VISIBLE);
				mBtnOK.setText(R.string.m_update_now);
			} else  if (targetType == NoticeType.TARGET_TYPE_GOODS) {
				mBtnOK.setVisibility(View.VISIBLE);
				mBtnOK.setText(R.string.m_view_detail);
			}
		}
	}

	public void dismiss() {
		mDialog.dismiss();
	}

	/**
	 * 取消按钮点击事件，额外扩展按钮点击行为，在添加点击事件后，需要手动关闭dialog
	 */
	public interface AppNoticeListener {
		public void onOKButtonClick();
		public void onCancelButtonClick();
		public void onImageClick();
	}

	@Override
	public void onClick(View v) {
		if (v.equals(mBtnCancel)) {
			// While a listener is set, a Cancel tap does not close the dialog by itself.
			if (mAppNoticeListener != null) {
				mAppNoticeListener.onCancelButtonClick();
			} else {
				dismiss();
			}
		} else if (v.equals(mBtnOK)) {
			if (mAppNoticeListener != null) {
				mAppNoticeListener.onOKButtonClick();
			} else {
				dismiss();
			}
		} else if (v.equals(mImageLine)) {
			// With no listener, a tap on the image does nothing.
			if (mAppNoticeListener != null) {
				mAppNoticeListener.onImageClick();
			}
		} else if (v.equals(mBtnClose)) {
			// Close dismisses the dialog even when a listener is set.
			dismiss();
		}
	}

	public void setAppNoticeBean(AppNoticeBean bean) {
		mAppNoticeBean = bean;
	}

	public void setAppNoticeListener(AppNoticeListener appNoticeListener) {
		mAppNoticeListener = appNoticeListener;
	}

	public void setCancelButtonColor(int cancelButtonColor) {
		mCancelButtonColor = cancelButtonColor;
	}

	/**
	 * @param cancelButtonShape shape样式
	 */
	public void setCancelButtonShape(int cancelButtonShape) {
		mCancelButtonShapeResId = cancelButtonShape;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		mImageLoader = imageLoader;
	}

	public void setOKButtonColor(int oKButtonColor) {
		mOKButtonColor = oKButtonColor;
	}

	/**
	 * @param okButtonShape shape样式
	 */
	public void setOKButtonShape(int okButtonShape) {
		mOKButtonShapeResId = okButtonShape;
	}

	public void show() {
		// Styling is applied before the notice views, and both are applied before the dialog is
		// displayed, so it appears already filled.
		updateViews();
		updateViewsByNotice();
		mDialog.show();
	}
}
