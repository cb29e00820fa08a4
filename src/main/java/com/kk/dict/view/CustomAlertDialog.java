/*
 * Wraps a title-less Dialog, built from a fixed layout, that holds a message and up to two
 * buttons. The setters only store text, color, visibility and listeners in fields. Nothing reaches
 * the views until show() looks them up and applies the stored values, so every setter except
 * setCancelable must be called before show() to take effect. Button clicks and cancel events come
 * back to this object, which forwards each one to the matching listener if one was registered.
 */
package com.kk.dict.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.dict.dictsw.R;

public class CustomAlertDialog implements View.OnClickListener, DialogInterface.OnCancelListener
{
	private Context context;
	private Dialog dialog;
	private TextView messageView;
	private ImageView splitLine;
	private Button cancelButton;
	private Button okButton;

	private String messageText;
	private String cancelButtonText;
	private String okText;

	private int messageColor;

	private boolean showCancel = true;
	private boolean showOk = true;
	private View.OnClickListener cancelClickListener;
	private View.OnClickListener okClickListener;
	private DialogInterface.OnCancelListener cancelCallback;
	private SpannableString spannableMessage;

	public CustomAlertDialog(Context context)
	{
		// The no-title feature has to be requested before setContentView; the platform throws if a
		// window feature is requested after content exists.
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert_dialog);
		this.context = context;
	}

	public void dismiss()
	{
		dialog.dismiss();
	}

	public void setCancelClickListener(View.OnClickListener clickListener)
	{
		cancelClickListener = clickListener;
	}

	public void setCancelTextRes(int textResourceId)
	{
		cancelButtonText = context.getResources().getString(textResourceId);
	}

	public void setCancelText(String cancelButtonText)
	{
		this.cancelButtonText = cancelButtonText;
	}

	public void setCancelVisible(boolean showCancel)
	{
		this.showCancel = showCancel;
	}

	public void setSpannableMessage(SpannableString string)
	{
		spannableMessage = string;
	}

	public void setMessageRes(int textResourceId)
	{
		messageText = context.getResources().getString(textResourceId);
	}

	public void setMessage(String messageText)
	{
		this.messageText = messageText;
	}

	public void setMessageColor(int color)
	{
		messageColor = color;
	}

	/**
	 * Unlike the other setters, this one goes straight to the dialog, so it works before or after
	 * show().
	 */
	public void setCancelable(boolean cancelable)
	{
		dialog.setCancelable(cancelable);
	}

	public void setCancelCallback(DialogInterface.OnCancelListener cancelCallback)
	{
		this.cancelCallback = cancelCallback;
	}

	public void setOkClickListener(View.OnClickListener clickListener)
	{
		okClickListener = clickListener;
	}

	public void setOkTextRes(int textResourceId)
	{
		okText = context.getResources().getString(textResourceId);
	}

	public void setOkText(String okText)
	{
		this.okText = okText;
	}

	public void setOkVisible(boolean showOk)
	{
		this.showOk = showOk;
	}

	public void show()
	{
		messageView = (TextView)dialog.findViewById(R.id.text_content);
		splitLine = (ImageView)dialog.findViewById(R.id.image_split_line);
		cancelButton = (Button)dialog.findViewById(R.id.button_cancel);
		okButton = (Button)dialog.findViewById(R.id.button_ok);

		// If both a plain string and a spannable are set, the spannable wins because it is applied
		// second; if neither is set, the layout's own text stays.
		if (!TextUtils.isEmpty(messageText))
		{
			messageView.setText(messageText);
		}
		if (spannableMessage != null)
		{
			messageView.setText(spannableMessage);
		}
		// The divider is reset to visible on every show(); it is hidden again just below if either
		// button is turned off.
		splitLine.setVisibility(View.VISIBLE);
		// Zero stands for "no color set", so a color value of exactly 0 can never be applied to
		// the message.
		if (messageColor != 0)
		{
			messageView.setTextColor(messageColor);
		}

		if (showCancel)
		{
			cancelButton.setText(cancelButtonText);
			cancelButton.setVisibility(View.VISIBLE);
		}
		else
		{
			splitLine.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
		}
		if (showOk)
		{
			okButton.setText(okText);
			okButton.setVisibility(View.VISIBLE);
		}
		else
		{
			splitLine.setVisibility(View.GONE);
			okButton.setVisibility(View.GONE);
		}

		// Both buttons route to onClick even when hidden, and nothing here dismisses the dialog; a
		// listener has to call dismiss() itself.
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);

		dialog.setOnCancelListener(this);
		dialog.show();
	}

	@Override
	public void onCancel(DialogInterface dialogInterface)
	{
		// Runs only when the dialog is cancelled, for example by the back key while cancelable,
		// and not for dismiss() or button clicks.
		if (cancelCallback != null)
		{
			cancelCallback.onCancel(dialogInterface);
		}
	}

	@Override
	public void onClick(View view)
	{
		// Buttons are told apart by comparing against the views fetched in show(); a click from
		// any other view is ignored.
		if (view.equals(cancelButton))
		{
			if (cancelClickListener != null)
			{
				cancelClickListener.onClick(view);
			}
		}
		else if (view.equals(okButton))
		{
			if (okClickListener != null)
			{
				okClickListener.onClick(view);
			}
		}
	}
}
