/*
 * Builds a title-less dialog from the fontsize_setting_popup binding, with the three size rows
 * wired to onClick. show reads the stored size each time to place the check mark, so a size
 * changed elsewhere still shows right. onClick maps the tapped row to a size constant, writes it
 * through SettingDao, closes the dialog and only then calls the listener.
 */
package com.kk.dict.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.kk.dict.dictsw.databinding.FontsizeSettingPopupBinding;
import com.kk.dict.dictsw.provider.SettingDao;

/**
 * The text size chooser of the detail header (layout fontsize_setting_popup): small, medium and
 * big are SettingDao's text sizes 1, 2 and 3. A choice is stored, then passed to the listener.
 */
public class FontSizeDialog implements View.OnClickListener
{
	/**
	 * Receives one of SettingDao.TEXT_SIZE_1 to TEXT_SIZE_3, after it has already been saved.
	 */
	public interface FontSizeListener {
		public void onFontSizeSelected(int fontsizeType);
	}

	private Context context;
	private Dialog dialog;
	private FontsizeSettingPopupBinding binding;
	private FontSizeListener listener;

	public FontSizeDialog(Context context)
	{
		this.context = context;
		dialog = new Dialog(context);
		// Must come before setContentView, since Android refuses window features requested after
		// the content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		binding = FontsizeSettingPopupBinding.inflate(LayoutInflater.from(context));
		dialog.setContentView(binding.getRoot());
		binding.fontsizeSmall.setOnClickListener(this);
		binding.fontsizeMedium.setOnClickListener(this);
		binding.fontsizeBig.setOnClickListener(this);
	}

	public void setListener(FontSizeListener listener)
	{
		this.listener = listener;
	}

	public void show()
	{
		// Only the current size shows its check mark.
		int textSize = SettingDao.getTextSize(context);
		// A stored value matching none of the three constants leaves all marks hidden.
		binding.fontsizeSmallImage.setVisibility(textSize == SettingDao.TEXT_SIZE_1 ? View.VISIBLE : View.INVISIBLE);
		binding.fontsizeMediumImage.setVisibility(textSize == SettingDao.TEXT_SIZE_2 ? View.VISIBLE : View.INVISIBLE);
		binding.fontsizeBigImage.setVisibility(textSize == SettingDao.TEXT_SIZE_3 ? View.VISIBLE : View.INVISIBLE);
		dialog.show();
	}

	public void dismiss()
	{
		dialog.dismiss();
	}

	@Override
	public void onClick(View v)
	{
		// Any view other than the medium and big rows falls back to small.
		int textSize = SettingDao.TEXT_SIZE_1;
		if (v.equals(binding.fontsizeMedium)) {
			textSize = SettingDao.TEXT_SIZE_2;
		} else if (v.equals(binding.fontsizeBig)) {
			textSize = SettingDao.TEXT_SIZE_3;
		}
		SettingDao.setTextSize(context, textSize);
		dialog.dismiss();
		// The listener is optional; without it the choice is still saved.
		if (listener != null) {
			listener.onFontSizeSelected(textSize);
		}
	}
}
