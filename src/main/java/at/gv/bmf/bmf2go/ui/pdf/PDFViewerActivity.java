/*
 * Hosts the PDF viewer once the device security check passes: it inflates the layout, sets up a
 * close button on the toolbar, adds the viewer fragment once, and feeds the shared PdfViewModel
 * from the intent extras. An attachment group id above zero takes priority over a parcelable
 * attachment list. With neither, a toast is shown and the activity finishes. The fragment reaches
 * the same view model through obtainViewModel and ends the screen through finishWithResult.
 */
package at.gv.bmf.bmf2go.ui.pdf;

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
import at.gv.bmf.bmf2go.databinding.ToolbarContainerBinding;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.tools.utils.DialogUtils;
import at.gv.bmf.bmf2go.tools.utils.FragmentUtils;

import java.util.List;

public class PDFViewerActivity extends SecureActivity implements PdfViewerNavigationListener {
    private static final String TAG = PDFViewerActivity.class.getSimpleName();
    private ToolbarContainerBinding binding;

    private void finishWithoutResult() {
        finishWithResult(false);
    }

    private void onNavigationClick(View view) {
        // Finishing is posted to the toolbar to run 100 ms later, after the click handler has
        // returned, and it finishes with no result set.
        binding.toolbar.postDelayed(this::finishWithoutResult, 100);
    }

    /**
     * The provider is scoped to the given activity, so the activity and its fragment get the same
     * PdfViewModel, built by the app's ViewModelFactory.
     */
    public static PdfViewModel obtainViewModel(FragmentActivity appCompatActivity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(appCompatActivity.getApplication());
        return ViewModelProviders.of(appCompatActivity, factory).get(PdfViewModel.class);
    }

    private void setupToolbar12() {
        setSupportActionBar(binding.toolbar);
        // mutate() gives this drawable its own state, so the white tint does not change other
        // drawables loaded from the same resource.
        Drawable closeIcon = ContextCompat.getDrawable(this, R.drawable.ic_close_18dp).mutate();
        DrawableCompat.setTint(closeIcon, ContextCompat.getColor(this, R.color.earWhite));
        binding.toolbar.setNavigationIcon(closeIcon);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        getSupportActionBar().setTitle("");
    }

    private void showPdfFragment() {
        // This is skipped when a fragment already sits in R.id.content, for example after the
        // activity is recreated, so the viewer is never added twice.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            PdfViewerFragment fragment = PdfViewerFragment.newInstance();
            FragmentUtils.commitFragment(getSupportFragmentManager(), fragment, R.id.content, PdfViewerFragment.SHARE_TAG);
        }
    }

    @Override
    public void finishWithResult(boolean success) {
        if (success) {
            // Result code 2 marks success for the caller. A false argument finishes with no result
            // set at all.
            setResult(2);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the check fails, setup stops here and neither the layout nor the view model is
        // touched.
        if (!isDeviceSecure()) {
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdf);
        setupToolbar12();
        showPdfFragment();
        PdfViewModel pdfViewModel = PDFViewerActivity.obtainViewModel(this);
        // The extra defaults to 0 when it is absent, so only a positive id selects the group path.
        long attachmentGroupId = getIntent().getLongExtra("attachmentGroupId", 0);
        if (attachmentGroupId > 0) {
            pdfViewModel.setGroupId(attachmentGroupId);
        } else {
            List<AttachmentEntity> attachments = getIntent().getParcelableArrayListExtra("attachmentEntities");
            if (attachments != null && !attachments.isEmpty()) {
                pdfViewModel.setAttachments(attachments);
            } else {
                DialogUtils.showToast(this, getString(R.string.toast_pdfs_not_found));
                finish();
            }
        }
        // The read-only flag is set whichever path loaded the attachments, even after finish() was
        // called above, because finish() does not stop this method.
        boolean isReadOnly = getIntent().getBooleanExtra("attachmentReadOnly", false);
        pdfViewModel.setReadOnly(isReadOnly);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The return value is ignored; the check simply runs again on every resume.
        isDeviceSecure();
    }
}
