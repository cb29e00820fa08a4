/*
 * Takes a prepared volume list and, in the constructor, reads the stored sdcard path once,
 * inflates download_path_popup and fills its list through an inner BaseAdapter over that list.
 * Each row shows the volume path and its free and total space. A tap dismisses the dialog and
 * passes the stored path and the tapped entry's path to the listener; the dialog changes no
 * setting itself.
 */
package com.kk.dict.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.provider.SettingDao;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.SdCardUtils;

import java.util.List;

/**
 * Lists the storage volumes with their free space, the one in use checked. Choosing one closes
 * the dialog and tells the listener the path in use and the chosen one.
 */
public class SdCardSelectDialog implements AdapterView.OnItemClickListener
{
	public interface OnSdCardSelectListener
	{
		void onSdCardSelected(String oldPath, String newPath);
	}

	private Context context;
	private Dialog dialog;
	private List<SdCardUtils.SdCardInfo> sdCards;
	/**
	 * Read once at construction; a path stored later is not seen here, neither in the check marks
	 * nor in the old path handed to the listener.
	 */
	private String currentPath;
	private OnSdCardSelectListener listener;

	public SdCardSelectDialog(Context context, List<SdCardUtils.SdCardInfo> sdCards)
	{
		this.context = context;
		this.sdCards = sdCards;
		currentPath = SettingDao.getSdcardPath(context);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.download_path_popup);
		ListView listView = (ListView) dialog.findViewById(R.id.list_container);
		listView.setAdapter(new SdCardAdapter());
		listView.setOnItemClickListener(this);
	}

	public void setOnSdCardSelectListener(OnSdCardSelectListener listener)
	{
		this.listener = listener;
	}

	public void show()
	{
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		dialog.dismiss();
		if (listener != null) {
			// Called even when the tapped path equals the current one, so the listener must cope
			// with an unchanged choice.
			listener.onSdCardSelected(currentPath, sdCards.get(position).path);
		}
	}

	private class SdCardAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return sdCards.size();
		}

		@Override
		public Object getItem(int position)
		{
			return sdCards.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null) {
				// A recycled row is reused when given; every field is set below, so nothing from
				// its earlier position remains.
				convertView = LayoutInflater.from(context).inflate(R.layout.sdcard_item, parent, false);
			}
			SdCardUtils.SdCardInfo info = sdCards.get(position);
			((TextView) convertView.findViewById(R.id.text_sdcard_path)).setText(info.path);
			((TextView) convertView.findViewById(R.id.text_usage_info)).setText(context.getString(
					R.string.sdcard_usage_info, HashUtils.formatFileSize(info.availableBytes, 1),
					HashUtils.formatFileSize(info.totalBytes, 1)));
			// Exact string comparison: a stored path differing only by a trailing slash, or a null
			// one, leaves no row checked.
			convertView.findViewById(R.id.image_choose)
					.setVisibility(info.path.equals(currentPath) ? View.VISIBLE : View.INVISIBLE);
			return convertView;
		}
	}
}
