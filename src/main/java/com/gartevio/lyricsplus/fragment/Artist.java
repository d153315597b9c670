/*
 * Lists artists in a two-column staggered grid and opens the artist lyrics screen when one is
 * tapped. The list comes from Artist_Loader through the activity's loader manager. onLoadFinished
 * stores it in data and hands it to the adapter. onItemclick later reads the tapped position back
 * out of data, so data and the adapter's rows must stay in the same order.
 */
package com.gartevio.lyricsplus.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartevio.lyricsplus.Lyrics_artist;
import com.gartevio.lyricsplus.R;
import com.gartevio.lyricsplus.adapter.Adapter_artist;
import com.gartevio.lyricsplus.controller.Global;
import com.gartevio.lyricsplus.db.Dbhelper;
import com.gartevio.lyricsplus.loader.Artist_Loader;
import com.gartevio.lyricsplus.model.Model_artist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Artist extends Fragment implements Adapter_artist.onArtistItemClickCallBack {

    RecyclerView recView;
    Adapter_artist adapter_artist;
    /**
     * Starts empty for each new view and is replaced, not filled, by the first loader result that
     * arrives while it is empty; onItemclick indexes it by adapter position.
     */
    List<Model_artist> data;
    Dbhelper dbhelper;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home,container,false);

        data = new ArrayList<>();
        recView = (RecyclerView) v.findViewById(R.id.recView);
        recView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        recView.setHasFixedSize(true);
        dbhelper = new Dbhelper(getActivity());
        adapter_artist = new Adapter_artist(getActivity());
        recView.setAdapter(adapter_artist);
        adapter_artist.setOnArtistItemClickCallBack(this);


        // initLoader on the activity's manager reuses a loader that already exists under this id,
        // so a recreated view gets the cached list redelivered instead of a new query. The id must
        // differ from the other fragments' loader ids because they share this manager.
        getActivity().getSupportLoaderManager().initLoader(R.id.string_loader_id_artist, null,loaderCallbacks);

        return  v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Declares that this fragment adds no items of its own to the options menu.
        setHasOptionsMenu(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clearing first drops items left by another fragment before the home menu is inflated.
        menu.clear();
        inflater.inflate(R.menu.home,menu);
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.action_search);
    }

    /**
     * Called by Adapter_artist with the tapped position, which must index the same row in data.
     */
    @Override
    public void onItemclick(int position) {
        Intent intent = new Intent(getActivity(),Lyrics_artist.class);
        intent.putExtra("artist_name",data.get(position).getArtist_name());
        intent.putExtra("num_song",data.get(position).getNum_song());
        intent.putExtra("artist_id",data.get(position).getArtist_id());
        intent.putExtra("image",data.get(position).getUrl());
        // Stored in the shared Global field before startActivity, so the value is already set when
        // the artist screen opens.
        Global.backColor = data.get(position).getBackcolor();

        startActivity(intent);
    }

    private LoaderManager.LoaderCallbacks<List<Model_artist>> loaderCallbacks =
            new LoaderManager.LoaderCallbacks<List<Model_artist>>() {
                @Override
                public Loader<List<Model_artist>> onCreateLoader(int id, Bundle args) {
                    return new Artist_Loader(getActivity().getApplicationContext());
                }

                @Override
                public void onLoadFinished(Loader<List<Model_artist>> loader, List<Model_artist> data) {

                    // Only a result arriving while data is empty is taken; a later delivery is
                    // ignored while data holds items. Example: 12 artists delivered first, then 13
                    // delivered later, and the grid keeps the 12.
                    if (Artist.this.data.size() <= 0) {
                        Artist.this.data = data;
                        adapter_artist.addArtist(Artist.this.data);
                    }
                }

                @Override
                public void onLoaderReset(Loader<List<Model_artist>> loader) {
                    // Empties the grid's rows when the loader's data is released.
                    adapter_artist.addArtist(Collections.<Model_artist>emptyList());
                }
            };


}
