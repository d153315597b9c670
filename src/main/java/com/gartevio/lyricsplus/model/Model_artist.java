/*
 * Mutable holder for one artist's id, name, url and song count, plus a Drawable for the background
 * that a view can set and read.
 */
package com.gartevio.lyricsplus.model;

import android.graphics.drawable.Drawable;

public class Model_artist {
    private String artist_id;

    public Drawable getBackcolor() {
        return backcolor;
    }

    public void setBackcolor(Drawable backcolor) {
        this.backcolor = backcolor;
    }

    /**
     * This field is declared after its accessors, but Java allows that and it behaves like the
     * other fields.
     */
    private Drawable backcolor;
    private String artist_name;
    private String url;
    /**
     * Like artist_name, this is text, so a numeric count must be parsed by the caller.
     */
    private String num_song;

    public String getArtist_id() {
        return artist_id;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public String getNum_song() {
        return num_song;
    }

    public void setNum_song(String num_song) {
        this.num_song = num_song;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
