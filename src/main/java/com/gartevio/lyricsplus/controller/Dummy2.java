/*
 * Builds a list of ten identical placeholder artist entries, each with song count "123". Every
 * call makes new objects.
 */
package com.gartevio.lyricsplus.controller;

import com.gartevio.lyricsplus.model.Model_Art;

import java.util.ArrayList;
import java.util.List;

public class Dummy2 {

    public static List<Model_Art> data()
    {
        List<Model_Art> data = new ArrayList<>();

        for (int x = 0;x<10;x++)
        {
            Model_Art model_art = new Model_Art();
            model_art.setName("alex Morgan");
            model_art.setNum_songs("123");
            model_art.setUrl("some url here");

            data.add(model_art);
        }


        return data;
    }
}
