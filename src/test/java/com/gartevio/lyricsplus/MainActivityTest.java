/*
 * Checks that MainActivity starts the AddHymnal service and opens on the Dashboard. It also checks
 * that each of the nine drawer entries shows its visible fragment and closes the drawer. The
 * entries and screens arrays are paired by index, so a new drawer item must go into both at the
 * same position.
 */
package com.gartevio.lyricsplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.gartevio.lyricsplus.fragment.About;
import com.gartevio.lyricsplus.fragment.Artist;
import com.gartevio.lyricsplus.fragment.Dashboard;
import com.gartevio.lyricsplus.fragment.Favorite;
import com.gartevio.lyricsplus.fragment.Home;
import com.gartevio.lyricsplus.fragment.Mylyrics;
import com.gartevio.lyricsplus.fragment.Search;
import com.gartevio.lyricsplus.fragment.Settings;
import com.gartevio.lyricsplus.fragment.Tools;
import com.gartevio.lyricsplus.service.AddHymnal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnDashboardAndTheDrawerOpensEachScreen() {
        MainActivity activity = TestSupport.startMain();
        // The service is only recorded as started, not run, so just its class name is checked.
        assertEquals(AddHymnal.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(TestSupport.shown(activity) instanceof Dashboard);

        int[] entries = {R.id.nav_lyrics, R.id.nav_artists, R.id.nav_favorites, R.id.nav_mylyrics,
                R.id.nav_search, R.id.nav_tools, R.id.nav_settings, R.id.nav_about, R.id.nav_dashboard};
        Class<?>[] screens = {Home.class, Artist.class, Favorite.class, Mylyrics.class,
                Search.class, Tools.class, Settings.class, About.class, Dashboard.class};
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        for (int i = 0; i < entries.length; i++) {
            // The drawer is opened before each pick so the test can check that the pick closed it.
            drawer.openDrawer(GravityCompat.START);
            Fragment screen = TestSupport.open(activity, entries[i]);
            assertEquals(screens[i], screen.getClass());
            assertTrue(screen.getView().isShown());
            assertTrue(!drawer.isDrawerOpen(GravityCompat.START));
        }
    }
}
