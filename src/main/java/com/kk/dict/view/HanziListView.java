/*
 * Shows hanzi results under a pinyin title, with four stroke-count buttons, a popup grid of
 * further jump targets and a FooterViewOfListView after the last row. The owner fills it in order:
 * setPinyinAndStrokeTypes for the buttons, setBuwaiBihuashuInfos for the popup, then
 * setResultItems. setResultItems enables the popup button from the popup data, installs the
 * adapter and later sizes the footer from the list height left under the last section. Buttons,
 * popup entries and scrolling all work through list positions: a button tag or popup index goes to
 * setSelection, and scrolling reselects the button matching the top item's extra. clearResults
 * undoes all of this before the next search.
 */
package com.kk.dict.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.kk.dict.activity.HanziSearchResultActivity;
import com.kk.dict.dictsw.R;
import com.kk.dict.view.WordListAdapter.ListItemInfo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import app.analytics.UmengReporter;

public class HanziListView extends LinearLayout implements View.OnClickListener, AbsListView.OnScrollListener,
        FooterViewOfListView.SeeAllWordClickListener
{
    /**
     * STROKE_TYPE_ALL to STROKE_TYPE_3 index the four-slot strokeCountButtons array; onScroll
     * compares these indices with each item's extra.
     */
    public static final int STROKE_TYPE_ALL = 0;
    public static final int STROKE_TYPE_1 = 1;
    public static final int STROKE_TYPE_2 = 2;
    public static final int STROKE_TYPE_3 = 3;
    public static final int STROKE_TYPE_4_PLUS = 4;

    /**
     * Keys of each popup map: KEY_TEXT is shown on the grid cell, and KEY_LIST_VIEW_INDEX holds
     * the Integer list position to jump to.
     */
    public static final String KEY_TEXT = "text";
    public static final String KEY_LIST_VIEW_INDEX = "listViewindex";

    private Context context;
    private ListView listView;
    private Button[] strokeCountButtons;
    private TextView pinyinText;
    private FooterViewOfListView footerView;
    private LinearLayout strokeDetailLayout;
    private WordListAdapter resultAdapter;

    /**
     * After setResultItems this points at the caller's list, so clearResults clears that list in
     * place.
     */
    private List<WordListAdapter.ListItemInfo> resultItems;
    /**
     * This one instance backs the popup SimpleAdapter, so it is only added to or cleared, never
     * replaced.
     */
    private List<HashMap<String, Object>> buwaiBihuashuInfos;

    private StrokeCountClickListener strokeCountClickListener;
    private PopupItemClickListener popupItemClickListener;

    private TextView popupHeaderText;
    private SimpleAdapter popupAdapter;
    private PopupWindow popupWindow;

    private Button strokeMoreButton;

    private GotoAllWordClickListener gotoAllWordListener;

    public HanziListView(Context context)
    {
        super(context);

        this.context = context;
        this.resultItems = new LinkedList<WordListAdapter.ListItemInfo>();
        this.buwaiBihuashuInfos = new LinkedList<HashMap<String, Object>>();
        initViews();
    }

    public HanziListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.context = context;
        this.resultItems = new LinkedList<WordListAdapter.ListItemInfo>();
        this.buwaiBihuashuInfos = new LinkedList<HashMap<String, Object>>();
        initViews();
    }

    /**
     * Needs strokeMoreButton and popupItemClickListener already set, which initViews does before
     * calling it. With a null root the popup layout is inflated unattached, ready to become the
     * PopupWindow content.
     */
    private void initPopupWindow()
    {
        View view = LayoutInflater.from(context).inflate(R.layout.bushouresult_popupwindow, null);
        GridView gridView = (GridView) view.findViewById(R.id.popupwindow_gridview_id);

        popupAdapter = new SimpleAdapter(context, buwaiBihuashuInfos,
                R.layout.navigation_popupwindow_item,
                new String[]{KEY_TEXT},
                new int[]{R.id.bushouresult_poppupwindow_button_id});
        gridView.setAdapter(popupAdapter);
        gridView.setOnItemClickListener(popupItemClickListener);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        popupHeaderText = (TextView) view.findViewById(R.id.popupwindow_close_popup_textview_id);
        // Fills the screen width and wraps its height; onClick anchors it under the pinyin title
        // with showAsDropDown.
        popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupHeaderText.setOnClickListener(this);
        strokeMoreButton.setOnClickListener(this);
    }

    private void initViews()
    {
        // Listeners are created first because initPopupWindow hands popupItemClickListener to the
        // grid.
        strokeCountClickListener = new StrokeCountClickListener();
        popupItemClickListener = new PopupItemClickListener();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.word_list_view_bushou, this);

        pinyinText = (TextView) findViewById(R.id.text_pinyin);
        strokeDetailLayout = (LinearLayout) findViewById(R.id.linear_bihua_detail);
        listView = (ListView) findViewById(R.id.list_container);

        strokeCountButtons = new Button[4];
        strokeCountButtons[STROKE_TYPE_ALL] = (Button) findViewById(R.id.button_bushou_bihuashu_type_0);
        strokeCountButtons[STROKE_TYPE_1] = (Button) findViewById(R.id.button_bushou_bihuashu_type_1);
        strokeCountButtons[STROKE_TYPE_2] = (Button) findViewById(R.id.button_bushou_bihuashu_type_2);
        strokeCountButtons[STROKE_TYPE_3] = (Button) findViewById(R.id.button_bushou_bihuashu_type_3);

        strokeMoreButton = (Button) findViewById(R.id.button_bushou_bihuashu_more);

        resultAdapter = new WordListAdapter(context);
        listView.setOnScrollListener(this);
        for (int i = 0; i < strokeCountButtons.length; i++)
        {
            strokeCountButtons[i].setOnClickListener(strokeCountClickListener);
        }

        // The single-argument constructor starts the footer in local mode. As a footer view it
        // sits after the last result row, so result indices stay equal to list positions.
        footerView = new FooterViewOfListView(context);
        listView.addFooterView(footerView);
        footerView.setSeeAllWordClickListener(this);
        initPopupWindow();
    }

    private class PopupItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)

        {
            // Unboxes the Integer stored under KEY_LIST_VIEW_INDEX; a missing or non-Integer value
            // throws here.
            int scrollToItemID = (Integer) buwaiBihuashuInfos.get(position).get(KEY_LIST_VIEW_INDEX);
            listView.setSelection(scrollToItemID);
            logResultCountClick();
            // Dismissal is posted to the view's message queue, so it runs after this item-click
            // callback has returned.
            strokeDetailLayout.post(new Runnable()
            {
                @Override
                public void run()
                {
                    popupWindow.dismiss();
                }
            });
        }
    }

    private void logResultCountClick()
    {
        // Compared by exact class, so only HanziSearchResultActivity itself reports the event.
        if (context.getClass().equals(HanziSearchResultActivity.class))
        {// 汉字检索结果页面
            UmengReporter.onEvent(context, "searchresult_hanzi_result_count_click");
        }
    }

    private class StrokeCountClickListener implements Button.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // The clicked button is selected and its Integer tag, set in setPinyinAndStrokeTypes,
            // is scrolled to. Disabled buttons are skipped because setPinyinAndStrokeTypes and
            // clearResults already deselected them.
            for (int i = 0; i < strokeCountButtons.length; i++)
            {
                Button btn = strokeCountButtons[i];
                if (v.equals(btn))
                {
                    btn.setSelected(true);
                    int scrollToItemID = (Integer) btn.getTag();
                    listView.setSelection(scrollToItemID);
                }
                else if (btn.isEnabled())
                {
                    btn.setSelected(false);
                }
            }
            logResultCountClick();
        }

    }

    /**
     * Reassigning the adapter makes the list rebuild from the new items.
     */
    private void refreshResultList()
    {
        resultAdapter.setItems(resultItems);
        listView.setAdapter(resultAdapter);
    }

    public interface GotoAllWordClickListener
    {
        public void onGotoAllWordClick();
    }

    @Override
    public void onSimilarTextClick(String similarText)
    {
    }

    /**
     * clearResults sets the footer flag to false, so it must run before the flag is set back to
     * true. The listener must have been set through setOnGotoAllWordClickListener.
     */
    @Override
    public void onSeeAllWordClick()
    {
        // reset all results
        clearResults();
        footerView.setIsHideGotoAllWordPrompt(true);
        // callback to handle goto all word
        gotoAllWordListener.onGotoAllWordClick();
    }

    /**
     * Empties every button's text and disables it until setPinyinAndStrokeTypes enables it again.
     * The footer ends in goto-more mode, hidden and at height 0 until the next
     * updateLayoutForHeight stretches it.
     */
    public void clearResults()
    {
        // reset buttons state
        for (Button button : strokeCountButtons)
        {
            button.setText("");
            button.setSelected(false);
            button.setEnabled(false);
            button.setBackgroundResource(R.drawable.lookup_button_selector);
        }
        listView.setAdapter(null);
        resultItems.clear();
        resultAdapter.notifyDataSetChanged();
        footerView.setIsHideGotoAllWordPrompt(false);

        if (buwaiBihuashuInfos != null)
        {
            buwaiBihuashuInfos.clear();
        }
        if (popupAdapter != null)
        {
            popupAdapter.notifyDataSetChanged();
        }
        footerView.resetState();
        footerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, 0));
    }

    @Override
    public void onClick(View v)
    {
        if (v.equals(popupHeaderText))
        {
            popupWindow.dismiss();
        }
        else if (v.equals(strokeMoreButton))
        {
            popupWindow.showAsDropDown(pinyinText);
            logResultCountClick();
        }

    }

    /**
     * firstVisibleItem matches an index in resultItems because only a footer is added; the
     * footer's own position fails the size check. The enabled button whose index equals the item's
     * extra is selected; extra 2 selects the third button.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (resultItems.size() > 0 && resultItems.size() > firstVisibleItem)
        {
            ListItemInfo listItem = resultItems.get(firstVisibleItem);
            for (int i = 0; i < strokeCountButtons.length; i++)
            {
                Button button = strokeCountButtons[i];
                if (button.isEnabled())
                {
                    if (i == listItem.extra)
                    {
                        button.setSelected(true);
                    }
                    else
                    {
                        button.setSelected(false);
                    }
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

    /**
     * Reads buwaiBihuashuInfos to enable the popup button, so setBuwaiBihuashuInfos must come
     * first. Footer sizing is posted 250 ms later, after the new adapter is in place.
     */
    public void setResultItems(List<ListItemInfo> listResult)
    {
        if (buwaiBihuashuInfos.size() == 0)
        {
            strokeMoreButton.setBackgroundResource(R.drawable.pinyin_detail_none_bg);
            strokeMoreButton.setEnabled(false);
        }
        else
        {
            strokeMoreButton.setBackgroundResource(R.drawable.popupwindow_button_open_selector);
            strokeMoreButton.setEnabled(true);
        }
        popupAdapter.notifyDataSetChanged();

        resultItems = listResult;
        refreshResultList();
        listView.postDelayed(new FooterHeightUpdater(), 250);
    }

    /**
     * Walks back from the last item to the nearest header, adding one content height per row and
     * one header height, then subtracts the sum from the list height. Example: list 1000 px,
     * header 60, three rows of 80: 60 + 240 = 300, so 700 is passed on. With no header every row
     * counts; with no items the full height is passed.
     */
    private class FooterHeightUpdater implements Runnable
    {
        @Override
        public void run()
        {
            int measuredHeight = 0;
            for (int index = resultItems.size() - 1; index >= 0; index--)
            {
                ListItemInfo itemInfo = resultItems.get(index);
                if (itemInfo.itemType == WordListAdapter.ITEM_TYPE_HEADER)
                {
                    measuredHeight += resultAdapter.getHeaderHeight();
                    break;
                }
                else
                {
                    measuredHeight += resultAdapter.getContentHeight();
                }
            }
            measuredHeight = listView.getHeight() - measuredHeight;
            footerView.updateLayoutForHeight(measuredHeight);
        }
    }

    /**
     * types needs at least four entries, read by index. Null entries disable their button, and the
     * first non-null entry becomes the selected one: {null, a, b, null} selects button 1.
     * listIndex is boxed into the tag that StrokeCountClickListener unboxes.
     */
    public void setPinyinAndStrokeTypes(String pinyin, BihuashuType[] types)
    {
        pinyinText.setText(pinyin);
        boolean hasSelectedButton = false;
        for (int i = 0; i < 4; i++)
        {
            Button btn = strokeCountButtons[i];

            BihuashuType type = types[i];
            if (type == null)
            {// 没有笔画
                btn.setBackgroundResource(R.drawable.pinyin_detail_none_bg);
                btn.setEnabled(false);
                btn.setSelected(false);
            }
            else
            {
                btn.setText(type.label);
                btn.setTag(types[i].listIndex);
                btn.setBackgroundResource(R.drawable.lookup_button_selector);
                btn.setEnabled(true);

                if (!hasSelectedButton)
                {
                    btn.setSelected(true);
                    hasSelectedButton = true;
                }
                else
                {
                    btn.setSelected(false);
                }
            }
        }
    }

    public void setPinyinText(String pinyin)
    {
        pinyinText.setText(pinyin);
    }

    public static class BihuashuType
    {
        public String label;
        public int listIndex;
    }

    /**
     * Appends rather than replaces, so entries from earlier calls remain until clearResults. The
     * popup grid shows new entries once setResultItems notifies its adapter.
     */
    public void setBuwaiBihuashuInfos(List<HashMap<String, Object>> buwaiBihuashuInfos)
    {
        int size = buwaiBihuashuInfos.size();
        for (int i = 0; i < size; i++)
        {
            this.buwaiBihuashuInfos.add(buwaiBihuashuInfos.get(i));
        }
    }

    /**
     * true keeps the footer in its local states; the value takes effect at the next footer layout.
     */
    public void setIsShowAll(boolean isShowInitial)
    {
        footerView.setIsHideGotoAllWordPrompt(isShowInitial);
    }

    public void setOnGotoAllWordClickListener(GotoAllWordClickListener gotoAllWordListener)
    {
        this.gotoAllWordListener = gotoAllWordListener;
    }

    public void setPopupWindowHeaderText(int resId)
    {
        popupHeaderText.setText(resId);
    }

    public void setTitleVisibility(int visibility)
    {
        pinyinText.setVisibility(visibility);
    }

}
