package com.gartevio.lyricsplus.controller;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.Random;

/**
 * Picks the badge colour behind a list row; every colour is dark enough for the white letter on it.
 */
public class Color_random {

    private static final String[] COLORS = {
            "#e53935", "#d81b60", "#8e24aa", "#5e35b1", "#3949ab",
            "#1e88e5", "#00897b", "#43a047", "#f4511e", "#6d4c41"
    };
    /**
     * One generator shared by every call, so a badge gets a new colour each time one is asked for.
     */
    private static final Random random = new Random();

    public static Drawable getBackColored() {
        // The index runs from 0 to COLORS.length - 1.
        return new ColorDrawable(Color.parseColor(COLORS[random.nextInt(COLORS.length)]));
    }
}
