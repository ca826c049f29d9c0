/*
 * Hosts key import by showing the manual entry fragment first, switching to the QR scanner when a
 * fragment asks through KeyImportNavigationListener and camera permission is held, and starting
 * the home screen once the shared view model reports a successful import. The activity and its
 * fragments get the same KeyRecoveryViewModel from obtainViewModel, so the key a fragment verifies
 * is the one importKey later uses, and the result comes back through importSucceeded. Camera
 * permission is requested with code 2, and the scanner opens from onRequestPermissionsResult when
 * it is granted. None of this is set up when the device is not secure.
 */
package at.gv.bmf.bmf2go.ui.keyrecovery;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.databinding.AppBarBinding2;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;
import at.gv.bmf.bmf2go.ui.home.HomeActivity;

import timber.log.Timber;

public class KeyImportActivity
        extends SecureActivity
        implements KeyImportNavigationListener
{
    private static final String TAG = KeyImportActivity.class.getSimpleName();

    private AppBarBinding2 binding;
    private Drawable navigationIcon;
    private KeyboardHelper screenCaptureBlocker;

    /**
     * The view model is scoped to the given activity, so calls from the activity and from either
     * fragment in it return the same instance, which also survives configuration changes.
     */
    public static KeyRecoveryViewModel obtainViewModel(FragmentActivity fragmentActivity) {
        // Use a Factory to inject dependencies into the ViewModel
        ViewModelFactory factory = ViewModelFactory.getInstance(fragmentActivity.getApplication());
        return ViewModelProviders.of(fragmentActivity, factory).get(KeyRecoveryViewModel.class);
    }

    private void setupInsets()
    {
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), InsetsPassthroughListener.INSTANCE);
    }

    private void setupActionBar()
    {
        setSupportActionBar(binding.toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            navigationIcon = binding.toolbar.getNavigationIcon();
            ab.setTitle("");
        }
    }

    private void showManualEntry() {
        // Skips the commit when the container already holds a fragment, as after recreation when
        // the fragment manager has restored it.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            ManualKeyEntryFragment fragment = ManualKeyEntryFragment.newInstance();
            ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, ManualKeyEntryFragment.TAG, false);
        }
    }

    private void showScanner() {
        QrScanFragment fragment = QrScanFragment.newInstance();
        // Passes true for the back-stack flag, where showManualEntry passes false.
        ShareUtils.commitFragmentOptionalBackStack(getSupportFragmentManager(), fragment, R.id.content, QrScanFragment.TAG, true);
    }

    private void navigateToHome(Boolean isIsImportSucceeded) {
        // Null (no value posted yet) and false are both ignored, and only true leaves the screen.
        if (isIsImportSucceeded != null && isIsImportSucceeded) {
            Intent homeScreenIntent = new Intent(this, HomeActivity.class);
            // NEW_TASK together with CLEAR_TASK clears the current task, so pressing back from
            // home does not return to key import.
            homeScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(homeScreenIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Returning here leaves binding, the observer and screenCaptureBlocker unset, and the null
        // check in onDestroy covers that case.
        if (!isDeviceSecure()) {
            return;
        }

        DataBindingUtil.setContentView(this, R.layout.activity_key_import);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_key_import);

        setupInsets();
        setupActionBar();
        showManualEntry();

        KeyRecoveryViewModel viewModel = obtainViewModel(this);
        // The observer uses this activity as its lifecycle owner, so it is removed when the
        // activity is destroyed.
        viewModel.getImportSucceeded().observe(this, this::navigateToHome);

        screenCaptureBlocker = new KeyboardHelper(this, findViewById(android.R.id.content));
        screenCaptureBlocker.attach();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isDeviceSecure();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (screenCaptureBlocker != null) {
            screenCaptureBlocker.detach();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow is handled as a back press.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setToolbarTitle(int resid) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(resid);
        } else {
            Timber.tag(TAG).w("Could not set toolbar title to '" + getString(resid) + "', toolbar is null");
        }
    }

    @Override
    public void openScanner() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            // Request code 2 must match the case handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.CAMERA }, 2);
        } else {
            showScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Timber.tag(TAG).d("requestPermissionsResult: " + requestCode + ": " + permissions.length + ": " + grantResults.length);

        switch (requestCode) {
            case 2:
                // An empty grantResults, as when the request is cancelled, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Posts showScanner to run after this callback returns instead of committing
                    // the fragment transaction inside it.
                    new Handler().post(this::showScanner);
                } else {
                    Timber.tag(TAG).w("Camera permission denied");
                    Toast.makeText(this, R.string.toast_camera_permission_denied, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
