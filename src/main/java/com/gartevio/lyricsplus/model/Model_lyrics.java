/*
 * Carries one song between the database and the lists. content_id is the key the tests hand back
 * to the database to fetch the lyric. Only the six-argument constructor sets content_id and
 * backcolor, while title, content, artist and the favourite text can be changed later. The empty
 * constructor leaves every field null, so code reading a bean built that way must expect nulls.
 */
package com.gartevio.lyricsplus.model;

import android.graphics.drawable.Drawable;

/**
 * One song row in the lyrics lists. The favourite flag is kept as the text "true" or "false", and
 * backcolor is the drawable behind the row badge.
 */
public class Model_lyrics {

    private String content_id;
    private String title;
    private String content;
    private String artist;
    private String isfavorite;
    private Drawable backcolor;

    public Model_lyrics(){}

    public Model_lyrics(String content_id, String title, String content, String artist, String isfavorite, Drawable backcolor) {
        this.content_id = content_id;
        this.title = title;
        this.content = content;
        this.artist = artist;
        this.isfavorite = isfavorite;
        this.backcolor = backcolor;
    }

    public String getContent_id() {
        return content_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getIsfavorite() {
        return isfavorite;
    }

    public void setIsfavorite(String isfavorite) {
        this.isfavorite = isfavorite;
    }

    public Drawable getBackcolor() {
        return backcolor;
    }
}
