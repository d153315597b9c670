// Stand-in for the QR scanner module's camera activity (me.taldevex.lib.qrmodule), written for this
// build. In place of camera frames it decodes, with zxing core, the picture file named by the system
// property "qrscanner.frame" (read with javax.imageio: this stand-in runs on the test host's JVM).
package me.taldevex.lib.qrmodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Finishes at once: RESULT_OK with the extra "result" holding the decoded text, or RESULT_CANCELED
 * with no data when no picture is named, it can't be read, or it holds no QR code.
 */
public class QrScannerActivity extends Activity {

    /** The system property naming the picture that stands in for the camera's frame. */
    public static final String FRAME_PROPERTY = "qrscanner.frame";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = decode(System.getProperty(FRAME_PROPERTY));
        if (text != null) {
            Intent data = new Intent();
            data.putExtra("result", text);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** The text of the QR code in the picture file, or null. */
    private static String decode(String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return null;
        }
        try {
            BufferedImage image = ImageIO.read(new File(fileName));
            if (image == null) {
                return null;
            }
            int width = image.getWidth();
            int height = image.getHeight();
            int[] argb = image.getRGB(0, 0, width, height, null, 0, width);
            LuminanceSource source = new RGBLuminanceSource(width, height, argb);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            Result result = new QRCodeReader().decode(bitmap, hints);
            return result.getText();
        } catch (Exception e) {
            // Unreadable picture, or no code found (NotFound/Checksum/Format exceptions).
            return null;
        }
    }
}
