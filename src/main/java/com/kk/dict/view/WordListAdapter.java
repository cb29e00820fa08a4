/*
 * Adapter for a sectioned word list whose rows are either header rows holding a string or content
 * rows holding a list of up to four WordItemInfo entries. getView dispatches on
 * ListItemInfo.itemType and reuses a recycled view only when its id matches the row kind. It also
 * remembers the last header and content views it built, so callers can read their heights. Tapping
 * a word opens WordDetailActivity, may save the word for members with history on, and reports an
 * analytics event chosen by the hosting search screen. setItems must be called before the list
 * queries the adapter.
 */
package com.kk.dict.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.dict.activity.HanziSearchResultActivity;
import com.kk.dict.activity.PinyinSearchResultActivity;
import com.kk.dict.activity.WordDetailActivity;
import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.provider.AsyncDictDatabase;
import com.kk.dict.dictsw.provider.NewWordStore;
import com.kk.dict.dictsw.provider.SettingDao;
import com.kk.dict.user.privilege.MemberInfo;
import com.kk.dict.utils.DebugGuard;

import app.analytics.UmengReporter;

import java.util.List;

public class WordListAdapter extends BaseAdapter implements View.OnClickListener
{
	/**
	 * Row kinds stored in ListItemInfo.itemType; getView treats any other value as unexpected and
	 * returns null for that row.
	 */
	public static final int ITEM_TYPE_HEADER = 1;
	public static final int ITEM_TYPE_CONTENT = 2;

	/**
	 * Type stored with every word saved from this adapter.
	 */
	public static final int SOURCE_TYPE_SEARCH = 4;

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference, so later changes to the caller's list show up on the next query.
	 */
	private List<ListItemInfo> items;

	/**
	 * The last header and content views returned by getView, kept only so their heights can be
	 * measured.
	 */
	private View headerView;
	private View contentView;

	public WordListAdapter(Context context)
	{
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private View createContentView(int i, View convertView, Object object)
	{
		LinearLayout linearLayout;

		// The id check stops a recycled header frame from being cast to a content layout; any
		// other convertView is ignored and a fresh layout is inflated.
		if (convertView != null && convertView.getId() == R.id.linear_list_content)
		{
			linearLayout = (LinearLayout)convertView;
		}
		else
		{
			linearLayout = (LinearLayout)inflater.inflate(R.layout.word_list_content, null);
		}

		LinearLayout linear_text_0 = (LinearLayout)linearLayout.findViewById(R.id.linear_text_0);
		LinearLayout linear_text_1 = (LinearLayout)linearLayout.findViewById(R.id.linear_text_1);
		LinearLayout linear_text_2 = (LinearLayout)linearLayout.findViewById(R.id.linear_text_2);
		LinearLayout linear_text_3 = (LinearLayout)linearLayout.findViewById(R.id.linear_text_3);
		TextView text_pinyin_0 = (TextView)linearLayout.findViewById(R.id.text_pinyin_0);
		TextView text_word_0 = (TextView)linearLayout.findViewById(R.id.text_word_0);
		TextView text_pinyin_1 = (TextView)linearLayout.findViewById(R.id.text_pinyin_1);
		TextView text_word_1 = (TextView)linearLayout.findViewById(R.id.text_word_1);
		TextView text_pinyin_2 = (TextView)linearLayout.findViewById(R.id.text_pinyin_2);
		TextView text_word_2 = (TextView)linearLayout.findViewById(R.id.text_word_2);
		TextView text_pinyin_3 = (TextView)linearLayout.findViewById(R.id.text_pinyin_3);
		TextView text_word_3 = (TextView)linearLayout.findViewById(R.id.text_word_3);
		ImageView image_bottom_line = (ImageView)linearLayout.findViewById(R.id.image_bottom_line);

		@SuppressWarnings("unchecked")
		List<WordItemInfo> contentList = (List<WordItemInfo>)object;
		int contentSize = contentList.size();
		// Slot 0 has no else branch, so each content list is expected to hold at least one word;
		// slots 1 to 3 are blanked when missing.
		if (contentSize > 0)
		{
			WordItemInfo word_0 = contentList.get(0);
			linear_text_0.setTag(word_0);
			linear_text_0.setOnClickListener(this);
			text_pinyin_0.setText(word_0.pinyin);
			text_word_0.setText(word_0.word);
			linear_text_0.setVisibility(View.VISIBLE);
		}

		if (contentSize > 1)
		{
			WordItemInfo word_1 = contentList.get(1);
			linear_text_1.setTag(word_1);
			linear_text_1.setOnClickListener(this);
			text_pinyin_1.setText(word_1.pinyin);
			text_word_1.setText(word_1.word);
			linear_text_1.setVisibility(View.VISIBLE);
		}
		else
		{
			// The tag and listener are cleared along with the text, otherwise a blank slot in a
			// recycled row would still open the word it showed before; INVISIBLE keeps the slot's
			// space so the columns stay aligned.
			linear_text_1.setTag(null);
			linear_text_1.setOnClickListener(null);
			text_pinyin_1.setText("");
			text_word_1.setText("");
			linear_text_1.setVisibility(View.INVISIBLE);
		}

		if (contentSize > 2)
		{
			WordItemInfo word_2 = contentList.get(2);
			linear_text_2.setTag(word_2);
			linear_text_2.setOnClickListener(this);
			text_pinyin_2.setText(word_2.pinyin);
			text_word_2.setText(word_2.word);
			linear_text_2.setVisibility(View.VISIBLE);
		}
		else
		{
			linear_text_2.setTag(null);
			linear_text_2.setOnClickListener(null);
			text_pinyin_2.setText("");
			text_word_2.setText("");
			linear_text_2.setVisibility(View.INVISIBLE);
		}

		if (contentSize > 3)
		{
			WordItemInfo word_3 = contentList.get(3);
			linear_text_3.setTag(word_3);
			linear_text_3.setOnClickListener(this);
			text_pinyin_3.setText(word_3.pinyin);
			text_word_3.setText(word_3.word);
			linear_text_3.setVisibility(View.VISIBLE);
		}
		else
		{
			linear_text_3.setTag(null);
			linear_text_3.setOnClickListener(null);
			text_pinyin_3.setText("");
			text_word_3.setText("");
			linear_text_3.setVisibility(View.INVISIBLE);
		}

		// The divider is hidden under the last row of a group, so a group does not end with a line
		// right before the next header.
		if (isLastInGroup(i))
		{
			image_bottom_line.setVisibility(View.INVISIBLE);
		}
		else
		{
			image_bottom_line.setVisibility(View.VISIBLE);
		}

		return linearLayout;
	}

	private View createHeaderView(View convertView, Object object)
	{
		FrameLayout frameLayout;

		if (convertView != null && convertView.getId() == R.id.frame_list_header)
		{
			frameLayout = (FrameLayout)convertView;
		}
		else
		{
			frameLayout = (FrameLayout)inflater.inflate(R.layout.word_list_header, null);
		}

		String headerText = (String)object;
		TextView header = (TextView)frameLayout.findViewById(R.id.text_header);
		header.setText(headerText);

		return frameLayout;
	}

	private boolean isLastInGroup(int i)
	{
		// For example, with items [header, content, content, header, content], index 2 is last in
		// its group because index 3 is a header, index 4 is last because it is the final item, and
		// index 1 is not.
		if (i >= items.size() - 1)
		{
			return true;
		}
		else
		{
			ListItemInfo currentItem = items.get(i);
			ListItemInfo nextItem = items.get(i + 1);
			if (currentItem.itemType == ITEM_TYPE_CONTENT && nextItem.itemType == ITEM_TYPE_HEADER)
			{
				return true;
			}
		}

		return false;
	}

	public int getContentHeight()
	{
		// Returns zero until getView has built a view of this kind; after that it reports the
		// height of the most recently built one, which is still zero before layout.
		if (contentView == null)
		{
			return 0;
		}
		return contentView.getHeight();
	}

	public int getHeaderHeight()
	{
		if (headerView == null)
		{
			return 0;
		}
		return headerView.getHeight();
	}
	public void setItems(List<ListItemInfo> items)
	{
		this.items = items;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public Object getItem(int i)
	{
		return items.get(i);
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup)
	{
		View view;

		// The data type follows itemType: a String for headers and a List<WordItemInfo> for
		// content; a mismatch fails with ClassCastException in the create methods.
		ListItemInfo info = items.get(i);
		switch (info.itemType)
		{
			case ITEM_TYPE_HEADER:
				view = createHeaderView(convertView, info.data);
				// Overwritten on every call, so it holds whichever header row was bound last.
				headerView = view;
				break;
			case ITEM_TYPE_CONTENT:
				view = createContentView(i, convertView, info.data);
				contentView = view;
				break;
			default:
				DebugGuard.assertNotDebugWithCode(info.itemType);
				view = null;
		}

		return view;
	}

	@Override
	public void onClick(View view)
	{
		// Only slots that show a word keep this listener, and each of them carries its
		// WordItemInfo as the tag.
		WordItemInfo info = (WordItemInfo)view.getTag();
		Intent intent = new Intent(context, WordDetailActivity.class);
		intent.putExtra("zi", info.word);
		context.startActivity(intent);
		if (SettingDao.isRecordHistory(context) && MemberInfo.isMember())
		{
			// The word's sourceId is stored as the record's third value, with SOURCE_TYPE_SEARCH
			// as its type.
			NewWordStore.WordRecord record = new NewWordStore.WordRecord(info.word, info.pinyin, info.sourceId, SOURCE_TYPE_SEARCH);
			AsyncDictDatabase.getInstance(context).saveNewWordAsync(context, record);
		}

		// The class must match exactly, so a subclass of either search activity, or any other
		// host, sends no event.
		if (context.getClass().equals(PinyinSearchResultActivity.class))
		{
			UmengReporter.onEvent(context, "searchresult_pinyin_result_word_click");
		}
		else if (context.getClass().equals(HanziSearchResultActivity.class))
		{
			UmengReporter.onEvent(context, "searchresult_hanzi_result_word_click");
		}

	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}


	/**
	 * One list row: itemType selects header or content, and data holds the row's String or
	 * List<WordItemInfo>; extra is not read here.
	 */
	public static class ListItemInfo
	{
		public int itemType;
		public Object data;
		public int extra;
	}

	/**
	 * One tappable word: its text is shown and passed as the "zi" extra, its pinyin is shown with
	 * it, and sourceId is saved along with it.
	 */
	public static class WordItemInfo
	{
		public String word;
		public String pinyin;
		public int sourceId;
	}
}
