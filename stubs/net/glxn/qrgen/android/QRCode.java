// Stands in for QRGen's net.glxn.qrgen.android.QRCode (JitPack only, not served): a builder that
// turns a text into a QR code image. zxing core's QRCodeWriter does the encoding.
package net.glxn.qrgen.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QRCode {
    private final String text;
    private final Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
    private int width = 125;
    private int height = 125;

    protected QRCode(String text) {
        this.text = text;
    }

    /** Starts a QR code for the given text (125 x 125 pixels until withSize says otherwise). */
    public static QRCode from(String text) {
        return new QRCode(text);
    }

    public QRCode withSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public QRCode withErrorCorrection(ErrorCorrectionLevel level) {
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        return this;
    }

    public QRCode withCharset(String charset) {
        hints.put(EncodeHintType.CHARACTER_SET, charset);
        return this;
    }

    /** Encodes the text and draws it black on white into a bitmap of the requested size. */
    public Bitmap bitmap() {
        final BitMatrix matrix = createMatrix();
        final int w = matrix.getWidth();
        final int h = matrix.getHeight();
        final int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            final int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Same as bitmap(); RecoveryKeyQrFragment asks for the image under this name. */
    public Bitmap toBitmap() {
        return bitmap();
    }

    private BitMatrix createMatrix() {
        try {
            return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            throw new IllegalStateException("Failed to create QR image from text", e);
        }
    }
}
