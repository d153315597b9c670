/*
 * Opens a SQLite database shipped as an app asset through SQLiteAssetHelper and runs all reads and
 * writes on the artist, song content, recents, settings and featured tables. Most methods open the
 * database, run one parameterized statement, copy cursor rows into model objects, and close the
 * cursor. List queries match titles with a "%query%" LIKE pattern, sort by title, and give each
 * row a random background from Color_random. The isFavorite and isCustom flags are stored as the
 * text 'true' or 'false'. getFeatured, getArtist and addRecents call other methods here while they
 * run.
 */
package com.gartevio.lyricsplus.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.gartevio.lyricsplus.controller.Color_random;
import com.gartevio.lyricsplus.model.Model_Art;
import com.gartevio.lyricsplus.model.Model_artist;
import com.gartevio.lyricsplus.model.Model_lyrics;
import com.gartevio.lyricsplus.model.Model_recents;
import com.gartevio.lyricsplus.model.Model_settings;

import java.util.ArrayList;
import java.util.List;

public class Dbhelper extends SQLiteAssetHelper {



    /**
     * SQLiteAssetHelper copies this file from the app's assets the first time the database is
     * opened.
     */
    private static final String DATABASE_NAME = "lyrics21.db";
    /**
     * Changing this number triggers the helper's upgrade handling on existing installs.
     */
    private static final int DATABASE_VERSION = 1;



    /**
     * These names are concatenated into SQL text. Some queries below spell "tblcontent",
     * "tblartist" and "tbl_featured" literally, so renaming a constant does not change those
     * queries.
     */
    private static final String TABLE_ARTIST = "tblartist";
    private static final String TABLE_CONTENT = "tblcontent";
    private static final String TABLE_RECENTS = "tbl_recents";
    private static final String TABLE_SETTING = "tblSettings";


    /**
     * A null cursor factory gives the default cursors.
     */
    public Dbhelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    /* this will get the Lyrics list */
    public List<Model_lyrics> getLyrics(String query)
    {

        List<Model_lyrics> _data = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // The inner join gives each row its artist_name but drops songs whose artist_id has no
        // artist row. Only non-custom songs are listed. An empty query gives "%%", which matches
        // every title.
        String sql = "SELECT"
                + " "+ TABLE_ARTIST +".artist_name,"
                + ""+ TABLE_CONTENT +".title,"
                + ""+ TABLE_CONTENT +".content_id,"
                + ""+ TABLE_CONTENT + ".isFavorite " +
                " FROM "+ TABLE_CONTENT +" INNER JOIN "+ TABLE_ARTIST +" ON "
                +""+ TABLE_CONTENT +".artist_id ="
                +"  "+ TABLE_ARTIST +".artist_id"
                + " WHERE "+ TABLE_CONTENT +".isCustom = 'false'"
                + " AND " + TABLE_CONTENT + ".title LIKE ? "
                + " ORDER BY " + TABLE_CONTENT + ".title ASC";

        // The search text is bound as a parameter, so quotes cannot break the SQL, but % and _
        // typed by the user still act as LIKE wildcards.
        Cursor cursor = db.rawQuery(sql,new String[]{"%" + query + "%"});


        if (cursor != null)
        {
            // On an empty result, moveToFirst leaves isAfterLast true, so the loop is skipped and
            // an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {

                Log.d("Favorites : ",cursor.getString(cursor.getColumnIndex("isFavorite")));

                // List rows carry an empty body. getLyricsby_id reads the body separately by
                // content_id.
                Model_lyrics model_lyrics = new Model_lyrics
                        (
                                cursor.getString(cursor.getColumnIndex("content_id")),
                                cursor.getString(cursor.getColumnIndex("title")),
                                "",
                                cursor.getString(cursor.getColumnIndex("artist_name")),
                                cursor.getString(cursor.getColumnIndex("isFavorite")),
                                Color_random.getBackColored()
                        );

                _data.add(model_lyrics);
                cursor.moveToNext();
            }
            cursor.close();

        }


        db.close();

        return _data;
    }

    /** this will get the number of song according to artist id **/
    public String getNumSongs(String artist_id)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        // The count covers custom and non-custom rows. count(*) always yields one row, so an
        // artist with no songs gets "0" from the query itself.
        String sql = "select count(*) as numsongs from tblcontent where artist_id = ?";

        Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(artist_id)});
        // This default is used only if the cursor is null.
        String numSongs = "0";

        if (cursor != null)
        {
            cursor.moveToFirst();
            numSongs = cursor.getString(cursor.getColumnIndex("numsongs"));
            cursor.close();
        }


        return numSongs;
    }

    /** this will get the list of featured artist **/
    public List<Model_Art> getFeatured()
    {
        List<Model_Art> _data = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        // The columns are read by position below (0 id, 1 name, 2 url), so reordering the select
        // list changes the mapping.
        String sql = "select tblartist.artist_id,tblartist.artist_name,tblartist.url from tblartist " +
                "inner join tbl_featured on tblartist.artist_id = tbl_featured.artist_id";


        Cursor cursor = db.rawQuery(sql,null);

        if (cursor != null)
        {
            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {
                Model_Art model_art = new Model_Art();

                model_art.setUrl(cursor.getString(2));
                model_art.setName(cursor.getString(1));
                // Runs an extra count query for each featured artist while the outer cursor is
                // still open.
                model_art.setNum_songs(getNumSongs(cursor.getString(0)));
                model_art.setId(cursor.getString(0));

                _data.add(model_art);
                cursor.moveToNext();
            }
            cursor.close();

        }

        db.close();

        return _data;
    }



    // this will get the list of favorite lyrics
    public List<Model_lyrics> getLyrics_favorite(String query)

    {
        List<Model_lyrics> _data = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Same query as getLyrics with an added exact-text match isFavorite = 'true'. Rows holding
        // any other spelling are left out.
        String sql = "SELECT"
                + " "+ TABLE_ARTIST +".artist_name,"
                + ""+ TABLE_CONTENT +".title,"
                + ""+ TABLE_CONTENT +".content_id,"
                + ""+ TABLE_CONTENT + ".isFavorite " +
                " FROM "+ TABLE_CONTENT +" INNER JOIN "+ TABLE_ARTIST +" ON "
                +""+ TABLE_CONTENT +".artist_id ="
                +"  "+ TABLE_ARTIST +".artist_id"
                + " WHERE "+ TABLE_CONTENT +".isCustom = 'false'"
                + " AND "+ TABLE_CONTENT + ".isFavorite = 'true' "
                + " AND " + TABLE_CONTENT + ".title LIKE ?"
                + " ORDER BY " + TABLE_CONTENT + ".title ASC";

        Cursor cursor = db.rawQuery(sql,new String[]{"%" + query + "%"});


        if (cursor != null)
        {
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {

                Model_lyrics model_lyrics = new Model_lyrics
                        (
                                cursor.getString(cursor.getColumnIndex("content_id")),
                                cursor.getString(cursor.getColumnIndex("title")),
                                "",
                                cursor.getString(cursor.getColumnIndex("artist_name")),
                                cursor.getString(cursor.getColumnIndex("isFavorite")),
                                Color_random.getBackColored()
                        );

                _data.add(model_lyrics);
                cursor.moveToNext();
            }
            cursor.close();

        }


        db.close();

        return _data;
    }

    // this will get the lyrics according to id
    public List<String> getLyricsby_id(String id)
    {
        List<String> data = new ArrayList<>();


        SQLiteDatabase db =this.getReadableDatabase();
        // Returns artist_id then body, in that order. Callers read the list by position, and only
        // the first matching row is used.
        String sql ="SELECT * FROM "+ TABLE_CONTENT +" WHERE content_id = ?";
        Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(id)});


        if (cursor != null)
        {
            cursor.moveToFirst();

            data.add(cursor.getString(cursor.getColumnIndex("artist_id")));
            data.add(cursor.getString(cursor.getColumnIndex("body")));
            cursor.close();
        }


        return data;
    }

    // this will set the lyrics as favorite
    public void setAsFavorite(String condition, String id)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        // The condition is written verbatim. Readers compare against 'true', so pass "true" or
        // "false".
        contentValues.put("isFavorite",condition);

        // update returns the number of changed rows, which is logged. It is 0 when the id matches
        // nothing.
        long i = db.update(TABLE_CONTENT,contentValues,"content_id = ?",
                new String[]{String.valueOf(id)});
        Log.i("isfavorite = ","" + i);
        db.close();
    }

    // this will get the setting
    public List<Model_settings> getSetting()
    {
        List<Model_settings> setting = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Only the first row is read, so the returned list holds a single settings object.
        String sql = "SELECT * FROM "+ TABLE_SETTING +"";
        Cursor cursor = db.rawQuery(sql,null);
        if (cursor != null)
        {
            cursor.moveToFirst();

            Model_settings model_settings =  new Model_settings();
            model_settings.setFontSize(cursor.getString(cursor.getColumnIndex("fontSize")));
            model_settings.setFontStyle(cursor.getString(cursor.getColumnIndex("fontStyle")));
            model_settings.setNightMode(cursor.getString(cursor.getColumnIndex("nightMode")));

            setting.add(model_settings);
            cursor.close();
        }

        return setting;
    }

    // this will update the settings
    public void updateSetting(String fontSize,String fontStyle,String isNightmode)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("fontStyle",fontStyle);
        contentValues.put("fontSize",fontSize);
        contentValues.put("nightMode",isNightmode);

        // A null where clause updates every row, which matches getSetting reading just one row.
        db.update(TABLE_SETTING,contentValues,null,null);
        db.close();
    }

    /** get the artist **/
    public List<Model_artist> getArtist(String search) {

        List<Model_artist> art = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Excluding artist_id 0 hides the placeholder artist that addLyrics assigns to user-added
        // songs.
        String sql = "SELECT * FROM "+ TABLE_ARTIST +" " +
                "WHERE artist_id != 0 " +
                "AND artist_name LIKE ? ORDER BY artist_name ASC";

        Cursor cursor = db.rawQuery(sql,new String[]{"%" + search + "%"});

        if (cursor != null)
        {
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                Model_artist model_artist = new Model_artist();

                model_artist.setArtist_name(cursor.getString(cursor.getColumnIndex("artist_name")));
                model_artist.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                model_artist.setArtist_id(cursor.getString(cursor.getColumnIndex("artist_id")));

                // Runs a separate count query for each artist while iterating.
                model_artist.setNum_song(getNumSongArtist(model_artist.getArtist_id()));

                model_artist.setBackcolor(Color_random.getBackColored());
                art.add(model_artist);

                cursor.moveToNext();
            }
            cursor.close();
        }



        return art;
    }

    /* get the number of song of an artist */
    public String getNumSongArtist(String artist_id)
    {

        SQLiteDatabase db = this.getReadableDatabase();
        // Counts all content rows for the artist, custom or not, under the alias num_song.
        String sql = "SELECT count(*) as num_song FROM "+ TABLE_CONTENT +" " +
                "WHERE artist_id = ?";

        Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(artist_id)});

        if (cursor != null)
        {
            cursor.moveToFirst();
        }

        String numSong = cursor.getString(cursor.getColumnIndex("num_song"));
        cursor.close();
        return numSong;
    }


    /* get the name of the artist according to Id */
    public String getArtistName(String artist_id)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns the name from the first matching artist row.
        String sql = "SELECT * FROM "+ TABLE_ARTIST +" WHERE artist_id = ?";

        Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(artist_id)});

        if (cursor != null)
        {
            cursor.moveToFirst();
        }

        String artistName = cursor.getString(cursor.getColumnIndex("artist_name"));
        cursor.close();
        return artistName;
    }


    /* this will get the Lyrics by artist */
    public List<Model_lyrics> getLyricsByArtist(String artist_id,String query) throws Exception {

        List<Model_lyrics> _data = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // There is no isCustom filter here. The two parameters bind in order: artist id first,
        // then the title pattern.
        String sql = "SELECT"
                + " "+ TABLE_ARTIST +".artist_name,"
                + ""+ TABLE_CONTENT +".title,"
                + ""+ TABLE_CONTENT +".content_id,"
                + ""+ TABLE_CONTENT + ".isFavorite " +
                " FROM "+ TABLE_CONTENT +" INNER JOIN "+ TABLE_ARTIST +" ON "
                +""+ TABLE_CONTENT +".artist_id ="
                +"  "+ TABLE_ARTIST +".artist_id"
                + " WHERE "+ TABLE_CONTENT +".artist_id = ?"
                + " AND " + TABLE_CONTENT + ".title LIKE ? "
                + " ORDER BY " + TABLE_CONTENT + ".title ASC";

        Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(artist_id), "%" + query + "%"});


        if (cursor != null)
        {
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {

                Log.d("Favorites : ",cursor.getString(cursor.getColumnIndex("isFavorite")));

                Model_lyrics model_lyrics = new Model_lyrics
                        (
                                cursor.getString(cursor.getColumnIndex("content_id")),
                                cursor.getString(cursor.getColumnIndex("title")),
                                "",
                                cursor.getString(cursor.getColumnIndex("artist_name")),
                                cursor.getString(cursor.getColumnIndex("isFavorite")),
                                Color_random.getBackColored()
                        );

                _data.add(model_lyrics);
                cursor.moveToNext();
            }
            cursor.close();

        }


        db.close();

        return _data;
    }


    // this will get the list of custom lyrics
    public List<Model_lyrics> getLyricsCustom(String query)
    {
        List<Model_lyrics> _data = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Lists only rows with isCustom = 'true', as written by addLyrics. The inner join means
        // they appear only if an artist row with id 0 exists.
        String sql = "SELECT"
                + " "+ TABLE_ARTIST +".artist_name,"
                + ""+ TABLE_CONTENT +".title,"
                + ""+ TABLE_CONTENT +".content_id,"
                + ""+ TABLE_CONTENT + ".isFavorite " +
                " FROM "+ TABLE_CONTENT +" INNER JOIN "+ TABLE_ARTIST +" ON "
                +""+ TABLE_CONTENT +".artist_id ="
                +"  "+ TABLE_ARTIST +".artist_id"
                + " WHERE "+ TABLE_CONTENT +".isCustom = 'true'"
                + " AND " + TABLE_CONTENT + ".title LIKE ? "
                + " ORDER BY " + TABLE_CONTENT + ".title ASC";

        Cursor cursor = db.rawQuery(sql,new String[]{"%" + query + "%"});


        if (cursor != null)
        {
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {

                Log.d("Favorites : ",cursor.getString(cursor.getColumnIndex("isFavorite")));

                Model_lyrics model_lyrics = new Model_lyrics
                        (
                                cursor.getString(cursor.getColumnIndex("content_id")),
                                cursor.getString(cursor.getColumnIndex("title")),
                                "",
                                cursor.getString(cursor.getColumnIndex("artist_name")),
                                cursor.getString(cursor.getColumnIndex("isFavorite")),
                                Color_random.getBackColored()
                        );

                _data.add(model_lyrics);
                cursor.moveToNext();
            }
            cursor.close();

        }


        db.close();

        return _data;
    }

    /* add new lyrics to database */
    public void addLyrics(String[] data)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        // data[0] is the title and data[1] the body. Artist "0" and isCustom 'true' mark a
        // user-added song: getLyricsCustom lists it and getArtist hides its artist. content_id is
        // left for the table to assign.
        contentValues.put("artist_id","0");
        contentValues.put("title",data[0]);
        contentValues.put("body",data[1]);
        contentValues.put("isFavorite","false");
        contentValues.put("isCustom","true");

        db.insert(TABLE_CONTENT,null,contentValues);
        db.close();
    }

    public void addHymnal(String[] data)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        // Rows go under artist id 14 and are marked non-custom, so getLyrics and getLyricsByArtist
        // for that id include them.
        contentValues.put("artist_id","14");
        contentValues.put("title",data[0]);
        contentValues.put("body",data[1]);
        contentValues.put("isFavorite","false");
        contentValues.put("isCustom","false");

        db.insert(TABLE_CONTENT,null,contentValues);
        db.close();
    }

    // this will add the lyrics to recently view
    public void addRecents(String song_id)
    {
        // A song already in recents is not inserted again, so viewing it again does not move it up
        // the ordering by recents id.
        if (!CheckRecentIfExist(song_id))
        {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put("song_id",song_id);

            db.insert(TABLE_RECENTS,null,contentValues);
            db.close();

        }

    }

    // this will get the most recently viewed lyrics, up to limit
    public List<Model_recents> getRecents(int limit)
    {
        List<Model_recents> _data = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();


        // Newest first by the recents row id. For example, limit 5 returns the five latest. The
        // inner join hides recents whose song row was deleted.
        String sql = "select"
                +" "+ TABLE_RECENTS +".song_id,"
                + ""+ TABLE_CONTENT +".title"
                +" from "+ TABLE_RECENTS +" inner join "+ TABLE_CONTENT +""
                +" on "+ TABLE_RECENTS +".song_id"
                +" = "+ TABLE_CONTENT +".content_id"
                +" order by "+ TABLE_RECENTS +".id desc limit "+ limit +"";


        Cursor cursor = db.rawQuery(sql,null);
        if (cursor != null)
        {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {


                Model_recents recent = new Model_recents();
                recent.setSong_id(cursor.getString(cursor.getColumnIndex("song_id")));
                recent.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                _data.add(recent);
                cursor.moveToNext();
            }
            cursor.close();


        }


        db.close();
        return _data;

    }


    public boolean CheckRecentIfExist(String song_id)
    {
        boolean exist = false;

        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "select * from "+ TABLE_RECENTS +" where song_id = ?";
        Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(song_id)});
        // Existence is decided by row count. The database is closed in both branches before
        // addRecents opens a writable one.
        int count = cursor.getCount();
        cursor.close();

        if (count > 0)
        {
            exist = true;
            db.close();
        } else {
            exist = false;
            db.close();
        }

        return exist;
    }

    // this will delete the lyrics
    public void deleteLyrics(String id)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        // Deletes by content_id whether the song is custom or not. Its recents entry stays in
        // place but getRecents no longer shows it.
        db.delete(TABLE_CONTENT,"content_id = ?",new String[]{String.valueOf(id)});
        db.close();
    }

    public void updateCustom(String[] data)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        // data[0] is the title, data[1] the body and data[2] the content_id. The isFavorite and
        // isCustom flags are not changed.
        contentValues.put("title",data[0]);
        contentValues.put("body",data[1]);
        db.update(TABLE_CONTENT,contentValues,"content_id = ?",
                new String[]{String.valueOf(data[2])});
        db.close();
    }

}
