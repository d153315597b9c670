/*
 * Shows a list of lyrics loaded through Lyrics_Loader, opens a tapped entry in Viewlyrics, toggles
 * its favorite flag, and filters the list by title from the action-bar search. The loader's first
 * result becomes data and is handed to the adapter. Typing fills searchFilter with matching items
 * from data and points the adapter at it. Collapsing the search clears searchFilter and shows data
 * again. Click handlers pick which list a position refers to by whether searchFilter is empty, so
 * the two lists must stay in step with what the adapter shows.
 */
package com.gartevio.lyricsplus.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartevio.lyricsplus.R;
import com.gartevio.lyricsplus.Viewlyrics;
import com.gartevio.lyricsplus.adapter.Adapter_lyrics;
import com.gartevio.lyricsplus.db.Dbhelper;
import com.gartevio.lyricsplus.loader.Lyrics_Loader;
import com.gartevio.lyricsplus.model.Model_lyrics;
import com.gartevio.lyricsplus.util.SandyAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Home extends Fragment implements Adapter_lyrics.ItemClickCallback {
    RecyclerView recView;
    Adapter_lyrics adapter_lyrics;
    Dbhelper dbhelper;
    TextView addFavPrompt;
    RelativeLayout ShowLyrics;
    /**
     * data holds the loaded rows. While searchFilter is non-empty, adapter positions index into it
     * instead of into data.
     */
    List<Model_lyrics> data, searchFilter;
    /**
     * Passed to every Lyrics_Loader that onCreateLoader builds; nothing in this class reassigns
     * it.
     */
    private String searchQuery = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home, container, false);

        // New empty lists on each view creation, so onLoadFinished accepts the next delivery even
        // after the view is rebuilt.
        data = new ArrayList<>();
        searchFilter = new ArrayList<>();
        addFavPrompt = (TextView) v.findViewById(R.id.addFavPrompt);
        dbhelper = new Dbhelper(getActivity());
        recView = (RecyclerView) v.findViewById(R.id.recView);
        recView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recView.setHasFixedSize(true);
        adapter_lyrics = new Adapter_lyrics(getActivity());
        recView.setAdapter(adapter_lyrics);
        // Registers this fragment so row taps reach primaryClick and heart taps reach
        // favoriteClickCallBack.
        adapter_lyrics.setItemClickCallback(this);

        // The loader is owned by the activity's loader manager, not by this fragment. It is
        // restarted, so hearts changed on other screens are read again when the list is shown.
        getActivity().getSupportLoaderManager().restartLoader(R.id.string_loader_id, null, loaderCallbacks);

        return v;
    }

    @Override
    public void primaryClick(int position) {
        // Example: after typing "love" leaves two matches, position 1 is searchFilter.get(1), the
        // second match, not data.get(1).
        if (searchFilter.size() <= 0) {
            try {
                Intent intent = new Intent(getActivity(), Viewlyrics.class);
                intent.putExtra("title", data.get(position).getTitle());
                intent.putExtra("id", data.get(position).getContent_id());
                startActivity(intent);
            } catch (Exception ex) {
                // Any exception from the lookup or from starting the activity, such as an
                // out-of-range position, is shown as a short toast with its message.
                Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                Intent intent = new Intent(getActivity(), Viewlyrics.class);
                intent.putExtra("title", searchFilter.get(position).getTitle());
                intent.putExtra("id", searchFilter.get(position).getContent_id());
                startActivity(intent);
            } catch (Exception ex) {
                Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void favoriteClickCallBack(int position) {
        if (searchFilter.size() <= 0) {
            // The flag is a string, so any value other than "true" takes the add branch and
            // becomes "true".
            if (data.get(position).getIsfavorite().equals("true")) {
                // The adapter row is updated before the database write, so the heart redraws even
                // if the write has no visible effect here.
                adapter_lyrics.setfavorite(position, "false");
                dbhelper.setAsFavorite("false", data.get(position).getContent_id());
                // All four branches show the banner the same way and differ only in text and
                // background color.
                addFavPrompt.setVisibility(View.VISIBLE);
                addFavPrompt.setText("REMOVE FROM FAVORITE");
                addFavPrompt.setBackgroundColor(Color.parseColor("#f40b1b"));
                addFavPrompt.startAnimation(SandyAnimation.doAnimate(getActivity(), R.anim.add_fav));
            } else {
                adapter_lyrics.setfavorite(position, "true");
                dbhelper.setAsFavorite("true", data.get(position).getContent_id());
                addFavPrompt.setVisibility(View.VISIBLE);
                addFavPrompt.setText("ADDED TO FAVORITE");
                addFavPrompt.setBackgroundColor(Color.parseColor("#0bc9f4"));
                addFavPrompt.startAnimation(SandyAnimation.doAnimate(getActivity(), R.anim.add_fav));
            }
        } else {
            // searchFilter holds the same objects as data, so this toggle also shows in data.
            if (searchFilter.get(position).getIsfavorite().equals("true")) {
                adapter_lyrics.setfavorite(position, "false");
                dbhelper.setAsFavorite("false", searchFilter.get(position).getContent_id());
                addFavPrompt.setVisibility(View.VISIBLE);
                addFavPrompt.setText("REMOVE FROM FAVORITE");
                addFavPrompt.setBackgroundColor(Color.parseColor("#f40b1b"));
                addFavPrompt.startAnimation(SandyAnimation.doAnimate(getActivity(), R.anim.add_fav));
            } else {
                adapter_lyrics.setfavorite(position, "true");
                dbhelper.setAsFavorite("true", searchFilter.get(position).getContent_id());
                addFavPrompt.setVisibility(View.VISIBLE);
                addFavPrompt.setText("ADDED TO FAVORITE");
                addFavPrompt.setBackgroundColor(Color.parseColor("#0bc9f4"));
                addFavPrompt.startAnimation(SandyAnimation.doAnimate(getActivity(), R.anim.add_fav));
            }
        }
    }

    private LoaderManager.LoaderCallbacks<List<Model_lyrics>> loaderCallbacks = new LoaderManager.LoaderCallbacks<List<Model_lyrics>>() {

        @Override
        public Loader<List<Model_lyrics>> onCreateLoader(int id, Bundle args) {
            // The loader gets the application context rather than the activity, along with the
            // current searchQuery.
            return new Lyrics_Loader(getActivity().getApplicationContext(), searchQuery);
        }

        @Override
        public void onLoadFinished(Loader<List<Model_lyrics>> loader, List<Model_lyrics> data) {
            // Accepts a delivery only while data is empty. The loader's list replaces the field,
            // which the parameter of the same name shadows. Later deliveries are ignored while
            // data has rows.
            if(Home.this.data.size()<=0){
                Home.this.data = data;
                adapter_lyrics.addLyrics(Home.this.data);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<Model_lyrics>> loader) {
            // Only the adapter is emptied; the field data keeps its rows.
            adapter_lyrics.addLyrics(Collections.<Model_lyrics>emptyList());
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without this call the fragment's onCreateOptionsMenu would not be invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items already in the menu before inflating this screen's menu, so entries from
        // elsewhere do not stack up.
        menu.clear();
        inflater.inflate(R.menu.home, menu);
        super.onCreateOptionsMenu(menu, inflater);

        final MenuItem menuItem = menu.findItem(R.id.action_search);

        // The query and close-button listeners are attached each time the search item expands,
        // using that item's SearchView.
        MenuItemCompat.setOnActionExpandListener(menuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false leaves submit handling to the SearchView; filtering
                        // happens as the text changes.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // An empty query is skipped, so the last matches stay shown until the
                        // search view collapses.
                        if (!newText.equals("")) {
                            searchResult(newText);
                        }
                        return false;
                    }
                });
                // The close button collapses the search view
                ImageView img = (ImageView) searchView.findViewById(R.id.search_close_btn);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MenuItemCompat.collapseActionView(item);
                    }
                });
                // Returning true lets the item expand.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Emptying searchFilter first makes click positions refer to data again before the
                // adapter is pointed back at it.
                searchFilter.clear();
                adapter_lyrics.addLyrics(data);
                adapter_lyrics.notifyDataSetChanged();
                return true;
            }
        });
    }

    /**
     * Matches titles as a case-insensitive substring of the query. For example, "love" matches
     * "Endless Love". Each match is the same Model_lyrics object as in data, and the adapter is
     * then pointed at searchFilter.
     */
    public void searchResult(String query) {
        // Cleared first so matches from earlier keystrokes do not accumulate.
        searchFilter.clear();
        for (Model_lyrics model_lyrics : data) {
            if (model_lyrics.getTitle().toLowerCase().contains(query.toLowerCase())) {
                searchFilter.add(model_lyrics);
            }
        }
        adapter_lyrics.addLyrics(searchFilter);
        adapter_lyrics.notifyDataSetChanged();
    }
}
