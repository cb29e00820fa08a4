/*
 * Drives the search screen opened from the home screen's search button, with a stub server
 * started, consent stored and history recording switched on before each test. Most tests type into
 * the input, wait on the main looper through Screens.waitFor until the suggestion list holds an
 * exact number of rows, then click through to a result screen and check which character its click
 * sends to the detail screen. After the clicks, the stored history and the new-word store are read
 * back through their DAOs. Some tests set the global base-mode flag or shrink the registered
 * storage figures to reach the error paths.
 */
package com.kk.dict.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.kk.dict.db.shuowen.ShuowenDatabase;
import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.provider.NewWordStore;
import com.kk.dict.dictsw.provider.SearchHistoryDao;
import com.kk.dict.dictsw.provider.SettingDao;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.view.SearchButtonView;
import com.kk.dict.view.WordListAdapter.ListItemInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

/**
 * Search from the main screen's search entry on the bundled dictionary: suggestions, the result
 * screens and the detail screen they open, the history, and the mistakes the search checks for.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * Set in startApp before each test; the search fields below stay null until openSearch runs.
     */
    private MainActivity main;
    private SearchActivity search;
    private EditText input;
    private ListView results;

    /**
     * Started fresh for each test by Screens.agreed and stopped in stopServer.
     */
    private StubServer server;

    /**
     * Order matters: agreed stores consent and starts the server, startMain then creates the
     * folders and registers free space before MainActivity is built, and only then is history
     * recording turned on so the searches below are stored.
     */
    @Before
    public void startApp() throws Exception {
        server = Screens.agreed();
        main = Screens.startMain();
        SettingDao.setRecordHistory(main, true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Clicks the home screen's search entry and builds SearchActivity from the intent that click
     * queued; type and the tests need input and results, so this must run first.
     */
    private void openSearch() {
        search = Screens.open(main, R.id.main_search_btn_id, SearchActivity.class);
        input = search.findViewById(R.id.edit_search_input);
        results = search.findViewById(R.id.list_result);
    }

    /**
     * Waits until the list is visible, has an adapter and holds exactly this many rows; a
     * different count never matches and ends in a 10 s timeout, so type("ma", 5) passes only once
     * the list settles at five rows.
     */
    private void type(String text, int rows) {
        input.setText(text);
        Screens.waitFor(() -> results.getVisibility() == View.VISIBLE && results.getAdapter() != null
                && results.getAdapter().getCount() == rows);
    }

    /**
     * Builds a fresh row view from the adapter with no recycled view, so any position can be read
     * whether or not it is laid out on screen.
     */
    private static String text(ListView list, int position, int viewId) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    /** Waits for a result list and clicks the first word of its row. */
    private static String clickWord(android.app.Activity screen, int row) {
        // Every result screen used here shows its words in a list with this id; the wait requires
        // more than row items, so the index exists before getView is called.
        ListView list = screen.findViewById(R.id.list_container);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > row);
        // The click goes to a row view built just now; detailWord then takes the queued intent,
        // checks that it targets WordDetailActivity and returns its "zi" extra.
        list.getAdapter().getView(row, null, list).findViewById(R.id.linear_text_0).performClick();
        return Screens.detailWord(screen);
    }

    /** Runs the page's slide-in to its end, as the flipper does on a device (Robolectric's does not animate). */
    private static void slideIn(ViewFlipper flipper) {
        // start() lets the first getTransformation fix the start time, so the call at time 0
        // begins the animation and the call at getDuration() reaches its end, which is when any
        // listener on the animation receives its start and end callbacks.
        Animation in = flipper.getInAnimation();
        in.reset();
        in.start();
        in.initialize(1, 1, 1, 1);
        in.getTransformation(0, new Transformation());
        in.getTransformation(in.getDuration(), new Transformation());
    }

    /**
     * Works for any TextView by id, including the text_search label as well as buttons.
     */
    private static String button(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void pinyinListsItsCharactersByToneAndOpensOne() {
        openSearch();
        // "ma" gives five suggestion rows; the first row's detail text is checked before the
        // search is run.
        type("ma", 5);
        assertEquals("共8个汉字", text(results, 0, R.id.text_detail));
        search.findViewById(R.id.button_do_search).performClick();

        PinyinSearchResultActivity result = Screens.start(search, PinyinSearchResultActivity.class);
        assertEquals("妈", clickWord(result, 1));
        // The tone buttons are read by index: the first shows the first-tone reading and the fifth
        // the toneless one.
        assertEquals("mā", button(result, R.id.button_pinyin_detail_0));
        assertEquals("ma", button(result, R.id.button_pinyin_detail_4));
        // Running the search stores the typed pinyin as the newest history entry.
        assertEquals("ma", SearchHistoryDao.getSearchHistory(search).get(0).searchString);
    }

    @Test
    public void suggestionsSplitThePinyinAndStopAtTheLimit() {
        openSearch();
        type("xian", 3);
        // A four-letter input yields three rows, the second being the split reading with an
        // apostrophe.
        assertEquals("xi'an", text(results, 1, R.id.text_search));
        assertEquals("xiang", text(results, 2, R.id.text_search));
        // Setting "n" replaces the text; the wait succeeds only at exactly 20 rows, so a list that
        // went past that count would time out.
        type("n", 20);
    }

    @Test
    public void aSplitSuggestionOffersItsSyllables() {
        openSearch();
        type("shuo", 2);
        // Clicks the second suggestion, the split form, which starts the pinyin result screen
        // directly.
        results.performItemClick(null, 1, 1);

        PinyinSearchResultActivity result = Screens.start(search, PinyinSearchResultActivity.class);
        assertEquals("shu'o", button(result, R.id.text_search));
        SearchButtonView syllables = result.findViewById(R.id.search_buttons);
        // Each syllable of the split reading is a button tagged with its own text; clicking "shu"
        // changes the flipper page, and the slide-in must be run by hand before that page's list
        // can be clicked.
        syllables.findViewWithTag("shu").performClick();
        slideIn(result.findViewById(R.id.flipper_container));
        assertEquals("树", clickWord(result, 1));
    }

    @Test
    public void characterSearchGroupsItsRelativesByStrokes() {
        openSearch();
        type("妈", 7);
        search.findViewById(R.id.button_do_search).performClick();
        // The result screen is not asked for as soon as the button is clicked, so this waits until
        // an intent is queued before Screens.start takes it.
        Screens.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);

        HanziSearchResultActivity result = Screens.start(search, HanziSearchResultActivity.class);
        assertEquals("女", clickWord(result, 1));
        ListView list = result.findViewById(R.id.list_container);
        // The first list item is a group header whose data is checked; the character rows follow
        // it, which is why row 1 was clicked.
        assertEquals("3画", ((ListItemInfo) list.getAdapter().getItem(0)).data);
        assertTrue(result.findViewById(R.id.button_bushou_bihuashu_type_1).isEnabled());
        // The second grouping button is disabled while it shows the bihuashutype_3 label, and the
        // first stays enabled.
        assertTrue(!result.findViewById(R.id.button_bushou_bihuashu_type_2).isEnabled());
        assertEquals(result.getString(R.string.bihuashutype_3), button(result, R.id.button_bushou_bihuashu_type_2));
        assertEquals("妈", SearchHistoryDao.getSearchHistory(search).get(0).searchString);
    }

    @Test
    public void aSuggestedCharacterOpensItsDetailAndGoesIntoTheHistory() {
        openSearch();
        type("妈", 7);
        // The row's text is read before the click so the same word can be compared on the detail
        // intent, in the new-word store and in the history.
        String word = text(results, 1, R.id.text_search);
        results.performItemClick(null, 1, 1);

        assertEquals(word, Screens.detailWord(search));
        // The word reaches the new-word store after the click returns, so the test waits for the
        // store to be non-empty before reading it.
        Screens.waitFor(() -> !NewWordStore.queryAllWords(search).isEmpty());
        assertEquals(word, NewWordStore.queryAllWords(search).get(0).word);
        assertEquals(word, SearchHistoryDao.getSearchHistory(search).get(0).searchString);
    }

    @Test
    public void mistakesAndBaseModeOpenNothingAndTheDatabaseIsCopiedOnce() {
        openSearch();
        // Searching with an empty input only shows the hint toast; no screen is started.
        search.findViewById(R.id.button_do_search).performClick();
        assertEquals(search.getString(R.string.search_hint_text), ShadowToast.getTextOfLatestToast());

        TextView prompt = search.findViewById(R.id.text_without_history_prompt);
        // "zho" is not a complete reading, so the prompt under the input changes and the search
        // that follows only shows a toast.
        input.setText("zho");
        Screens.waitFor(() -> prompt.getText().toString().equals(
                search.getString(R.string.without_search_input_pinyin_not_content_prompt)));
        search.findViewById(R.id.button_do_search).performClick();
        assertEquals(search.getString(R.string.search_pinyin_not_exist), ShadowToast.getTextOfLatestToast());

        // A global flag; the test leaves it false again because agreeing in the dialog clears it,
        // as checked below.
        AppGlobals.isBaseMode = true;
        input.setText("ma");
        search.findViewById(R.id.button_do_search).performClick();
        Screens.waitFor(() -> search.getSupportFragmentManager().findFragmentByTag("exit_base_main") != null);
        // In base mode the search shows the exit dialog instead of starting a result screen.
        assertNull(shadowOf(search).getNextStartedActivity());

        // leaving base mode checks the database again: the copy made at the start is not made twice
        File db = new File(ShuowenDatabase.getInstance().getDbDir() + ShuowenDatabase.getInstance().getDbName());
        // setLastModified returns true only if the file exists, so this also proves the copy made
        // when the app started is in place.
        assertTrue(db.setLastModified(1000));
        search.getSupportFragmentManager().findFragmentByTag("exit_base_main").getView()
                .findViewById(R.id.btn_agree).performClick();
        assertFalse(AppGlobals.isBaseMode);
        // Any rewrite of the file during the mode change would have replaced the 1000 ms
        // timestamp.
        assertEquals(1000, db.lastModified());
    }

    @Test
    public void aDatabaseCopyThatFailsForLackOfSpaceIsReported() {
        File db = new File(ShuowenDatabase.getInstance().getDbDir() + ShuowenDatabase.getInstance().getDbName());
        // The shared database instance is closed before its file is deleted, so the next open has
        // to copy the file again.
        ShuowenDatabase.getInstance().close();
        assertTrue(db.delete());
        // 100 blocks in all and 10 free or available, against the 100000 that startMain
        // registered, so the copy made when the search screen opens fails and reports it by toast.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 10, 10);
        openSearch();
        assertEquals(search.getString(R.string.splash_update_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHistoryRowOpensWhileTheInputHoldsOnlySpaces() {
        // One stored entry gives two history rows; the extra last row is the one that holds the
        // delete-all control, as the next test uses.
        SearchHistoryDao.addSearchHistory(main, "妈", 2);
        openSearch();
        ListView history = search.findViewById(R.id.list_history);
        // A single space still counts as no input here, so the history list stays visible and its
        // row can be clicked.
        input.setText(" ");
        Screens.waitFor(() -> history.getVisibility() == View.VISIBLE && history.getAdapter().getCount() == 2);
        history.performItemClick(null, 0, 0);
        assertEquals("妈", Screens.detailWord(search));
    }

    @Test
    public void historyRowsOpenAndAreDeletedOneOrAll() {
        SearchHistoryDao.addSearchHistory(main, "妈", 2);
        SearchHistoryDao.addSearchHistory(main, "ma", 1);
        openSearch();
        ListView history = search.findViewById(R.id.list_history);
        // Two entries plus the delete-all row make three rows.
        Screens.waitFor(() -> history.getAdapter().getCount() == 3);

        // The order of the two entries is not fixed by the test, so it looks up which row holds
        // the character and deletes the other one.
        int hanzi = text(history, 0, R.id.text_search).equals("妈") ? 0 : 1;
        history.performItemClick(null, hanzi, hanzi);
        assertEquals("妈", Screens.detailWord(search));
        // The long-click listener is called directly with a null view; only the position picks the
        // entry, and the dialog it shows is confirmed next.
        history.getOnItemLongClickListener().onItemLongClick(history, null, 1 - hanzi, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        assertEquals(1, SearchHistoryDao.getSearchHistory(search).size());

        Adapter rows = history.getAdapter();
        // The delete-all control sits in the last row; its confirmation empties the stored
        // history.
        rows.getView(rows.getCount() - 1, null, history).findViewById(R.id.text_delete_all_hostory).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        assertEquals(0, SearchHistoryDao.getSearchHistory(search).size());
    }

    /** The direct pinyin list (no screen of the program opens it but itself, by its similar links). */
    @Test
    public void directPinyinListSelectsItsReadingAndLinksASimilarOne() {
        // "py" gives the reading without a tone mark and "pinyin" the marked one that the screen
        // selects.
        Intent intent = new Intent(main, PinyinResultActivity.class).putExtra("py", "shi").putExtra("pinyin", "shì");
        PinyinResultActivity result = Robolectric.buildActivity(PinyinResultActivity.class, intent).setup().get();
        assertEquals("师", clickWord(result, 1));
        // The fourth-tone reading selects the button at index 3, matching the tone-button order on
        // the pinyin search result screen.
        assertTrue(result.findViewById(R.id.button_pinyin_detail_3).isSelected());

        ListView list = result.findViewById(R.id.list_container);
        Adapter rows = list.getAdapter();
        // The last row holds the links to similar readings; following one starts a new list for
        // "si" and finishes this screen.
        rows.getView(rows.getCount() - 1, null, list).findViewById(R.id.similar_text_0).performClick();
        Intent similar = shadowOf(result).getNextStartedActivity();
        assertEquals("si", similar.getStringExtra("py"));
        assertTrue(result.isFinishing());

        PinyinResultActivity empty = Robolectric.buildActivity(PinyinResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PinyinResultActivity.class)).setup().get();
        // With neither extra the screen finishes as soon as it is set up.
        assertTrue(empty.isFinishing());
    }
}
