/*
 * Started service that fills the database with hymnal songs one time only. It reads a song count
 * from Dbhelper and skips seeding when that count is above zero, so later starts add no
 * duplicates. Otherwise it inserts every title and lyric pair from Dummy.Hymnal, trims leading
 * spaces from each title, and then stops itself.
 */
package com.gartevio.lyricsplus.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.gartevio.lyricsplus.controller.Dummy;
import com.gartevio.lyricsplus.db.Dbhelper;
import com.gartevio.lyricsplus.model.Model_title;

public class AddHymnal extends Service {
    Dbhelper dbhelper;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        dbhelper = new Dbhelper(AddHymnal.this);
        // Integer.parseInt throws if the returned count is not numeric text.
        if(Integer.parseInt(dbhelper.getNumSongs("14")) > 0){
            // no need to add hymnal again
        }else{

            for(Model_title model_title : Dummy.Hymnal(AddHymnal.this)){
                dbhelper.addHymnal(new String[]{
                        removePreviousSpace(model_title.getTitle()),
                        model_title.getLyric()
                });
            }
        }

        // All the work runs inside onStartCommand, so the service can stop as soon as it returns.
        stopSelf();
        return START_STICKY;
    }

    /**
     * Removes one leading space, then removes two more if they follow. Three spaces before "Hymn"
     * give "Hymn", but two spaces give " Hymn". A null title throws.
     */
    public String removePreviousSpace(String title){
        String new_title = title;
        if(new_title.startsWith(" ")){
            new_title = new_title.substring(1, new_title.length());
        }

        if(new_title.startsWith("  ")){
            new_title = new_title.substring(2, new_title.length());
        }

        return new_title;
    }
}
