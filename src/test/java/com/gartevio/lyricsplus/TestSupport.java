package com.gartevio.lyricsplus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;

import com.gartevio.lyricsplus.service.AddHymnal;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Runs the app as the system would under Robolectric. */
public final class TestSupport {

    private TestSupport() {}

    /** Idles the main looper until the condition holds; loaders, Volley and Glide work on real threads. */
    public static void idleUntil(BooleanSupplier condition) {
        // A 10-second limit: a condition that never holds fails with "timed out waiting" instead
        // of hanging.
        long end = System.currentTimeMillis() + 10000;
        // Idles once before the first check, so idleUntil(() -> true) simply runs pending
        // main-thread work.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                // The sleep gives background threads time to post their results before the next
                // idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the hymnal service the way the system does after MainActivity asks for it. */
    public static void runHymnalService() {
        Robolectric.buildService(AddHymnal.class).create().startCommand(0, 1);
    }

    /** Starts the app: MainActivity, then the service it started. */
    public static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric only records startService, so the service MainActivity asked for is run here
        // by hand.
        runHymnalService();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Picks a drawer entry and returns the fragment it shows. */
    public static Fragment open(MainActivity activity, int navId) {
        NavigationView nav = (NavigationView) activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(navId, 0);
        // Runs the fragment transaction the drawer posted, so shown() returns the new fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return shown(activity);
    }

    public static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
