package com.gartevio.lyricsplus.model;

/**
 * One online search result: the server's song id and title.
 */
public class Model_song {

    private String song_id;
    private String song_title;

    /**
     * Both fields are set only here and never change.
     */
    public Model_song(String song_id, String song_title) {
        this.song_id = song_id;
        this.song_title = song_title;
    }

    public String getSong_id() {
        return song_id;
    }

    public String getSong_title() {
        return song_title;
    }
}
