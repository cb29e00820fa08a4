/*
 * Shows the characters read with one pinyin, grouped under each of its toned syllables. onCreate
 * first asks the database for the pinyin's total and common counts (request 10). That answer
 * decides whether the character query (request 2) passes 0 or 1 as its third argument. The
 * returned records are turned into header and four-word row items by buildListItems. When
 * EXTRA_PINYIN names a syllable, the list is shown at that syllable's header. The footer can
 * reload with 0, or restart this screen for a similar pinyin.
 */
package com.kk.dict.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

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
import com.kk.dict.view.WordListAdapter.ListItemInfo;
import com.kk.dict.view.WordListAdapter.WordItemInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PinyinResultActivity extends BaseActivity implements
        View.OnClickListener, BaseDbService.ResultCallback, PinyinListView.FooterListener {

    public static final String EXTRA_PY = "py";
    public static final String EXTRA_PINYIN = "pinyin";

    /**
     * Records from the latest request-2 result; buildListItems reads them, so it may only run
     * after onResult has set this.
     */
    private List<ZiRecord> entries;

    /**
     * One slot per toned syllable of py, rebuilt by buildListItems; a slot whose syllable matched
     * no record keeps empty text, and listPosition holds the index of the syllable's header item.
     */
    private PinyinDetail[] syllableGroups;

    private String py;
    // the current selected syllable
    private String pinyin;

    private Button titleButton;

    private PinyinListView resultList;

    /**
     * Index of the header item for the syllable equal to pinyin; assigned only when such a header
     * is built, otherwise it keeps its earlier value (0 at start).
     */
    private int selectedIndex;

    // 构造界面元素
    private List<ListItemInfo> buildListItems() {
        // Produces a flat list: for each non-empty toned syllable, a type-1 header holding the
        // syllable, then type-2 rows of words whose '#'-separated readings include it. A character
        // with several matching readings appears under each syllable.
        List<ListItemInfo> items = new ArrayList<ListItemInfo>();
        syllableGroups = new PinyinDetail[5];
        String[] syllables = PinyinUtils.getTonedSyllables(py);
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
                // The header is added on the first matching record, so a syllable with no
                // characters adds no items.
                if (TextUtils.isEmpty(syllableGroups[i].text)) {
                    syllableGroups[i].text = syllable;
                    syllableGroups[i].listPosition = items.size();
                    if (syllable.equals(pinyin)) {
                        selectedIndex = items.size();
                    }
                    ListItemInfo pinyinItem = new ListItemInfo();
                    pinyinItem.itemType = 1;
                    pinyinItem.data = syllable;
                    items.add(pinyinItem);
                }
                // at most four words per row
                if (currentRow.size() >= 4) {
                    // The full row is flushed before the fifth word is added, so 9 matches give
                    // rows of 4, 4 and 1 words.
                    ListItemInfo rowItem = new ListItemInfo();
                    rowItem.itemType = 2;
                    rowItem.data = currentRow;
                    items.add(rowItem);
                    currentRow = new LinkedList<WordItemInfo>();
                }
                WordItemInfo resultEntry = new WordItemInfo();
                resultEntry.word = entry.zi;
                String pinyinText = entry.pinyin;
                pinyinText = pinyinText.replace("#", ",");
                // Puts the grouped syllable first, then the other readings in stored order: stored
                // "hǎo#hào" becomes "hào,hǎo" under "hào" but stays "hǎo,hào" under "hǎo".
                if (!syllable.equals(entryPinyins[0])) {
                    StringBuilder reordered = new StringBuilder(syllable);
                    for (String reading : entryPinyins) {
                        if (!reading.equals(syllable)) {
                            reordered.append(",").append(reading);
                        }
                    }
                    pinyinText = reordered.toString();
                }
                resultEntry.pinyin = pinyinText;
                resultEntry.sourceId = entry.zipin;
                currentRow.add(resultEntry);
            }
            // Flushes this syllable's last partial row, so a row never mixes syllables.
            if (currentRow.size() > 0) {
                ListItemInfo rowItem = new ListItemInfo();
                rowItem.itemType = 2;
                rowItem.data = currentRow;
                items.add(rowItem);
            }
        }
        return items;
    }

    @Override
    public void onFooterAction() {
        // Repeats the character query with 0, as the show-all path does; the result returns
        // through onResult as request 2.
        ShuowenDb.getInstance(this).queryPinyinSorted(2, py, 0, 50L, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(int id, Object result) {
        switch (id) {
            // entries for the pinyin
            case 2:
                entries = (List<ZiRecord>) result;
                List<ListItemInfo> items = buildListItems();
                if (TextUtils.isEmpty(pinyin)) {
                    resultList.showPinyinDetails(py, syllableGroups);
                    resultList.showResults(items);
                } else {
                    resultList.showSelectedPinyinDetails(py, syllableGroups, pinyin);
                    resultList.showResultsAt(items, selectedIndex);
                }

                break;
            // total and common counts for the pinyin
            case 10:
                PinyinCount count = (PinyinCount) result;
                // Show-all is chosen when there are at most 10 characters in total or at most 5
                // outside the common ones; 30 total with 27 common gives 3, so show-all.
                boolean showAll = false;
                if (count.count <= 10) {
                    showAll = true;
                }
                if (count.count - count.commonCount <= 5) {
                    showAll = true;
                }

                // Under COMMON_WORD_2 the query uses 0 and the footer is marked show-all whatever
                // the counts say.
                if (SettingDao.getCommonWord(this) == SettingDao.COMMON_WORD_2) {
                    ShuowenDb.getInstance(this).queryPinyinSorted(2,
                            py, 0, 50L, this);
                    resultList.setIsShowAll(true);
                } else {
                    if (showAll) {
                        ShuowenDb.getInstance(this).queryPinyinSorted(2,
                                py, 0, 50L, this);
                    } else {
                        ShuowenDb.getInstance(this).queryPinyinSorted(2,
                                py, 1, 50L, this);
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
        // Starts a fresh instance for the similar pinyin without EXTRA_PINYIN, so its list starts
        // at the top, and finishes this one so back does not return here.
        Intent intent = new Intent(this, PinyinResultActivity.class);
        intent.putExtra(EXTRA_PY, similarText);
        this.startActivity(intent);
        finish();
        UmengReporter.onEventWithParam(this, "pinyin_result_similar_click",
                "pinyin_result_similar_key", similarText);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(titleButton)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        py = this.getIntent().getStringExtra(EXTRA_PY);
        pinyin = this.getIntent().getStringExtra(EXTRA_PINYIN);
        if (TextUtils.isEmpty(py)) {
            finish();
            return;
        }
        this.setContentView(R.layout.pinyin_result_list);
        titleButton = (Button) this.findViewById(R.id.button_title);
        resultList = (PinyinListView) this.findViewById(R.id.pinyin_result_list_id);

        resultList.setOnFooterViewButtonClickListener(this);

        titleButton.setOnClickListener(this);

        resultList.setPinyin(py);
        // The request-10 answer triggers the character query, so no list is built until both
        // queries have returned.
        ShuowenDb.getInstance(this).queryPinyinCount(10, py, this);
        String[] similarSyllables = PinyinUtils.similarTexts.get(py);
        resultList.setSimilarTexts(similarSyllables);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengReporter.onEvent(this, "pinyin_result_resume");
    }

}
