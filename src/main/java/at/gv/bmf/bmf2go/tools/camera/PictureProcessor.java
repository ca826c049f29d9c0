/*
 * Turns picked images or PDFs, or a single pending JPEG byte array, into grayscale JPEG versions
 * plus small square grayscale thumbnails, doing the work on the background executor of
 * AppExecutors. For a URI batch, a start method sets loading on the calling thread, then the
 * worker fills optimizedImages and thumbnails and finally posts finished true and loading false.
 * For one image, setOriginalBytes stores the bytes and startPendingProcessing publishes results
 * through thumbnailLive and optimizedLive instead of the lists. The start methods and reset use
 * LiveData.setValue, so they must run on the main thread, while the worker only posts.
 */
package at.gv.bmf.bmf2go.tools.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.AppExecutors;
import at.gv.bmf.bmf2go.tools.PdfPageRenderer;
import at.gv.bmf.bmf2go.tools.tuple.Pair2;
import at.gv.bmf.bmf2go.tools.utils.FileUtils;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Image processing:
 * - decode jpeg
 * - downscale
 * - produce grayscale images
 * - produce thumbnails
 */
public class PictureProcessor {
    private static final String TAG = "k";
    /**
     * Renderer of the PDF currently being thumbnailed; replaced for each PDF and closed after
     * rendering.
     */
    private PdfPageRenderer activeProcessor;
    /**
     * Edge length in pixels of the square thumbnails, read once from a dimension resource.
     */
    private final int thumbnailSize;
    private final Context context;
    private final AppExecutors executors;
    /**
     * Input for processPendingBytes; set by setOriginalBytes and kept across reset.
     */
    private byte[] originalBytes = null;
    /**
     * Filled on the background thread and returned directly by the getters; each successful input
     * adds one entry here and one to optimizedImages, so index i of both lists belongs to the same
     * input.
     */
    private final ArrayList<byte[]> thumbnails = new ArrayList<>();
    private final ArrayList<byte[]> optimizedImages = new ArrayList<>();
    /**
     * Results of the single-image path; null after reset.
     */
    private final MutableLiveData<byte[]> thumbnailLive = new MutableLiveData<>();
    private final MutableLiveData<byte[]> optimizedLive = new MutableLiveData<>();

    /** jpeg quality in percent of the optimized images */
    private int quality = 95;
    private static final Bitmap.CompressFormat jpegFormat = Bitmap.CompressFormat.JPEG;

    /** processing finished */
    private final MutableLiveData<Boolean> finished = new MutableLiveData<>();

    /** image is being processed just now */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public PictureProcessor(Context context, AppExecutors executors)
    {
        this.context = context;
        this.executors = executors;
        this.thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.picture_thumbnail_size);
        // reset seeds every LiveData with a value via setValue, so the constructor must also be
        // called on the main thread.
        reset();
    }

    /**
     * Cuts the largest centred square: for 1440x1920 the size is 1440, x is 0 and y is
     * (1920-1440)/2 = 240, so 240 rows are dropped at top and bottom.
     */
    private static Bitmap cropToSquare(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2; // start x coordinate
        int y = (source.getHeight() - size) / 2; // start y coordinate
        return Bitmap.createBitmap(source, x, y, size, size);
    }

    private byte[] encodeBitmap( Bitmap image, Bitmap.CompressFormat format, int quality ) {
        ByteArrayOutputStream jpegBytes = new ByteArrayOutputStream();
        image.compress(format, quality, jpegBytes);
        return jpegBytes.toByteArray();
    }

    private static final int pixels = 512;

    /**
     * Removes colour in place: a matrix with saturation 0 maps each pixel to its luminance, and
     * the bitmap is redrawn onto its own canvas through that filter, which needs a mutable bitmap.
     */
    private static void grayscale(Bitmap image) {
            Canvas c = new android.graphics.Canvas(image);
            Paint paint = new android.graphics.Paint();
            ColorMatrix matrix = new android.graphics.ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new android.graphics.ColorMatrixColorFilter(matrix);
            paint.setColorFilter(filter);
            drawInTiles(image, c, paint);
    }

    /**
     * Scale to the max. dimension, optionally keeping the aspect ratio,
     * convert to grayscale and encode as jpeg.
     */
    private byte[] createOptimized(Bitmap decodedImage, boolean preserveAspect ) {
        // preserveAspect is forwarded from the second value returned by decodeScaledWithAspect;
        // the 1440 by 1920 bounds match the decode bounds used by the callers.
        Bitmap imageScaled = ImageUtils.scaleBitmap(decodedImage, 1440, 1920, preserveAspect);
        grayscale(imageScaled);
        byte[] optimizedBytes = encodeBitmap( imageScaled, jpegFormat, quality );
        timber.log.Timber.tag(TAG).d( "optimized file size: " + optimizedBytes.length + " bytes" );
        return optimizedBytes;
    }

    private byte[] createThumbnail(Bitmap decodedImage ) {
        // Cropping first keeps the thumbnail undistorted when it is scaled to thumbnailSize on
        // both axes with filtering.
        Bitmap croppedImage = cropToSquare(decodedImage);
        Bitmap thumbnail = Bitmap.createScaledBitmap(croppedImage, thumbnailSize, thumbnailSize, true);
        grayscale( thumbnail );
        // Thumbnails use a fixed quality of 70, below the optimized images' quality field.
        byte[] thumbnailBytes = compressBitmap(
                thumbnail,
                jpegFormat,
                70
        );
        timber.log.Timber.tag(TAG).d( "grayscale thumbnail file size: " + thumbnailBytes.length + " bytes" );
        return thumbnailBytes;
    }

    // draws the bitmap onto itself in tiles of 512x512 pixels
    private static void drawInTiles(Bitmap bitmap, Canvas canvas, Paint paint) {
        Rect src = new Rect();
        Rect dst = new Rect();
        int ystep = pixels;
        int xstep = pixels;
        int ystop = bitmap.getHeight();
        int xstop = bitmap.getWidth();
        // Loops compare the tile start, so a partial last tile is still drawn: for a width of 1300
        // the x starts are 0, 512 and 1024, and the last tile is clipped to 1024..1300, 276 pixels
        // wide.
        for (int y = 0; (ystep * y) < ystop; y++) {
            int ypos = 0;
            ypos = ystep * y;
            for (int x = 0; (xstep * x) < xstop; x++) {
                int xpos = 0;
                xpos = xstep * x;
                int xstopat = xstep + xpos; // curr bottom right x position
                if (xstopat >= xstop)  // last bitmap of row will have different with , the right-most part
                    xstopat = xstop;
                int ystopat = ystep + ypos; // curr bottom right y position
                if (ystopat >= ystop) // last bitmap of column will have different height, the bottom part
                    ystopat = ystop;
                // Source and destination are the same rectangle, so each tile is redrawn over
                // itself through the paint's filter without moving.
                src.set(xpos, ypos, xstopat, ystopat);
                dst.set(src);
                canvas.drawBitmap(bitmap, src, dst, paint);
            }
        }

    }

    private static byte[] compressBitmap(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(format, quality, stream);
        return stream.toByteArray();
    }

    /**
     * Both lists are cleared first, so a batch replaces earlier results. A URI that cannot be
     * opened or read is logged and skipped, and bytes that do not decode add nothing, so the lists
     * can be shorter than fileUris.
     */
    private void processUris( List<Uri> fileUris ) {

        optimizedImages.clear();
        thumbnails.clear();

            for( int i = 0; i < fileUris.size(); i++ ) {
                Uri fileUri = fileUris.get(i);

                // create optimized and a thumbnail version
                try (InputStream pictureStream = context.getContentResolver().openInputStream(fileUri)) {
                    byte[] binaryData = FileUtils.readAllBytes(pictureStream);
                    // decode image, keep aspect ratio
                    Pair2<Bitmap, Boolean> decoded = ImageUtils.decodeScaledWithAspect(binaryData, 1440, 1920);
                    // processing
                    if(decoded != null) {
                        Bitmap image = decoded.getFirst();
                        // One decoded bitmap feeds both outputs: the optimized copy first, then
                        // the thumbnail.
                        byte[] optimizedBytes = createOptimized(image, decoded.getSecond());
                        optimizedImages.add(optimizedBytes);
                        byte[] thumbnailBytes = createThumbnail(image);
                        thumbnails.add(thumbnailBytes);
                    }
                } catch (FileNotFoundException e) {
                    timber.log.Timber.tag(TAG).e(e, "File not found: %s", e.getMessage() );
                } catch (IOException e) {
                    timber.log.Timber.tag(TAG).e(e, "File cannot be opened: %s", e.getMessage() );
                }
            }
        timber.log.Timber.tag(TAG).d( "Number of created images: %s", thumbnails.size() );

        // Posted after the loop, once every list entry has been added.
        finished.postValue( true );
        loading.postValue( false );
    }


    /**
     * PDF variant: each file's bytes are kept unchanged as the optimized entry, and only the
     * thumbnail is derived, from the first page rendered by PdfPageRenderer; null reads and
     * unopenable URIs are skipped.
     */
    private void processUrisWithProcessor( List<Uri> fileUris ) {

        optimizedImages.clear();
        thumbnails.clear();

        for( int i = 0; i < fileUris.size(); i++ ) {

            Uri fileUri = fileUris.get(i);

            // create optimized and a thumbnail version
            try (InputStream pictureStream = context.getContentResolver().openInputStream(fileUri)) {
                byte[] binaryData = FileUtils.readAllBytes(pictureStream);
                if(binaryData != null) {
                    activeProcessor = new PdfPageRenderer(context, binaryData);
                    byte[] thumbnailBytes;
                    // The renderer is closed in finally, whether or not opening or rendering
                    // throws.
                    try {
                        activeProcessor.openPdf();

                        Bitmap image = activeProcessor.renderFirstPage();
                        thumbnailBytes = createThumbnail(image);
                    } finally {
                        activeProcessor.close();
                    }

                    // Both entries are added only after rendering succeeded, keeping the lists in
                    // step.
                    optimizedImages.add(binaryData);
                    thumbnails.add(thumbnailBytes);
                }
            } catch (FileNotFoundException e) {
                timber.log.Timber.tag(TAG).e(e, "File not found: %s", e.getMessage() );
            } catch (IOException e) {
                timber.log.Timber.tag(TAG).e(e, "File cannot be opened: %s", e.getMessage() );
            }

        }
        timber.log.Timber.tag(TAG).d( "Number of created images: %s", thumbnails.size() );

        finished.postValue( true );
        loading.postValue( false );
    }

    /**
     * Here the thumbnail is made before the optimized image. With no pending bytes nothing is
     * posted, loading and finished included.
     */
    private void processPendingBytes() {
        if( originalBytes != null ) {
            Pair2<Bitmap, Boolean> decoded = ImageUtils.decodeScaledWithAspect(originalBytes, 1440, 1920);
            // If decoding fails, only finished and loading are posted and the result LiveData keep
            // their values, null after setOriginalBytes.
            if (decoded != null) {
                Bitmap image = decoded.getFirst();
                boolean applyAspect = decoded.getSecond();

                byte[] thumbnailBytes = createThumbnail( image );
                byte[] optimizedBytes = createOptimized( image, applyAspect );

                thumbnailLive.postValue(thumbnailBytes);
                optimizedLive.postValue(optimizedBytes);
            }

            finished.postValue(true);
            loading.postValue(false);

        }
    }

    /**
     * finished is set back to false and loading to true synchronously, before the work is queued.
     */
    public void startProcessing( List<Uri> fileUris ) {
        loading.setValue(true);
        finished.setValue(false);
        timber.log.Timber.tag(TAG).d("Create optimized and thumbnail of imageUris");
        executors.getBackgroundExecutor().execute( () -> processUris( fileUris ) );
    }

    /**
     * Only loading is set here before the PDF work is queued.
     */
    public void startProcessingWithProcessor( List<Uri> fileUris ) {
        loading.setValue(true);
        timber.log.Timber.tag(TAG).d("Create optimized and thumbnail of imageUris");
        executors.getBackgroundExecutor().execute( () -> processUrisWithProcessor( fileUris ) );
    }

    /**
     * Clears only the LiveData; the lists, originalBytes and activeProcessor keep their contents.
     */
    public void reset() {
        loading.setValue( false );
        finished.setValue( false );
        optimizedLive.setValue( null );
        thumbnailLive.setValue( null );
    }

    /**
     * Works on the bytes last given to setOriginalBytes; without them the worker does nothing.
     */
    public void startPendingProcessing() {
        loading.setValue( true );
        executors.getBackgroundExecutor().execute( this::processPendingBytes );
    }

    /**
     * Returns the list itself, which the next batch clears and refills; read it after finished
     * turns true.
     */
    public List<byte[]> getOptimizedImages() {
        return optimizedImages;
    }

    public List<byte[]> getThumbnails() { return thumbnails; }

    public LiveData<Boolean> getFinishedLiveData() {
        return finished;
    }

    public LiveData<byte[]> getOptimizedLiveData() {
        return optimizedLive;
    }

    public LiveData<byte[]> getThumbnailLiveData() {
        return thumbnailLive;
    }

    public LiveData<Boolean> getLoadingLiveData() { return loading; }

    /**
     * Resetting first makes observers drop the previous image's results before new ones arrive.
     * The length is logged after the assignment, so a null argument is stored and then throws
     * NullPointerException.
     */
    public void setOriginalBytes(byte[] bytes) {
        reset();
        this.originalBytes = bytes;
        timber.log.Timber.tag(TAG).d("original file size: " + originalBytes.length + " bytes");
    }

}
