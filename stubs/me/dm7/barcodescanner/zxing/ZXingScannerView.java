// Stands in for me.dm7.barcodescanner.zxing.ZXingScannerView (barcodescanner 1.9.x, not served).
// No device camera can be had here, so this is a plain FrameLayout: startCamera()/stopCamera() only
// switch whether frames are taken, and frames are handed to it (onPreviewFrame for a camera's NV21
// preview bytes, onFrame for a Bitmap). zxing core's QRCodeReader decodes them and the result goes
// to the ResultHandler on the main thread, once per registration, as with the camera view.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

public class ZXingScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final QRCodeReader reader = new QRCodeReader();
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private ResultHandler resultHandler;
    private boolean cameraStarted;
    private boolean autoFocus = true;
    private float aspectTolerance = 0.1f;

    public ZXingScannerView(Context context) {
        this(context, null);
    }

    public ZXingScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        setBackgroundColor(Color.BLACK);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /** Starts taking frames. */
    public void startCamera() {
        cameraStarted = true;
    }

    /** Stops taking frames; frames handed in afterwards are dropped. */
    public void stopCamera() {
        cameraStarted = false;
    }

    public boolean isCameraStarted() {
        return cameraStarted;
    }

    /** Kept for a camera; without one there is nothing to focus. */
    public void setAutoFocus(boolean state) {
        autoFocus = state;
    }

    /** Kept for a camera's preview size choice; frames are taken at the size they come in. */
    public void setAspectTolerance(float aspectTolerance) {
        this.aspectTolerance = aspectTolerance;
    }

    /**
     * Decodes one camera preview frame in NV21/YUV420 layout (its first width * height bytes are the
     * luminance plane). Returns the result it delivered, or null.
     */
    public Result onPreviewFrame(byte[] data, int width, int height) {
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        return decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
    }

    /** Decodes a frame given as a bitmap. Returns the result it delivered, or null. */
    public Result onFrame(Bitmap frame) {
        if (frame == null) {
            return null;
        }
        final int width = frame.getWidth();
        final int height = frame.getHeight();
        final int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    private Result decode(LuminanceSource source) {
        if (!cameraStarted || resultHandler == null) {
            return null;
        }
        Result result = decodeSource(source);
        if (result == null) {
            // light code on dark ground
            result = decodeSource(source.invert());
        }
        if (result == null) {
            return null;
        }
        // One result per registration: the handler sets itself again to get the next one.
        final ResultHandler handler = resultHandler;
        resultHandler = null;
        final Result delivered = result;
        mainHandler.post(() -> handler.handleResult(delivered));
        return result;
    }

    private Result decodeSource(LuminanceSource source) {
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException | ChecksumException | FormatException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
