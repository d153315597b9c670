/*
 * Builds in-memory lists for the lyric screens. data() makes 100 identical placeholder lyric
 * entries. Hymnal parses a JSON asset and, for each song, strips the song's id and a fixed marker
 * from the title and removes HTML from the lyric, returning title/lyric pairs. The two methods
 * share no state.
 */
package com.gartevio.lyricsplus.controller;

import android.content.Context;
import android.util.Log;

import com.gartevio.lyricsplus.model.Model_lyrics;
import com.gartevio.lyricsplus.model.Model_title;
import com.gartevio.lyricsplus.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dummy {

    public static List<Model_lyrics> data()
    {

        List<Model_lyrics> model_lyricses =   new ArrayList<>();

        for (int c = 0; c<100;c++)
        {
            Model_lyrics model_lyrics = new Model_lyrics();

            model_lyrics.setArtist("Alex Jay Morgan");
            model_lyrics.setTitle("Some title of the song here");
            model_lyrics.setContent("nothing");

            model_lyricses.add(model_lyrics);
        }
        return model_lyricses;
    }

    public static List<Model_title> Hymnal(Context ctx)
    {
        List<Model_title> newData = new ArrayList<>();
        // The asset text must be a JSON object whose "song" array holds objects with string keys
        // "title", "id" and "lyric".
        String json = Util.readFromAssets(ctx,"databases/json.txt");

        // Any JSONException, from bad text or a missing key, is logged and ends the loop. Entries
        // added before the failure are still returned, so a bad item partway through gives a
        // shorter list.
        try {
            JSONObject jsonObject  = new JSONObject(json);
            JSONArray song = jsonObject.getJSONArray("song");

            for (int c=0;c<song.length();c++)
            {
                JSONObject sObject = song.getJSONObject(c);
                String songTitle = sObject.getString("title");
                String songId = sObject.getString("id");


                // Every occurrence of the id is removed, not only a leading one, and the literal "
                // gwapo " goes with its spaces. Example: id "12" and title "12 Amazing Grace" give
                // " Amazing Grace".
                String title = songTitle.replace(songId,"").replace(" gwapo ","");

                // An empty title skips both branches; the values computed in either branch are
                // never used, so the title is kept as it is.
                if (!title.isEmpty() && title.substring(0,1).contains(" "))
                {
                    String s = title.substring(0,1);
                    String r = s.replace(title.substring(0,1),"");
                } else if (!title.isEmpty() && title.substring(0,1).contains("  ")) {
                    String s = title.substring(0,2);
                    String r = s.replace(title.substring(0,2),"");
                }


                String lyrics = sObject.getString("lyric");

                // The stored lyric is the HTML-stripped text, so the model never holds the raw
                // markup.
                String noTag = Util.removeHtml(lyrics);
                Model_title model_title = new Model_title(title,noTag);

               newData.add(model_title);

            }


        } catch (JSONException e) {
            Log.d("alexmorgan",e.getMessage());
        }

        return newData;
    }

}
