/*
 * Tests QR export and import of lyrics. Export renders a lyric into a MaterialDialog, and the test
 * decodes its bitmap with ZXing back to JSON. Import opens the Tools screen's reader, answers the
 * camera permission request, then runs QrScannerActivity on a PNG passed through the
 * FRAME_PROPERTY system property and hands its result back to MainActivity. askCamera takes the
 * permission request from the activity's queue of started-for-result intents, so scan expects the
 * next entry in that queue to be the scanner itself.
 */
package com.gartevio.lyricsplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import me.taldevex.lib.qrmodule.activity.QrScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class QrTest {

    /**
     * Throws ClassCastException if the latest dialog is not a MaterialDialog.
     */
    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void generateQrCodeShowsTheLyricAsJson() throws Exception {
        MainActivity a = MylyricsTest.openMylyrics();
        MylyricsTest.add(a, "Amazing", "grace how sweet");
        MylyricsTest.pick(a, 0, "Generate QR Code");
        assertEquals("Scan QR Code to copy", dialog().getTitleView().getText());
        ImageView qr = (ImageView) dialog().getCustomView().findViewById(R.id.img_qr);
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        // Pixels are read row by row into ARGB ints, the layout RGBLuminanceSource expects.
        b.getPixels(px, 0, w, 0, 0, w, h);
        String text = new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
        // The payload is a JSON object with "title" and "body" keys taken from the saved lyric.
        assertEquals("{\"title\":\"Amazing\",\"body\":\"grace how sweet\"}", text);
    }

    /** Taps the reader and answers the camera prompt as the system does. */
    static void askCamera(MainActivity a, int answer) {
        TestSupport.open(a, R.id.nav_tools).getView().findViewById(R.id.readqr).performClick();
        TestSupport.idleUntil(() -> true);
        ShadowActivity sa = shadowOf(a);
        // Exactly one permission, CAMERA, must have been asked for.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, sa.getLastRequestedPermission().requestedPermissions);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // Granting on the shadow application makes later permission checks agree with the
            // answer given below.
            shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        // Under Robolectric the permission request arrives as a started-for-result intent;
        // replying to it with the names and results extras delivers the answer to the activity's
        // permission callback.
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{answer}));
        TestSupport.idleUntil(() -> true);
    }

    /** Grants the camera, runs the scanner on a picture of text (none if null), hands back its answer. */
    static void scan(MainActivity a, String text) throws Exception {
        askCamera(a, PackageManager.PERMISSION_GRANTED);
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult started = sa.getNextStartedActivityForResult();
        // After a grant, the next intent started for a result must target the scanner.
        assertEquals(new ComponentName(a, QrScannerActivity.class), started.intent.getComponent());
        if (text != null) {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    // BitMatrix.get takes column then row, the same order as setRGB, so set
                    // modules become black and the rest white.
                    img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
                }
            }
            File f = File.createTempFile("frame", ".png");
            f.deleteOnExit();
            ImageIO.write(img, "png", f);
            // Gives the scanner the image through a system property; when text is null the
            // property stays unset, so the scanner gets no frame.
            System.setProperty(QrScannerActivity.FRAME_PROPERTY, f.getPath());
        }
        try {
            // setup runs the scanner through its start-up; its result code and intent are then fed
            // back to MainActivity against the same request intent.
            Activity scanner = Robolectric.buildActivity(QrScannerActivity.class, started.intent).setup().get();
            sa.receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        } finally {
            // Cleared in finally so a frame cannot leak into a later scan, even when the scan
            // throws.
            System.clearProperty(QrScannerActivity.FRAME_PROPERTY);
        }
        TestSupport.idleUntil(() -> true);
    }

    @Test
    public void scannedLyricIsOfferedAndSavedToMyLyrics() throws Exception {
        MainActivity a = TestSupport.startMain();
        scan(a, "{\"title\":\"psalm\",\"body\":\"The Lord is my shepherd\"}");
        assertEquals("psalm", dialog().getTitleView().getText());
        assertEquals("The Lord is my shepherd", dialog().getContentView().getText().toString());
        // A valid lyric is offered in a dialog with its title and body, and the positive button
        // saves it.
        assertEquals("Save Lyrics", dialog().getActionButton(DialogAction.POSITIVE).getText());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        TestSupport.open(a, R.id.nav_mylyrics);
        // The saved lyric then appears in My Lyrics with its badge.
        assertEquals("P|psalm;", MylyricsTest.rows(a));
    }

    @Test
    public void deniedCameraStartsNoScannerOtherTextToastsInvalidAndNoPictureToastsWala() throws Exception {
        MainActivity a = TestSupport.startMain();
        askCamera(a, PackageManager.PERMISSION_DENIED);
        // After a denial, no scanner is started.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        scan(a, "just some text");
        // Text that is not a lyric's JSON ends in the "Invalid QR" toast.
        assertEquals("Invalid QR", ShadowToast.getTextOfLatestToast());
        scan(a, null);
        // A run with no frame ends in the "wala" toast.
        assertEquals("wala", ShadowToast.getTextOfLatestToast());
    }
}
