/*
 * Reads the featured list from Dbhelper.getFeatured off the main thread. onStartLoading creates
 * Dbhelper before forceLoad, and loadInBackground relies on that; because no result is cached,
 * each start of loading queries again.
 */
package com.gartevio.lyricsplus.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.gartevio.lyricsplus.db.Dbhelper;
import com.gartevio.lyricsplus.model.Model_Art;

import java.util.List;

public class Featured_Loader extends AsyncTaskLoader<List<Model_Art>>{

    Context _ctx;
    Dbhelper dbhelper;

    public Featured_Loader(Context context) {
        super(context);
        _ctx = context;
    }

    @Override
    public List<Model_Art> loadInBackground() {
        return dbhelper.getFeatured();
    }


    @Override
    protected void onStartLoading() {

        dbhelper = new Dbhelper(_ctx);
        forceLoad();
    }

    @Override
    public void deliverResult(List<Model_Art> data) {
        super.deliverResult(data);
    }

}
