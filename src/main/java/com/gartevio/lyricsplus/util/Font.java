package com.gartevio.lyricsplus.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Every call loads a new Typeface from the assets, so callers that reuse a font should keep the
 * result. A missing asset file makes the load fail.
 */
public class Font {
    public static Typeface LATO_LIGHT(Context ctx){
        Typeface fonts = Typeface.createFromAsset(ctx.getAssets(), "fonts/latolight.ttf");

        return fonts;
    }

    public static Typeface LATO_BOLD(Context ctx){
        Typeface fonts = Typeface.createFromAsset(ctx.getAssets(), "fonts/latobold.ttf");

        return fonts;
    }

    public static Typeface LATO_ITALIC(Context ctx){
        Typeface fonts = Typeface.createFromAsset(ctx.getAssets(), "fonts/latoitalic.ttf");

        return fonts;
    }

    public static Typeface ROBOTO_NORMAL(Context ctx){
        Typeface fonts = Typeface.createFromAsset(ctx.getAssets(), "fonts/RobotoSlab-Regular.ttf");

        return fonts;
    }

    public static Typeface ROBOTO_BOLD(Context ctx){
        Typeface fonts = Typeface.createFromAsset(ctx.getAssets(), "fonts/RobotoSlab-Bold.ttf");

        return fonts;
    }
}
