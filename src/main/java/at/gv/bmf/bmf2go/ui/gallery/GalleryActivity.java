/*
 * Hosts the gallery fragment under a toolbar and seeds the activity-scoped GalleryViewModel from
 * intent extras. A positive attachmentGroupId makes the view model load attachments from the
 * database. Otherwise the attachmentEntities parcelable list is used, and a missing or empty list
 * closes the screen with a toast. Every exit goes through setNavigationLocked, which finishes the
 * activity.
 */
package at.gv.bmf.bmf2go.ui.gallery;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.databinding.AppBarToolbarBinding;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.tools.utils.DialogUtils;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;

import java.util.List;

/**
 * Manage {@link GalleryFragment}
 */
public class GalleryActivity extends SecureActivity implements GalleryNavigationListener {

    private static final String TAG = GalleryActivity.class.getSimpleName();

    private AppBarToolbarBinding binding;
    private GalleryViewModel viewModel;

    private void closeWithoutResult() {
        setNavigationLocked(false);
    }


    private void onNavigationClick(View view) {
        // Waits 100 ms before closing, then finishes without setting a result code.
        binding.toolbar.postDelayed(this::closeWithoutResult, 100);
    }

    public static GalleryViewModel obtainViewModel(FragmentActivity activity) {
        // Use a Factory to inject dependencies into the ViewModel
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        // Scoped to the given activity, so every caller passing the same activity receives the
        // same instance.
        return ViewModelProviders.of(activity, factory).get(GalleryViewModel.class);
    }


    // SETUPS
    private void setupToolbar7() {
        setSupportActionBar(binding.toolbar);

        // mutate() gives this drawable its own state, so the tint does not spread to other users
        // of the same resource.
        Drawable navDrawable = ContextCompat.getDrawable(this, R.drawable.ic_close_18dp).mutate();
        DrawableCompat.setTint(navDrawable, ContextCompat.getColor(this, R.color.earWhite));
        binding.toolbar.setNavigationIcon(navDrawable);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        getSupportActionBar().setTitle("");
    }

    private void setupFragment() {
        // Load the fragment in the frame, if not already added
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            GalleryFragment submissionFragment = GalleryFragment.newInstance();
            ShareUtils.commitFragment(getSupportFragmentManager(), submissionFragment, R.id.content,
                    GalleryFragment.CLASS_NAME);
        }
    }


    @Override
    public void setNavigationLocked(boolean locked) {
        // Result code 2 is set only when locked is true; finish() runs in both cases.
        if (locked) {
            setResult(2);
        }
        finish();
    }


    // LIFECYCLE METHODS
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stops setup when the check fails, so no layout, fragment or view model exists
        // afterwards.
        if (!isDeviceSecure()) return;

        binding = (AppBarToolbarBinding) DataBindingUtil.setContentView(this, R.layout.activity_gallery);

        setupToolbar7();
        setupFragment();

        viewModel = obtainViewModel(this);

        // A group id wins over a passed list; 0, the default when the extra is absent, falls
        // through to the list.
        long groupId = getIntent().getLongExtra("attachmentGroupId", 0L);
        if (groupId > 0L) {
            viewModel.setGroupId(groupId);
        } else {
            List<AttachmentEntity> attachments = getIntent().getParcelableArrayListExtra("attachmentEntities");
            if (attachments == null || attachments.isEmpty()) {
                DialogUtils.showToast(this, getString(R.string.toast_pictures_not_found));
                // finish() does not return from onCreate, so the read-only flag below is still
                // applied.
                finish();
            } else {
                viewModel.setAttachments(attachments);
            }
        }

        boolean readOnly = getIntent().getBooleanExtra("attachmentReadOnly", false);
        viewModel.setReadOnly(readOnly);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Repeats the device check each time the screen returns to the foreground.
        isDeviceSecure();
    }

}
