/*
 * Runs the dictionary's search screen, where the text in one input box decides what the page
 * shows. Empty text shows the search history. Letters show pinyin suggestions. A single character
 * shows that character plus related characters. Both lists are filled by AsyncTasks on the thread
 * pool, and a result is dropped if the box has changed since its task started. Submitting through
 * doSearch opens the pinyin result page directly, or queries one character and opens its result
 * page in onResult. setViewState switches the prompt, history list and result list.
 * checkDatabaseUpdate copies the bundled database from assets when it is missing or older, first
 * asking for write storage permission where needed. The list fields, searchText and the searching
 * flag are shared by all of these paths.
 */
package com.kk.dict.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.UmengReporter;
import com.kk.dict.bean.ExitBaseModeEvent;
import com.kk.dict.db.BaseDbService;
import com.kk.dict.db.ShuowenDb;
import com.kk.dict.db.shuowen.ShuowenDatabase;
import com.kk.dict.db.shuowen.ZiDao;
import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.provider.AsyncDictDatabase;
import com.kk.dict.dictsw.provider.NewWordStore;
import com.kk.dict.dictsw.provider.SearchHistoryDao;
import com.kk.dict.dictsw.provider.SettingDao;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.DebugGuard;
import com.kk.dict.utils.GuidePrivacyPrefs;
import com.kk.dict.utils.PinyinUtils;
import com.kk.dict.utils.RxBus;
import com.kk.dict.view.CustomAlertDialog;
import com.kk.dict.view.ExitBaseModeDialog;
import com.kk.dict.utils.FontHelper;
import qiu.niorgai.StatusBarCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity is its own listener for clicks, editor actions, text changes, both lists' item
 * clicks, the character query callback and EasyPermissions results, so each handler below has to
 * tell its sources apart.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener,
        TextWatcher, BaseDbService.ResultCallback, AdapterView.OnItemLongClickListener
        , EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    private ImageView backButton;

    private EditText searchInput;
    private Button clearButton;
    private Button searchButton;
    private TextView storageTipsText;

    private TextView noHistoryPrompt;
    private TextView historyPrompt;
    private ListView historyList;
    private TextView deleteAllButton;
    /**
     * Replaced as a whole by LoadHistoryTask.onPostExecute, cleared and refilled in place by
     * loadHistory, and read by a worker thread while it copies, so it can change under that
     * thread.
     */
    private List<ListItem> historyItems;
    private HistoryAdapter historyAdapter;

    private ListView resultList;
    /**
     * Holds what the result list shows, in the same order. Pinyin suggestions are set here on the
     * main thread before SearchTask copies them, and SearchTask.onPostExecute replaces the list
     * with its own output.
     */
    private List<ListItem> resultItems;
    /**
     * The result list reuses the history adapter class because both lists render the same ListItem
     * rows.
     */
    private HistoryAdapter resultAdapter;

    private View searchContent;

    /**
     * Untrimmed input text as last seen by afterTextChanged. onItemClick uses its trimmed length
     * to decide whether a tap belongs to the result list or the history list.
     */
    private String searchText;
    /**
     * Trimmed input text from just before the latest edit. afterTextChanged uses it to skip a new
     * query when only surrounding whitespace changed.
     */
    private String previousText;
    /**
     * True while a submitted search is still running. While it is set, doSearch returns at once
     * and afterTextChanged ignores edits.
     */
    private boolean searching;
    private boolean storagePrompted;
    private InputMethodManager inputMethodManager;
    private SearchQuery emptyQuery;
    /**
     * Maps an asset file name to the path it must be copied to. checkDatabaseUpdate fills it, and
     * it is emptied only after every listed copy succeeds, so a deferred or failed copy is tried
     * again later.
     */
    private Map<String, String> pendingUpdates = new HashMap<>();

    // data base version info file.
    private static final String DB_INFO_FILE_NAME = "zidian_shuowen.info";
    /**
     * Asset copied over the working database file named by ShuowenDatabase's directory and name.
     */
    private static final String DB_FILE_NAME = "zidian_shuowen.db";

    // search text state.
    private static final int STATE_1 = 1;
    /**
     * Besides naming view states, STATE_1 and STATE_2 are also passed to SearchTask as the query
     * type: STATE_1 for pinyin suggestions, STATE_2 for a single character.
     */
    private static final int STATE_2 = 2;
    private static final int STATE_3 = 3;
    private static final int STATE_4 = 4;
    private static final int STATE_5 = 5;
    private static final int STATE_6 = 6;
    private static final int STATE_7 = 7;
    private static final int STATE_8 = 8;
    private static final int STATE_9 = 9;
    private static final int STATE_10 = 10;
    private static final int STATE_11 = 11;

    /**
     * Request code handed to EasyPermissions and matched again in onPermissionsGranted and
     * onPermissionsDenied.
     */
    private static final int REQUEST_STORAGE = 101;

    // upper bound for the pinyin suggestion list.
    private static final int MAX_SUGGESTIONS = 20;

    // copy the data base file from assets to data dir path.
    private boolean copyAssetFile(String assetFile, String targetPathFile) {
        // Returns true only when the whole asset was streamed into the target. An existing target
        // is deleted first, and if that delete fails the method returns false without opening
        // anything.
        boolean result = false;
        File targetFile = new File(targetPathFile);
        if (targetFile.exists() && !targetFile.delete()) {
            return false;
        }

        // Try-with-resources closes both streams on every path. Any IOException, such as a missing
        // asset or a failed write, is sent to analytics and turns the result into false.
        try (InputStream inputStream = getAssets().open(assetFile);
             OutputStream outputStream = new FileOutputStream(targetFile)) {

            byte[] buffer = new byte[4096];
            int len = 0;
            // Copies in 4096-byte chunks until read reports no more bytes, at which point it
            // returns -1.
            while ((len = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }
            result = true;
        } catch (IOException e) {
            // Element 0 of a fresh Throwable's stack is this method's own frame, so the analytics
            // key is this source file and this line.
            StackTraceElement stack = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(stack.getFileName() + ":" + stack.getLineNumber(), e.toString());
            result = false;
        }

        return result;
    }

    // open the hanzi detail page and record the item in history and the word book.
    private void openWordDetail(int position, ListItem listItem) {
        // A blank input means the tapped row came from the history list. Otherwise it came from
        // the result list, and position is the tapped row.
        if (searchText.trim().length() == 0) {
            // history item.
            int unicode = HashUtils.getFirstChar(listItem.info.searchString);
            // On the history path the detail is a HanziDetail only when LoadHistoryTask found a
            // database record for the character. A row whose detail is still null opens nothing.
            HanziDetail hanziDetailInfo = (HanziDetail) listItem.detail;

            if (hanziDetailInfo != null) {
                // goto char detail page!
                Intent intent = new Intent(SearchActivity.this, WordDetailActivity.class);
                intent.putExtra("zi", listItem.info.searchString);
                startActivity(intent);

                // Re-adding the entry as type 2 is how this screen records a character, the same
                // type the adapter draws as a character row.
                if (SettingDao.isRecordHistory(SearchActivity.this)) {
                    SearchHistoryDao.addSearchHistory(SearchActivity.this, listItem.info.searchString, 2);
                }
            }
        } else {
            // Row 0 of a character search is always the typed character, which SearchTask puts
            // first. Its detail may be null when the database had no record, so the record is read
            // here directly instead.
            if (position == 0) {
                // first result item: load its record from the database.
                int unicode = HashUtils.getFirstChar(listItem.info.searchString);
                // This read runs synchronously on the main thread. The detail page opens whatever
                // id comes back; the id is checked only for the history and word book writes
                // below.
                ZiDao.ZiRecord data = ShuowenDatabase.getInstance().getZi(unicode, 51L);
                Intent intent = new Intent(SearchActivity.this, WordDetailActivity.class);
                intent.putExtra("zi", listItem.info.searchString);

                startActivity(intent);

                if (SettingDao.isRecordHistory(SearchActivity.this)) {
                    // An id above zero means a record was found. Only then are the history entry
                    // and the word book record, built from the record's own zi, pinyin and zipin,
                    // written.
                    if (data.id > 0) {
                        SearchHistoryDao.addSearchHistory(SearchActivity.this, data.zi, 2);
                        NewWordStore.WordRecord bookInfo = new NewWordStore.WordRecord(data.zi, data.pinyin, data.zipin, 4);
                        AsyncDictDatabase.getInstance(SearchActivity.this).saveNewWordAsync(SearchActivity.this, bookInfo);
                    }
                }
            } else {
                // Rows after the first get a HanziDetail from attachHanzi. Its pinyin and
                // frequency fill the word book record, and the word book write happens before the
                // history write on this path.
                HanziDetail hanziDetailInfo = (HanziDetail) listItem.detail;

                if (hanziDetailInfo != null) {
                    Intent intent = new Intent(SearchActivity.this, WordDetailActivity.class);
                    intent.putExtra("zi", listItem.info.searchString);

                    startActivity(intent);
                    if (SettingDao.isRecordHistory(SearchActivity.this)) {
                        NewWordStore.WordRecord bookInfo = new NewWordStore.WordRecord(
                                listItem.info.searchString, hanziDetailInfo.pinyin, hanziDetailInfo.frequency,
                                4
                        );
                        AsyncDictDatabase.getInstance(SearchActivity.this).saveNewWordAsync(SearchActivity.this, bookInfo);

                        SearchHistoryDao.addSearchHistory(SearchActivity.this, listItem.info.searchString, 2);
                    }
                }
            }
        }
    }

    /**
     * The return value becomes onEditorAction's result. It is false only when the pinyin page
     * opens, and true in every other case, including when the request is ignored.
     */
    private boolean doSearch(String s) {
        // A search still waiting for its result, such as a character query not yet answered in
        // onResult, swallows any new request.
        if (searching) {
            return true;
        }

        // In base mode only the dialog appears, and searching stays false.
        if (AppGlobals.isBaseMode) {
            showExitBaseModeDialog();
            return true;
        }

        // Set before branching. Every branch that finishes here clears it again, while the
        // single-character branch leaves it set until onResult handles query type 4.
        searching = true;
        // Letters are lowercased before the pinyin check, so "Ma" is looked up as "ma".
        if (HashUtils.isAlphabetic(s)) {
            s = s.toLowerCase();

            if (PinyinUtils.isPinyin(s)) {
                if (SettingDao.isRecordHistory(SearchActivity.this)) {
                    SearchHistoryDao.addSearchHistory(SearchActivity.this, s, 1);
                }

                Intent intent = new Intent(SearchActivity.this, PinyinSearchResultActivity.class);
                intent.putExtra("search", s);
                startActivity(intent);

                UmengReporter.onEvent(this, "search_pinyin_lookup");    // 搜拼音时触发
                searching = false;
                // Hides the keyboard only on this path; the character path hides it in onResult
                // once a record is found.
                inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                return false;
            } else {
                Toast.makeText(this, R.string.search_pinyin_not_exist, Toast.LENGTH_SHORT).show();

                UmengReporter.onEvent(this, "search_error_pinyin_lookup");  //拼音不存在时触发
                searching = false;
                return true;
            }
        } else if (HashUtils.getCodePointCount(s) == 1) {
            int unicode = HashUtils.getFirstChar(s);
            ShuowenDb.getInstance(this).queryCharInfo(4, unicode, 37939L, this);
        } else {
            // Two or more non-letter code points are not searched; the page shows the length
            // prompt instead.
            setViewState(STATE_11);

            searching = false;
        }

        return true;
    }

    /**
     * Called from SearchTask on a worker thread to see whether the box still holds the query.
     * Reading the Editable while the main thread edits it can throw IndexOutOfBoundsException,
     * which counts as "not equal" and is reported to analytics along with the query.
     */
    private boolean isSearchTextEqual(String content) {
        boolean result = false;
        try {
            Editable editable = searchInput.getText();

            if (editable.toString().equals(content)) {
                result = true;
            }
        } catch (IndexOutOfBoundsException e) {
            StackTraceElement stack = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(stack.getFileName() + ":" + stack.getLineNumber(),
                    "Children thread query value is :" + content);
            result = false;
        }

        return result;
    }

    /**
     * Reads the whole info asset as text and parses it as an integer. Any I/O or parse failure
     * yields 0, which checkDatabaseUpdate then compares like any real version.
     */
    private int readDbVersion(String infoFileName) {
        byte[] buffer;
        try (InputStream inputStream = getAssets().open(infoFileName)) {
            // available() is taken as the full length of the asset, and a single read is expected
            // to fill the buffer.
            int length = inputStream.available();
            buffer = new byte[length];
            inputStream.read(buffer);
        } catch (IOException e) {
            StackTraceElement stack = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(stack.getFileName() + ":" + stack.getLineNumber(), e.toString());
            return 0;
        }

        try {
            // Parsing does not trim, so content such as "3" gives 3 but "3\n" throws
            // NumberFormatException and the method returns 0. The bytes are decoded with the
            // platform default charset.
            return Integer.valueOf(new String(buffer));
        } catch (NumberFormatException e) {
            StackTraceElement stack = new Throwable().getStackTrace()[0];
            UmengReporter.reportError(stack.getFileName() + ":" + stack.getLineNumber(), e.toString());
            return 0;
        }
    }

    /**
     * Takes the already trimmed and lowercased input. Every row it builds is type 1 with a null
     * detail, and SearchTask later fills in pinyin counts for these rows.
     */
    private List<ListItem> buildSuggestions(String s) {
        // building search input drop down list:
        //      the first is input pinyin,
        //      the others are pinyin splits and initial splits.
        List<ListItem> suggestList = new ArrayList<>();

        if (!PinyinUtils.isPinyin(s)) {
            // text is not a valid pinyin.
            return suggestList;
        }

        // The typed string goes first so that it survives de-duplication and is never cut off by
        // the MAX_SUGGESTIONS limit.
        ListItem firstSuggestItem = new ListItem();
        SearchHistoryDao.SearchHistoryItem firstSearchHistoryItem = new SearchHistoryDao.SearchHistoryItem();
        firstSuggestItem.info = firstSearchHistoryItem;
        firstSearchHistoryItem.searchString = s;
        firstSearchHistoryItem.searchType = 1;
        suggestList.add(firstSuggestItem);


        // Pinyin splits follow the typed string, and initial splits come last, so when the list is
        // cut the initial splits are dropped first.
        List<String> suggestionList = PinyinUtils.getPinyinSplits(s);
        for (String content : suggestionList) {
            ListItem listItem = new ListItem();
            SearchHistoryDao.SearchHistoryItem searchHistoryItem = new SearchHistoryDao.SearchHistoryItem();
            listItem.info = searchHistoryItem;
            searchHistoryItem.searchString = content;
            searchHistoryItem.searchType = 1;
            suggestList.add(listItem);
        }

        List<String> initialSuggestionList = PinyinUtils.getInitialSplits(s);
        for (String content : initialSuggestionList) {
            ListItem listItem = new ListItem();
            SearchHistoryDao.SearchHistoryItem searchHistoryItem = new SearchHistoryDao.SearchHistoryItem();
            listItem.info = searchHistoryItem;
            searchHistoryItem.searchString = content;
            searchHistoryItem.searchType = 1;
            suggestList.add(listItem);
        }

        // remove duplicated content and only save the max item.
        List<ListItem> realSuggestionList = new ArrayList<>();
        // For example, 25 candidates containing 3 repeats give the first 20 distinct strings, in
        // their original order.
        int size = suggestList.size();
        for (int index = 0; index < size; ++index) {
            // The list stops at MAX_SUGGESTIONS rows. The typed pinyin is always kept, because it
            // comes first and only later repeats are dropped.
            if (realSuggestionList.size() == MAX_SUGGESTIONS) {
                break;
            }
            ListItem listItem = suggestList.get(index);

            if (!containsWord(realSuggestionList, listItem.info.searchString)) {
                realSuggestionList.add(listItem);
            }
        }

        return realSuggestionList;
    }

    /**
     * Exact, case-sensitive string match scanned linearly, so de-duplication costs at most 20
     * comparisons per candidate.
     */
    private boolean containsWord(List<ListItem> listInfo, String word){
        boolean result = false;
        for (ListItem item : listInfo) {
            if (item.info.searchString.equals(word)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Rebuilds historyItems synchronously from stored history with every detail null. The rows on
     * screen do not change until the adapter receives a list through setItems.
     */
    private void loadHistory() {
        historyItems.clear();

        List<SearchHistoryDao.SearchHistoryItem> list = SearchHistoryDao.getSearchHistory(this);
        for (SearchHistoryDao.SearchHistoryItem item : list) {
            ListItem listItem = new ListItem();
            listItem.info = item;
            listItem.detail = null;
            historyItems.add(listItem);
        }
    }

    /**
     * Pairs an input with a list of query strings. The only instance built here is the empty one
     * created in onCreate.
     */
    private class SearchQuery {
        public String firstInput;
        public List<String> firstInputQueryInfo;

        public SearchQuery(String firstInput, List<String> listFirstInputQueryInfo) {
            this.firstInput = firstInput;
            this.firstInputQueryInfo = listFirstInputQueryInfo;
        }
    }

    /**
     * While AppGlobals.isBaseMode is set, searches and item clicks open this dialog instead of
     * running.
     */
    private void showExitBaseModeDialog() {
        final ExitBaseModeDialog dialog = new ExitBaseModeDialog();
        dialog.setAgreeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Agreeing marks the privacy guide as shown and clears base mode both in
                // preferences and in the in-memory flag, before any later step reads
                // AppGlobals.isBaseMode.
                GuidePrivacyPrefs.setPrivacyGuideShown(SearchActivity.this, true);
                GuidePrivacyPrefs.setUserBaseMode(SearchActivity.this, false);
                AppGlobals.isBaseMode = false;

                // Directories are created only where storage can be written without a runtime
                // prompt: on Android 10 and later, or when write permission is already held.
                if (HashUtils.isAndroid10OrLater() || HashUtils.hasWriteStoragePermission()) {
                    HashUtils.createAppDirectories();
                }

                // Runs the same database check that onCreate runs only once the guide has been
                // shown.
                checkDatabaseUpdate();
                // Lets other bus subscribers react to leaving base mode.
                RxBus.getInstance().post(new ExitBaseModeEvent());
                storageTipsText.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });

        dialog.setRefuseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refusing only closes the dialog, so base mode stays on and the next search, item
                // tap or tips tap shows the dialog again.
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "exit_base_main");
    }

    /**
     * Shows an explanation first, and only OK starts the system request. Cancel leaves
     * pendingUpdates filled, so the copy is tried again the next time checkDatabaseUpdate finds
     * storage writable.
     */
    private void requestStoragePermission() {
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setMessageRes(R.string.require_permissions_storage_shuowen);
        dialog.setOkTextRes(R.string.ok);
        dialog.setCancelTextRes(R.string.cancel);
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // EasyPermissions receives the system result through onRequestPermissionsResult
                // and then calls onPermissionsGranted or onPermissionsDenied with REQUEST_STORAGE.
                EasyPermissions.requestPermissions(SearchActivity.this, getString(R.string.rationale_permissions_storage), REQUEST_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });

        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fills history rows with details off the main thread. The main thread gets the filled copies
     * in onPostExecute.
     */
    private class LoadHistoryTask extends AsyncTask<Object, Object, List<ListItem>> {
        @Override
        protected List<ListItem> doInBackground(Object[] objects) {
            // Makes new ListItems that share each info object, so details are written into copies
            // rather than into the list that loadHistory can clear on the main thread.
            List<ListItem> result = new ArrayList<>(historyItems.size());
            try {
                // 防止线程同步冲突
                for (ListItem item : historyItems) {
                    ListItem copyItem = new ListItem();
                    copyItem.info = item.info;
                    result.add(copyItem);
                }
            } catch (ConcurrentModificationException e) {
                // If the main thread changes historyItems during the copy, the task yields an
                // empty list, and onPostExecute then shows the no-history state.
                result.clear();
                return result;
            }

            // Collects every character entry (type 2) so that all of them are fetched with one
            // getZiListByChars call instead of one query per row.
            List<String> listSearchHanzi = new ArrayList<>();
            // first loop get all Chinese Characters to query zi items in one query operation.

            for (ListItem item : result) {
                if (item.info.searchType == 2) {
                    listSearchHanzi.add(item.info.searchString);
                }
            }

            List<ZiDao.ZiRecord> ziList = ShuowenDatabase.getInstance().getZiListByChars(listSearchHanzi, 5168L);
            for (ListItem item : result) {
                if (item.info.searchType == 2) {
                    // Matches on the exact string, with no break after a match, so the last
                    // matching record wins. A character with no record keeps a null detail.
                    for (ZiDao.ZiRecord ziData : ziList) {
                        if (item.info.searchString.equals(ziData.zi)) {
                            HanziDetail detailInfo = new HanziDetail();
                            detailInfo.pinyin = HashUtils.formatPinyinDetail(ziData.pinyin);
                            detailInfo.radical = ziData.bushou;
                            detailInfo.strokeCount = ziData.zongbihua;
                            detailInfo.frequency = ziData.zipin;
                            item.detail = detailInfo;
                        }
                    }
                } else {
                    // Every entry that is not type 2 gets an Integer pinyin count. The adapter
                    // displays this count only for type 1 rows whose text has a pinyin syllable.
                    item.detail = ShuowenDatabase.getInstance().getPinyinCount(item.info.searchString).count;
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(List<ListItem> listItemInfo) {
            super.onPostExecute(listItemInfo);
            // Replaces the field with the detailed copies. The adapter then copies those
            // references into its own list.
            historyItems = listItemInfo;

            // STATE_2 shows the history list with its delete-all footer. STATE_1 shows the
            // no-history prompt.
            if (historyItems.size() > 0) {
                setViewState(STATE_2);

                historyAdapter.setItems(historyItems);
                historyAdapter.notifyDataSetChanged();
            } else {
                setViewState(STATE_1);
            }
        }
    }

    private void loadHistoryAsync() {
        LoadHistoryTask task = new LoadHistoryTask();

        // The thread pool executor lets this task run alongside SearchTasks instead of queuing
        // behind them on AsyncTask's default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Each instance serves one keystroke. queryText is the untrimmed input at the time of the
     * change and is compared with the box both on the worker thread and again in onPostExecute.
     */
    private class SearchTask extends AsyncTask<Object, Object, List<ListItem>> {
        private int queryType;
        private String queryText;

        public SearchTask(int searchType, String queryString) {
            queryType = searchType;
            queryText = queryString;
        }

        /**
         * Makes one database read per character and copies the fields of whatever record
         * getZiByChar returns.
         */
        private HanziDetail loadHanzi(String zi) {
            HanziDetail detailInfo = new HanziDetail();
            ZiDao.ZiRecord zidata = ShuowenDatabase.getInstance().getZiByChar(zi, 5168L);

            detailInfo.pinyin = HashUtils.formatPinyinDetail(zidata.pinyin);
            detailInfo.radical = zidata.bushou;
            detailInfo.strokeCount = zidata.zongbihua;
            detailInfo.frequency = zidata.zipin;
            return detailInfo;
        }

        /**
         * Scans the batch result linearly. When nothing matches, it returns a HanziDetail with
         * null strings and zero counts, which the adapter draws with the "without content" text
         * for both pinyin and radical.
         */
        private HanziDetail findHanzi(String zi, List<ZiDao.ZiRecord> listZiInfo) {
            HanziDetail detailInfo = new HanziDetail();
            for (ZiDao.ZiRecord zidata : listZiInfo) {
                if (zidata.zi.equals(zi)) {
                    detailInfo.pinyin = HashUtils.formatPinyinDetail(zidata.pinyin);
                    detailInfo.radical = zidata.bushou;
                    detailInfo.strokeCount = zidata.zongbihua;
                    detailInfo.frequency = zidata.zipin;

                    break;
                }
            }
            return detailInfo;
        }

        /**
         * Fetches all row strings in one batched query and then matches each row against that
         * result, so every row ends up with a non-null HanziDetail.
         */
        private List<ListItem> attachHanzi(List<ListItem> listInfo) {
            List<String> listString = new ArrayList<>(listInfo.size());
            for (ListItem listItem : listInfo) {
                listString.add(listItem.info.searchString);
            }

            List<ZiDao.ZiRecord> list = ShuowenDatabase.getInstance().getZiListByChars(listString, 5168L);
            for (ListItem item : listInfo) {
                item.detail = findHanzi(item.info.searchString, list);
            }

            return listInfo;
        }

        /**
         * Sets each row's detail by type: an Integer count for a type 1 row with a pinyin
         * syllable, and a HanziDetail for a type 2 row. Any other type trips the debug guard and
         * keeps its detail.
         */
        private List<ListItem> fillDetailsByType(List<ListItem> listInfo) {
            for (ListItem item : listInfo) {
                switch (item.info.searchType) {
                    case 1:
                        if (PinyinUtils.hasPinyinSyllable(item.info.searchString)) {
                            item.detail = ShuowenDatabase.getInstance().getPinyinCount(item.info.searchString).count;
                        }
                        break;
                    case 2: {
                        item.detail = loadHanzi(item.info.searchString);
                        break;
                    }
                    default:
                        DebugGuard.assertNotDebugWithCode(item.info.searchType);
                }
            }

            return listInfo;
        }

        /**
         * Every row, including the typed string in row 0, gets the Integer count returned by
         * getPinyinCount.
         */
        private List<ListItem> fillBasicDetails(List<ListItem> listInfo) {
            // add basic pinyin count.

            for (ListItem item : listInfo) {
                item.detail = ShuowenDatabase.getInstance().getPinyinCount(item.info.searchString).count;
            }

            return listInfo;
        }

        @Override
        protected List<ListItem> doInBackground(Object[] objects) {
            List<ListItem> result = new ArrayList<>(resultItems.size());

            switch (queryType) {
                case STATE_1: {
                    try {
                        // Copies the suggestions built on the main thread so that counts are
                        // written into fresh items. A concurrent change to resultItems turns into
                        // an empty result.
                        for (ListItem item : resultItems) {
                            ListItem copyItem = new ListItem();
                            copyItem.info = item.info;
                            copyItem.detail = item.detail;
                            result.add(copyItem);
                        }
                    } catch (ConcurrentModificationException e) {
                        result.clear();
                        return result;
                    }

                    // check input box content is not equal to the query content, discard the old result set.
                    if (isSearchTextEqual(queryText)) {
                        // 加载拼音联想的详细信息.
                        result = fillBasicDetails(result);
                    } else {
                        result.clear();
                    }
                    break;
                }

                case STATE_2: {
                    // Text of more than one code point yields an empty result, which onPostExecute
                    // shows as STATE_6 if the box is unchanged.
                    if (HashUtils.getCodePointCount(queryText.trim()) > 1) {
                        // do nothing.
                    } else {
                        // 单个汉字输入事件, 优先显示联想结果.
                        String firstQueryText = queryText.trim();
                        int firstChar = HashUtils.getFirstChar(firstQueryText);

                        // need to query detail info.
                        ZiDao.ZiRecord suggestZi = ShuowenDatabase.getInstance().getZi(firstChar, 32769L);

                        // An id of zero or less means no record exists. The typed character is
                        // returned alone with a null detail, and the adapter shows it without a
                        // content line.
                        if (suggestZi.id <= 0) {
                            // id is invalid, just return the input text.
                            ListItem firstResultItem = new ListItem();
                            SearchHistoryDao.SearchHistoryItem firstItem = new SearchHistoryDao.SearchHistoryItem();
                            firstResultItem.info = firstItem;
                            firstItem.searchString = firstQueryText;
                            firstItem.searchType = 2;
                            firstResultItem.detail = null;

                            result.add(firstResultItem);
                        } else {
                            // take the part before '#' (at most 20 chars) to search associated hanzi.
                            String searchSuggestHanzi;
                            // For example, '#' at index 3 takes the first 3 chars, and '#' at
                            // index 25 takes the first 20. When '#' is absent or at index 0, only
                            // the typed character is used. The cut counts UTF-16 chars, not code
                            // points.
                            int shuowenPos = suggestZi.chaizibishun.indexOf("#");
                            if (shuowenPos > 0) {
                                int startLength;
                                if (shuowenPos < 20) {
                                    startLength = shuowenPos;
                                } else {
                                    startLength = 20;
                                }
                                searchSuggestHanzi = suggestZi.chaizibishun.substring(0, startLength);

                                // If the cut prefix does not contain the typed character, it is
                                // prepended: for typed X and prefix "ABC", the string searched is
                                // "XABC".
                                if (searchSuggestHanzi.indexOf(firstQueryText) < 0) {
                                    // append the first hanzi char for lian xiang Chinese char.
                                    searchSuggestHanzi = firstQueryText + searchSuggestHanzi;
                                }
                            } else {
                                searchSuggestHanzi = firstQueryText;
                            }

                            List<ZiDao.ZiRecord> listSuggestZi = ShuowenDatabase.getInstance().searchZi(
                                    searchSuggestHanzi, 18L);
                            // When no records come back, result stays empty and onPostExecute
                            // shows the no-result prompt.
                            if (listSuggestZi.size() > 0) {
                                // The typed character always goes first, which is the row that
                                // openWordDetail treats specially at position 0.
                                ListItem firstResultItem = new ListItem();

                                SearchHistoryDao.SearchHistoryItem firstItem = new SearchHistoryDao.SearchHistoryItem();
                                firstResultItem.info = firstItem;
                                firstItem.searchString = firstQueryText;
                                firstItem.searchType = 2;
                                result.add(firstResultItem);

                                // save all child drop down chinese character items in another list.
                                List<ListItem> childResultItems = new ArrayList<>();
                                try {
                                    for (ZiDao.ZiRecord suggestion : listSuggestZi) {
                                        // Skips the typed character among the records so it
                                        // appears only once, in row 0.
                                        if (suggestion.zi.equals(firstQueryText)) {
                                            continue;
                                        }

                                        ListItem listItem = new ListItem();
                                        SearchHistoryDao.SearchHistoryItem searchHistoryItem = new SearchHistoryDao.SearchHistoryItem();
                                        listItem.info = searchHistoryItem;

                                        searchHistoryItem.searchString = suggestion.zi;
                                        searchHistoryItem.searchType = 2;
                                        childResultItems.add(listItem);
                                    }

                                } catch (ConcurrentModificationException e) {
                                    result.clear();
                                    return result;
                                }

                                // The rows get details only if the box still holds this query;
                                // otherwise the work is dropped early.
                                if (isSearchTextEqual(queryText)) {
                                    result.addAll(childResultItems);

                                    // Gives every row, the first one included, a HanziDetail from
                                    // one batched lookup.
                                    result = attachHanzi(result);
                                } else {
                                    result.clear();
                                }
                            }
                        }
                    }
                    break;
                }

                default:
                    result = fillDetailsByType(result);
                    break;
            }

            return result;
        }

        @Override
        protected void onPostExecute(List<ListItem> result) {
            super.onPostExecute(result);

            // A slower task from an earlier keystroke can finish after a newer one. Comparing with
            // the current box text keeps such a stale result from replacing newer rows.
            if (!searchInput.getText().toString().equals(queryText)) {
                // switch input vs callback result not in order, discard the old result,
                // only view the last input result.
                return;
            }

            // onItemClick reads rows by position from this list, and those positions match the
            // adapter because setItems keeps the same order.
            resultItems = result;

            if (resultItems.size() > 0) {
                setViewStateForQuery(STATE_10, queryText);

                resultAdapter.setItems(resultItems);
                resultAdapter.notifyDataSetChanged();
            } else {
                // An empty result picks a prompt by query type: STATE_5 for pinyin, STATE_6 for a
                // character. setViewStateForQuery checks the box text again first.
                switch (queryType) {
                    case STATE_1:
                        setViewStateForQuery(STATE_5, queryText);
                        break;
                    case STATE_2:
                        setViewStateForQuery(STATE_6, queryText);
                        break;
                    default:
                        DebugGuard.assertNotDebugWithCode(queryType);
                        break;
                }
            }
        }
    }

    private void searchAsync(int searchType, String searchText) {
        SearchTask task = new SearchTask(searchType, searchText);

        // Several searches can run at once; their order is sorted out by the text comparisons
        // inside the task.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private boolean copyDatabaseFiles(Map<String, String> updateList) {
        // Needs at least 65536 * 1024 = 67,108,864 bytes (64 MiB) of free external storage. Below
        // that, nothing is copied and the map is kept for a later try.
        if (HashUtils.getExternalAvailableBytes() < 65536 * 1024) {
            return false;
        }

        // Copying stops at the first failed file. The entries stay in the map until every file
        // is copied, so a later check does not copy them again over the open database.
        for (String assetFileName : updateList.keySet()) {
            String targetFilePath = updateList.get(assetFileName);
            boolean result = copyAssetFile(assetFileName, targetFilePath);
            if (!result) {
                return false;
            }
        }
        // Reached only when every copy succeeded, so a failed copy is retried on the next call.
        updateList.clear();
        return true;
    }

    /**
     * Queues a copy when no database exists, or when the installed version is below the version in
     * the info asset. For example, installed 2 and asset 3 gives a copy, while 3 and 3 gives none.
     * A failed version read returns 0, so an existing database is then left alone.
     */
    private void checkDatabaseUpdate() {
        ShuowenDatabase db = ShuowenDatabase.getInstance();

        if (db.databaseExists()) {
            if (db.getVersion() < readDbVersion(DB_INFO_FILE_NAME)) {
                // copy database file to working dir, need update data db.
                db.close();
                String targetFile = db.getDbDir() + db.getDbName();

                pendingUpdates.put(DB_FILE_NAME, targetFile);
            }
        } else {
            String targetFile = db.getDbDir() + db.getDbName();

            pendingUpdates.put(DB_FILE_NAME, targetFile);
        }

        // The map can still hold an entry from an earlier deferred or failed attempt even when no
        // new update was found, so that copy is retried here.
        if (pendingUpdates.size() > 0) {
            if (HashUtils.isAndroid10OrLater() || HashUtils.hasWriteStoragePermission()) {
                // copy the database file from assets dir to the database dir.
                if (!copyDatabaseFiles(pendingUpdates)) {
                    Toast.makeText(this, R.string.splash_update_failed, Toast.LENGTH_SHORT).show();
                }
            } else {
                // request write storage permissions.
                requestStoragePermission();
            }
        }
    }

    /**
     * Each state sets the clear button, the prompt, the history header, the delete-all footer and
     * both lists together. STATE_1 and STATE_2 are empty input without and with history, STATE_3
     * and STATE_4 are whitespace-only input with and without history, STATE_10 is the result list,
     * and the other states are single prompts.
     */
    private void setViewState(int state) {
        switch (state) {
            case STATE_1:
                clearButton.setVisibility(View.GONE);

                // no search history and no input text state.
                noHistoryPrompt.setVisibility(View.VISIBLE);
                noHistoryPrompt.setText(R.string.without_search_history_prompt);
                // Only STATE_7 and STATE_8 make the prompt clickable. onClick ignores prompt
                // clicks in every state.
                noHistoryPrompt.setClickable(false);

                historyPrompt.setVisibility(View.GONE);
                deleteAllButton.setVisibility(View.GONE);
                historyList.setVisibility(View.GONE);
                historyList.setAdapter(null);

                resultList.setVisibility(View.GONE);
                resultList.setAdapter(null);
                break;

            case STATE_2:
                clearButton.setVisibility(View.GONE);
                noHistoryPrompt.setVisibility(View.GONE);
                noHistoryPrompt.setClickable(false);
                historyPrompt.setVisibility(View.VISIBLE);
                deleteAllButton.setVisibility(View.VISIBLE);

                historyList.setVisibility(View.VISIBLE);
                historyList.setAdapter(historyAdapter);
                resultList.setVisibility(View.GONE);
                resultList.setAdapter(null);
                break;

            case STATE_3:
                clearButton.setVisibility(View.VISIBLE);
                noHistoryPrompt.setVisibility(View.GONE);
                noHistoryPrompt.setClickable(false);
                historyPrompt.setVisibility(View.VISIBLE);
                deleteAllButton.setVisibility(View.VISIBLE);

                historyList.setVisibility(View.VISIBLE);
                historyList.setAdapter(historyAdapter);
                resultList.setVisibility(View.GONE);
                resultList.setAdapter(null);
                break;

            case STATE_4:
                clearButton.setVisibility(View.VISIBLE);
                noHistoryPrompt.setText(R.string.without_search_history_prompt);
                noHistoryPrompt.setVisibility(View.VISIBLE);
                noHistoryPrompt.setClickable(false);
                historyPrompt.setVisibility(View.GONE);
                deleteAllButton.setVisibility(View.GONE);

                historyList.setVisibility(View.GONE);
                historyList.setAdapter(null);
                resultList.setVisibility(View.GONE);
                break;

            case STATE_5:
                // pinyin search result is null.
                clearButton.setVisibility(View.VISIBLE);
                noHistoryPrompt.setText(R.string.without_search_input_pinyin_not_content_prompt);
                noHistoryPrompt.setVisibility(View.VISIBLE);
                noHistoryPrompt.setClickable(false);
                historyPrompt.setVisibility(View.GONE);
                deleteAllButton.setVisibility(View.GONE);

                historyList.setVisibility(View.GONE);
                historyList.setAdapter(null);
                resultList.setVisibility(View.GONE);
                resultList.setAdapter(null);
                break;

            case STATE_6:
                // hanzi search result is null.
                clearButton.setVisibility(View.VISIBLE);
                noHistoryPrompt.setText(R.string.without_search_input_hanzi_not_content_prompt);
                noHistoryPrompt.setVisibility(View.VISIBLE);
                noHistoryPrompt.setClickable(false);
                historyPrompt.setVisibility(View.GONE);
                deleteAllButton.setVisibility(View.GONE);

                historyList.setVisibility(View.GONE);
                historyList.setAdapter(null);
                resultList.setVisibility(View.GONE);
                resultList.setAdapter(null);
                break;
            case STATE_7:
                clearButton.setVisibility(View.VISIBLE);
                noHistoryPrompt.setText(R.string.without_search_input_cizu_database_download_prompt);
                noHistoryPrompt.setVisibility(View.VISIBLE);
                noHistoryPrompt.setClickable(true);
                historyPrompt.setVisibility(View.GONE);
                deleteAllButton.setVisibility(View.GONE);

                historyList.setVisibility(View.GONE);
                historyList.setAdapter(null);
                resultList.setVisibility(View.GONE);
                resultList.setAdapter(null);
                break;

            case STATE_8:
                clearButton.setVisibility(View.VISIBLE);
                noHistoryPrompt.setText(R.string.without_search_input_cizu_database_update_prompt);
                noHistoryPrompt.setVisibility(View.VISIBLE);
                noHistoryPrompt.setClickable(true);
                historyPrompt.setVisibility(View.GONE);
                deleteAllButton.setVisibility(View.GONE);

                historyList.setVisibility(View.GONE);
                historyList.setAdapter(null);
                resultList.setVisibility(View.GONE);
                resultList.setAdapter(null);
                break;

            case STATE_9:
                // cizu search result is null.
                clearButton.setVisibility(View.VISIBLE);
                noHistoryPrompt.setText(R.string.without_search_input_cizu_not_content_prompt);
                noHistoryPrompt.setVisibility(View.VISIBLE);
                noHistoryPrompt.setClickable(false);
                historyPrompt.setVisibility(View.GONE);
                deleteAllButton.setVisibility(View.GONE);

                historyList.setVisibility(View.GONE);
                historyList.setAdapter(null);
                resultList.setVisibility(View.GONE);
                resultList.setAdapter(null);
                break;

            case STATE_10:
                clearButton.setVisibility(View.VISIBLE);
                noHistoryPrompt.setVisibility(View.GONE);
                noHistoryPrompt.setClickable(false);
                historyPrompt.setVisibility(View.GONE);
                deleteAllButton.setVisibility(View.GONE);

                historyList.setVisibility(View.GONE);
                historyList.setAdapter(null);
                resultList.setVisibility(View.VISIBLE);
                resultList.setAdapter(resultAdapter);
                break;

            case STATE_11:
                // Chinese character length > 1.
                clearButton.setVisibility(View.VISIBLE);
                noHistoryPrompt.setText(R.string.without_search_input_hanzi_length);
                noHistoryPrompt.setVisibility(View.VISIBLE);
                noHistoryPrompt.setClickable(false);
                historyPrompt.setVisibility(View.GONE);
                deleteAllButton.setVisibility(View.GONE);

                historyList.setVisibility(View.GONE);
                historyList.setAdapter(null);
                resultList.setVisibility(View.GONE);
                resultList.setAdapter(null);
                break;

            default:
                DebugGuard.assertNotDebugWithCode(state);
                break;
        }
    }

    /**
     * Applies a state only if the box still holds queryText, so a late callback cannot bring back
     * a view for text the user has already replaced.
     */
    private void setViewStateForQuery(int state, String queryText) {
        if (!searchInput.getText().toString().equals(queryText)) {
            return;
        }

        setViewState(state);
    }

    /**
     * Shown in character rows as pinyin, radical and stroke count. frequency is read only when a
     * word book record is built.
     */
    private class HanziDetail {
        public String pinyin;
        public String radical;
        public int strokeCount;
        public int frequency;
    }

    /**
     * detail is an Integer pinyin count, a HanziDetail for a character, or null until a task fills
     * it. The adapter casts it according to info.searchType.
     */
    private class ListItem {
        public SearchHistoryDao.SearchHistoryItem info;
        public Object detail;
    }

    // adapter for the history list and the result list.
    private class HistoryAdapter extends BaseAdapter {
        private TextView wordView;
        private TextView contentView;
        private TextView detailView;
        private TextView cizuView;

        /**
         * The adapter keeps its own list. setItems copies references into it, so changes to
         * historyItems or resultItems appear only after setItems and notifyDataSetChanged.
         */
        private List<ListItem> items = new ArrayList<ListItem>();

        public HistoryAdapter() {
        }

        public void setItems(List<ListItem> listItemInfo) {
            items.clear();
            for (ListItem item : listItemInfo) {
                items.add(item);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is given and looks up its four text views on every call. The
         * view fields hold only the row currently being bound.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.history_item, null);
            }

            wordView = view.findViewById(R.id.text_search);
            contentView = view.findViewById(R.id.text_content);
            detailView = view.findViewById(R.id.text_detail);
            cizuView = view.findViewById(R.id.text_cizu);

            ListItem item = items.get(position);

            wordView.setText(item.info.searchString);
            FontHelper.applyFont(SearchActivity.this, wordView);

            Resources resource = getResources();
            switch (item.info.searchType) {
                case 1: {
                    wordView.setText(item.info.searchString);
                    wordView.setVisibility(View.VISIBLE);
                    cizuView.setVisibility(View.GONE);
                    cizuView.setText("");

                    // The count line appears only when a count was attached and the text contains
                    // a pinyin syllable; otherwise a type 1 row shows just its text.
                    if (item.detail != null && PinyinUtils.hasPinyinSyllable(item.info.searchString)) {
                        String text;
                        contentView.setText(R.string.search_pinyin_item);
                        // Type 1 details are always the Integer set by a task, so this cast
                        // matches the values stored.
                        text = String.format(resource.getString(R.string.search_hanzi_count), (Integer) item.detail);
                        detailView.setText(text);
                        contentView.setVisibility(View.VISIBLE);
                        detailView.setVisibility(View.VISIBLE);
                    } else {
                        contentView.setVisibility(View.GONE);
                        contentView.setText("");
                        detailView.setVisibility(View.GONE);
                        detailView.setText("");
                    }
                    break;
                }

                case 2: {
                    wordView.setText(item.info.searchString);
                    wordView.setVisibility(View.VISIBLE);
                    cizuView.setVisibility(View.GONE);
                    cizuView.setText("");

                    if (item.detail == null) {
                        contentView.setVisibility(View.GONE);
                        contentView.setText("");
                    } else {
                        String content = resource.getString(R.string.search_hanzi_item);
                        HanziDetail detailInfo = (HanziDetail) item.detail;

                        String pinyin = detailInfo.pinyin;
                        if (TextUtils.isEmpty(pinyin)) {
                            pinyin = getResources().getString(R.string.without_content);
                        }

                        String radical = detailInfo.radical;
                        if (TextUtils.isEmpty(radical)) {
                            radical = getResources().getString(R.string.without_content);
                        }

                        // Formats the item text with pinyin, radical and stroke count. An empty
                        // pinyin or radical has already been replaced by the "without content"
                        // string.
                        content = String.format(content, pinyin, radical, detailInfo.strokeCount);
                        contentView.setText(content);
                        contentView.setVisibility(View.VISIBLE);
                    }
                    detailView.setVisibility(View.GONE);
                    detailView.setText("");
                    break;
                }

                // Types 3 to 5 put the text in the phrase view and differ only in their label
                // resource. Type 6 shows the phrase with no label.
                case 3: {
                    wordView.setText("");
                    wordView.setVisibility(View.GONE);
                    cizuView.setText(item.info.searchString);
                    cizuView.setVisibility(View.VISIBLE);

                    contentView.setText("");
                    contentView.setVisibility(View.GONE);

                    detailView.setText(R.string.detail_chengyu);
                    detailView.setVisibility(View.VISIBLE);
                    break;
                }

                case 4: {
                    wordView.setText("");
                    wordView.setVisibility(View.GONE);
                    cizuView.setText(item.info.searchString);
                    cizuView.setVisibility(View.VISIBLE);

                    contentView.setText("");
                    contentView.setVisibility(View.GONE);

                    detailView.setText(R.string.detail_ciyu);
                    detailView.setVisibility(View.VISIBLE);
                    break;
                }

                case 5: {
                    wordView.setText("");
                    wordView.setVisibility(View.GONE);
                    cizuView.setText(item.info.searchString);
                    cizuView.setVisibility(View.VISIBLE);

                    contentView.setText("");
                    contentView.setVisibility(View.GONE);

                    detailView.setText(R.string.detail_ciyu_online);
                    detailView.setVisibility(View.VISIBLE);
                    break;
                }

                case 6: {
                    wordView.setText("");
                    wordView.setVisibility(View.GONE);
                    cizuView.setText(item.info.searchString);
                    cizuView.setVisibility(View.VISIBLE);

                    contentView.setText("");
                    contentView.setVisibility(View.GONE);

                    detailView.setText("");
                    detailView.setVisibility(View.GONE);
                    break;
                }

                default:
                    DebugGuard.assertNotDebugWithCode(item.info.searchType);
                    break;
            }

            return view;
        }
    }

    @Override
    protected boolean extendToStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);

        searchText = "";
        previousText = "";

        backButton = findViewById(R.id.button_back);

        searchInput = findViewById(R.id.edit_search_input);
        clearButton = findViewById(R.id.button_clear_input);
        searchButton = findViewById(R.id.button_do_search);
        storageTipsText = findViewById(R.id.dictsw_storage_tips_text);

        noHistoryPrompt = findViewById(R.id.text_without_history_prompt);

        historyPrompt = findViewById(R.id.text_history_prompt);
        historyList = findViewById(R.id.list_history);

        resultList = findViewById(R.id.list_result);

        searchContent = findViewById(R.id.search_content_id);

        backButton.setOnClickListener(this);
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(this);
        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        noHistoryPrompt.setOnClickListener(this);

        // The footer must be added before setAdapter, which older ListView versions require. With
        // 3 history rows, the footer sits at position 3, which the size checks in onItemClick and
        // onItemLongClick reject.
        View bottomView = LayoutInflater.from(this).inflate(R.layout.delete_all_history_button, null);

        deleteAllButton = bottomView.findViewById(R.id.text_delete_all_hostory);
        deleteAllButton.setOnClickListener(this);
        deleteAllButton.setVisibility(View.GONE);
        historyList.addFooterView(bottomView);

        historyItems = new ArrayList<ListItem>();
        historyAdapter = new HistoryAdapter();
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(this);
        historyList.setOnItemLongClickListener(this);

        resultItems = new ArrayList<ListItem>();
        // The result list shares the activity as its click listener but gets no long-click
        // listener, so only history rows can be deleted.
        resultAdapter = new HistoryAdapter();
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(this);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // hide the soft keyboard when these views are touched.
        historyList.setOnTouchListener(new TouchHideKeyboardListener());
        resultList.setOnTouchListener(new TouchHideKeyboardListener());
        noHistoryPrompt.setOnTouchListener(new TouchHideKeyboardListener());
        historyPrompt.setOnTouchListener(new TouchHideKeyboardListener());
        searchContent.setOnTouchListener(new TouchHideKeyboardListener());


        emptyQuery = new SearchQuery("", new ArrayList<String>(0));

        // Before the privacy guide has been shown, the database check waits for the base-mode
        // dialog or a tap on the storage tips.
        if (GuidePrivacyPrefs.isPrivacyGuideShown(this)) {
            checkDatabaseUpdate();
        }

        // The storage tips show only below Android 10 without write permission.
        if (HashUtils.isAndroid10OrLater() || HashUtils.hasWriteStoragePermission()) {
            storageTipsText.setVisibility(View.GONE);
        } else {
            storageTipsText.setVisibility(View.VISIBLE);
        }

        storageTipsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In base mode a tap only shows the dialog. Otherwise, once the guide has been
                // shown, the tip hides and the database check runs, which may ask for permission.
                if (AppGlobals.isBaseMode) {
                    showExitBaseModeDialog();
                    return;
                }
                if (GuidePrivacyPrefs.isPrivacyGuideShown(SearchActivity.this)) {
                    storageTipsText.setVisibility(View.GONE);
                    checkDatabaseUpdate();
                }
            }
        });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // status bar color change to red.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.red_ff3b30));
    }

    @Override
    protected void onResume() {
        super.onResume();

        UmengReporter.onEvent(this, "search_resume");

        // Search page be resumed, focus the search input.
        searchInput.requestFocus();

        // reload search history when the input is empty.
        if (GuidePrivacyPrefs.isPrivacyGuideShown(SearchActivity.this) && TextUtils.isEmpty(searchInput.getText())) {
            // Runs only for an empty box, so returning from a result page does not replace a
            // visible result list. The sync reload gives the task fresh rows to fill.
            loadHistory();
            loadHistoryAsync();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class TouchHideKeyboardListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the touch to the view, so lists still scroll and take clicks
            // while the keyboard hides.
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            return false;
        }
    }


    /**
     * Receives the character query that doSearch starts with type 4. Both outcomes clear
     * searching, which lets typing and searching resume.
     */
    @Override
    public void onResult(int type, Object detail) {
        switch (type) {
            case 4: {
                ZiDao.ZiRecord zidata = (ZiDao.ZiRecord) detail;

                // An id above zero means the character exists. Its record fields are passed as
                // extras, so the result page does not have to query again.
                if (zidata.id > 0) {
                    // 记录查询历史记录.
                    if (SettingDao.isRecordHistory(SearchActivity.this)) {
                        SearchHistoryDao.addSearchHistory(SearchActivity.this, zidata.zi, 2);
                    }

                    Intent intent = new Intent(SearchActivity.this, HanziSearchResultActivity.class);
                    intent.putExtra("id", zidata.id);
                    intent.putExtra("zi", zidata.zi);
                    intent.putExtra("pinyin", zidata.pinyin);
                    intent.putExtra("bushou", zidata.bushou);
                    intent.putExtra("zongbihua", zidata.zongbihua);
                    intent.putExtra("zipin", zidata.zipin);
                    intent.putExtra("chaizibishun", zidata.chaizibishun);

                    startActivity(intent);

                    inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

                    UmengReporter.onEvent(this, "search_hanzi_lookup");// 搜汉字时触发

                } else {
                    // 查询结果为空，显示提示信息
                    Toast.makeText(SearchActivity.this, R.string.search_without_result, Toast.LENGTH_SHORT).show();

                    UmengReporter.onEvent(this, "search_error_char_lookup");    //汉字不存在时触发
                }

                searching = false;
                break;
            }

            default:
                DebugGuard.assertNotDebugWithCode(type);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Stores the trimmed text from before the edit for afterTextChanged to compare against.
        previousText = charSequence.toString().trim();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // While a submitted search runs, edits are not processed, and searchText keeps its earlier
        // value.
        if (searching) {
            return;
        }

        searchText = editable.toString();

        // In base mode searchText is updated but neither list is touched.
        if (AppGlobals.isBaseMode) {
            return;
        }

        if (searchText.length() > 0) {
            FontHelper.applyFont(this, searchInput);
            // Whitespace-only input clears the results and shows the history state without
            // querying: STATE_3 if there is history, STATE_4 if not.
            if (TextUtils.isEmpty(searchText.trim())) {
                resultItems.clear();
                resultAdapter.setItems(resultItems);
                resultAdapter.notifyDataSetChanged();

                if (historyItems.size() > 0) {
                    setViewStateForQuery(STATE_3, searchText);
                } else {
                    setViewStateForQuery(STATE_4, searchText);
                }
            } else {
                // For example, typing a space after "ma" gives "ma ", which trims to the previous
                // "ma", so no new query starts.
                if (previousText.equals(searchText.trim())) {
                    return;
                }

                if (HashUtils.isAlphabetic(searchText.trim())) {
                    // 搜拼音
                    resultItems = buildSuggestions(searchText.trim().toLowerCase());
                    searchAsync(STATE_1, searchText);
                } else if (searchText.trim().length() == 1 || HashUtils.getCodePointCount(searchText.trim()) == 1) {
                    // 搜单个汉字
                    searchAsync(STATE_2, searchText);  // 查汉字
                } else if (searchText.trim().length() > 1) {
                    setViewState(STATE_11);

                    searching = false;
                }
            }
        } else {
            // Empty input clears the results and reloads history. The history view appears when
            // the task's onPostExecute runs.
            resultItems.clear();
            loadHistory();

            loadHistoryAsync();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backButton)) {
            finish();
        } else if (v.equals(clearButton)) {
            // Setting empty text fires afterTextChanged, which reloads the history.
            searchInput.setText("");
            clearButton.setVisibility(View.GONE);
        } else if (v.equals(searchButton)) {
            // Uses searchText, the last value seen by afterTextChanged, rather than reading the
            // box again.
            if (TextUtils.isEmpty(searchText.trim())) {
                Toast.makeText(SearchActivity.this, R.string.search_hint_text, Toast.LENGTH_SHORT).show();
            } else {
                if (AppGlobals.isBaseMode) {
                    showExitBaseModeDialog();
                    return;
                }

                doSearch(searchText.trim());
            }
        } else if (v.equals(noHistoryPrompt)) {
            // clicks on the prompt are ignored.
        } else if (v.equals(deleteAllButton)) {
            // Asks for confirmation before clearing. Confirming wipes the stored history, reloads
            // the now empty list into the adapter and shows STATE_1.
            final CustomAlertDialog dialog = new CustomAlertDialog(SearchActivity.this);
            dialog.setMessageRes(R.string.delete_search_history_all_click);
            dialog.setCancelTextRes(R.string.no);
            dialog.setOkTextRes(R.string.yes);
            dialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchHistoryDao.clearSearchHistory(SearchActivity.this);
                    loadHistory();
                    historyAdapter.setItems(historyItems);
                    historyAdapter.notifyDataSetChanged();

                    setViewState(STATE_1);
                    dialog.dismiss();
                }
            });
            dialog.show();

            // This event fires when the dialog opens, whether or not the user then confirms.
            UmengReporter.onEvent(this, "search_clear_history_click");  //删除所有的搜索记录历史时触发
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(searchText.trim())) {
                Toast.makeText(SearchActivity.this, R.string.search_hint_text, Toast.LENGTH_SHORT).show();
                return true;
            }

            return doSearch(searchText.trim());
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ListItem listItem;

        // Non-blank input means the tap came from the result list; otherwise it came from the
        // history list. The size checks also reject the history footer's position.
        if (searchText.trim().length() > 0) {
            if (resultItems.size() <= position) {
                return;
            }

            listItem = resultItems.get(position);

        } else {
            if (historyItems.size() <= position) {
                return;
            }

            listItem = historyItems.get(position);

        }

        if (TextUtils.isEmpty(listItem.info.searchString)) {
            return;
        }

        if (AppGlobals.isBaseMode) {
            showExitBaseModeDialog();
            return;
        }
        // Type 1 opens the pinyin page and records the history entry, and type 2 goes to
        // openWordDetail. Phrase types open nothing but still count in analytics and hide the
        // keyboard.
        switch (listItem.info.searchType) {
            case 1: {
                Intent intent = new Intent(SearchActivity.this, PinyinSearchResultActivity.class);
                intent.putExtra("search", listItem.info.searchString);
                startActivity(intent);

                if (SettingDao.isRecordHistory(SearchActivity.this)) {
                    SearchHistoryDao.addSearchHistory(SearchActivity.this, listItem.info.searchString, 1);
                }

                break;
            }

            case 2: {
                openWordDetail(position, listItem);
                break;
            }
            default:
                // keep silent on other case.
                break;
        }

        if (searchText.trim().length() > 0) {
            UmengReporter.onEvent(this, "search_content_click");   //搜索后点击触发
        } else {
            UmengReporter.onEvent(this, "search_history_click");    //点击搜索历史时触发
        }

        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only history rows are in range, which excludes the footer. Returning true consumes the
        // long press so no click follows.
        if (position >= 0 && position < historyItems.size()) {
            final ListItem item = historyItems.get(position);

            final CustomAlertDialog dialog = new CustomAlertDialog(SearchActivity.this);
            dialog.setMessageRes(R.string.delete_search_history_item_longclick);
            dialog.setCancelTextRes(R.string.no);
            dialog.setOkTextRes(R.string.yes);
            dialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes stored entries by their text, then removes this exact row object
                    // from the list. If the list is now empty, it switches to STATE_1.
                    SearchHistoryDao.deleteSearchHistory(SearchActivity.this, item.info.searchString);
                    historyItems.remove(item);
                    historyAdapter.setItems(historyItems);
                    historyAdapter.notifyDataSetChanged();

                    if (historyItems.size() <= 0) {
                        setViewState(STATE_1);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();

            return true;
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Add Pub.devRel request permissions handler.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }

    // copy the pending database files once write storage is available.
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case REQUEST_STORAGE: {
                // Checks the permission again before creating directories and copying any pending
                // files. A failed copy shows a toast and leaves the map filled.
                if (HashUtils.hasWriteStoragePermission()) {
                    HashUtils.createAppDirectories();

                    if (pendingUpdates.size() > 0 && !copyDatabaseFiles(pendingUpdates)) {
                        Toast.makeText(this, R.string.splash_update_failed, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            default: {
                // keep silent.
                break;
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case REQUEST_STORAGE: {
                for (String permission : perms) {
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                        break;
                    }
                }

                break;
            }
            default: {
                // keep silent.
                break;
            }
        }
    }
}
