package com.kk.dict.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.databinding.DialogSwCountLimitBinding;

/**
 * Tells a non-member that today's free lookup is used up (layout dialog_sw_count_limit). The open
 * button goes to the ok listener (the host opens the pay page), the close button to the cancel
 * listener (the host closes).
 */
public class VipLimitDialog
{
	private Dialog dialog;
	private DialogSwCountLimitBinding binding;

	public VipLimitDialog(Context context, boolean cancelable)
	{
		dialog = new Dialog(context, R.style.dialog);
		binding = DialogSwCountLimitBinding.inflate(LayoutInflater.from(context));
		dialog.setContentView(binding.getRoot());
		dialog.setCancelable(cancelable);
	}

	public void setOkClickListener(View.OnClickListener clickListener)
	{
		binding.btnVipOpen.setOnClickListener(clickListener);
	}

	public void setCancelClickListener(View.OnClickListener clickListener)
	{
		binding.btnClose.setOnClickListener(clickListener);
	}

	public void show()
	{
		dialog.show();
	}

	public void dismiss()
	{
		dialog.dismiss();
	}
}
