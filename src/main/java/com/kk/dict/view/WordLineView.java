/*
 * A row of up to four character cells under a numbered header, with each cell bound to a
 * ZiDao.ZiRecord through its view tag. The setPictureResources setters fill a cell or hide it. A
 * tap on any cell hides the first-cell prompt, notifies the registered WordClickListener and opens
 * WordDetailActivity for that character. If history recording is on and the user is a member, the
 * tap also saves the character as a new word in the background. showFirstPrompt and
 * hideFirstPrompt toggle a hint shown with the first cell.
 */
package com.kk.dict.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.dict.activity.WordDetailActivity;
import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.provider.AsyncDictDatabase;
import com.kk.dict.dictsw.provider.NewWordStore;
import com.kk.dict.dictsw.provider.SettingDao;
import com.kk.dict.db.shuowen.ZiDao;
import com.kk.dict.user.privilege.MemberInfo;

public class WordLineView extends LinearLayout implements View.OnClickListener
{
	private Context context;
	private TextView headerText;
	private TextView headerNumberText;
	private View headerLine;
	private TextView markFirst;
	private TextView markSecond;
	private TextView markThird;
	private TextView markFourth;
	private View firstPromptLine;
	private View firstPrompt;
	private WordClickListener listener;

	public WordLineView(Context context)
	{
		super(context);
		this.context = context;
		initViews(context);
	}

	public WordLineView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initViews(context);
	}

	private void initViews(Context context)
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With this view passed as root, the layout is attached to it and the call returns this
		// view, so the lookups below search its own children.
		View view = inflater.inflate(R.layout.word_group_view, this);

		headerText = (TextView)view.findViewById(R.id.word_group_view_header_text_id);
		headerNumberText = (TextView)view.findViewById(R.id.word_group_view_header_no_text_id);
		headerLine = view.findViewById(R.id.word_group_view_header_line_id);
		markFirst = (TextView)view.findViewById(R.id.word_group_view_mark_1);
		markSecond = (TextView)view.findViewById(R.id.word_group_view_mark_2);
		markThird = (TextView)view.findViewById(R.id.word_group_view_mark_3);
		markFourth = (TextView)view.findViewById(R.id.word_group_view_mark_4);
		firstPromptLine = view.findViewById(R.id.word_group_view_first_prompt_line_id);
		firstPrompt = view.findViewById(R.id.word_group_view_first_prompt_id);

		// All four cells share this listener; onClick tells them apart only through the record
		// stored in each cell's tag.
		markFirst.setOnClickListener(this);
		markSecond.setOnClickListener(this);
		markThird.setOnClickListener(this);
		markFourth.setOnClickListener(this);
	}

	public void hideFirstPrompt()
	{
		firstPromptLine.setVisibility(View.GONE);
		firstPrompt.setVisibility(View.GONE);
	}

	public void setHeader(int no, String text)
	{
		// For example, no = 3 shows "3." in front of the header text.
		headerNumberText.setText(no + ".");
		headerText.setText(text);
		headerLine.setVisibility(View.VISIBLE);
	}

	public void showFirstPrompt()
	{
		firstPromptLine.setVisibility(View.VISIBLE);
		firstPrompt.setVisibility(View.VISIBLE);

		// The first cell is greyed out while the prompt is up, and onClick restores its normal
		// color.
		markFirst.setTextColor(getResources().getColor(R.color.color_gray_prompt_text_color));
	}

	@Override
	public void onClick(View v)
	{
		// A tap on any cell, not just the first, clears the prompt and restores the first cell's
		// color.
		markFirst.setTextColor(getResources().getColor(R.color.text_gray_666666));
		firstPromptLine.setVisibility(View.GONE);
		firstPrompt.setVisibility(View.GONE);

		// The listener has to be registered before the first tap, because it is called here
		// without a null check.
		listener.onWordItemClick();
		// The tag was set by the matching setPictureResources call and holds the record that is
		// now opened.
		ZiDao.ZiRecord record = (ZiDao.ZiRecord)v.getTag();
		Intent intent = new Intent(context, WordDetailActivity.class);
		intent.putExtra("zi", record.zi);
		context.startActivity(intent);
		// Saving happens after the detail screen is started, and only when both checks pass; the
		// record is stored with TYPE_FOUR as its type.
		if (SettingDao.isRecordHistory(context) && MemberInfo.isMember())
		{
			NewWordStore.WordRecord wordRecord = new NewWordStore.WordRecord(record.zi, record.pinyin, record.zipin, NewWordStore.TYPE_FOUR);
			AsyncDictDatabase.getInstance(context).saveNewWordAsync(context, wordRecord);
		}

	}

	public void setOnWordItemClickListener(WordClickListener listener)
	{
		this.listener = listener;
	}

	public interface WordClickListener
	{
		public void onWordItemClick();
	}

	public void setPictureResourcesFirst(final ZiDao.ZiRecord record)
	{
		// A null record or an empty character hides the cell with GONE; any tag set earlier stays,
		// but a hidden cell cannot be tapped.
		if (record == null || TextUtils.isEmpty(record.zi))
		{
			markFirst.setVisibility(View.GONE);
		}
		else
		{
			markFirst.setText(record.zi);
			markFirst.setVisibility(View.VISIBLE);

			markFirst.setTag(record);
		}
	}

	public void setPictureResourcesFourth(final ZiDao.ZiRecord record)
	{
		if (record == null || TextUtils.isEmpty(record.zi))
		{
			markFourth.setVisibility(View.GONE);
		}
		else
		{
			markFourth.setText(record.zi);
			markFourth.setVisibility(View.VISIBLE);
			markFourth.setTag(record);
		}
	}

	public void setPictureResourcesSecond(final ZiDao.ZiRecord record)
	{
		if (record == null || TextUtils.isEmpty(record.zi))
		{
			markSecond.setVisibility(View.GONE);
		}
		else
		{
			markSecond.setText(record.zi);
			markSecond.setVisibility(View.VISIBLE);
			markSecond.setTag(record);
		}
	}

	public void setPictureResourcesThird(final ZiDao.ZiRecord record)
	{
		if (record == null || TextUtils.isEmpty(record.zi))
		{
			markThird.setVisibility(View.GONE);
		}
		else
		{
			markThird.setText(record.zi);
			markThird.setVisibility(View.VISIBLE);
			markThird.setTag(record);
		}
	}

}
