/*
 * Lists the lyrics marked as favourite, with a search box that filters them and a delete action
 * that unmarks them. data is loaded from Dbhelper.getLyrics_favorite and handed to
 * Adapter_favorite. Search and collapse later clear and refill it in place, and delete shortens
 * it, each followed by notifyDataSetChanged. isHasFavorite shows the empty-state panel whenever
 * data has no items, and the adapter's click callbacks index data by position.
 */
package com.gartevio.lyricsplus.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import com.gartevio.lyricsplus.R;
import com.gartevio.lyricsplus.Viewlyrics;
import com.gartevio.lyricsplus.adapter.Adapter_favorite;
import com.gartevio.lyricsplus.db.Dbhelper;
import com.gartevio.lyricsplus.model.Model_lyrics;
import com.gartevio.lyricsplus.util.SandyAnimation;

import java.util.ArrayList;
import java.util.List;

public class Favorite extends Fragment implements Adapter_favorite.ItemClickCallback {

    RecyclerView recView;
    Adapter_favorite adapter_favorite;
    List<Model_lyrics> data;
    Dbhelper dbhelper;
    /**
     * Banner shown with an animation when a favourite is removed.
     */
    TextView addFavPrompt;
    /**
     * Empty-state panel toggled by isHasFavorite.
     */
    RelativeLayout isEmpty;
    TextView txtEmpty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home,container,false);

        data = new ArrayList<>();
        recView = (RecyclerView) v.findViewById(R.id.recView);
        addFavPrompt = (TextView)v.findViewById(R.id.addFavPrompt);
        isEmpty = (RelativeLayout)v.findViewById(R.id.isEmpty);
        txtEmpty = (TextView)v.findViewById(R.id.txtEmpty);
        recView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recView.setHasFixedSize(true);
        dbhelper = new Dbhelper(getActivity());
        // The first list is read with an empty filter, the same call the search collapse uses to
        // restore the list.
        data = dbhelper.getLyrics_favorite("");
        adapter_favorite = new Adapter_favorite(getActivity(), data);
        recView.setAdapter(adapter_favorite);
        adapter_favorite.setItemClickCallback(this);
        // Run after loading, so the empty panel shows at once when no favourites are returned.
        isHasFavorite();
        return  v;
    }
    /**
     * Shows the empty-state panel with its hint when data has no items and hides it otherwise. It
     * is called after loading, after the search closes and after a delete.
     */
    public void isHasFavorite(){
        if(data.size() <=0){
            isEmpty.setVisibility(View.VISIBLE);
            txtEmpty.setText("You can add your favorite lyrics here by clicking the \"HEART\" icon in the list of lyrics.");
        }else{
            isEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clears items left by another fragment before inflating the home menu with its search
        // item.
        menu.clear();
        inflater.inflate(R.menu.home,menu);
        super.onCreateOptionsMenu(menu, inflater);
        final MenuItem _item = menu.findItem(R.id.action_search);
        MenuItemCompat.setOnActionExpandListener(_item, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {

                // The listeners are attached each time the search expands, on the search view the
                // item shows.
                SearchView _searchView = (SearchView) MenuItemCompat.getActionView(item);
                _searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {

                        // An empty query does no lookup, so clearing the text keeps the last
                        // filtered results until the search collapses.
                        if (!newText.equals("")){
                            // Refilled in place rather than reassigned, so data stays the list the
                            // click callbacks read by position.
                            data.clear();
                            data.addAll(dbhelper.getLyrics_favorite(newText));
                            adapter_favorite.notifyDataSetChanged();
                        }
                        return false;
                    }
                });
                // The close button collapses the whole search item instead of only clearing the
                // text, which triggers the reload in onMenuItemActionCollapse.
                ImageView img = (ImageView) _searchView.findViewById(R.id.search_close_btn);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MenuItemCompat.collapseActionView(item);

                    }
                });

                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Reloads with the same empty filter used at start and rechecks the empty panel,
                // since a search may have left filtered rows showing.
                data.clear();
                data.addAll(dbhelper.getLyrics_favorite(""));
                adapter_favorite.notifyDataSetChanged();
                isHasFavorite();
                return true;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Needed so onCreateOptionsMenu is called and this fragment can install its search menu.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void primaryClick(int position) {
        // Opens the lyrics screen with the title and content id of the tapped row.
        Intent intent = new Intent(getActivity(), Viewlyrics.class);
        intent.putExtra("title",data.get(position).getTitle());
        intent.putExtra("id", data.get(position).getContent_id());
        startActivity(intent);
    }

    @Override
    public void deleteFavCallback(int position) {
        // Shows the red removal banner with its animation before the row is removed.
        addFavPrompt.setVisibility(View.VISIBLE);
        addFavPrompt.setText("REMOVE FROM FAVORITE");
        addFavPrompt.setBackgroundColor(Color.parseColor("#f40b1b"));
        addFavPrompt.startAnimation(SandyAnimation.doAnimate(getActivity(),R.anim.add_fav));
        // The content id is read before data.remove, since after removal the same position points
        // at the next row. Example: removing position 1 of three rows unmarks the second row's id,
        // and the former third row moves to position 1.
        dbhelper.setAsFavorite("false", data.get(position).getContent_id());
        data.remove(position);
        adapter_favorite.notifyDataSetChanged();
        // Shows the empty panel when the last favourite was just removed; for example, deleting
        // the only row leaves size 0.
        isHasFavorite();
    }
}
