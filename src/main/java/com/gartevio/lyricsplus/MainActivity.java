/*
 * Hosts every top-level screen as a fragment in one container and switches between them from a
 * navigation drawer. onCreate starts the AddHymnal service, wires the drawer toggle and item
 * listener, and shows the dashboard only on a fresh start. Drawer picks and the dashboard's
 * view-all callback both go through showFragment. Because showFragment replaces the screen without
 * stacking it, back leaves the activity unless the drawer is open or Mylyrics consumes it.
 */
package com.gartevio.lyricsplus;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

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

/**
 * The launcher: seeds the hymnal, opens on the dashboard and shows the screen picked in the
 * navigation drawer.
 */
public class MainActivity extends AppCompatActivity implements Dashboard.OnViewAlllickLinster,
        NavigationView.OnNavigationItemSelectedListener {

    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs on every create, rotation included; LocalLyricsTest checks that a second start does
        // not add the hymns twice.
        startService(new Intent(this, AddHymnal.class));

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Called after the listener is added so the toggle icon matches the drawer's current open
        // or closed state.
        toggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        // With saved state the fragment manager has already restored the shown screen, and a new
        // dashboard would replace it.
        if (savedInstanceState == null) {
            showFragment(new Dashboard());
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_lyrics: showFragment(new Home()); break;
            case R.id.nav_artists: showFragment(new Artist()); break;
            case R.id.nav_favorites: showFragment(new Favorite()); break;
            case R.id.nav_mylyrics: showFragment(new Mylyrics()); break;
            case R.id.nav_search: showFragment(new Search()); break;
            case R.id.nav_tools: showFragment(new Tools()); break;
            case R.id.nav_settings: showFragment(new Settings()); break;
            case R.id.nav_about: showFragment(new About()); break;
            // Any other id, nav_dashboard among them, falls back to the dashboard.
            default: showFragment(new Dashboard());
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void viewAll() {
        showFragment(new Home());
    }

    private void showFragment(Fragment fragment) {
        // Replaces without adding to the back stack, and the commit runs later on the main thread,
        // so the new screen is not there when this returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button that opens or closes the drawer; anything else goes
        // to the superclass.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
        // Back closes an open drawer first; otherwise Mylyrics may consume it, and an unconsumed
        // back finishes through the superclass.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (!(shown instanceof Mylyrics && ((Mylyrics) shown).onBackPressed())) {
            super.onBackPressed();
        }
    }
}
