/*
 * Lists the songs of one artist, whose name, song count, id and image arrive as Intent extras.
 * onCreate fills the header, wires the adapter and search box, then starts a loader that fetches
 * that artist's songs by id into data. Typing filters data by title into searchFilter. Both click
 * callbacks read from searchFilter when it has entries and from data otherwise, so a position from
 * the adapter indexes the list being shown. A favourite tap flips the song's flag in the adapter
 * and the database, then flashes a prompt banner.
 */
package com.gartevio.lyricsplus;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gartevio.lyricsplus.adapter.Adapter_lyrics;
import com.gartevio.lyricsplus.db.Dbhelper;
import com.gartevio.lyricsplus.loader.Lyrics_Artist_Loader;
import com.gartevio.lyricsplus.model.Model_lyrics;
import com.gartevio.lyricsplus.util.SandyAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Lyrics_artist extends AppCompatActivity implements Adapter_lyrics.ItemClickCallback{
    /**
     * Set from the Intent before the loader starts, because onCreateLoader reads it to choose
     * whose songs to fetch.
     */
    String artistID;
    TextView addFavPrompt;
    RecyclerView recView;
     ImageView ic,backImage;
     Adapter_lyrics adapter_lyrics;
     TextView artist_name, num_song;
     /**
      * data holds the loaded songs. searchFilter holds the current query's matches and is empty
      * before any typing, which the click handlers take to mean that no filter is active.
      */
     List<Model_lyrics> data,searchFilter;
     SearchView searchView;
     Dbhelper dbhelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lyrics_artist);
        addFavPrompt = (TextView) findViewById(R.id.addFavPrompt);
        recView = (RecyclerView) findViewById(R.id.recView);
        ic = (ImageView) findViewById(R.id.ic);
        backImage = (ImageView) findViewById(R.id.backImage);
        searchView = (SearchView) findViewById(R.id.searchView);
        recView.setLayoutManager(new LinearLayoutManager(this));
        recView.setHasFixedSize(true);
        artist_name = (TextView) findViewById(R.id.artist_name);
        num_song = (TextView) findViewById(R.id.num_song);
        data = new ArrayList<>();
        searchFilter = new ArrayList<>();
        dbhelper = new Dbhelper(getApplication());
        String artistName = getIntent().getStringExtra("artist_name");
        String numSong = getIntent().getStringExtra("num_song");
        artistID = getIntent().getStringExtra("artist_id");
        String image = getIntent().getStringExtra("image");

        Glide.with(this).load(image).into(ic);
        Glide.with(this).load(image).into(backImage);
        artist_name.setText(artistName);
        num_song.setText(numSong + " Songs Compiled");
        adapter_lyrics = new Adapter_lyrics(getApplication());
        recView.setAdapter(adapter_lyrics);
        adapter_lyrics.setItemClickCallback(this);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query matches every title, so clearing the box gives the full list back.
                searchResult(newText);
                return false;
            }
        });
        // Runs after artistID is set, since the loader is built from it. loaderCallbacks is a
        // field initialised at construction, so it already exists here even though it is declared
        // further down.
        getSupportLoaderManager().initLoader(R.id.string_loader_id_artist_songs, null, loaderCallbacks);
    }
    @Override
    public void primaryClick(int position) {
        Intent intent = new Intent(Lyrics_artist.this, Viewlyrics.class);
        if(searchFilter.size()<=0) {
            intent.putExtra("title", data.get(position).getTitle());
            intent.putExtra("id", data.get(position).getContent_id());
        }else{
            intent.putExtra("title", searchFilter.get(position).getTitle());
            intent.putExtra("id", searchFilter.get(position).getContent_id());

        }
        startActivity(intent);
    }

    @Override
    public void favoriteClickCallBack(int position) {
        if(searchFilter.size()<=0){
            if(data.get(position).getIsfavorite().equals("true")){
                adapter_lyrics.setfavorite(position, "false");
                dbhelper.setAsFavorite("false",data.get(position).getContent_id());
                addFavPrompt.setVisibility(View.VISIBLE);
                addFavPrompt.setText("REMOVE FROM FAVORITE");
                addFavPrompt.setBackgroundColor(Color.parseColor("#f40b1b"));
                addFavPrompt.startAnimation(SandyAnimation.doAnimate(this, R.anim.add_fav));


            }else{
                adapter_lyrics.setfavorite(position, "true");
                dbhelper.setAsFavorite("true",data.get(position).getContent_id());
                addFavPrompt.setVisibility(View.VISIBLE);
                addFavPrompt.setText("ADDED TO FAVORITE");
                addFavPrompt.setBackgroundColor(Color.parseColor("#0bc9f4"));
                addFavPrompt.startAnimation(SandyAnimation.doAnimate(this, R.anim.add_fav));
            }
        }else{
            // searchFilter holds the same objects as data, so data gets the new flag too.
            if(searchFilter.get(position).getIsfavorite().equals("true")){
                adapter_lyrics.setfavorite(position, "false");
                dbhelper.setAsFavorite("false",searchFilter.get(position).getContent_id());
                addFavPrompt.setVisibility(View.VISIBLE);
                addFavPrompt.setText("REMOVE FROM FAVORITE");
                addFavPrompt.setBackgroundColor(Color.parseColor("#f40b1b"));
                addFavPrompt.startAnimation(SandyAnimation.doAnimate(this, R.anim.add_fav));


            }else{
                adapter_lyrics.setfavorite(position, "true");
                dbhelper.setAsFavorite("true",searchFilter.get(position).getContent_id());
                addFavPrompt.setVisibility(View.VISIBLE);
                addFavPrompt.setText("ADDED TO FAVORITE");
                addFavPrompt.setBackgroundColor(Color.parseColor("#0bc9f4"));
                addFavPrompt.startAnimation(SandyAnimation.doAnimate(this, R.anim.add_fav));
            }
        }

    }
    private LoaderManager.LoaderCallbacks<List<Model_lyrics>> loaderCallbacks =
            new LoaderManager.LoaderCallbacks<List<Model_lyrics>>() {
                @Override
                public Loader<List<Model_lyrics>> onCreateLoader(int id, Bundle args) {
                    return new Lyrics_Artist_Loader(getApplicationContext(), artistID);

                }

                @Override
                public void onLoadFinished(Loader<List<Model_lyrics>> loader, List<Model_lyrics> data) {
                    // Takes the delivered list only while data is still empty. A later delivery
                    // leaves the current list and any active filter untouched.
                    if(Lyrics_artist.this.data.size() <=0 ) {
                        Lyrics_artist.this.data = data;
                        adapter_lyrics.addLyrics(Lyrics_artist.this.data);
                    }


                }

                @Override
                public void onLoaderReset(Loader<List<Model_lyrics>> loader) {
                    // Clears what the adapter shows when the loader is reset; data keeps its old
                    // contents.
                    adapter_lyrics.addLyrics(Collections.<Model_lyrics>emptyList());
                }
            };

    /**
     * Rebuilds searchFilter from data by case-insensitive substring match on titles. For example,
     * the query "LO" matches "Hello" because both sides are lowercased. The adapter is then
     * pointed at searchFilter, so after any search it shows the filter's contents, even when that
     * list is empty.
     */
    public void searchResult(String query){
        // Cleared first so that matches from the previous keystroke are not kept alongside the new
        // ones.
        searchFilter.clear();
        for(Model_lyrics model_lyrics: data){
            if(model_lyrics.getTitle().toLowerCase().contains(query.toLowerCase())){
                // The same objects as in data, so a heart toggled while searching stays in data.
                searchFilter.add(model_lyrics);
            }
        }
        adapter_lyrics.addLyrics(searchFilter);
        // Tells the RecyclerView to redraw from the list just handed to the adapter.
        adapter_lyrics.notifyDataSetChanged();
    }
}
