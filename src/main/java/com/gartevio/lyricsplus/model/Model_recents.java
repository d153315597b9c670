package com.gartevio.lyricsplus.model;

/**
 * One recently viewed song: its content id and title.
 */
public class Model_recents {

    private String song_id;
    private String title;

    /**
     * song_id is a content id. Both fields stay null until set.
     */
    public String getSong_id() {
        return song_id;
    }

    public void setSong_id(String song_id) {
        this.song_id = song_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
