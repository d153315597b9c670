/*
 * Static helpers that each build a Typeface from a font file under the app's assets "fonts/"
 * folder. Every call creates a new Typeface, and nothing is cached.
 */
package com.gartevio.lyricsplus.util;

import android.content.Context;
import android.graphics.Typeface;

public class Font {
    /**
     * The asset path must match a file shipped in assets, or createFromAsset fails when called.
     */
    public static Typeface LATO_LIGHT(Context ctx){
        return Typeface.createFromAsset(ctx.getAssets(), "fonts/latolight.ttf");
    }

    public static Typeface LATO_BOLD(Context ctx){
        return Typeface.createFromAsset(ctx.getAssets(), "fonts/latobold.ttf");
    }

    public static Typeface LATO_ITALIC(Context ctx){
        return Typeface.createFromAsset(ctx.getAssets(), "fonts/latoitalic.ttf");
    }

    public static Typeface ROBOTO_NORMAL(Context ctx){
        return Typeface.createFromAsset(ctx.getAssets(), "fonts/RobotoSlab-Regular.ttf");
    }

    public static Typeface ROBOTO_BOLD(Context ctx){
        return Typeface.createFromAsset(ctx.getAssets(), "fonts/RobotoSlab-Bold.ttf");
    }
}
