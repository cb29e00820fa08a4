/*
 * Turns a search keyword into pinyin results on a two-page ViewFlipper. The first page shows the
 * keyword and one button per syllable split from it; the second is a PinyinListView of characters.
 * A keyword that is already pinyin skips to the results without animation. Tapping a syllable asks
 * for its counts (request 13), and that answer starts the character query (request 3). The list is
 * built only after both the data has arrived and the slide-in has ended, so whichever of the two
 * comes second does the rendering.
 */
package com.kk.dict.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.analytics.UmengReporter;
import com.kk.dict.db.BaseDbService;
import com.kk.dict.db.ShuowenDb;
import com.kk.dict.db.shuowen.PinyinCountQuery.PinyinCount;
import com.kk.dict.db.shuowen.ZiDao.ZiRecord;
import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.provider.SettingDao;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.DebugGuard;
import com.kk.dict.utils.PinyinUtils;
import com.kk.dict.view.PinyinListView;
import com.kk.dict.view.PinyinListView.PinyinDetail;
import com.kk.dict.view.SearchButtonView;
import com.kk.dict.view.WordListAdapter.ListItemInfo;
import com.kk.dict.view.WordListAdapter.WordItemInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PinyinSearchResultActivity extends BaseActivity implements
        View.OnClickListener, BaseDbService.ResultCallback, Animation.AnimationListener,
        PinyinListView.FooterListener {

    public static final String EXTRA_SEARCH = "search";

    private String keyword;

    private ScrollView pinyinSearchView;

    private PinyinListView resultList;

    /**
     * One slot per toned syllable of currentQuery, rebuilt by buildListItems; a slot with no
     * matching record keeps empty text.
     */
    private PinyinDetail[] syllableGroups;

    // current query pinyin
    private String currentQuery;

    private Animation leftOutAnimation;
    private Animation leftInAnimation;
    private Animation rightOutAnimation;
    private Animation rightInAnimation;

    /**
     * True while the syllable buttons are showing; drives back handling and the resume event.
     */
    private boolean onSyllablePage;

    private ViewFlipper flipper;

    private Button titleButton;

    private SearchButtonView searchButtons;

    private TextView searchTextView;

    private List<ZiRecord> entries;

    private SyllableClickListener itemClickListener;

    /**
     * False while the slide-in to the results runs, true once it ends or after an unanimated flip;
     * with dataLoaded it decides whether onResult or onAnimationEnd builds the list.
     */
    private boolean transitionDone;
    /**
     * Cleared whenever a character query is issued and set when its result arrives.
     */
    private boolean dataLoaded;

    /**
     * Set once in onCreate from the COMMON_WORD_2 setting.
     */
    private boolean showAllMode;

    // 构造界面元素
    private List<ListItemInfo> buildListItems() {
        // Per non-empty toned syllable, adds a type-1 header on the first matching record, then
        // type-2 rows of at most four words; readings keep their stored order, with '#' turned
        // into ','.
        List<ListItemInfo> items = new ArrayList<ListItemInfo>();
        syllableGroups = new PinyinDetail[5];
        String[] syllables = PinyinUtils.getTonedSyllables(currentQuery);
        for (int i = 0; i < syllables.length; i++) {
            syllableGroups[i] = new PinyinDetail("");
            String syllable = syllables[i];
            if (TextUtils.isEmpty(syllable)) {
                continue;
            }
            List<WordItemInfo> currentRow = new LinkedList<WordItemInfo>();
            for (ZiRecord entry : entries) {
                String[] entryPinyins = entry.pinyin.split("#");
                if (!HashUtils.containsString(entryPinyins, syllable)) {
                    continue;
                }
                if (TextUtils.isEmpty(syllableGroups[i].text)) {
                    syllableGroups[i].text = syllable;
                    syllableGroups[i].listPosition = items.size();
                    ListItemInfo pinyinItem = new ListItemInfo();
                    pinyinItem.itemType = 1;
                    pinyinItem.data = syllable;
                    items.add(pinyinItem);
                }
                // at most four words per row
                if (currentRow.size() >= 4) {
                    ListItemInfo rowItem = new ListItemInfo();
                    rowItem.itemType = 2;
                    rowItem.data = currentRow;
                    items.add(rowItem);
                    currentRow = new LinkedList<WordItemInfo>();
                }
                WordItemInfo resultEntry = new WordItemInfo();
                resultEntry.word = entry.zi;
                resultEntry.pinyin = entry.pinyin.replace("#", ",");
                resultEntry.sourceId = entry.zipin;
                currentRow.add(resultEntry);
            }
            if (currentRow.size() > 0) {
                ListItemInfo rowItem = new ListItemInfo();
                rowItem.itemType = 2;
                rowItem.data = currentRow;
                items.add(rowItem);
            }

        }
        return items;
    }

    // 从搜索界面显示到搜索结果界面
    private void showNextPage(boolean needAnimation) {
        // Without animation no leftInAnimation events follow, so transitionDone is set here, or
        // arriving data would never be rendered.
        if (needAnimation) {
            flipper.setOutAnimation(leftOutAnimation);
            flipper.setInAnimation(leftInAnimation);
        } else {
            flipper.setOutAnimation(null);
            flipper.setInAnimation(null);
            transitionDone = true;
        }
        flipper.showNext();
        onSyllablePage = false;
    }

    // 从搜索结果界面返回搜索界面
    private void showSearchPage() {
        // With the two pages added in onCreate, showNext lands back on the syllable buttons; the
        // end of the right-in animation then clears the old list.
        flipper.setOutAnimation(rightOutAnimation);
        flipper.setInAnimation(rightInAnimation);
        flipper.showNext();
        onSyllablePage = true;
    }

    @Override
    public void onFooterAction() {
        // transitionDone stays true on this page, so the reloaded result is rendered as soon as it
        // arrives.
        ShuowenDb.getInstance(this).queryPinyinSorted(3, currentQuery, 0, 50L, this);
        dataLoaded = false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(int id, Object result) {
        switch (id) {
            // entries for the pinyin
            case 3:
                entries = (List<ZiRecord>) result;
                dataLoaded = true;
                // While the slide-in still runs, the records are only stored; onAnimationEnd
                // renders them.
                if (transitionDone) {
                    List<ListItemInfo> items = buildListItems();
                    resultList.showPinyinDetails(currentQuery, syllableGroups);
                    resultList.showResults(items);
                }
                break;
            // total and common counts for the pinyin
            case 13:
                PinyinCount count = (PinyinCount) result;
                // Show-all when there are at most 10 characters or at most 5 outside the common
                // set; 12 total with 4 common gives 8, so not show-all.
                boolean showAll = false;
                if (count.count <= 10) {
                    showAll = true;
                }
                if (count.count - count.commonCount <= 5) {
                    showAll = true;
                }

                // In show-all mode the query passes 0 whatever the counts, while the footer flag
                // still follows showAll.
                if (showAllMode) {
                    ShuowenDb.getInstance(this).queryPinyinSorted(3,
                            currentQuery, 0, 50L, this);
                    resultList.setIsShowAll(showAll);
                } else {
                    if (showAll) {
                        ShuowenDb.getInstance(this).queryPinyinSorted(3,
                                currentQuery, 0, 50L, this);
                    } else {
                        ShuowenDb.getInstance(this).queryPinyinSorted(3,
                                currentQuery, 1, 50L, this);
                    }
                    resultList.setIsShowAll(showAll);
                }
                break;
            default:
                DebugGuard.assertNotDebugWithCode(id);
                break;
        }

    }

    @Override
    public void onFooterSimilarClick(String similarText) {
        // Swaps in a fresh result view so nothing from the previous pinyin remains, then slides to
        // it. Unlike a syllable tap, this skips the count request and takes the query argument
        // from the setting alone.
        flipper.removeView(resultList);
        resultList = new PinyinListView(this);
        resultList.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        resultList.setOnFooterViewButtonClickListener(this);
        flipper.addView(resultList);
        currentQuery = similarText;
        if (SettingDao.getCommonWord(this) == SettingDao.COMMON_WORD_2) {
            ShuowenDb.getInstance(this).queryPinyinSorted(3,
                    similarText, 0, 50L, this);
        } else {
            ShuowenDb.getInstance(this).queryPinyinSorted(3,
                    similarText, 1, 50L, this);
        }
        dataLoaded = false;
        showNextPage(true);
        String[] similarSyllables = PinyinUtils.similarTexts.get(currentQuery);
        resultList.setSimilarTexts(similarSyllables);
    }

    /**
     * Each syllable button's tag holds its syllable string, which becomes the new currentQuery.
     */
    private class SyllableClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            currentQuery = (String) v.getTag();
            resultList.setPinyin(currentQuery);

            // Only the counts are requested here; their request-13 answer issues the character
            // query.
            ShuowenDb.getInstance(PinyinSearchResultActivity.this).queryPinyinCount(13,
                    currentQuery, PinyinSearchResultActivity.this);
            dataLoaded = false;
            showNextPage(true);
            String[] similarSyllables = PinyinUtils.similarTexts.get(currentQuery);
            resultList.setSimilarTexts(similarSyllables);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The slide-in has ended; render now if the data came first, otherwise onResult renders it
        // on arrival.
        if (animation.equals(leftInAnimation)) {
            transitionDone = true;
            if (dataLoaded) {
                List<ListItemInfo> items = buildListItems();
                resultList.showPinyinDetails(currentQuery, syllableGroups);
                resultList.showResults(items);
            }
        } else if (animation.equals(rightInAnimation)) {
            // The results page is hidden again once the right-in ends, so its list is emptied.
            resultList.clearResults();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // A result arriving during the slide is only stored until the animation ends.
        if (animation.equals(leftInAnimation)) {
            transitionDone = false;
        }
    }

    @Override
    public void onBackPressed() {
        // 当前已是搜索界面，或者搜索的就是拼音，则按返回退出
        if (onSyllablePage || PinyinUtils.isPinyin(keyword)) {
            super.onBackPressed();
        } else {
            showSearchPage();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(titleButton)) {
            // Same rule as back: a pinyin keyword has no syllable page to return to, so the screen
            // closes.
            if (onSyllablePage || PinyinUtils.isPinyin(keyword)) {
                finish();
            } else {
                showSearchPage();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.search_pinyin);
        keyword = getIntent().getStringExtra(EXTRA_SEARCH);
        if (TextUtils.isEmpty(keyword)) {
            finish();
            return;
        }
        itemClickListener = new SyllableClickListener();
        onSyllablePage = true;

        if (SettingDao.getCommonWord(this) == SettingDao.COMMON_WORD_2) {
            showAllMode = true;
        }

        leftOutAnimation = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
        leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
        rightOutAnimation = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
        rightInAnimation = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
        LayoutInflater inflater = this.getLayoutInflater();
        pinyinSearchView = (ScrollView) inflater.inflate(
                R.layout.pinyin_search, null);
        resultList = new PinyinListView(this);
        resultList.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        resultList.setOnFooterViewButtonClickListener(this);
        flipper = (ViewFlipper) this.findViewById(R.id.flipper_container);
        flipper.addView(pinyinSearchView);
        flipper.addView(resultList);

        titleButton = (Button) this.findViewById(R.id.button_title);

        searchTextView = (TextView) this.findViewById(R.id.text_search);

        searchButtons = (SearchButtonView) this.findViewById(R.id.search_buttons);

        titleButton.setOnClickListener(this);

        searchButtons.setOnClickListener(itemClickListener);

        leftInAnimation.setAnimationListener(this);
        rightInAnimation.setAnimationListener(this);

        // 是拼音，直接进入下一页
        if (PinyinUtils.isPinyin(keyword)) {
            // The character query is issued directly, without a count request, passing 0 only in
            // show-all mode.
            currentQuery = keyword;
            resultList.setPinyin(currentQuery);

            if (showAllMode) {
                ShuowenDb.getInstance(this).queryPinyinSorted(3,
                        currentQuery, 0, 50L, this);
            } else {
                ShuowenDb.getInstance(this).queryPinyinSorted(3,
                        currentQuery, 1, 50L, this);
            }
            dataLoaded = false;
            // Flips without animation, which also sets transitionDone so the coming result renders
            // at once.
            showNextPage(false);
        } else {
            searchTextView.setText(keyword);
            // Each syllable split from the keyword becomes one button, whose taps go to
            // SyllableClickListener.
            List<String> syllableList = PinyinUtils.splitSyllableList(keyword);
            searchButtons.setButtons(syllableList.toArray(new String[0]));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A separate analytics event is reported for each page.
        if (!onSyllablePage) {
            UmengReporter.onEvent(this, "searchresult_pinyin_result_resume");
        } else {
            UmengReporter.onEvent(this, "searchresult_pinyin_syllable_resume");
        }
    }

}
