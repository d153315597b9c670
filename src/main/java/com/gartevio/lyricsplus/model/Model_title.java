/*
 * Immutable pair of a song title and its lyric text, set once through the constructor.
 */
package com.gartevio.lyricsplus.model;

public class Model_title {
    private String title;

    private String lyric;

    public Model_title(String title, String lyric) {
        this.title = title;
        this.lyric = lyric;
    }


    public String getTitle() {
        return title;
    }

    public String getLyric() {
        return lyric;
    }
}
