/*
 * Shows a title-less dialog with a message line and a loading line. The setters store text and
 * cancelability, and show() applies them, so setter calls made after show() do not change a dialog
 * that is already visible.
 */
package com.kk.dict.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.kk.dict.dictsw.R;

public class LoadingDialog
{
	private Context context;
	private Dialog dialog;
	private TextView messageView;
	private TextView loadingView;

	private String messageText;
	private String loadingText;

	private boolean cancelable;

	public LoadingDialog(Context context)
	{
		this.context = context;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.loading_dialog);
	}

	public void dismiss()
	{
		dialog.dismiss();
	}

	public boolean isShowing()
	{
		return dialog != null ? dialog.isShowing() : false;
	}

	public void setCancelable(boolean cancelable)
	{
		this.cancelable = cancelable;
	}

	public void setMessageRes(int textResourceId)
	{
		messageText = context.getResources().getString(textResourceId);
	}

	public void setMessage(String messageText)
	{
		this.messageText = messageText;
	}

	public void setLoadingTextRes(int textResourceId)
	{
		loadingText = context.getResources().getString(textResourceId);
	}

	public void setLoadingText(String loadingText)
	{
		this.loadingText = loadingText;
	}

	public void show()
	{
		messageView = (TextView)dialog.findViewById(R.id.text_content);
		loadingView = (TextView)dialog.findViewById(R.id.text_loading);

		messageView.setText(messageText);
		loadingView.setText(loadingText);

		// The stored flag starts as false, so the dialog ignores the back key unless
		// setCancelable(true) was called before show().
		dialog.setCancelable(cancelable);
		dialog.show();
	}
}
