/*
 * Holds app-wide constants: server endpoints, the shared-preference key and its yes/no values for
 * update notices, and a mutable static drawable. It also offers a connectivity check that
 * UpdateListener uses before any network work.
 */
package com.gartevio.lyricsplus.controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Global {

    // search for lyrics
    public static String URL_SEARCH = "http://alexmorgan.example/admin/index.php/home/search";
    public static String URL_GET_LYRICS_BY_ID = "http://alexmorgan.example/admin/index.php/home/search_song";

    // notification
    public static String NOTIFY_UPDATES = "alexmorgan";
    public static String NOTIFY_UPDATES_YES = "yes";
    public static String NOTIFY_UPDATES_NO = "no";

    public static Drawable backColor = null;


    public static boolean isOnline(Context ctx) {
        ConnectivityManager cm =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null active network means offline. A "connecting" network counts as online, so a later
        // request can still fail.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }



}
