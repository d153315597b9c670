/*
 * Lazily builds one Volley queue on the first getInstance and sends every later request to it. The
 * synchronized getter keeps two threads from building two queues, and later calls ignore their
 * context argument.
 */
package com.gartevio.lyricsplus.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue, built on the application context.
 */
public class Singleton {

    private static Singleton instance;
    private final RequestQueue requestQueue;

    private Singleton(Context ctx) {
        requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
    }

    public static synchronized Singleton getInstance(Context ctx) {
        if (instance == null) {
            instance = new Singleton(ctx);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
