/*
 * Runs the app's local side end to end. Each test starts MainActivity through TestSupport, which
 * also starts the hymnal seeding. It then drives the screens through the drawer, the options-menu
 * search and row taps, and checks both the views and the database. The static helpers at the end
 * are shared with ArtistsFavouritesTest. They find the shown list, wait for rows to be bound, read
 * text, click and let posted work run, build the next started activity from its intent, and expand
 * or collapse the search action view.
 */
package com.gartevio.lyricsplus;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.gartevio.lyricsplus.controller.Dummy;
import com.gartevio.lyricsplus.db.Dbhelper;
import com.gartevio.lyricsplus.fragment.Home;
import com.gartevio.lyricsplus.model.Model_lyrics;
import com.gartevio.lyricsplus.model.Model_settings;
import com.gartevio.lyricsplus.model.Model_title;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Hymnal seeding, the dashboard, the lyrics list, reading lyrics, About and Create, run from MainActivity on the
 * bundled database.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalLyricsTest {

    /**
     * The three seeded titles in the order the lists show them, which is alphabetical.
     */
    static final List<String> HYMNS = asList("Abide in Grace", "Morning Hymn of Praise", "Shepherd of the Hills");

    @Test
    public void hymnalIsSeededOnceUnderArtist14WithoutTags() throws Exception {
        MainActivity a = TestSupport.startMain();
        Dbhelper db = new Dbhelper(a);
        // Artist "14" holds the hymnal; with an empty string as the second argument the test
        // expects all of its songs.
        List<Model_lyrics> hymns = db.getLyricsByArtist("14", "");
        List<String> titles = new ArrayList<>();
        for (Model_lyrics m : hymns) titles.add(m.getTitle());
        assertEquals(HYMNS, titles);
        // Index 1 of the row is the lyric, stored without tags: the expected text has a newline
        // for each line break and a blank line between paragraphs.
        assertEquals("Abide in grace, my weary soul,\nthe night will pass away;\nthe One who made the stars above\n"
                + "will lead you into day.\n\nAbide, abide in grace.", db.getLyricsby_id(hymns.get(0).getContent_id()).get(1));
        // A second start runs seeding again; the count staying at "3" shows nothing was inserted
        // twice.
        TestSupport.startMain();
        assertEquals("3", db.getNumSongs("14"));
    }

    /** A song titled by its number alone is left with an empty title, which threw while parsing and in the lists. */
    @Test
    public void aSongTitledByItsNumberAloneIsParsedListedAndHearted() throws Exception {
        MainActivity a = TestSupport.startMain();
        // A temporary zip with assets/databases/json.txt holding two songs, so Dummy.Hymnal parses
        // this data instead of the bundled asset.
        File apk = File.createTempFile("hymnal", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/databases/json.txt"));
            zip.write(("{\"song\":[{\"id\":\"4\",\"title\":\"4 gwapo \",\"lyric\":\"<p>Amen</p>\"},"
                    + "{\"id\":\"5\",\"title\":\"5 gwapo Vespers\",\"lyric\":\"Night\"}]}").getBytes("UTF-8"));
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        // The wrapper gives Dummy.Hymnal the test's AssetManager in place of the app's own.
        List<Model_title> songs = Dummy.Hymnal(new ContextWrapper(a) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        });
        assertEquals(2, songs.size());
        // "4 gwapo " is expected to come out as an empty title, and the lyric <p>Amen</p> as plain
        // "Amen".
        assertEquals("", songs.get(0).getTitle());
        assertEquals("Amen", songs.get(0).getLyric());
        // Stored with its empty title, the song sorts ahead of the three hymns and must still list
        // and take a heart.
        new Dbhelper(a).addHymnal(new String[]{songs.get(0).getTitle(), songs.get(0).getLyric()});
        TestSupport.open(a, R.id.nav_lyrics);
        assertEquals(asList("", "Abide in Grace", "Morning Hymn of Praise", "Shepherd of the Hills"), texts(list(a), R.id.lyrics));
        click(row(list(a), 0), R.id.favIcon);
        TestSupport.open(a, R.id.nav_favorites);
        assertEquals(asList(""), texts(list(a), R.id.lyrics));
    }

    /** A phone's height: at the default 470dp the ad and the featured row leave the recents no room. */
    @Test
    @Config(qualifiers = "h720dp")
    public void dashboardShowsFeaturedArtistRecentsViewAllAndAd() {
        MainActivity a = TestSupport.startMain();
        View dash = TestSupport.shown(a).getView();
        assertEquals(NativeAd.TITLE, text(dash, R.id.native_ad_title));
        assertEquals(NativeAd.BODY, text(dash, R.id.native_ad_body));
        // View all reaches MainActivity.viewAll, which shows Home; the fragment commit lands
        // later, hence the wait.
        dash.findViewById(R.id.viewAll).performClick();
        TestSupport.idleUntil(() -> TestSupport.shown(a) instanceof Home);
        RecyclerView lyrics = list(a);
        // Opening row 0 and then row 2 records two recents; follow builds each reader so that its
        // start runs.
        click(row(lyrics, 0), R.id.rootView);
        follow(a);
        click(row(lyrics, 2), R.id.rootView);
        follow(a);

        dash = TestSupport.open(a, R.id.nav_dashboard).getView();
        RecyclerView recents = (RecyclerView) dash.findViewById(R.id.recRecents);
        // Newest first: Shepherd, opened last, comes ahead of Abide.
        assertEquals(asList("Shepherd of the Hills", "Abide in Grace"), texts(recents, R.id.search_item));
        click(row(recents, 1), R.id.root);
        assertEquals("Abide in Grace", text(follow(a), R.id.title));
        View artist = row((RecyclerView) dash.findViewById(R.id.recArtist), 0);
        assertEquals("Hymnal", text(artist, R.id.artist_name));
        // The dashboard card reads "3 Songs", a different wording from the grid and the artist
        // screen.
        assertEquals("3 Songs", text(artist, R.id.num_songs));
        click(artist, R.id.rootView);
        Activity songs = follow(a);
        assertEquals("3 Songs Compiled", text(songs, R.id.num_song));
        assertEquals(HYMNS, texts((RecyclerView) songs.findViewById(R.id.recView), R.id.lyrics));
    }

    @Test
    public void lyricsListSortsSearchesOpensAndHearts() {
        MainActivity a = TestSupport.startMain();
        TestSupport.open(a, R.id.nav_lyrics);
        RecyclerView lyrics = list(a);
        assertEquals(HYMNS, texts(lyrics, R.id.lyrics));
        // "HYMN" matches only "Morning Hymn of Praise", so the filter ignores case.
        search(a).setQuery("HYMN", false);
        assertEquals(asList("Morning Hymn of Praise"), texts(lyrics, R.id.lyrics));
        click(row(lyrics, 0), R.id.rootView);
        Activity read = follow(a);
        assertEquals("Morning Hymn of Praise", text(read, R.id.title));
        assertTrue(text(read, R.id.content).startsWith("We wake to sing Your praise,"));
        // Collapsing the search action view brings back the full sorted list.
        collapse(a);
        assertEquals(HYMNS, texts(lyrics, R.id.lyrics));

        // The same heart tapped twice toggles it: the first tap adds, the second removes, each
        // with its own prompt and stored state.
        click(row(lyrics, 2), R.id.favIcon);
        assertEquals("ADDED TO FAVORITE", text(a, R.id.addFavPrompt));
        assertEquals(asList("Shepherd of the Hills"), favourites(a));
        click(row(lyrics, 2), R.id.favIcon);
        assertEquals("REMOVE FROM FAVORITE", text(a, R.id.addFavPrompt));
        assertEquals(asList(), favourites(a));
    }

    /** The search lists held copies, so a heart given while searching was lost once the full list came back. */
    @Test
    public void aHeartGivenWhileSearchingStaysInTheFullList() {
        MainActivity a = TestSupport.startMain();
        TestSupport.open(a, R.id.nav_lyrics);
        RecyclerView lyrics = list(a);
        // The heart given to the one match must reach the row the full list shows later, so the
        // tap on row 2 after collapsing removes rather than adds.
        search(a).setQuery("shep", false);
        click(row(lyrics, 0), R.id.favIcon);
        collapse(a);
        click(row(lyrics, 2), R.id.favIcon);
        assertEquals("REMOVE FROM FAVORITE", text(a, R.id.addFavPrompt));
        assertEquals(asList(), favourites(a));

        // An artist's songs: the box has no collapse, so clearing it must bring the full list back.
        TestSupport.open(a, R.id.nav_artists);
        click(row(list(a), 0), R.id.rootView);
        Activity songs = follow(a);
        SearchView box = (SearchView) songs.findViewById(R.id.searchView);
        RecyclerView list = (RecyclerView) songs.findViewById(R.id.recView);
        box.setQuery("shep", false);
        click(row(list, 0), R.id.favIcon);
        // An empty query must bring back all three hymns, with row 2 still carrying the heart
        // given while filtered.
        box.setQuery("", false);
        assertEquals(HYMNS, texts(list, R.id.lyrics));
        click(row(list, 2), R.id.favIcon);
        assertEquals("REMOVE FROM FAVORITE", text(songs, R.id.addFavPrompt));
        assertEquals(asList(), favourites(a));
    }

    @Test
    public void readingAppliesSavesAndReusesSettingsAndLinksToTheArtist() {
        MainActivity a = TestSupport.startMain();
        TestSupport.open(a, R.id.nav_lyrics);
        RecyclerView lyrics = list(a);
        click(row(lyrics, 0), R.id.rootView);
        Activity read = follow(a);
        assertEquals("Abide in Grace", text(read, R.id.title));
        TextView content = (TextView) read.findViewById(R.id.content);
        assertTrue(content.getText().toString().startsWith("Abide in grace, my weary soul,"));
        assertFalse(font(content).contains("Bold"));

        // Size, bold and night mode apply to the lyric as soon as they change, before anything is
        // saved.
        View panel = read.findViewById(R.id.inc_settings);
        read.findViewById(R.id.img_setting).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        ((SeekBar) read.findViewById(R.id.seekBarFontSize)).setProgress(26);
        ((RadioButton) read.findViewById(R.id.rdiBold)).setChecked(true);
        ((CheckBox) read.findViewById(R.id.chkNightMode)).setChecked(true);
        // getTextSize is in pixels; dividing by scaledDensity gives sp, so progress 26 reads back
        // as 26.
        assertEquals(26f, content.getTextSize() / read.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals("26 sp", text(read, R.id.lblsizestat));
        assertTrue(font(content).contains("Bold"));
        // Night mode shows up as white lyric text.
        assertEquals(Color.WHITE, content.getCurrentTextColor());
        // Back with the panel open only hides the panel, and the reader keeps running.
        read.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(read.isFinishing());
        read.findViewById(R.id.img_setting).performClick();
        // Saving closes the panel and stores the row as text: "26", "bold", "true".
        read.findViewById(R.id.btnsavesetting).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        Model_settings saved = new Dbhelper(a).getSetting().get(0);
        assertEquals(asList("26", "bold", "true"), asList(saved.getFontSize(), saved.getFontStyle(), saved.getNightMode()));

        // A new reader starts from the saved row, both on its controls and on the lyric text.
        click(row(lyrics, 1), R.id.rootView);
        read = follow(a);
        content = (TextView) read.findViewById(R.id.content);
        assertEquals(26, ((SeekBar) read.findViewById(R.id.seekBarFontSize)).getProgress());
        assertTrue(((RadioButton) read.findViewById(R.id.rdiBold)).isChecked());
        assertTrue(((CheckBox) read.findViewById(R.id.chkNightMode)).isChecked());
        assertTrue(font(content).contains("Bold"));
        assertEquals(Color.WHITE, content.getCurrentTextColor());
        assertEquals("More Lyrics from Hymnal >>>", text(read, R.id.moreFromArtist));
        // The artist link opens that artist's songs and finishes the reader.
        read.findViewById(R.id.moreFromArtist).performClick();
        Activity songs = follow(read);
        assertTrue(read.isFinishing());
        assertEquals("3 Songs Compiled", text(songs, R.id.num_song));
        assertEquals(HYMNS, texts((RecyclerView) songs.findViewById(R.id.recView), R.id.lyrics));
    }

    @Test
    public void aboutAndCreateOpen() {
        MainActivity a = TestSupport.startMain();
        View image = TestSupport.open(a, R.id.nav_about).getView().findViewById(R.id.profile_image);
        assertFalse(shadowOf(image).getAnimations().isEmpty());
        // Create is built directly, not through the drawer, and its two fields are set from the
        // test.
        Create create = Robolectric.buildActivity(Create.class).setup().get();
        create.create_title.setText("A title");
        create.create_body.setText("A body");
        assertEquals("A title", text(create, R.id.create_title));
        assertEquals("A body", text(create, R.id.create_body));
    }

    // Helpers: the screen shown, its rows, and following a started screen as the system would.

    static RecyclerView list(MainActivity a) {
        // Finds recView in whatever fragment is shown, so it works for any screen whose layout
        // uses that id.
        return (RecyclerView) TestSupport.shown(a).getView().findViewById(R.id.recView);
    }

    static View row(RecyclerView list, int i) {
        // Waits until position i has a bound view holder, which a freshly filtered or rebuilt list
        // may not have yet.
        TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static List<String> texts(RecyclerView list, int id) {
        // Waits for a non-empty adapter with no pending layout or updates, so the texts follow the
        // latest filter; it is not meant for checking an empty list.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 0
                && !list.isLayoutRequested() && !list.hasPendingAdapterUpdates());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) texts.add(text(row(list, i), id));
        return texts;
    }

    static String text(Object in, int id) {
        // Accepts an Activity or a View and searches inside it; the view found must be a TextView.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static void click(View row, int id) {
        row.findViewById(id).performClick();
        // An always-true condition passed to idleUntil lets work posted by the click run before
        // returning.
        TestSupport.idleUntil(() -> true);
    }

    static Activity follow(Activity from) {
        // Robolectric records a started activity instead of launching it; this takes the last
        // recorded intent and builds and sets up that screen with it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity to = Robolectric.buildActivity(screen, intent).setup().get();
            TestSupport.idleUntil(() -> true);
            return to;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static SearchView search(MainActivity a) {
        // Expanding the item makes its SearchView live before a query is set.
        MenuItem item = shadowOf(a).getOptionsMenu().findItem(R.id.action_search);
        MenuItemCompat.expandActionView(item);
        TestSupport.idleUntil(() -> true);
        return (SearchView) MenuItemCompat.getActionView(item);
    }

    static void collapse(MainActivity a) {
        // Collapsing the action view ends the search, and the screens are expected to restore
        // their full list.
        MenuItemCompat.collapseActionView(shadowOf(a).getOptionsMenu().findItem(R.id.action_search));
        TestSupport.idleUntil(() -> true);
    }

    static List<String> favourites(Activity a) {
        List<String> titles = new ArrayList<>();
        // Reads favourites straight from the database, bypassing the screens, with an empty string
        // as the argument.
        for (Model_lyrics m : new Dbhelper(a).getLyrics_favorite("")) titles.add(m.getTitle());
        return titles;
    }

    static String font(TextView v) {
        // The family name from the typeface shadow is what tells bold from normal text.
        return shadowOf(v.getTypeface()).getFontDescription().getFamilyName();
    }
}
