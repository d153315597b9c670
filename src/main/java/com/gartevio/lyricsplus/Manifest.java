/*
 * Exposes one permission name string as a constant, grouped under a nested permission class.
 */
package com.gartevio.lyricsplus;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.gartevio.lyricsplus.permission.C2D_MESSAGE";
    }
}
