/*
 * Copies the bytes of a JPEG camera image into an array, hands them to an ImageCallback, then
 * closes the image and drops one reference to the ImageReader that produced it. The nested Builder
 * gathers the image, callback, capture result, characteristics and reader reference, and build
 * returns null until the required ones are set. Because run closes the image, a saver can be run
 * only once.
 */
package at.gv.bmf.bmf2go.tools.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureResult;
import android.media.Image;
import android.media.ImageReader;

import java.nio.ByteBuffer;

/**
 * Passes the bytes of a JPEG {@link Image} to a callback.
 */
public final class ImageSaver implements Runnable {
    private static final String TAG = ImageSaver.class.getSimpleName();

    /**
     * The JPEG image
     */
    private final Image mImage;

    /**
     * done callback
     */
    private final ImageCallback callback;

    /**
     * The CaptureResponse for this frame
     */
    private final CaptureResult mCaptureResult;

    /**
     * The CameraCharacteristics for this camera device
     */
    private final CameraCharacteristics mCharacteristics;

    /**
     * The Context
     */
    private final Context mContext;

    /**
     * A reference counted wrapper for the ImageReader that owns the given image.
     */
    private final RefCountedResource<ImageReader> mReaderRef;

    /**
     * Private, so instances come only from Builder.build, which checks the required fields first.
     */
    private ImageSaver(Image image, ImageCallback callback, CaptureResult result,
                       CameraCharacteristics characteristics, Context context,
                       RefCountedResource<ImageReader> readerRef) {
        mImage = image;
        this.callback = callback;
        mCaptureResult = result;
        mCharacteristics = characteristics;
        mContext = context;
        mReaderRef = readerRef;
    }

    /**
     * Receives a fresh array holding the whole JPEG, on whatever thread executes run, before the
     * image is closed.
     */
    public interface ImageCallback {
        void onImageBytes( byte[] bytes );
    }

    /**
     * Each setter rejects null with a NullPointerException and returns the builder for chaining;
     * the methods are synchronized so fields written on one thread are seen by build on another.
     */
    public static class Builder {
        private Image mImage;
        private ImageCallback callback;
        private CaptureResult mCaptureResult;
        private CameraCharacteristics mCharacteristics;
        private Context mContext;
        private RefCountedResource<ImageReader> mReaderRef;

        /**
         * The context has no setter, so it is fixed here.
         */
        public Builder(Context context) { mContext = context; }

        public synchronized Builder setImage(Image image) {
            if (image == null) {
                throw new NullPointerException();
            }
            mImage = image;
            return this;
        }

        public synchronized Builder setCallback(ImageCallback callback) {
            if (callback == null) {
                throw new NullPointerException();
            }
            this.callback = callback;
            return this;
        }

        public synchronized Builder setCaptureResult(CaptureResult result) {
            if (result == null) {
                throw new NullPointerException();
            }
            mCaptureResult = result;
            return this;
        }

        public synchronized Builder setCharacteristics(CameraCharacteristics characteristics) {
            if (characteristics == null) {
                throw new NullPointerException();
            }
            mCharacteristics = characteristics;
            return this;
        }

        public synchronized Builder setReader(RefCountedResource<ImageReader> readerRef) {
            if (readerRef == null) {
                throw new NullPointerException();
            }
            mReaderRef = readerRef;
            return this;
        }

        /**
         * An incomplete builder yields null instead of an exception, so callers must check the
         * result.
         */
        public synchronized ImageSaver build() {
            if (!isComplete()) {
                return null;
            }
            return new ImageSaver(mImage, callback, mCaptureResult, mCharacteristics, mContext,
                    mReaderRef);
        }

        /**
         * Requires the image, callback, capture result and characteristics.
         */
        private boolean isComplete() {
            return mImage != null && callback != null && mCaptureResult != null
                    && mCharacteristics != null;
        }
    }

    @Override
    public void run() {
        int format = mImage.getFormat();

        // Only ImageFormat.JPEG is handled; for any other format no callback is made, and the
        // image and reader reference are still released below.
        switch (format) {
            case ImageFormat.JPEG: {
                // A JPEG image has one plane holding the compressed stream; remaining() sizes the
                // array to exactly its bytes, and the copy is needed because the buffer becomes
                // unusable once the image is closed.
                ByteBuffer buffer = mImage.getPlanes()[0].getBuffer();
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);

                try {
                    this.callback.onImageBytes( bytes );
                } catch (Throwable e) {
                    mImage.close();
                    throw e;
                }
                break;
            }
        }
        // Closing the image frees its slot in the reader; closing the reference then decrements
        // the shared count, and the reader itself is closed once that count falls below zero.
        mImage.close();
        mReaderRef.close();
    }
}
