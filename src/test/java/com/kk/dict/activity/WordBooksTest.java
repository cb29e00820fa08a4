/*
 * Exercises the vocabulary screen, the lookup history and the favourites against their stores:
 * NewWordStore holds the history and WordDao the favourites. Words are written straight into a
 * store a few milliseconds apart, then the screen is built and its rows are read through the
 * adapter wrapped behind the ListView's header adapter. A single row is deleted through its delete
 * button, and everything through the delete-all button plus the dialog's OK, after which the
 * screen finishes and the store is queried empty. Count texts change after the work is done, so
 * the tests wait on their text instead of asserting it once.
 */
package com.kk.dict.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.provider.NewWordStore;
import com.kk.dict.dictsw.provider.WordDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The word books: the vocabulary screen, the lookup history and the favourites. */
@RunWith(RobolectricTestRunner.class)
public class WordBooksTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The lists carry header views, so getAdapter returns a HeaderViewListAdapter; unwrapping it
     * makes position 0 the first word rather than a header. getView with a null convertView
     * inflates a new row on each call, so a row fetched before a change does not show that change.
     */
    private static View row(ListView list, int position) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next started intent and returns its target class name; it throws if nothing was
     * started since the last pop.
     */
    private static String next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void vocabularyOpensTheHistoryAndTheFavourites() {
        // as the main screen's word-book button sends it
        Intent intent = new Intent(app, VocabularyActivity.class).putExtra("SHOW_SLIDINGVIEW", true);
        // Built with the same extra the main screen sends, so the screen is set up as it is when
        // opened from there.
        VocabularyActivity activity = Robolectric.buildActivity(VocabularyActivity.class, intent).setup().get();
        activity.findViewById(R.id.button_new_word).performClick();
        assertEquals(NewWordActivity.class.getName(), next(activity));
        activity.findViewById(R.id.my_new_word_view_id).performClick();
        assertEquals(MyNewWordActivity.class.getName(), next(activity));
    }

    @Test
    public void historyListsNewestFirstOpensAWordAndDeletesOneThenAll() throws Exception {
        NewWordStore.addWord(app, new NewWordStore.WordRecord("文", "wen2", 1, 4));
        // The pause keeps the two additions out of the same millisecond, so newest-first order
        // puts the later word 字 above 文.
        Thread.sleep(5);
        NewWordStore.addWord(app, new NewWordStore.WordRecord("字", "zi4", 1, 4));
        NewWordActivity activity = Robolectric.buildActivity(NewWordActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.vocabulary_history_listview_id);
        TextView count = activity.findViewById(R.id.new_word_count_text);
        Screens.waitFor(() -> count.getText().toString().equals("共2个字"));

        View first = row(list, 0);
        assertEquals("字", text(first, R.id.vocabulary_item_word_text_id));
        assertEquals("文", text(row(list, 1), R.id.vocabulary_item_word_text_id));
        // The pinyin column shows the stored reading wrapped in square brackets.
        assertEquals("[zi4]", text(first, R.id.vocabulary_item_pinyin_text_id));
        first.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("字", detail.getStringExtra("zi"));

        ((CheckBox) activity.findViewById(R.id.checkbox_show_delete)).setChecked(true);
        // The delete buttons act once the edit checkbox is checked; the row is fetched again after
        // the check so that its button is current.
        row(list, 0).findViewById(R.id.vocabulary_item_detele_btn_id).performClick();
        Screens.waitFor(() -> count.getText().toString().equals("共1个字"));
        assertEquals("文", text(row(list, 0), R.id.vocabulary_item_word_text_id));

        // Delete-all asks first, and only OK empties the store; the screen then finishes on its
        // own.
        activity.findViewById(R.id.vocabulary_delete_all_btn_id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        Screens.waitFor(activity::isFinishing);
        assertTrue(NewWordStore.queryAllWords(app).isEmpty());
    }

    @Test
    public void emptyFavouritesHideTheEditBoxUntilWordsAreSavedThenDeleteAll() throws Exception {
        ActivityController<MyNewWordActivity> controller = Robolectric.buildActivity(MyNewWordActivity.class).setup();
        MyNewWordActivity activity = controller.get();
        TextView count = activity.findViewById(R.id.new_word_count_text);
        CheckBox edit = activity.findViewById(R.id.checkbox_show_delete);
        // With no favourites the count reads zero and the edit checkbox stays INVISIBLE, so delete
        // controls cannot be reached.
        Screens.waitFor(() -> count.getText().toString().equals("共收藏0个字"));
        assertEquals(View.INVISIBLE, edit.getVisibility());

        WordDao.insert(app, new WordDao.WordInfo("说", "shuo1", 1, 4));
        Thread.sleep(5);
        WordDao.insert(app, new WordDao.WordInfo("解", "jie3", 1, 4));
        // Pausing and resuming makes the screen read WordDao again and pick up the two inserted
        // words without recreating the activity.
        controller.pause().resume();
        Screens.waitFor(() -> count.getText().toString().equals("共收藏2个字"));
        assertEquals(View.VISIBLE, edit.getVisibility());
        ListView list = activity.findViewById(R.id.my_new_word_listview_id);
        // The later insert, 解, heads the list.
        assertEquals("解", text(row(list, 0), R.id.vocabulary_item_word_text_id));

        edit.setChecked(true);
        // The checkbox is checked before delete-all, as the favourites screen expects edit mode to
        // be on first.
        activity.findViewById(R.id.my_new_word_delete_all_btn_id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        Screens.waitFor(activity::isFinishing);
        assertTrue(WordDao.queryAll(app).isEmpty());
    }
}
