/*
 * Runs the online search screen against a LyricsServer started locally from the songs file before
 * each test. The static Global URLs are pointed at that server and restored afterwards, because
 * they are static and outlive each test. searchFor types a query, taps Search and waits until the
 * progress dialog closes; the results list, the lyric dialog and the toasts are then checked. A
 * second, throwaway HttpServer serves an HTML page, and once it is stopped the same search fails
 * to connect.
 */
package com.gartevio.lyricsplus;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevio.lyricsplus.controller.Global;
import com.sun.net.httpserver.HttpServer;

import lyricsserver.LyricsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * These capture the original URLs when the test instance is created, before pointAt changes
     * them.
     */
    private final String search = Global.URL_SEARCH;
    private final String byId = Global.URL_GET_LYRICS_BY_ID;
    private LyricsServer server;
    private MainActivity activity;
    private View screen;

    @Before
    public void startServerAndSearchScreen() throws Exception {
        // Port 0 is requested, and the port actually used is read back from the server.
        server = LyricsServer.start(0, new File("stubs/songs.json"));
        pointAt(server.port());
        activity = TestSupport.startMain();
        screen = TestSupport.open(activity, R.id.nav_search).getView();
    }

    @After
    public void restore() {
        server.stop();
        Global.URL_SEARCH = search;
        // Restores the shared statics so later tests use the app's own endpoints.
        Global.URL_GET_LYRICS_BY_ID = byId;
    }

    private static void pointAt(int port) {
        String base = "http://127.0.0.1:" + port + "/admin/index.php/home/";
        Global.URL_SEARCH = base + "search";
        Global.URL_GET_LYRICS_BY_ID = base + "search_song";
    }

    /** Types the query, taps Search and waits for the progress dialog to go. */
    private void searchFor(String query) {
        // Clearing toasts makes the latest toast belong to this search only.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.search)).setText(query);
        screen.findViewById(R.id.arr_search).performClick();
        // Expects the tap to have opened a progress dialog; it stops waiting once that dialog is
        // no longer showing.
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void findsTwoSongsShowsOneAndSavesItToMyLyrics() {
        // The upper-case query still matches both titles that contain "Light".
        searchFor("LIGHT");
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recView);
        assertEquals("2 result found", ((TextView) screen.findViewById(R.id.num_result)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Morning Light", rowText(list, 0, R.id.search_item));
        assertEquals("Light of the Valley", rowText(list, 1, R.id.search_item));

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root).performClick();
        // The tap fetches the lyric by id; waiting for a MaterialDialog skips past the progress
        // dialog.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Light of the Valley", dialog.getTitleView().getText().toString());
        assertEquals("Down where the river bends in two\nthe lamps come on in every door.\n"
                        + "We walked the long road home to you\nand did not need the map no more.",
                dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button saves the lyric and confirms it with a toast.
        assertEquals("Added to My Lyrics", ShadowToast.getTextOfLatestToast());

        View mine = TestSupport.open(activity, R.id.nav_mylyrics).getView();
        RecyclerView saved = (RecyclerView) mine.findViewById(R.id.recView);
        // Waits because My Lyrics loads its rows after the fragment opens.
        TestSupport.idleUntil(() -> saved.getChildCount() > 0);
        assertEquals(1, saved.getAdapter().getItemCount());
        assertEquals("Light of the Valley", rowText(saved, 0, R.id.lyrics));
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // Waits until the row at this position is bound; until layout runs, the view holder is
        // null.
        TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void noMatchStoppedServerAndNonJsonReplyEachToast() throws Exception {
        searchFor("thunder");
        // An empty match answers with a toast instead of a list.
        assertEquals("no result found", ShadowToast.getTextOfLatestToast());

        HttpServer html = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path returns status 200 with an HTML body, so the request succeeds but the reply
        // cannot be parsed as JSON.
        html.createContext("/", exchange -> {
            byte[] page = "<html>Service Unavailable</html>".getBytes();
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        html.start();
        pointAt(html.getAddress().getPort());
        searchFor("light");
        assertEquals("Invalid JSON format", ShadowToast.getTextOfLatestToast());

        html.stop(0);
        searchFor("light");
        // With the HTML server stopped, the connection itself fails, which gives a different toast
        // from the parse failure.
        assertEquals("Unable to retrieve data", ShadowToast.getTextOfLatestToast());
    }
}
