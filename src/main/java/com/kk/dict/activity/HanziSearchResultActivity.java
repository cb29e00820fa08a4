/*
 * Shows the characters returned by a stroke-order query for one character passed in through intent
 * extras. onCreate copies the extras into a ZiRecord, looks up the views and calls startSearch,
 * which strips '#' from the record's chaizibishun text and queries ShuowenDb under operation code
 * 12 with this activity as the callback. onResult turns the returned records into stroke-count
 * headers and rows of up to four characters, grouped into four stroke ranges, and hands them with
 * a section table to HanziListView. The list's go-to-all-words action reruns the same query with
 * the stored text.
 */
package com.kk.dict.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import app.analytics.UmengReporter;
import com.kk.dict.db.BaseDbService.ResultCallback;
import com.kk.dict.db.ShuowenDb;
import com.kk.dict.db.shuowen.ZiDao.ZiRecord;
import com.kk.dict.dictsw.R;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.DebugGuard;
import com.kk.dict.view.HanziListView;
import com.kk.dict.view.HanziListView.BihuashuType;
import com.kk.dict.view.HanziListView.GotoAllWordClickListener;
import com.kk.dict.view.WordListAdapter;
import com.kk.dict.view.WordListAdapter.ListItemInfo;
import com.kk.dict.view.WordListAdapter.WordItemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class HanziSearchResultActivity extends BaseActivity  implements OnClickListener, ResultCallback, GotoAllWordClickListener{
	
	public static final String EXTRA_ID = "id";
	public static final String EXTRA_ZI = "zi";
	public static final String EXTRA_PINYIN = "pinyin";
	public static final String EXTRA_BUSHOU = "bushou";
	public static final String EXTRA_ZONGBIHUA = "zongbihua";
	public static final String EXTRA_ZIPIN = "zipin";
	public static final String EXTRA_CHAIZIBISHUN = "chaizibishun";
	private Button backButton;
	private TextView headerText;
	private TextView resultCountText;
	private HanziListView resultListView;
	private long animatedScrollGap;
	/**
	 * Query text with every '#' removed; kept so onGotoAllWordClick can repeat the same query.
	 */
	private String searchText;
	private List<ZiRecord> wordList;
	private String[] typeNames;
	private String[] localizedTypeNames;
	/**
	 * Indexed by stroke range 0 to 3 and rebuilt on every result; a range that has no characters
	 * stays null.
	 */
	private BihuashuType[] sections;
	private Resources resources;
	private ZiRecord queryEntry;
	
	/**
	 * Reads the platform ScrollView constant through HashUtils; a result of 0 falls back to 250.
	 */
	private void loadAnimatedScrollGap(){
		animatedScrollGap = HashUtils.getStaticIntField("android.widget.ScrollView", "ANIMATED_SCROLL_GAP");
		if(animatedScrollGap == 0){
			animatedScrollGap = 250;
		}
	}
	
	private void startSearch(){
		String preText = "";
		searchText = queryEntry.chaizibishun;
		
		// A '#' at index 0 yields no prefix; only a '#' further in splits off preText.
		int sharpIndex = searchText.indexOf("#");
		if(sharpIndex>0){
			preText = searchText.substring(0, sharpIndex);
		}
		searchText = searchText.replace("#", "");
		String resultText = searchText;
		// Each of the following branches assigns the same string, so the query text is always
		// searchText whatever the prefix or lengths.
		if(searchText.length()>10){
			resultText = searchText;
		}
		if(searchText.length()-preText.length()>5){
			resultText = searchText;
		}
		if(preText.length()==0){
			resultText = searchText;
		}
		if(TextUtils.isEmpty(resultText)){
			resultText = searchText;
		}
		if( preText.length()==0){
			resultText = searchText;
		}
		resultListView.setIsShowAll(true);
		// The records come back through onResult under the same code 12.
		ShuowenDb.getInstance(this).queryShuowenByStr(12, resultText, 4147L, this);
	}
	
	private List<WordListAdapter.ListItemInfo> buildResultItems(){
		List<WordListAdapter.ListItemInfo> items = new ArrayList<WordListAdapter.ListItemInfo>();
		sections = new HanziListView.BihuashuType[4];
		ArrayList<HashMap<String, Object>> bihuaInfos = new ArrayList<HashMap<String,Object>>();
		int itemCount = 0;
		int lastBihuaCount = -1;
		int lastBihuaType = -1;
		List<WordItemInfo> contentItemInfo = new LinkedList<WordItemInfo>();
		// A header is emitted only when the stroke count rises above the previous one, so records
		// with an equal or lower count join the current group; grouping assumes ascending order.
		for(ZiRecord word : wordList){
			if(word.zongbihua > lastBihuaCount){
				// Flushes the pending row under the previous range before the new header, so a row
				// never mixes stroke counts.
				if(contentItemInfo.size()>0){
					ListItemInfo item = new ListItemInfo();
					item.itemType = 2;
					item.data = contentItemInfo;
					item.extra = lastBihuaType;
					items.add(item);
					contentItemInfo = new LinkedList<WordListAdapter.WordItemInfo>();
				}
				// Stroke counts fall into four ranges: 0-4, 5-9, 10-14 and the rest
				if (word.zongbihua >= 0 && word.zongbihua < 5) {
					lastBihuaType = 0;
				} else if (word.zongbihua >= 5 && word.zongbihua < 10) {
					lastBihuaType = 1;
				} else if (word.zongbihua >= 10 && word.zongbihua <= 14) {
					lastBihuaType = 2;
				}else{
					lastBihuaType = 3;
				}
				// A section is created the first time a range higher than any seen so far appears;
				// listIndex points at the header about to be added.
				if(lastBihuaType>itemCount-1){
					sections[lastBihuaType] = new BihuashuType();
					sections[lastBihuaType].label = localizedTypeNames[lastBihuaType];
					sections[lastBihuaType].listIndex = items.size();
					itemCount = lastBihuaType+1;
				}
				
				String bihuastring = resources.getString(R.string.bihuashu_unit);
				HashMap<String, Object> bihuaInfo = new HashMap<String, Object>();
				bihuaInfo.put("text", String.format(bihuastring, word.zongbihua));
				// items.size() here is the position the header text item will take.
				bihuaInfo.put("listViewindex", items.size());
				bihuaInfos.add(bihuaInfo);
				
				ListItemInfo textItem = new ListItemInfo();
				textItem.itemType = 1;
				textItem.data = String.format(bihuastring,word.zongbihua);
				textItem.extra = lastBihuaType;
				items.add(textItem);
			}
			// Checked before adding, so each row holds at most four; for five characters of 3
			// strokes the header lands at 0, a four-character row at 1 and the fifth character's
			// row at 2.
			if(contentItemInfo.size()>= 4){
				ListItemInfo item = new ListItemInfo();
				item.itemType = 2;
				item.data = contentItemInfo;
				item.extra = lastBihuaType;
				items.add(item);
				contentItemInfo = new LinkedList<WordListAdapter.WordItemInfo>();
			}
			WordItemInfo itemInfo = new WordItemInfo();
			itemInfo.word = word.zi;
			// Multiple readings separated by '#' are shown comma-separated.
			itemInfo.pinyin = word.pinyin.replace("#", ",");
			itemInfo.sourceId = word.zipin;
			contentItemInfo.add(itemInfo);
			lastBihuaCount = word.zongbihua;
		}
		// Emits the last partial row, which the loop never flushes.
		if(contentItemInfo.size()>0){
			ListItemInfo item = new ListItemInfo();
			item.itemType = 2;
			item.data = contentItemInfo;
			item.extra = lastBihuaType;
			items.add(item);
		}
		resultListView.setBuwaiBihuashuInfos(bihuaInfos);
		return items;
	}
	
	private void initTypeNames(){
		typeNames = new String[4];
		typeNames[0] = getResources().getString(R.string.bihuashutype_1);
		typeNames[1] = getResources().getString(R.string.bihuashutype_2);
		typeNames[2] = getResources().getString(R.string.bihuashutype_3);
		typeNames[3] = getResources().getString(R.string.bihuashutype_4);
	}
	/**
	 * Needs the resources field set first; these labels are the section names used by
	 * buildResultItems.
	 */
	private void initLocalizedTypeNames(){
		localizedTypeNames = new String[4];
		localizedTypeNames[0] = resources.getString(R.string.bihuashutype_1);
		localizedTypeNames[1] = resources.getString(R.string.bihuashutype_2);
		localizedTypeNames[2] = resources.getString(R.string.bihuashutype_3);
		localizedTypeNames[3] = resources.getString(R.string.bihuashutype_4);
	}
	
	@Override
	public void onGotoAllWordClick() {
		// Repeats the original query with the stored '#'-free text; the result again goes through
		// onResult.
		ShuowenDb.getInstance(this).queryShuowenByStr(12, searchText, 4147L, this);
	}
	
	@Override
	public void onResult(int op, Object result) {
		switch (op) {
		case 12:
			// Sections and items are rebuilt from scratch on each result, so a repeated query
			// replaces the earlier list.
			wordList = (List<ZiRecord>) result;
			List<ListItemInfo> items = buildResultItems();
			String strResultCount = String.format(
					getResources().getString(R.string.hanzi_search_result_count_text),
					wordList.size());
			resultCountText.setText(strResultCount);
			// Passes an empty pinyin and the stroke sections, some of which may be null.
			resultListView.setPinyinAndStrokeTypes("", sections);
			resultListView.setResultItems(items);
			break;
		default:
			// Any code other than 12 is unexpected here and goes to DebugGuard.
			DebugGuard.assertNotDebugWithCode(op);
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.equals(backButton)) {
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_hanzi);
		resources = getResources();
		queryEntry = new ZiRecord();
		queryEntry.id = getIntent().getIntExtra(EXTRA_ID, 0);
		// A missing id (default 0) ends the activity before any view is looked up or query is
		// started.
		if(queryEntry.id==0) {
			finish();
			return;
		}
		queryEntry.zi = getIntent().getStringExtra(EXTRA_ZI);
		queryEntry.pinyin = getIntent().getStringExtra(EXTRA_PINYIN);
		queryEntry.bushou = getIntent().getStringExtra(EXTRA_BUSHOU);
		queryEntry.zongbihua = getIntent().getIntExtra(EXTRA_ZONGBIHUA, 0);
		queryEntry.zipin = getIntent().getIntExtra(EXTRA_ZIPIN, 1);
		queryEntry.chaizibishun = getIntent().getStringExtra(EXTRA_CHAIZIBISHUN);
		
		backButton = (Button) findViewById(R.id.button_title);
		headerText = (TextView) findViewById(R.id.search_hanzi_header_id);
		resultCountText = (TextView) findViewById(R.id.result_count_text_id);
		resultListView = (HanziListView) findViewById(R.id.search_word_result);
		// Must run before startSearch, because the labels are read when the query result is built.
		initLocalizedTypeNames();
		loadAnimatedScrollGap();
		initTypeNames();
		
		resultListView.setTitleVisibility(View.GONE);
		resultListView.setPopupWindowHeaderText(R.string.bushou_popupwindow_title_text_zongbihuashu);
		
		// Runs after the view lookups because startSearch calls resultListView directly.
		startSearch();
		
		backButton.setOnClickListener(this);
		resultListView.setOnGotoAllWordClickListener(this);
		
		headerText.setText(queryEntry.zi);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reports a usage event to the analytics service each time the screen resumes.
		UmengReporter.onEvent(this, "searchresult_hanzi_result_resume");
	}
}
