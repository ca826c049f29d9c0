/*
 * Draws a recovery key onto a template picture and publishes the result as PNG bytes through
 * LiveData. startGeneration sets loading to true, then a background thread renders the template
 * with a centred QR code and the key text, encodes it as PNG, and posts the bytes followed by
 * loading false. Failures are posted as a zero-length array rather than null.
 */
package at.gv.bmf.bmf2go.tools;

import static at.gv.bmf.bmf2go.tools.utils.StringUtils.wrapBlocks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import at.gv.bmf.bmf2go.AppExecutors;
import at.gv.bmf.bmf2go.R;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import net.glxn.qrgen.android.QRCode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

/**
 * Generates recovery key image
 *
 * Loads an A4 template from the assets and draws the QR code and the key text onto it.
 */
public class RecoveryKeyImage {
    private static final String LOG_TAG = "";

    private final MutableLiveData<byte[]> imageData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final AppExecutors appExecutors;
    private final Context context;

    public RecoveryKeyImage(Context context, AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
        this.context = context;
    }

    private Bitmap renderImage(String tan) {
        try {
            try (InputStream assetFileStream = context.getAssets().open("recovery_key_template_a4_150ppi.png")) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Canvas can only draw on a mutable bitmap, so the template is decoded as mutable.
                options.inMutable = true;
                Bitmap bmp = BitmapFactory.decodeStream(assetFileStream, null, options);
                Canvas bmpCanvas = new Canvas(bmp);
                QRCode bitmapMatrix = createQrCode(tan);

                Bitmap qrBmp = bitmapMatrix.bitmap();
                // Centres the QR code horizontally; integer division drops any half pixel before
                // the float conversion. The top edge sits at a fixed 600 px.
                float qrLeft = (bmp.getWidth() - qrBmp.getWidth()) / 2;
                bmpCanvas.drawBitmap(qrBmp, qrLeft, 600, null);

                String[] parts = wrapBlocks(tan);

                Paint tp = new Paint(Paint.ANTI_ALIAS_FLAG);

                tp.setColor(androidx.core.content.ContextCompat.getColor(context, R.color.earBlack));
                tp.setTypeface(Typeface.MONOSPACE);
                tp.setTextSize(24);

                // calculate center of text based on first line.
                float textLeft = (bmp.getWidth() - tp.measureText(parts[0])) / 2.0f;
                // Each wrapped block goes on its own line, 40 px apart starting at y 1240. All
                // lines start at the x that centres the first line.
                for (int i = 0; i < parts.length; i++) {
                    bmpCanvas.drawText(parts[i], textLeft, 1240 + (i * 40), tp);
                }
                return bmp;
            }
        } catch (IOException e) {
            Timber.tag(LOG_TAG).e("Could not load asset");
        }
        return null;
    }

    /**
     * Low error correction leaves the most room for data in the 512x512 pixel code.
     */
    public static QRCode createQrCode(String codeText) {
        return QRCode.from(codeText)
                .withSize(512, 512)
                .withErrorCorrection(ErrorCorrectionLevel.L);
    }

    private void generateRecoveryImage(String recoveryTan) {
        Bitmap bmp = renderImage(recoveryTan);
        if (bmp != null) {
            // Uses postValue because this runs on the background executor, and loading is cleared
            // only after the image value has been posted.
            imageData.postValue(toPngBytes(bmp));
        } else {
            imageData.postValue(new byte[0]);
        }
        loading.postValue(false);
    }

    private byte[] toPngBytes(Bitmap bmp) {
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            boolean success = bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream); // PNG ist verlustfrei
            // When compress returns false, whatever reached the stream is discarded and an empty
            // array is returned.
            if (success) {
                return outputStream.toByteArray();
            }
        } catch (IOException ex) {
            Timber.tag(LOG_TAG).e(ex, "could not write recovery image to byte array");
        }
        return new byte[0];
    }

    public void startGeneration(String recoveryTAN) {
        // setValue requires the main thread, so startGeneration must be called from there. loading
        // becomes true before the work is queued.
        loading.setValue(true);
        /* background thread */
        appExecutors.getBackgroundExecutor().execute(() ->
            generateRecoveryImage(recoveryTAN)
        );
    }

    public LiveData<byte[]> getImageData() {
        return imageData;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }
}
