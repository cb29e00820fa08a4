/*
 * Opens the radical and stroke-count screens from the main screen, drives their bottom sheets down
 * to a character's detail screen and checks both sheets across activity recreation. Helpers wait
 * for a sheet's fragment and then its view, and give list items a fixed 1080 by 1920 layout so
 * that view holders exist. Whether a font pack is installed decides if a sheet shows its font
 * prompt.
 */
package com.kk.dict.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.dict.dictsw.R;
import com.kk.dict.utils.AppGlobals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/**
 * Browsing from the main screen's buttons: the radicals of the bundled sw_bushou.json and the
 * stroke counts that the server indexes, each down to a character's detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    private StubServer server;
    private MainActivity main;

    @Before
    public void startApp() throws Exception {
        server = Screens.agreed();
        // Every test starts from the main screen, with the user agreement already accepted.
        main = Screens.startMain();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The bottom sheet that the screen shows under the tag, once its view is there. */
    private static View sheet(FragmentActivity screen, String tag) {
        Screens.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        Screens.waitFor(() -> sheet.getView() != null);
        return sheet.getView();
    }

    private static void close(FragmentActivity screen, String tag) {
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).dismiss();
        Screens.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) == null);
    }

    /**
     * A RecyclerView binds no view holders until it is measured and laid out; without this,
     * findViewHolderForAdapterPosition returns null.
     */
    private static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void radicalsShowTheirPicturesAndNamesAndOpenTheirCharacters() throws Exception {
        // Installs a font pack as TypefaceDatabase checks it, with a version file holding 1 and a
        // non-empty .ttf, so isLoaded is true.
        File font = new File(AppGlobals.storagePath, "font/");
        font.mkdirs();
        Files.write(new File(font, "version").toPath(), "1".getBytes());
        Files.write(new File(font, "full.ttf").toPath(), new byte[] {1});

        BushouActivity radicals = Screens.open(main, R.id.btn_bushou, BushouActivity.class);
        ViewGroup sets = radicals.findViewById(R.id.content_layout);
        // Waits until all 8 radical sets have been added from the bundled data.
        Screens.waitFor(() -> sets.getChildCount() == 8);
        ViewGroup firstSet = sets.getChildAt(0).findViewById(R.id.bushou_flowlayout);
        // In the first set, child 1 is the first radical and opens the sheet named 一.
        assertEquals(4, firstSet.getChildCount());
        assertNotNull(((ImageView) firstSet.getChildAt(1).findViewById(R.id.bushou_img)).getDrawable());
        firstSet.getChildAt(1).performClick();
        assertEquals("一", text(sheet(radicals, "bushou_fragment"), R.id.bushou_name));
        close(radicals, "bushou_fragment");

        // Switches how the radicals are shown, after which the sets are read again and child 1 of
        // the third set shows 口 as text.
        radicals.findViewById(R.id.btn_bushou_change).performClick();
        ViewGroup thirdSet = sets.getChildAt(2).findViewById(R.id.bushou_flowlayout);
        View mouth = thirdSet.getChildAt(1);
        assertEquals("口", text(mouth, R.id.first_text));
        mouth.performClick();

        View sheet = sheet(radicals, "bushou_fragment");
        // With the font pack in place the sheet hides its font prompt, unlike in the stroke test
        // with no pack.
        assertEquals(View.GONE, sheet.findViewById(R.id.typefacePromptView).getVisibility());
        // Position 1 is the group for 2 extra strokes; its first character opens 叫.
        View group = item(sheet.findViewById(R.id.bushou_recyclerview), 1);
        assertEquals("2画", text(group, R.id.text_bihua));
        item(group.findViewById(R.id.bihua_recyclerview), 0).findViewById(R.id.text_word).performClick();
        assertEquals("叫", Screens.detailWord(radicals));
        // Tapping the radical's name on the sheet opens the radical's own detail.
        sheet.findViewById(R.id.bushou_name).performClick();
        assertEquals("口", Screens.detailWord(radicals));
    }

    /**
     * Recreates the radical screen with its sheet open; the test passes if the restored sheet can
     * be found and its list laid out without throwing.
     */
    @Test
    public void aRadicalSheetOpenWhileTheScreenIsRebuiltComesBackWithoutACrash() {
        main.findViewById(R.id.btn_bushou).performClick();
        ActivityController<BushouActivity> radicals = Robolectric.buildActivity(BushouActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ViewGroup sets = radicals.get().findViewById(R.id.content_layout);
        Screens.waitFor(() -> sets.getChildCount() == 8);
        ((ViewGroup) sets.getChildAt(0).findViewById(R.id.bushou_flowlayout)).getChildAt(1).performClick();
        sheet(radicals.get(), "bushou_fragment");

        // recreate destroys the activity and builds a new one from the saved state, fragments
        // included.
        radicals.recreate();
        RecyclerView list = sheet(radicals.get(), "bushou_fragment").findViewById(R.id.bushou_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * The restored stroke sheet must show the same count, 3, that position 2 opened.
     */
    @Test
    public void aStrokeSheetRebuiltWithItsScreenKeepsItsCount() {
        main.findViewById(R.id.btn_bihuashu).performClick();
        ActivityController<BihuashuActivity> strokes = Robolectric.buildActivity(BihuashuActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        item(strokes.get().findViewById(R.id.content_recyclerview), 2).performClick();
        sheet(strokes.get(), "bihuashu_fragment");

        strokes.recreate();
        assertEquals("3", text(sheet(strokes.get(), "bihuashu_fragment"), R.id.bihuashu_name));
    }

    /**
     * Position 2 is the count 3. The server's characters appear as the group K, whose first
     * character opens 口. Position 39 has nothing on the server and shows the empty view.
     */
    @Test
    public void strokeCountsListTheServersCharactersOrNone() throws Exception {
        BihuashuActivity strokes = Screens.open(main, R.id.btn_bihuashu, BihuashuActivity.class);
        RecyclerView counts = strokes.findViewById(R.id.content_recyclerview);
        View three = item(counts, 2);
        assertEquals("3", text(three, R.id.bihua_text));
        three.performClick();

        View sheet = sheet(strokes, "bihuashu_fragment");
        // No font pack is installed in this test, so the prompt is shown.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.typefacePromptView).getVisibility());
        RecyclerView groups = sheet.findViewById(R.id.bihuashu_recyclerview);
        // The adapter is set only once the server replies.
        Screens.waitFor(() -> groups.getAdapter() != null);
        View group = item(groups, 0);
        assertEquals("K", text(group, R.id.text_bihua));
        item(group.findViewById(R.id.bihua_recyclerview), 0).findViewById(R.id.text_word).performClick();
        assertEquals("口", Screens.detailWord(strokes));

        close(strokes, "bihuashu_fragment");
        item(counts, 39).performClick();
        View none = sheet(strokes, "bihuashu_fragment");
        // The empty view appears only after the server's empty reply, so this waits for it.
        Screens.waitFor(() -> none.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }
}
