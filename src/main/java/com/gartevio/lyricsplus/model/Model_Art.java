/*
 * Plain data holder for an artist record, with one getter and setter per field and an empty
 * constructor as well as a full one.
 */
package com.gartevio.lyricsplus.model;

public class Model_Art {

    private String id;
    private String name;
    /**
     * The song count is kept as a String, so callers must parse it themselves.
     */
    private String num_songs;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum_songs() {
        return num_songs;
    }

    public void setNum_songs(String num_songs) {
        this.num_songs = num_songs;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Model_Art(){}

    /**
     * Arguments are taken in field order: id, name, song count, url.
     */
    public Model_Art(String id, String name, String num_songs, String url) {
        this.id = id;
        this.name = name;
        this.num_songs = num_songs;
        this.url = url;
    }
}
