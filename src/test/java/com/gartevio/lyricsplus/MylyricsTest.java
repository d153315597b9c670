/*
 * Drives the My Lyrics screen of MainActivity under Robolectric through static helpers that QrTest
 * also reuses. Each helper looks views up inside the fragment currently in the container, clicks
 * them and idles the main looper, so every call sees the screen as the previous one left it. The
 * list is read back as a compact "badge|title;" string, so one assertion checks both order and
 * badges. The main test runs add validation, editing through the row popup, search filtering, the
 * submit dialog and deletion, and checks the Dbhelper database as well as the screen.
 */
package com.gartevio.lyricsplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevio.lyricsplus.db.Dbhelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MylyricsTest {

    /**
     * Ids are resolved only inside the fragment TestSupport.shown returns, so views in the toolbar
     * or drawer are not found here.
     */
    static View view(MainActivity a, int id) {
        return TestSupport.shown(a).getView().findViewById(id);
    }

    static void tap(MainActivity a, int id) {
        // Checked first because performClick fires the listener even on a hidden view, which would
        // let a test pass through a form the user could not reach.
        assertTrue(view(a, id).isShown());
        view(a, id).performClick();
        // The condition is already true, so this idles the main looper once and returns.
        TestSupport.idleUntil(() -> true);
    }

    static void type(MainActivity a, String title, String body) {
        ((EditText) view(a, R.id.create_title)).setText(title);
        ((EditText) view(a, R.id.create_body)).setText(body);
    }

    /**
     * The first tap opens the form and the second saves what was typed into it.
     */
    static void add(MainActivity a, String title, String body) {
        tap(a, R.id.btnAdd);
        type(a, title, body);
        tap(a, R.id.btnAdd);
    }

    /** Titles listed, each with its badge: "B|Title". */
    static String rows(MainActivity a) {
        RecyclerView list = (RecyclerView) view(a, R.id.recView);
        // Waits for any pending layout, so the child rows match the adapter's current data before
        // they are read.
        TestSupport.idleUntil(() -> !list.isLayoutRequested());
        StringBuilder s = new StringBuilder();
        // Only attached rows are read, so a list longer than the screen would be cut short; two
        // rows give "A|alpha;R|river song;".
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            s.append(((TextView) row.findViewById(R.id.prefix)).getText()).append('|')
                    .append(((TextView) row.findViewById(R.id.lyrics)).getText()).append(';');
        }
        return s.toString();
    }

    /** Taps the row's options button and the popup entry of that title. */
    static void pick(MainActivity a, int row, String entry) {
        RecyclerView list = (RecyclerView) view(a, R.id.recView);
        // The favIcon button opens the row's popup, and Robolectric records it as the
        // application's latest popup window.
        list.getChildAt(row).findViewById(R.id.favIcon).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItem(i).toString().equals(entry)) {
                // Every entry whose text equals the given name is clicked; if none matches,
                // nothing is clicked and the test carries on.
                menu.performItemClick(null, i, i);
            }
        }
        TestSupport.idleUntil(() -> true);
    }

    static MainActivity openMylyrics() {
        MainActivity a = TestSupport.startMain();
        TestSupport.open(a, R.id.nav_mylyrics);
        return a;
    }

    static MenuItem search(MainActivity a, String text) {
        // The search button in the toolbar is an ActionMenuItemView; its MenuItem is returned so
        // the caller can collapse it later.
        MenuItem item = ((ActionMenuItemView) a.findViewById(R.id.action_search)).getItemData();
        a.findViewById(R.id.action_search).performClick();
        ((SearchView) item.getActionView()).setQuery(text, false);
        TestSupport.idleUntil(() -> true);
        return item;
    }

    @Test
    public void addsEditsSearchesAndDeletesMyLyrics() {
        MainActivity a = openMylyrics();
        // The empty-state view and its hint show before any lyric exists.
        assertEquals(View.VISIBLE, view(a, R.id.isEmpty).getVisibility());
        assertTrue(((TextView) view(a, R.id.txtEmpty)).getText().toString().startsWith("Add your own lyrics"));

        tap(a, R.id.btnAdd);
        assertEquals(View.VISIBLE, view(a, R.id.add_container).getVisibility());
        // Tapping Add with the form closed opens it and also shows the missing-title toast.
        assertEquals("Please provide Song Title", ShadowToast.getTextOfLatestToast());
        type(a, "river song", "");
        tap(a, R.id.btnAdd);
        // The title is checked before the body, so a title with an empty body reaches the "Content
        // is empty" toast.
        assertEquals("Content is empty", ShadowToast.getTextOfLatestToast());
        type(a, "river song", "flows on");
        tap(a, R.id.btnAdd);
        add(a, "alpha", "first");
        // "alpha" is listed first although it was added second; in these rows the badge is the
        // title's first letter in upper case.
        assertEquals("A|alpha;R|river song;", rows(a));
        assertEquals(View.GONE, view(a, R.id.isEmpty).getVisibility());

        // Row 1 is "river song"; Edit fills the form with its stored title and body.
        pick(a, 1, "Edit");
        assertEquals("river song", ((EditText) view(a, R.id.create_title)).getText().toString());
        assertEquals("flows on", ((EditText) view(a, R.id.create_body)).getText().toString());
        type(a, "brook song", "flows faster");
        // Changes are saved with btnEdit, not btnAdd, and the badge follows the new title, turning
        // R into B.
        tap(a, R.id.btnEdit);
        assertEquals("A|alpha;B|brook song;", rows(a));
        Dbhelper db = new Dbhelper(a);
        String id = db.getLyricsCustom("brook").get(0).getContent_id();
        // The edited body must reach the database; element 1 of the list getLyricsby_id returns is
        // the body in this check.
        assertEquals("flows faster", db.getLyricsby_id(id).get(1));

        MenuItem item = search(a, "broo");
        // The partial query "broo" narrows the list to one row, and collapsing the search view
        // restores both rows.
        assertEquals("B|brook song;", rows(a));
        item.collapseActionView();
        assertEquals("A|alpha;B|brook song;", rows(a));

        pick(a, 0, "Submit Online");
        assertEquals("Available soon", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText());
        // Dismissed so that later dialog lookups do not find this one.
        ShadowDialog.getLatestDialog().dismiss();

        pick(a, 0, "Delete");
        // The second delete also targets row 0 because the remaining row moves up after the first
        // one is removed.
        pick(a, 0, "Delete");
        assertEquals("", rows(a));
        // The database and the empty-state view must both agree that nothing is left.
        assertEquals(0, db.getLyricsCustom("").size());
        assertEquals(View.VISIBLE, view(a, R.id.isEmpty).getVisibility());
    }

    @Test
    public void backClosesTheOpenFormThenLeaves() {
        MainActivity a = openMylyrics();
        tap(a, R.id.btnAdd);
        // The first back press only closes the open form; the second one finishes the activity.
        a.onBackPressed();
        assertFalse(view(a, R.id.add_container).isShown());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void searchFindsTitlesWithQuotes() {
        MainActivity a = openMylyrics();
        add(a, "don't stop", "on");
        add(a, "do it", "now");
        // The apostrophe must be matched literally: "do it" is left out and "don't stop" is found.
        search(a, "don't");
        assertEquals("D|don't stop;", rows(a));
    }
}
