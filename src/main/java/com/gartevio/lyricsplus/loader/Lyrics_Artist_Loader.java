/*
 * Loads the lyrics of one artist, whose id is passed to the constructor, through getLyricsByArtist
 * with an empty second argument. onStartLoading must create Dbhelper before forceLoad runs
 * loadInBackground.
 */
package com.gartevio.lyricsplus.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.gartevio.lyricsplus.db.Dbhelper;
import com.gartevio.lyricsplus.model.Model_lyrics;

import java.util.ArrayList;
import java.util.List;

public class Lyrics_Artist_Loader extends AsyncTaskLoader<List<Model_lyrics>> {

    Dbhelper dbhelper;
    Context _ctx;
    private String artist_id;

    public Lyrics_Artist_Loader(Context context, String artist_id) {
        super(context);
        _ctx = context;
        this.artist_id = artist_id;
    }

    @Override
    public List<Model_lyrics> loadInBackground() {
        // Starts as an empty list, so a failed query delivers an empty result instead of throwing;
        // the exception is only printed.
        List<Model_lyrics> model_lyricses = new ArrayList<>();
        try {
            model_lyricses = dbhelper.getLyricsByArtist(artist_id,"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model_lyricses;
    }


    @Override
    protected void onStartLoading() {

        dbhelper = new Dbhelper(_ctx);

        forceLoad();
    }

    @Override
    public void deliverResult(List<Model_lyrics> data) {
        super.deliverResult(data);
    }
}
