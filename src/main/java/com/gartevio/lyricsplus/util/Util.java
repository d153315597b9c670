package com.gartevio.lyricsplus.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.Html;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Asset, text, preference and QR helpers shared by the screens.
 */
public class Util {

    /**
     * The whole asset file as UTF-8 text, or "" when it can't be read.
     */
    public static String readFromAssets(Context ctx, String path) {
        try {
            InputStream in = ctx.getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The file is read in 8 KB chunks of any count.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Decoded only once every byte is in, so a multibyte character split across two chunks
            // stays whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing file and an empty one both give "", so callers can't tell them apart.
            return "";
        }
    }

    /**
     * The text of an HTML fragment with its tags taken out; paragraphs and line breaks become new
     * lines.
     */
    public static String removeHtml(String html) {
        // The trim drops the blank lines a closing paragraph leaves. For example, "<p>Amen</p>"
        // gives "Amen".
        return Html.fromHtml(html).toString().trim();
    }

    /**
     * The stored value of key, or "" when it was never set.
     */
    public static String getSharedPref(Context ctx, String key) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(key, "");
    }

    public static void regSharedPref(Context ctx, String key, String value) {
        // The write is saved in the background, but a read right after already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(key, value).apply();
    }

    /**
     * A black on white QR code of the text; throws WriterException when the text does not fit.
     */
    public static Bitmap generateQr(String text) throws WriterException {
        // The UTF-8 hint lets characters outside Latin-1 be encoded.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 512, 512,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // The size is read back from the matrix rather than assumed to be 512.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Row-major order. At width 512, the module at x=3, y=2 goes to index 2 * 512 + 3 = 1027.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
