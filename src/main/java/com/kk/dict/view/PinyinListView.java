/*
 * A pinyin result list: a pinyin title, a row of five "detail" buttons, and a ListView of
 * ListItemInfo entries split into sections by header items, with a FooterViewOfListView at the
 * end. Each enabled detail button works as a section index: its tag holds a list position, tapping
 * it jumps there, and onScroll keeps the button that matches the first visible item's section
 * selected. After results are shown, ScrollToFooterTask sizes the footer to the height the last
 * section leaves free in the list. Footer events (a similar word tapped, "see all") are passed on
 * to the FooterListener, which has to be set before the footer can be used.
 */
package com.kk.dict.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.analytics.UmengReporter;
import com.kk.dict.activity.PinyinSearchResultActivity;
import com.kk.dict.dictsw.R;
import com.kk.dict.view.FooterViewOfListView.SeeAllWordClickListener;
import com.kk.dict.view.WordListAdapter.ListItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own list's scrolling and to the footer's clicks.
 */
public class PinyinListView extends LinearLayout implements 
    OnScrollListener, SeeAllWordClickListener {
    
    public interface FooterListener {
        void onFooterSimilarClick(String queryWord);
        void onFooterAction();
    }
    
    /**
     * The details arrays given to showPinyinDetails and showSelectedPinyinDetails must have at
     * least this many entries, because both methods index them from 0 to 4.
     */
    public static final int DETAIL_BUTTON_COUNT = 5;
    private TextView pinyinTextView;
    private ListView listView;
    private FooterViewOfListView footerView;
    private WordListAdapter adapter;
    /**
     * The list passed to showResults is stored by reference, not copied, so clearResults empties
     * the caller's list as well.
     */
    private List<ListItemInfo> results;
    private Button[] detailButtons;
    private Context context;
    private FooterListener footerListener;
    private PinyinButtonClickListener buttonClickListener;

    // constructors
    public PinyinListView(Context context) {
        super(context);
        this.context = context;
        this.results = new ArrayList<ListItemInfo>();
        initViews();
    }

    public PinyinListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.results = new ArrayList<ListItemInfo>();
        initViews();
    }
    
    // public methods
    public void resetFooter() {
        this.footerView.clearSimilarTexts();
    }
    
    public void clearResults() {
        // Every button ends up blank, disabled and unselected, and its normal background is
        // restored.
        for (Button button : this.detailButtons) {
            button.setText("");
            button.setSelected(false);
            button.setEnabled(false);
            button.setBackgroundResource(R.drawable.lookup_button_selector);
        }
        // The adapter is detached before the list is emptied. A footer height of 0 collapses the
        // footer until ScrollToFooterTask sets its height again.
        this.listView.setAdapter(null);
        this.results.clear();
        this.adapter.notifyDataSetChanged();
        this.footerView.setIsHideGotoAllWordPrompt(false);
        this.footerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, 0));
        this.footerView.resetState();
    }

    public void showResults(List<ListItemInfo> results) {
        this.results = results;
        
        this.updateAdapter();
        
        // The footer is sized in a task posted to the list with a 250 ms delay, so
        // listView.getHeight is read later rather than during this call.
        this.listView.postDelayed(new ScrollToFooterTask(), 250L);
    }

    public void showResultsAt(List<ListItemInfo> results, int startIndex) {
        this.results = results;
        
        this.updateAdapter();
        
        // Jumps to startIndex first; the footer is sized afterwards by the same delayed task as in
        // showResults.
        this.listView.setSelection(startIndex);
        this.listView.postDelayed(new ScrollToFooterTask(), 250L);
    }

    /**
     * A label for one detail button and the list position that the button jumps to; listPosition
     * defaults to 0 when not set.
     */
    public static class PinyinDetail {
        public String text;
        public int listPosition;

        public PinyinDetail(String text) {
            this.text = text;
        }
    }

    public void setPinyin(String pinyin) {
        pinyinTextView.setText(pinyin);
    }

    public void showPinyinDetails(String pinyinText, PinyinDetail[] details) {
        pinyinTextView.setText(pinyinText);
        // The first non-empty entry becomes the selected button; for example, texts "", "ma", "mā"
        // leave button 0 disabled and select button 1.
        boolean first = true;
        for (int i = 0; i < DETAIL_BUTTON_COUNT; i++) {
            Button pinyinDetail = detailButtons[i];
            String pinyin = details[i].text;
            if (TextUtils.isEmpty(pinyin)) {
                pinyinDetail.setBackgroundResource(R.drawable.pinyin_detail_none_bg);
                pinyinDetail.setEnabled(false);
                pinyinDetail.setSelected(false);
            } else {
                pinyinDetail.setText(pinyin);
                // The boxed position stored here is read back by PinyinButtonClickListener to move
                // the list.
                pinyinDetail.setTag(details[i].listPosition);
                pinyinDetail.setBackgroundResource(R.drawable.lookup_button_selector);
                pinyinDetail.setEnabled(true);
                if (first) {
                    pinyinDetail.setSelected(true);
                    first = false;
                } else {
                    pinyinDetail.setSelected(false);
                }
            }
        }
    }

    public void showSelectedPinyinDetails(String pinyinText, PinyinDetail[] details, String selectedPinyinText) {
        pinyinTextView.setText(pinyinText);

        for (int i = 0; i < DETAIL_BUTTON_COUNT; i++) {
            Button pinyinDetail = detailButtons[i];
            String pinyin = details[i].text;
            if (TextUtils.isEmpty(pinyin)) {
                pinyinDetail.setBackgroundResource(R.drawable.pinyin_detail_none_bg);
                pinyinDetail.setEnabled(false);
                pinyinDetail.setSelected(false);
            } else {
                pinyinDetail.setText(pinyin);
                pinyinDetail.setTag(details[i].listPosition);
                pinyinDetail.setBackgroundResource(R.drawable.lookup_button_selector);
                pinyinDetail.setEnabled(true);
                // selectedPinyinText must not be null, since equals is called on it; if no entry
                // matches, every button is left unselected.
                if (selectedPinyinText.equals(pinyin)) {
                    pinyinDetail.setSelected(true);
                } else {
                    pinyinDetail.setSelected(false);
                }
            }
        }
    }

    public void setSimilarTexts(String[] similarTexts) {
        this.footerView.setFooterSimilarTexts(similarTexts);
    }
    
    public void setDetailHeaderTextSize(float size){
        for (int i = 0; i < DETAIL_BUTTON_COUNT; i++) {
            detailButtons[i].setTextSize(size);
        }
    }
    
    
    public void setIsShowAll(boolean isHide){
        this.footerView.setIsHideGotoAllWordPrompt(isHide);
    }
    
    public void setOnFooterViewButtonClickListener(FooterListener listener){
        this.footerListener  = listener;
    }
    
    public void setTitleVisibility(int visibility){
        this.pinyinTextView.setVisibility(visibility);
    }
    
    // private methods
    private void updateAdapter() {
        // The adapter is set again rather than just notified, so the list rebuilds from the new
        // items.
        this.adapter.setItems(results);
        this.listView.setAdapter(adapter);
    }
    
    private class ScrollToFooterTask implements Runnable {
        @Override
        public void run() {
            // Size the footer so that it fills the list height left below the last section.
            int offset = 0;
            // Walks back from the last item, adding one content height per item until it reaches
            // the last header, adds that header's height, and stops. For example, items
            // H,C,C,H,C,C,C with header height 40 and content height 60 give 3×60+40 = 220; in an
            // 800-pixel list the footer gets 580.
            for (int i = results.size() - 1; i >= 0; i--) {
                if (results.get(i).itemType == WordListAdapter.ITEM_TYPE_HEADER) {
                    offset += adapter.getHeaderHeight();
                    break;
                } else {
                    offset += adapter.getContentHeight();
                }
            }
            // If the last section is taller than the list, this is negative and is passed on
            // unchanged.
            offset = listView.getHeight() - offset;
            
            footerView.updateLayoutForHeight(offset);
        }
    }
    
    private void initViews() {
        // initial listenser begin
        this.buttonClickListener = new PinyinButtonClickListener();
        // initial listenser end
        // set UI: from R.layout.word_list_view.xml
        ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.word_list_view, this);
        // get id from layout xml
        this.pinyinTextView = (TextView)this.findViewById(R.id.text_pinyin);
        this.listView = (ListView)this.findViewById(R.id.list_container);
        // The order of the buttons in this array is the section order that onScroll uses.
        this.detailButtons = new Button[DETAIL_BUTTON_COUNT];
        this.detailButtons[0] = (Button)this.findViewById(R.id.button_pinyin_detail_0);
        this.detailButtons[1] = (Button)this.findViewById(R.id.button_pinyin_detail_1);
        this.detailButtons[2] = (Button)this.findViewById(R.id.button_pinyin_detail_2);
        this.detailButtons[3] = (Button)this.findViewById(R.id.button_pinyin_detail_3);
        this.detailButtons[4] = (Button)this.findViewById(R.id.button_pinyin_detail_4);
        // initial adapter
        this.adapter = new WordListAdapter(context);
        // initial listenser begin
        this.listView.setOnScrollListener(this);
        for (int i = 0; i < DETAIL_BUTTON_COUNT; i++) {
            this.detailButtons[i].setOnClickListener(this.buttonClickListener);
        }
        // initial listenser end
        // initial listView footerView begin
        this.footerView = new FooterViewOfListView(this.context);
        // The footer is added here, before updateAdapter makes any setAdapter call.
        this.listView.addFooterView(this.footerView);
        this.footerView.setSeeAllWordClickListener(this);
        // initial listView footerView end
    }

    private class PinyinButtonClickListener implements OnClickListener {
        @Override
        public void onClick(View clickedButton) {

            // The tapped button is selected and the list jumps to its tagged position; other
            // enabled buttons are deselected, while disabled ones are already unselected.
            for (int i = 0; i < detailButtons.length; i++) {
                Button pinyinDetail = detailButtons[i];
                if (clickedButton.equals(pinyinDetail)) {
                    pinyinDetail.setSelected(true);
                    listView.setSelection((Integer)pinyinDetail.getTag());
                } else if (pinyinDetail.isEnabled()) {
                    pinyinDetail.setSelected(false);
                }
            }
            
            if (context.getClass().equals(PinyinSearchResultActivity.class)) {
                UmengReporter.onEvent(context, "searchresult_pinyin_result_shendiao_click");
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no results, or when firstVisibleItem points past them (for example at the footer),
        // there is nothing to match.
        if (results.size() <= 0 || results.size() <= firstVisibleItem) {
            return;
        }
        
        ListItemInfo visibleItem = results.get(firstVisibleItem);
        int size = results.size();
        int headerCount = 0;
        // Counts headers up to and including the first item whose data equals that of the visible
        // item, so headerCount−1 is that item's section index. Because items are matched on data
        // equality, the first equal item decides.
        for (int i = 0; i < size; i++) {
            ListItemInfo item = results.get(i);
            if(item.itemType == WordListAdapter.ITEM_TYPE_HEADER){
                headerCount ++;
            }
            if (item.data.equals(visibleItem.data)) {
                // found the visible item, set the button
                for (int j = 0, bi = 0; j < detailButtons.length; j++) {
                    Button pinyinDetail = detailButtons[j];
                    if (pinyinDetail.isEnabled()) {
                        if ( (headerCount - 1) == bi) {
                            pinyinDetail.setSelected(true);
                        } else {
                            pinyinDetail.setSelected(false);
                        }
                        bi++;
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onSimilarTextClick(String queryWord) {
        this.footerListener.onFooterSimilarClick(queryWord);
    }

    @Override
    public void onSeeAllWordClick() {
        // clearResults sets the prompt flag to false, so it has to run before the flag is set to
        // true here.
        this.clearResults();
        this.footerView.setIsHideGotoAllWordPrompt(true);
        this.footerListener.onFooterAction();
    }
}
