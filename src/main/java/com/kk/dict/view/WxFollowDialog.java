/*
 * Shows a full-screen dialog with no title that any tap on its background view closes. The object
 * is its own click listener, so onClick only dismisses the dialog and show opens it again.
 */
package com.kk.dict.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.databinding.DialogWxaccountGuideBinding;

/**
 * 公众号关注引导：全屏引导页，点击任意处关闭。
 */
public class WxFollowDialog implements View.OnClickListener {
	private Dialog mDialog;

	public WxFollowDialog(Context context) {
		mDialog = new Dialog(context, R.style.AppDialogFullscreen);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		DialogWxaccountGuideBinding binding = DialogWxaccountGuideBinding.inflate(LayoutInflater.from(context));
		mDialog.setContentView(binding.getRoot());
		// Only guideBg is wired to onClick; other views in the layout get no listener here.
		binding.guideBg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		mDialog.dismiss();
	}

	public void show() {
		mDialog.show();
	}
}
