/*
 * Runs one camera through camera2 for a preview on a texture view and single JPEG captures. setup
 * binds the screen; resume starts a background thread and opens the camera once the preview
 * surface exists. The camera callbacks, the image listener and each capture run on that thread;
 * results reach the CameraCallback through a main-looper handler. A capture waits for both its
 * JPEG image and its capture result, which can arrive in either order, then hands the bytes on
 * through an ImageSaver. pause closes the camera, stops the thread and gives back the JPEG reader.
 */
package at.gv.bmf.bmf2go.tools.camera;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import at.gv.bmf.bmf2go.views.AutoFitTextureView;

import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Runs the back camera through camera2: a preview on the given texture view and single JPEG
 * captures, whose bytes go to the {@link CameraCallback} on the main thread.
 */
public class CameraController {

    /**
     * Log tag used with Timber for every warning and error here.
     */
    private static final String TAG = CameraController.class.getSimpleName();

    /**
     * Largest preview size; bigger previews are not shown sharper on a phone screen.
     */
    private static final int MAX_PREVIEW_WIDTH = 1920;
    private static final int MAX_PREVIEW_HEIGHT = 1080;

    /**
     * Receipts for the business books are kept as captured, private ones a little smaller.
     */
    private static final byte JPEG_QUALITY_BUSINESS = 100;
    /**
     * Both qualities are bytes because CaptureRequest.JPEG_QUALITY takes a Byte value; takePicture
     * picks one from businessMode.
     */
    private static final byte JPEG_QUALITY_PRIVATE = 90;

    /**
     * Every callback runs on the main thread.
     */
    public interface CameraCallback {
        /** The camera could not be opened or configured; the screen closes. */
        void onConfigurationFailed();

        /** The capture session could not be configured; the screen stays. */
        void onConfigurationFailedNoFinish();

        /** The device gives no stream configuration to camera2. */
        void onCameraApiNotSupported();

        /** The camera was taken away from this app. */
        void onCancelled();

        /**
         * Posted from setUpCameraOutputs on each camera open; false when the device does not
         * report FLASH_INFO_AVAILABLE.
         */
        void onFlashAvailable(boolean enabled);

        /** The device has no camera. */
        void onNoCamera();

        /**
         * Gets the bytes produced by the ImageSaver through onImageBytes; onCaptureEnabled follows
         * in the same main-thread task.
         */
        void onPictureCaptured(byte[] originalBytes);

        /**
         * True once the preview's repeating request is running; false from pause.
         */
        void onCameraReady(boolean ready);

        /** A picture may be taken. */
        void onCaptureEnabled();

        /** No picture may be taken until onCaptureEnabled. */
        void onCaptureCancelled();

        /**
         * Sent when takePicture finds no camera, session or background handler, or when the
         * capture cannot start or fails; only the background paths follow it with
         * onCaptureEnabled.
         */
        void onPictureFailed();
    }

    private final CameraCallback callback;
    /**
     * Posts each callback from the background thread to the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Held while the camera opens or closes, so pause cannot close a camera that is still opening.
     */
    private final Semaphore cameraOpenCloseLock = new Semaphore(1);

    private Activity activity;
    private AutoFitTextureView textureView;

    private HandlerThread backgroundThread;
    /**
     * Null between pause and the next resume; takePicture refuses to capture while it is null.
     */
    private Handler backgroundHandler;

    private String cameraId;
    /**
     * Set by setUpCameraOutputs; jpegOrientation reads it, and each capture passes it to its
     * ImageSaver.
     */
    private CameraCharacteristics characteristics;
    private Size previewSize;
    /**
     * Set in onOpened and cleared on close, disconnect or error; the session callbacks check it to
     * see whether the camera was closed meanwhile.
     */
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    /**
     * Created once and kept across pause and resume only while it still holds its reader; each
     * capture takes an extra reference that its own outcome gives back.
     */
    private RefCountedResource<ImageReader> jpegReader;

    /**
     * Collects the image and the capture result of the running capture; touched on the background
     * thread only.
     */
    private ImageSaver.Builder pendingSaver;

    /**
     * Read when takePicture is called, so a change affects the next capture and not one already
     * running.
     */
    private boolean businessMode;

    public CameraController(CameraCallback callback) {
        this.callback = callback;
    }

    private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            // Covers the case where resume found no surface yet; the camera opens as soon as the
            // texture exists.
            openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // Returning true lets the texture view release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };

    /**
     * Runs on the background handler, which openCamera passes to CameraManager.openCamera.
     */
    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            // Frees the lock that openCamera took, so a waiting closeCamera can go on before the
            // session is built.
            cameraOpenCloseLock.release();
            cameraDevice = camera;
            createPreviewSession();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // A camera that is not yet stored never reached onOpened, so the lock from openCamera
            // is still held and must be freed here.
            if (cameraDevice != camera) {
                cameraOpenCloseLock.release();
            }
            camera.close();
            cameraDevice = null;
            mainHandler.post(callback::onCancelled);
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            Timber.tag(TAG).w("camera error %d", error);
            if (cameraDevice != camera) {
                cameraOpenCloseLock.release();
            }
            camera.close();
            cameraDevice = null;
            mainHandler.post(callback::onConfigurationFailed);
        }
    };

    private final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            // Null when the capture was already given up, e.g. after pause; then the result is
            // dropped.
            if (pendingSaver != null) {
                pendingSaver.setCaptureResult(result);
                deliverIfComplete();
            }
        }

        @Override
        public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
            Timber.tag(TAG).w("capture failed, reason %d", failure.getReason());
            if (pendingSaver != null) {
                pendingSaver = null;
                // gives back the reference taken for this capture
                jpegReader.close();
            }
            mainHandler.post(() -> {
                callback.onPictureFailed();
                callback.onCaptureEnabled();
            });
        }
    };

    /**
     * Registered on the background handler, so pendingSaver is read and written on the same thread
     * as the capture callbacks.
     */
    private final ImageReader.OnImageAvailableListener onJpegAvailable = reader -> {
        Image image = reader.acquireNextImage();
        if (image == null) {
            return;
        }
        if (pendingSaver == null) {
            // not asked for, e.g. left over from a failed capture
            image.close();
            return;
        }
        pendingSaver.setImage(image);
        deliverIfComplete();
    };

    /**
     * Binds the controller to the screen. The camera opens on the next resume.
     */
    public void setup(Activity activity, AutoFitTextureView textureView) {
        this.activity = activity;
        this.textureView = textureView;
    }

    public void setBusinessMode(boolean businessMode) {
        this.businessMode = businessMode;
    }

    /**
     * Does nothing until setup was called; startBackgroundThread keeps an already running thread.
     */
    public void resume() {
        if (activity == null || textureView == null) {
            return;
        }
        startBackgroundThread();
        // The camera opens once the preview surface exists.
        if (textureView.isAvailable()) {
            openCamera();
        } else {
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    public void pause() {
        // Closing first means no new camera callback is queued while the thread drains.
        closeCamera();
        stopBackgroundThread();
        // the background thread has ended, so no capture touches the reader any more
        if (jpegReader != null) {
            // a capture still waiting for its image holds a second reference
            if (pendingSaver != null) {
                jpegReader.close();
            }
            jpegReader.close();
            jpegReader = null;
        }
        pendingSaver = null;
        callback.onCameraReady(false);
    }

    /**
     * Takes one picture. Capture stays disabled until its bytes were handed over or it failed.
     */
    public void takePicture() {
        // Checked on the caller's thread; captureStill checks again because pause can run before
        // the posted task does.
        if (cameraDevice == null || captureSession == null || backgroundHandler == null) {
            callback.onPictureFailed();
            return;
        }
        callback.onCaptureCancelled();
        // The display rotation is read here, before the post, and handed to the background task as
        // a value.
        final int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        final byte quality = businessMode ? JPEG_QUALITY_BUSINESS : JPEG_QUALITY_PRIVATE;
        backgroundHandler.post(() -> captureStill(rotation, quality));
    }

    private void captureStill(int displayRotation, byte quality) {
        // The acquire call runs last, so a reference is taken only when every other check passed;
        // a null from it counts as failure.
        if (cameraDevice == null || captureSession == null || jpegReader == null || jpegReader.acquire() == null) {
            mainHandler.post(() -> {
                callback.onPictureFailed();
                callback.onCaptureEnabled();
            });
            return;
        }
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // The reader's surface is one of the session's outputs from createPreviewSession, so
            // the still request can target it without a new session.
            builder.addTarget(jpegReader.get().getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            builder.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation(displayRotation));
            builder.set(CaptureRequest.JPEG_QUALITY, quality);

            // Set before capture() so that the image listener and the capture callback both find
            // it, whichever fires first.
            pendingSaver = new ImageSaver.Builder(activity)
                    .setCharacteristics(characteristics)
                    .setCallback(this::onImageBytes)
                    .setReader(jpegReader);
            captureSession.capture(builder.build(), captureCallback, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Timber.tag(TAG).e(e, "capture could not start");
            // The capture never started, so the reference taken above is given back here and no
            // callback will do it.
            pendingSaver = null;
            jpegReader.close();
            mainHandler.post(() -> {
                callback.onPictureFailed();
                callback.onCaptureEnabled();
            });
        }
    }

    private void deliverIfComplete() {
        // The image and the capture result arrive in either order; the saver is built once both
        // are there.
        ImageSaver saver = pendingSaver.build();
        if (saver != null) {
            pendingSaver = null;
            // The saver runs as a separate task on the same thread and, when done, calls
            // onImageBytes.
            backgroundHandler.post(saver);
        }
    }

    private void onImageBytes(byte[] bytes) {
        // Bytes and the re-enabling of capture arrive in one main-thread task, so the screen never
        // sees capture enabled before the picture.
        mainHandler.post(() -> {
            callback.onPictureCaptured(bytes);
            callback.onCaptureEnabled();
        });
    }

    /**
     * Degrees the JPEG must be turned to stand upright for the given display rotation.
     */
    private int jpegOrientation(int displayRotation) {
        // A missing sensor orientation counts as 90 degrees.
        Integer sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        int sensor = sensorOrientation != null ? sensorOrientation : 90;
        int display;
        switch (displayRotation) {
            case Surface.ROTATION_90: display = 90; break;
            case Surface.ROTATION_180: display = 180; break;
            case Surface.ROTATION_270: display = 270; break;
            default: display = 0; break;
        }
        // Example: sensor 90 and ROTATION_270 give (90 - 270 + 360) % 360 = 180; ROTATION_0 gives
        // 90. Adding 360 keeps the value from going negative before the modulo.
        return (sensor - display + 360) % 360;
    }

    /**
     * Chooses the back camera (or the only one), its largest JPEG size and a preview size of the
     * same aspect ratio. Returns false when no camera can be used; the callback was told why.
     */
    private boolean setUpCameraOutputs(CameraManager manager) throws CameraAccessException {
        String[] ids = manager.getCameraIdList();
        if (ids.length == 0) {
            mainHandler.post(callback::onNoCamera);
            return false;
        }
        // Falls back to the first listed camera when no id reports LENS_FACING_BACK.
        String chosen = ids[0];
        for (String id : ids) {
            Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                chosen = id;
                break;
            }
        }
        CameraCharacteristics chosenCharacteristics = manager.getCameraCharacteristics(chosen);
        StreamConfigurationMap map = chosenCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map == null) {
            mainHandler.post(callback::onCameraApiNotSupported);
            return false;
        }
        Size[] jpegSizes = map.getOutputSizes(ImageFormat.JPEG);
        if (jpegSizes == null || jpegSizes.length == 0) {
            mainHandler.post(callback::onConfigurationFailed);
            return false;
        }
        Size largest = jpegSizes[0];
        for (Size size : jpegSizes) {
            // Areas are compared as long so that large sizes cannot overflow int.
            if ((long) size.getWidth() * size.getHeight() > (long) largest.getWidth() * largest.getHeight()) {
                largest = size;
            }
        }
        // The preview takes the JPEG size's aspect ratio, so the preview shows the same framing as
        // the saved picture.
        previewSize = choosePreviewSize(map.getOutputSizes(SurfaceTexture.class), largest);

        Boolean flash = chosenCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        final boolean flashAvailable = flash != null && flash;
        mainHandler.post(() -> callback.onFlashAvailable(flashAvailable));

        // A reader that survived pause is kept; a new one is built only when none is held. It
        // holds at most 2 images.
        if (jpegReader == null || jpegReader.get() == null) {
            ImageReader reader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(), ImageFormat.JPEG, 2);
            reader.setOnImageAvailableListener(onJpegAvailable, backgroundHandler);
            jpegReader = new RefCountedResource<>(reader);
        }
        cameraId = chosen;
        characteristics = chosenCharacteristics;
        return true;
    }

    /**
     * Picks the widest size of exactly the target ratio within 1920x1080. Example: target
     * 4032x3024; for 1440x1080, 1080*4032 and 1440*3024 are both 4354560, so it matches, while
     * 1920x1080 does not. With no match it takes the first choice; with no choices, the target
     * itself.
     */
    private Size choosePreviewSize(Size[] choices, Size aspectRatio) {
        if (choices == null || choices.length == 0) {
            return aspectRatio;
        }
        Size best = null;
        for (Size option : choices) {
            // Ratio is tested by cross-multiplying in long, which avoids both division rounding
            // and int overflow.
            boolean sameRatio = (long) option.getHeight() * aspectRatio.getWidth() == (long) option.getWidth() * aspectRatio.getHeight();
            boolean fits = option.getWidth() <= MAX_PREVIEW_WIDTH && option.getHeight() <= MAX_PREVIEW_HEIGHT;
            if (sameRatio && fits && (best == null || option.getWidth() > best.getWidth())) {
                best = option;
            }
        }
        return best != null ? best : choices[0];
    }

    private void openCamera() {
        CameraManager manager = (CameraManager) activity.getSystemService(android.content.Context.CAMERA_SERVICE);
        if (manager == null) {
            callback.onNoCamera();
            return;
        }
        try {
            if (!setUpCameraOutputs(manager)) {
                return;
            }
            // The preview is shown upright in portrait, so the ratio is turned there.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                textureView.setAspectRatio(previewSize.getWidth(), previewSize.getHeight());
            } else {
                textureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
            }
            // Waits up to 2.5 seconds for a close still in progress; on timeout the exception is
            // caught below and reported as a configuration failure.
            if (!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new IllegalStateException("Time out waiting to lock camera opening.");
            }
            try {
                manager.openCamera(cameraId, stateCallback, backgroundHandler);
            } catch (CameraAccessException | SecurityException | IllegalStateException e) {
                // openCamera threw, so no state callback will ever free the lock; it is freed here
                // before the error goes to the outer handler.
                cameraOpenCloseLock.release();
                throw e;
            }
        } catch (CameraAccessException | SecurityException | IllegalStateException e) {
            Timber.tag(TAG).e(e, "camera could not be opened");
            callback.onConfigurationFailed();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            callback.onConfigurationFailed();
        }
    }

    /**
     * Called from onOpened on the background thread; returns quietly if the surface is gone or the
     * camera was closed meanwhile.
     */
    private void createPreviewSession() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            if (texture == null || cameraDevice == null) {
                return;
            }
            // The buffer size must match the chosen preview size, or the camera scales into
            // whatever size the view picked.
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface previewSurface = new Surface(texture);
            final CaptureRequest.Builder previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewBuilder.addTarget(previewSurface);

            // Both the preview surface and the JPEG reader's surface are outputs, so stills need
            // no reconfiguration; this requires the reader built in setUpCameraOutputs.
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface, jpegReader.get().getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            // pause or a disconnect may have closed the camera while the session
                            // was being configured.
                            if (cameraDevice == null) {
                                return;
                            }
                            captureSession = session;
                            try {
                                previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                                session.setRepeatingRequest(previewBuilder.build(), null, backgroundHandler);
                            } catch (CameraAccessException | IllegalStateException e) {
                                Timber.tag(TAG).e(e, "preview could not start");
                                // The preview failed but the camera stays open, so the screen is
                                // told not to close.
                                mainHandler.post(callback::onConfigurationFailedNoFinish);
                                return;
                            }
                            mainHandler.post(() -> {
                                callback.onCameraReady(true);
                                callback.onCaptureEnabled();
                            });
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                            mainHandler.post(callback::onConfigurationFailedNoFinish);
                        }
                    }, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Timber.tag(TAG).e(e, "capture session could not be created");
            mainHandler.post(callback::onConfigurationFailedNoFinish);
        }
    }

    private void closeCamera() {
        try {
            // Blocks while an open is in progress, until onOpened or an error path frees the lock,
            // so the device closed here is never a half-opened one.
            cameraOpenCloseLock.acquire();
            // The session is closed before the device it belongs to.
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            cameraOpenCloseLock.release();
        }
    }

    private void startBackgroundThread() {
        if (backgroundThread == null) {
            backgroundThread = new HandlerThread("CameraBackground");
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
    }

    private void stopBackgroundThread() {
        if (backgroundThread != null) {
            // quitSafely lets messages already due run first, and join waits for them, so after
            // this no callback runs on the thread.
            backgroundThread.quitSafely();
            try {
                backgroundThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Both are cleared so takePicture sees no handler and resume builds a fresh thread.
            backgroundThread = null;
            backgroundHandler = null;
        }
    }
}
