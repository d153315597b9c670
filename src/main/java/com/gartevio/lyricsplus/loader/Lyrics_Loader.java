/*
 * Runs Dbhelper.getLyrics off the main thread with the search query fixed at construction, and
 * delivers the list unchanged. Each start of loading creates a new Dbhelper and forces a fresh
 * query. A different query needs a new loader, since the field is set only in the constructor.
 */
package com.gartevio.lyricsplus.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.gartevio.lyricsplus.db.Dbhelper;
import com.gartevio.lyricsplus.model.Model_lyrics;

import java.util.List;

public class Lyrics_Loader extends AsyncTaskLoader<List<Model_lyrics>> {

    Dbhelper dbhelper;
    Context _ctx;
    private String searchQuery;

    public Lyrics_Loader(Context context, String searchQuery) {
        super(context);
        _ctx = context;
        this.searchQuery = searchQuery;
    }

    @Override
    public List<Model_lyrics> loadInBackground() {
        return dbhelper.getLyrics(this.searchQuery);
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
