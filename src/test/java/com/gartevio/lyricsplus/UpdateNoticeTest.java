/*
 * Checks the app-update notification raised when a connectivity broadcast arrives. The receiver
 * combines the NOTIFY_UPDATES preference, which the settings checkbox writes as "yes" or "no",
 * with the "update/version" value of the JSON file named by the "firebase.database" system
 * property. That file is read through DatabaseReference, which posts its answer to the main
 * looper, so each broadcast is followed by an idle before notifications are counted. In these
 * tests, a notice appears only with "yes", a readable file holding version "8" and an active
 * network.
 */
package com.gartevio.lyricsplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckBox;

import com.gartevio.lyricsplus.controller.Global;
import com.gartevio.lyricsplus.util.Util;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateNoticeTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void clearDatabase() {
        // Clears the property so no later test reads this test's file.
        System.clearProperty("firebase.database");
    }

    private final Context app = RuntimeEnvironment.getApplication();

    /** Names a Firebase document holding json (null: a file that is not there). */
    private void database(String json) throws Exception {
        // The timestamp gives each call a fresh name, so a null call points at a file that has
        // never been written.
        File f = new File(tmp.getRoot(), "db" + System.nanoTime() + ".json");
        // With null, no file is written, so the read fails and the listener gets onCancelled
        // instead of data.
        if (json != null) Files.write(f.toPath(), json.getBytes("UTF-8"));
        System.setProperty("firebase.database", f.getPath());
    }

    /** Sends the connectivity broadcast as the system would and returns the notifications. */
    private List<Notification> connect() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the receiver and then the database answer it posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    private CheckBox settingsBox(MainActivity activity) {
        // Opening another screen first makes the settings screen build again, so the checkbox
        // shows the stored preference.
        TestSupport.open(activity, R.id.nav_dashboard);
        return (CheckBox) TestSupport.open(activity, R.id.nav_settings).getView()
                .findViewById(R.id.chkNotifyUpdates);
    }

    @Test
    public void checkingTheSettingThenConnectingPostsTheStoreNotice() throws Exception {
        CheckBox box = settingsBox(TestSupport.startMain());
        // The setting starts unchecked.
        assertFalse(box.isChecked());
        box.performClick();
        database("{\"update\":{\"version\":\"8\"}}");

        List<Notification> shown = connect();
        assertEquals(1, shown.size());
        assertEquals("Lyrics Plus", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent[] opens = shadowOf(shown.get(0).contentIntent).getSavedIntents();
        // The last of the pending intent's saved intents is the one that opens the store page.
        Intent store = opens[opens.length - 1];
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.gartevio.lyricsplus",
                store.getDataString());
    }

    @Test
    public void settingsStoresYesAndNoAndShowsTheStoredValueAgain() {
        MainActivity activity = TestSupport.startMain();
        settingsBox(activity).performClick();
        // Checking the box stores "yes" and unchecking it stores "no".
        assertEquals("yes", Util.getSharedPref(app, Global.NOTIFY_UPDATES));
        CheckBox box = settingsBox(activity);
        assertTrue(box.isChecked());
        box.performClick();
        assertEquals("no", Util.getSharedPref(app, Global.NOTIFY_UPDATES));
        assertFalse(settingsBox(activity).isChecked());
        // Reopening the screen only reads the preference and leaves it unchanged.
        assertEquals("no", Util.getSharedPref(app, Global.NOTIFY_UPDATES));
    }

    @Test
    public void noNoticeForVersion7OrPreferenceNoOrNoDocumentOrNoConnection() throws Exception {
        Util.regSharedPref(app, Global.NOTIFY_UPDATES, "yes");
        database("{\"update\":{\"version\":\"7\"}}");
        // Version "7" gives no notice.
        assertEquals("version 7", 0, connect().size());

        database("{\"update\":{\"version\":\"8\"}}");
        Util.regSharedPref(app, Global.NOTIFY_UPDATES, "no");
        assertEquals("preference no", 0, connect().size());

        Util.regSharedPref(app, Global.NOTIFY_UPDATES, "yes");
        database(null);
        // A missing file produces no notice and no exception.
        assertEquals("no document, no crash", 0, connect().size());

        database("{\"update\":{\"version\":\"8\"}}");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // With no active network, no notice appears even when "yes" and version "8" are both in
        // place.
        assertEquals("no connection", 0, connect().size());
    }
}
