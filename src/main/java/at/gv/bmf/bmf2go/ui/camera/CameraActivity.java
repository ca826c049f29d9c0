/*
 * Runs the camera screen, but only when isDeviceSecure() holds. onCreate builds the toolbar, adds
 * one CameraFragment and fetches the CameraViewModel it shares with that fragment. It then reads
 * the group id and page state from the intent extras and initializes the model. onResume finishes
 * the screen if camera permission is missing. As the fragment's CameraNavigationListener, it
 * returns the attachment group id to its caller, and opens the gallery, which can ask for every
 * picture to be cleared.
 */
package at.gv.bmf.bmf2go.ui.camera;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.databinding.ToolbarBinding3;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;
import at.gv.bmf.bmf2go.ui.gallery.GalleryActivity;

import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends SecureActivity implements CameraNavigationListener {
    private static final String TAG = CameraActivity.class.getSimpleName();
    private ToolbarBinding3 binding;
    private CameraViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When isDeviceSecure() is false the whole setup is skipped, so binding and viewModel are
        // not assigned in this run.
        if (isDeviceSecure()) {
            binding = (ToolbarBinding3) androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_camera);

            // finish() inside checkCameraFeature does not return from onCreate, so the rest of the
            // setup still runs before the activity closes.
            checkCameraFeature(getApplicationContext());

            setupToolbar3();

            // Must follow setContentView, because the fragment is placed into R.id.content of that
            // layout.
            addCameraFragment();

            // Same static helper the fragment calls, so both get one model scoped to this
            // activity.
            viewModel = obtainViewModel(this);

            // A missing extra gives 0, which initialize treats as a new, empty attachment group.
            long attachmentGroupId = getIntent().getLongExtra("extraAttachmentGroupId", 0L);

            Bundle args = getIntent().getExtras();
            // getInt yields 0 when the key is absent; the view model picks the business inbox only
            // for page state 2.
            if (args != null) {
                int pageState = args.getInt("extraPageState");
                viewModel.setPageState(pageState);
            }
            viewModel.initialize(attachmentGroupId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isDeviceSecure()) {
            // Checked on every resume, so permission revoked while the app was in the background
            // closes the screen with a toast; no permission request is made here.
            checkCameraPermission();
        }
    }

    private void checkCameraFeature(Context context) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Toast.makeText(getApplicationContext(), R.string.toast_no_camera, Toast.LENGTH_LONG)
                    .show();
            finish();
        }
    }

    private void checkCameraPermission() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, R.string.toast_camera_permission_denied, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void cancelCapture() {
        // A cancel always reports group id 0.
        finishWithResult(RESULT_CANCELED, 0);
    }

    private void onNavigationClick(View view) {
        // postDelayed runs cancelCapture 100 ms later on the toolbar's message queue instead of
        // inside the click callback.
        binding.toolbar.postDelayed(this::cancelCapture, 100L);
    }

    /**
     * ViewModelProviders.of(activity) scopes the model to the activity, so it survives
     * configuration changes and the fragment receives the same instance.
     */
    public static CameraViewModel obtainViewModel(FragmentActivity activity) {
        // Use a Factory to inject dependencies into the androidx.lifecycle.ViewModel
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return ViewModelProviders.of(activity, factory).get(CameraViewModel.class);
    }

    private void setupToolbar3() {
        setSupportActionBar(binding.toolbar);
        // mutate() gives this drawable its own state, so the tint does not spread to other users
        // of the same resource.
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_close_18dp).mutate();
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, androidx.core.content.ContextCompat.getColor(this, R.color.earWhite));
        binding.toolbar.setNavigationIcon(drawable);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        getSupportActionBar().setTitle("");
    }

    private void addCameraFragment() {
        // After recreation the FragmentManager restores the old fragment itself; this check keeps
        // a second one from being added.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            CameraFragment fragment = CameraFragment.newInstance();
            ShareUtils.commitFragment(getSupportFragmentManager(), fragment, R.id.content, CameraFragment.FRAGMENT_TAG);
        }
    }

    @Override
    public void finishWithResult(int result, long attachmentGroupId) {
        Intent data = new Intent();
        data.putExtra("extraAttachmentGroupId", attachmentGroupId);

        setResult(result, data);
        finish();
    }

    @Override
    public void openGallery() {
        // Uses the current LiveData value; with null or an empty list no gallery opens. The list
        // is copied because the extra needs an ArrayList.
        List<AttachmentEntity> attachments = viewModel.getAttachments().getValue();
        if (attachments != null && !attachments.isEmpty()) {
            Intent intent = new Intent(this, GalleryActivity.class);
            intent.putParcelableArrayListExtra(
                    "attachmentEntities", new ArrayList<>(attachments));
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == 1) {
            // gallery asked to delete all pictures
            if (resultCode == 2) {
                // Result code 2 on request 1 empties the capture session; other results of request
                // 1 are neither handled nor passed to super.
                viewModel.clearAttachments();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
