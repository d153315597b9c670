/*
 * Drives the artists grid, an artist's song list and the favourites screen through MainActivity,
 * reusing the row, click, text and follow helpers of LocalLyricsTest. Each test starts a fresh
 * MainActivity through TestSupport, opens a screen from the drawer and reads what the rows show.
 * It then checks the stored favourites through the database helper, so the screen and the data are
 * compared. Screens that a tap starts are built from the recorded intent with follow.
 */
package com.gartevio.lyricsplus;

import static com.gartevio.lyricsplus.LocalLyricsTest.HYMNS;
import static com.gartevio.lyricsplus.LocalLyricsTest.click;
import static com.gartevio.lyricsplus.LocalLyricsTest.collapse;
import static com.gartevio.lyricsplus.LocalLyricsTest.favourites;
import static com.gartevio.lyricsplus.LocalLyricsTest.follow;
import static com.gartevio.lyricsplus.LocalLyricsTest.list;
import static com.gartevio.lyricsplus.LocalLyricsTest.row;
import static com.gartevio.lyricsplus.LocalLyricsTest.search;
import static com.gartevio.lyricsplus.LocalLyricsTest.text;
import static com.gartevio.lyricsplus.LocalLyricsTest.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.gartevio.lyricsplus.db.Dbhelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Artists, an artist's songs and favourites, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ArtistsFavouritesTest {

    @Test
    public void artistsGridOpensAnArtistsSongsWithSearchHeartAndTap() {
        MainActivity a = TestSupport.startMain();
        TestSupport.open(a, R.id.nav_artists);
        RecyclerView grid = list(a);
        assertEquals(asList("Hymnal"), texts(grid, R.id.artist_name)); // not artist 0, "My Lyrics"
        // The grid row says "3 songs compiled", while the artist's own screen below capitalises it
        // as "3 Songs Compiled".
        assertEquals("3 songs compiled", text(row(grid, 0), R.id.num_songs));
        assertDrawn(row(grid, 0).findViewById(R.id.artist_icon));
        click(row(grid, 0), R.id.rootView);

        Activity songs = follow(a);
        assertEquals("Hymnal", text(songs, R.id.artist_name));
        assertEquals("3 Songs Compiled", text(songs, R.id.num_song));
        assertDrawn(songs.findViewById(R.id.ic));
        RecyclerView list = (RecyclerView) songs.findViewById(R.id.recView);
        assertEquals(HYMNS, texts(list, R.id.lyrics));
        ((SearchView) songs.findViewById(R.id.searchView)).setQuery("GRACE", false);
        assertEquals(asList("Abide in Grace"), texts(list, R.id.lyrics));
        // Row 0 is now the one filtered match, so the heart goes to it; the prompt and then the
        // database confirm the add.
        click(row(list, 0), R.id.favIcon);
        assertEquals("ADDED TO FAVORITE", text(songs, R.id.addFavPrompt));
        assertEquals(asList("Abide in Grace"), favourites(a));
        click(row(list, 0), R.id.rootView);
        assertEquals("Abide in Grace", text(follow(songs), R.id.title));
    }

    /** Glide loads the artist's picture on its own threads; a failed load leaves the view blank. */
    static void assertDrawn(View image) {
        // Polls instead of asserting once, because the image arrives from another thread after the
        // screen is built.
        TestSupport.idleUntil(() -> ((ImageView) image).getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void favouritesListSearchAndRemoveDownToTheEmptyState() {
        MainActivity a = TestSupport.startMain();
        TestSupport.open(a, R.id.nav_lyrics);
        // In the sorted lyrics list, rows 0 and 2 are "Abide in Grace" and "Shepherd of the
        // Hills", the two favourites expected next.
        click(row(list(a), 0), R.id.favIcon);
        click(row(list(a), 2), R.id.favIcon);

        View screen = TestSupport.open(a, R.id.nav_favorites).getView();
        RecyclerView favs = list(a);
        assertEquals(asList("Abide in Grace", "Shepherd of the Hills"), texts(favs, R.id.lyrics));
        assertEquals(View.GONE, screen.findViewById(R.id.isEmpty).getVisibility());
        search(a).setQuery("SHEP", false);
        assertEquals(asList("Shepherd of the Hills"), texts(favs, R.id.lyrics));
        // Removing the only match empties the filtered list, so the empty panel shows even though
        // one favourite is still stored.
        click(row(favs, 0), R.id.favIcon);
        assertEquals("REMOVE FROM FAVORITE", text(screen, R.id.addFavPrompt));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.isEmpty).getVisibility());
        collapse(a); // the empty panel went on showing over the favourite left
        assertEquals(asList("Abide in Grace"), texts(favs, R.id.lyrics));
        assertEquals(asList("Abide in Grace"), favourites(a));
        assertEquals(View.GONE, screen.findViewById(R.id.isEmpty).getVisibility());

        // Removing the last favourite leaves the database empty and the panel shown with its hint
        // text.
        click(row(favs, 0), R.id.favIcon);
        assertEquals(asList(), favourites(a));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.isEmpty).getVisibility());
        assertTrue(text(screen, R.id.txtEmpty).startsWith("You can add your favorite lyrics here"));
        TestSupport.open(a, R.id.nav_lyrics);
        click(row(list(a), 0), R.id.favIcon); // the lyrics list no longer shows it as a favourite
        assertEquals("ADDED TO FAVORITE", text(a, R.id.addFavPrompt));
    }

    /** The search text was quoted for SQL although the query binds it, so "don't" found nothing. */
    @Test
    public void favouritesSearchFindsATitleWithAnApostrophe() {
        MainActivity a = TestSupport.startMain();
        // Added straight through the database; its title sorts after "Abide in Grace", so it sits
        // at row 1.
        new Dbhelper(a).addHymnal(new String[]{"Don't Walk Alone", "Walk with me."});
        TestSupport.open(a, R.id.nav_lyrics);
        assertEquals("Don't Walk Alone", text(row(list(a), 1), R.id.lyrics));
        click(row(list(a), 1), R.id.favIcon);
        TestSupport.open(a, R.id.nav_favorites);
        // Lowercase and with an apostrophe, so the match must ignore case and take the quote as
        // plain text.
        search(a).setQuery("don't", false);
        assertEquals(asList("Don't Walk Alone"), texts(list(a), R.id.lyrics));
    }
}
