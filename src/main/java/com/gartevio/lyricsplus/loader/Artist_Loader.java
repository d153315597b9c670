/*
 * Loads the artist list from Dbhelper on a background thread by calling getArtist with an empty
 * string. onStartLoading creates Dbhelper before forceLoad, and loadInBackground relies on that
 * order; because no result is cached, each start queries again.
 */
package com.gartevio.lyricsplus.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.gartevio.lyricsplus.db.Dbhelper;
import com.gartevio.lyricsplus.model.Model_artist;

import java.util.List;

public class Artist_Loader extends AsyncTaskLoader<List<Model_artist>> {

    Dbhelper dbhelper;
    Context _ctx;


    public Artist_Loader(Context context) {
        super(context);
        _ctx = context;
    }

    @Override
    public List<Model_artist> loadInBackground() {
        return dbhelper.getArtist("");
    }

    @Override
    protected void onStartLoading() {

        dbhelper = new Dbhelper(_ctx);


        forceLoad();
    }

    @Override
    public void deliverResult(List<Model_artist> data) {
        super.deliverResult(data);
    }
}
