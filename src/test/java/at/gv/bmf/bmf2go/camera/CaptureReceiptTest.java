/*
 * Photographs a receipt end to end under Robolectric. The home page's take-photo button starts
 * CameraActivity for a result, and the camera opens on a back camera registered in the shadow
 * CameraManager. A JPEG handed to the fragment is stored as an attachment, and the result's group
 * id is fed back to the home page. device() runs before each test: it switches the camera feature
 * on and registers the camera, so a test can turn the permission or the feature off again. The
 * second test covers the refusal paths: a denied permission, a screen opened without permission
 * and a device without a camera.
 */
package at.gv.bmf.bmf2go.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.host.LiveWait;
import at.gv.bmf.bmf2go.host.Phone;
import at.gv.bmf.bmf2go.host.Receipts;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.ui.camera.CameraActivity;
import at.gv.bmf.bmf2go.ui.camera.CameraFragment;
import at.gv.bmf.bmf2go.ui.home.HomeActivity;

/**
 * A receipt photographed from the private home page: the camera opens through camera2 (the
 * device's back camera set up in Robolectric's camera shadows), the picture the camera hands over is
 * optimised and stored, and the group id goes back to the home page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class CaptureReceiptTest {

    @BeforeClass
    public static void host() {
        Phone.startHost();
    }

    @Before
    public void device() {
        Phone.setUpDevice();
        Receipts.setUpApp();
        // The camera feature is on by default; the last case of
        // theCameraNeedsThePermissionAndACamera switches it off again.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        addBackCamera();
    }

    private static FinanzOnlinePlusApplication app() {
        return (FinanzOnlinePlusApplication) RuntimeEnvironment.getApplication();
    }

    /** A back camera with a flash, JPEG pictures of 1600x1200 and a 1280x960 preview. */
    private static void addBackCamera() {
        // Named format codes for the JPEG (blob) stream and the preview stream; the map below
        // pairs each code with its size.
        final int blob = 0x21, implementationDefined = 0x22;
        // Both streams get durations of 33,333,333 ns, about 1/30 s per frame, and the JPEG stream
        // gets one more duration entry of zero; the remaining parameters stay null and the last
        // flag is true.
        StreamConfigurationMap streams = new StreamConfigurationMap(
                new StreamConfiguration[]{
                        new StreamConfiguration(blob, 1600, 1200, false),
                        new StreamConfiguration(implementationDefined, 1280, 960, false)},
                new StreamConfigurationDuration[]{
                        new StreamConfigurationDuration(blob, 1600, 1200, 33_333_333L),
                        new StreamConfigurationDuration(implementationDefined, 1280, 960, 33_333_333L)},
                new StreamConfigurationDuration[]{new StreamConfigurationDuration(blob, 1600, 1200, 0L)},
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, true);
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(camera);
        // Sensor orientation 90 with a 1600x1200 landscape stream; the picture handed over later
        // is the portrait size 1200x1600.
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streams);
        // Registered under camera id 0 in the shadow CameraManager, which is where the activity's
        // camera2 lookup finds it.
        shadowOf(app().getSystemService(CameraManager.class)).addCamera("0", camera);
    }

    @Test
    public void aCapturedReceiptIsStoredAndItsGroupHandedBack() {
        // With the permission granted up front, the button click starts the camera directly
        // instead of requesting the permission as in the second test.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The button only shows once the home page has loaded, so the lookup is polled instead of
        // done once.
        LiveWait.until("the take-photo button", () -> button(home, R.string.btn_take_photo) != null);
        button(home, R.string.btn_take_photo).performClick();
        // Robolectric does not launch the started activity; the intent is read back and used to
        // build CameraActivity by hand.
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, open);
        // The lifecycle is split: create, start and postCreate first, then the texture view gets
        // its surface, then resume and visible, so the preview surface exists when the activity
        // resumes.
        controller.create().start().postCreate(null);
        CameraActivity camera = controller.get();
        CameraFragment fragment = (CameraFragment) camera.getSupportFragmentManager().findFragmentById(R.id.content);
        // the preview surface the display gives the texture view
        ((TextureView) camera.findViewById(R.id.cameraPreview)).setSurfaceTexture(new SurfaceTexture(false));
        controller.resume().visible();
        // Capture is tapped only after the view model reports capture enabled.
        LiveWait.until("the camera is ready", () -> CameraActivity.obtainViewModel(camera).getCaptureEnabled().get());

        camera.findViewById(R.id.btnCapturePicture).performClick();
        // the camera's answer: the JPEG it took, handed over on the main thread
        fragment.onPictureCaptured(Receipts.jpeg(1200, 1600));
        fragment.onCaptureEnabled();
        // Storing finishes later, so the wait needs one attachment counted and the view model no
        // longer working.
        LiveWait.until("the picture is kept", () -> CameraActivity.obtainViewModel(camera).getAttachmentCount() == 1
                && !CameraActivity.obtainViewModel(camera).isWorking());
        // Done goes straight to the fragment's menu handler with a fake menu item, not through the
        // activity's options menu.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        LiveWait.until("the screen closes", camera::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // 0 is the default for a missing extra, so a group above 0 shows that the result intent
        // carried one.
        long group = shadowOf(camera).getResultIntent().getLongExtra("extraAttachmentGroupId", 0L);
        assertTrue(group > 0);
        List<AttachmentEntity> stored = LiveWait.value(app().createRemoteRepository().observeAttachmentsById(group), list -> !list.isEmpty());
        assertEquals(1, stored.size());
        assertEquals(AttachmentEntity.Inbox.PRIVATE, stored.get(0).getInbox());
        // The stored file path is relative to the app's files directory; a length above 0 shows
        // the picture was written.
        assertTrue(new File(app().getFilesDir(), stored.get(0).getFilePath()).length() > 0);

        // Robolectric does not route the camera's result back to the home page, so it is delivered
        // here by hand.
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        // The home view model's group may still be null or an older value, so the boxed group id
        // is compared until it matches.
        LiveWait.until("home selects the new group", () -> Long.valueOf(group).equals(HomeActivity.obtainViewModel(home).getGroupIdLive().getValue()));
    }

    @Test
    public void theCameraNeedsThePermissionAndACamera() {
        // the user refuses the camera
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LiveWait.until("the take-photo button", () -> button(home, R.string.btn_take_photo) != null);
        button(home, R.string.btn_take_photo).performClick();
        // Without a granted permission, the click requests CAMERA instead of opening the camera.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Answers the request as the system would, with a denial.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app().getString(R.string.toast_camera_permission_denied), ShadowToast.getTextOfLatestToast());
        // Drains every started activity; each must have no component, so none of them is an
        // explicit start of the camera screen.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertNull("no camera opened", started.getComponent());
        }

        // the camera screen closes when the permission is gone
        CameraActivity withoutPermission = Robolectric.buildActivity(CameraActivity.class,
                new Intent(app(), CameraActivity.class)).setup().get();
        // Built with full setup and no permission, the activity is already finishing and shows the
        // same denied toast.
        assertTrue(withoutPermission.isFinishing());
        assertEquals(app().getString(R.string.toast_camera_permission_denied), ShadowToast.getTextOfLatestToast());

        // and on a device without a camera
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        // create alone is enough for the activity to finish when the camera feature is missing.
        CameraActivity withoutCamera = Robolectric.buildActivity(CameraActivity.class,
                new Intent(app(), CameraActivity.class)).create().get();
        assertTrue(withoutCamera.isFinishing());
        assertEquals(app().getString(R.string.toast_no_camera), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the first shown Button whose text matches the string resource, or null while there
     * is none; the LiveWait.until polls rely on that null.
     */
    private static View button(Activity activity, int text) {
        String label = activity.getString(text);
        List<View> found = new java.util.ArrayList<>();
        // findViewsWithText fills an ArrayList, hence the cast; it can also match views that are
        // not buttons or not shown, which the loop filters out.
        activity.getWindow().getDecorView().findViewsWithText((java.util.ArrayList<View>) found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button && view.isShown()) {
                return view;
            }
        }
        return null;
    }
}
