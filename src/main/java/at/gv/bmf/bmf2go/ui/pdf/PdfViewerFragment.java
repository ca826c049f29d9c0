/*
 * Shows the view model's PDF bytes as a swipeable page pager with a horizontal thumbnail strip
 * kept in step, and offers delete and export in the options menu. onCreateView binds the view
 * model shared with PDFViewerActivity. onActivityCreated then observes the bytes, exported files,
 * journal entry and refresh event, so the binding already exists when they fire. Export runs
 * through a choice dialog and an optional password dialog into exportPdf, and each exported file
 * opens a share chooser. A refresh event ends the activity with success through the listener set
 * in onAttach.
 */
package at.gv.bmf.bmf2go.ui.pdf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.PdfBinding;
import at.gv.bmf.bmf2go.tools.PdfPageRenderer;
import at.gv.bmf.bmf2go.tools.RandomStringGenerator;
import at.gv.bmf.bmf2go.tools.utils.FileUtils2;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.views.gallery.DepthPageTransformer;
import at.gv.bmf.bmf2go.views.pager.ModelPagerAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.apache.commons.lang3.BooleanUtils;

import timber.log.Timber;

public class PdfViewerFragment extends ShareFragment {
    private static final String TAG = PdfViewerFragment.class.getSimpleName();

    public static final String SHARE_TAG = PdfViewerFragment.class.getSimpleName();
    /**
     * Bound only once. Later onCreateView calls inflate a new layout but return the root that was
     * bound first.
     */
    private PdfBinding binding;
    private ModelPagerAdapter pageAdapter;
    private PdfThumbnailAdapter thumbnailAdapter;
    private PdfViewModel pdfViewModel;
    /**
     * This fragment owns the renderer: showPdfBytes closes the one it replaces, and onDetach
     * closes the current one.
     */
    private PdfPageRenderer pdfRenderer;
    private PdfViewerNavigationListener viewerListener;

    private void showDeleteDialog() {
        // Without a context the fragment is detached, and the dialog is simply not shown.
        if(getContext()!= null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AppTheme_Dialog);
            // Cancel only dismisses the dialog; confirming runs loadAttachments on the view model.
            builder.setTitle(R.string.dialog_delete_attachments_title)
                    .setMessage(R.string.dialog_delete_attachments_pdf_message)
                    .setPositiveButton(R.string.btn_delete, this::onDeleteConfirmed)
                    .setNegativeButton(R.string.btn_cancel, (dialogInterface, i) -> {
                    })
                    .show();
        }
    }

    private void showExportDialog() {
        // requireContext throws if the fragment is detached. The zip button leads to the password
        // dialog, while the other button exports at once with a null password.
        new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_export_encryption_title)
                .setMessage(R.string.dialog_export_encryption_message)
                .setPositiveButton(R.string.btn_zip, this::onExportWithPassword)
                .setNegativeButton(R.string.btn_without, this::onExportWithoutPassword)
                .show();
    }

    private void showPasswordDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog);
        builder.setTitle(R.string.dialog_export_password_title);
        final LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText input = new EditText(getContext());
        input.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // A value from RandomStringGenerator is filled in as the starting password, and the cursor
        // is placed at its end.
        String generatedPassword = new RandomStringGenerator(6).generate();
        input.setText(generatedPassword);
        input.setSelection(input.getText().length());
        layout.addView(input);

        final CheckBox checkBox = new CheckBox(getContext());
        checkBox.setText(R.string.show_password);
        // Starts checked because the field starts in visible-password mode.
        checkBox.setChecked(true);
        layout.addView(checkBox);
        builder.setView(layout);

        // Continue passes the field's text at that moment to exportPdf; cancel closes the dialog.
        builder.setPositiveButton(R.string.btn_continue, (dialog, which) -> onPasswordConfirmed(input, dialog, which))
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.cancel());

        // The dialog is shown before the watcher is added, because getButton only returns the
        // buttons after that.
        final AlertDialog dialog = builder.create();
        dialog.show();

        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isChecked()) {
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                input.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            // The selection is set again after the input type changes, so the cursor stays at the
            // end.
            input.setSelection(input.getText().length());
        });

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field disables Continue, so this dialog never passes an empty password
                // to exportPdf.
                if (s.length() > 0) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                } else {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                }
            }
        });
    }

    private void showPage(int currentPage) {
        Timber.tag(TAG).d("Show page %s", currentPage + 1);
        // Used for thumbnail taps. The pager scrolls smoothly to the page and the thumbnail
        // selection follows it.
        binding.pager.setCurrentItem(currentPage, true);
        thumbnailAdapter.setSelectedPosition(currentPage);
    }

    private final OnPageClickListener thumbnailClickListener = this::showPage;

    /**
     * Every new bytes value opens a new renderer and rebuilds both adapters. All thumbnails are
     * rendered at once, and the selection resets to page 0. Bytes that open as no PDF change
     * nothing.
     */
    private void showPdfBytes(byte[] pdfBytes) {
        Timber.tag(TAG).d("pdfBytes changed");
        PdfPageRenderer previousRenderer = pdfRenderer;
        // The previous renderer is kept until the new one opens, so a failure can restore it.
        pdfRenderer = new PdfPageRenderer(getContext(), pdfBytes);
        try {
            pdfRenderer.openPdf();
        } catch (IOException e) {
            // Data that is no PDF leaves the pages shown before.
            pdfRenderer.close();
            pdfRenderer = previousRenderer;
            return;
        }

        pageAdapter = new ModelPagerAdapter(pdfRenderer);
        binding.pager.setAdapter(pageAdapter);
        // renderAllPages returns all bitmaps directly, so every page is rendered on the observer's
        // thread, the main thread, before the strip shows.
        thumbnailAdapter = new PdfThumbnailAdapter(requireContext(), pdfRenderer.renderAllPages(), thumbnailClickListener);
        binding.thumbnailList.setAdapter(thumbnailAdapter);
        thumbnailAdapter.setSelectedPosition(0);
        // The old renderer is closed only after both adapters use the new one, so the pager never
        // holds a closed renderer.
        if (previousRenderer != null) {
            previousRenderer.close();
        }
    }

    private void sharePdf(File pdfFile) {
        // A null file fails here with NullPointerException instead of building a share intent.
        Objects.requireNonNull(pdfFile);
        startActivity(createChooserIntent(pdfFile, FileUtils2.getMimeTypeOfFile(pdfFile), getString(R.string.share_intent_pdf_title)));
    }

    private void onExportFinished(Void aVoid) {
        // finishWithResult(true) makes the activity set result code 2 and finish.
        viewerListener.finishWithResult(true);
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // loadAttachments ends by firing the refresh event, which then closes the viewer with
        // success.
        pdfViewModel.loadAttachments();
    }

    private void onExportWithPassword(DialogInterface dialog, int which) {
        showPasswordDialog();
    }

    private void onExportWithoutPassword(DialogInterface dialog, int which) {
        // null marks an export with no password chosen.
        pdfViewModel.exportPdf(null);
    }

    private void onPasswordConfirmed(EditText input, DialogInterface dialog, int which) {
        pdfViewModel.exportPdf(input.getText().toString());
    }

    public static PdfViewerFragment newInstance() {
        PdfViewerFragment fragment = new PdfViewerFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.pdf, menu);
        // The flag from getLoadingLiveData holds the activity's read-only extra. The delete item
        // is hidden when BooleanUtils.isTrue(readOnly) holds.
        Boolean readOnly = pdfViewModel.getLoadingLiveData().getValue();
        // The flag is read only when the menu is created, so a later change does not update the
        // menu.
        if (BooleanUtils.isTrue(readOnly)) {
            MenuItem deleteItem = menu.findItem(R.id.action_delete);
            if(deleteItem != null) deleteItem.setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pdf, container, false);
        if (binding == null) {
            binding = PdfBinding.bind(rootView);
        }
        // obtainViewModel scopes to the activity, so this is the same instance the activity fed
        // from its intent.
        pdfViewModel = PDFViewerActivity.obtainViewModel(requireActivity());
        binding.setViewModel(pdfViewModel);
        binding.setPageAdapter(pageNavigationListener);
        binding.pager.setPageTransformer(true, new DepthPageTransformer());
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int currentPage, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // The thumbnail list can be shorter than the pager, and starts empty, so the
                // position is checked before selecting and scrolling.
                if (thumbnailAdapter == null) {
                    return;
                }
                if (position >= 0 && position < thumbnailAdapter.getItemCount()) {
                    thumbnailAdapter.setSelectedPosition(position);
                    binding.thumbnailList.scrollToPosition(position);
                }
            }
        });

        // Empty until showPdfBytes replaces it with an adapter that holds the rendered pages.
        thumbnailAdapter = new PdfThumbnailAdapter(requireContext(), new ArrayList<>(), thumbnailClickListener);
        // A single span laid out horizontally makes one scrolling row of thumbnails.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false);
        binding.thumbnailList.setLayoutManager(layoutManager);
        binding.thumbnailList.setNestedScrollingEnabled(false);

        final int spacing = getResources().getDimensionPixelSize(R.dimen.gallery_grid_spacing);
        binding.thumbnailList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the first item gets left spacing, so every gap is one spacing wide. Three
                // items give spacing, item, spacing, item, spacing, item, spacing.
                outRect.left = parent.getChildLayoutPosition(view) == 0 ? spacing : 0;
                outRect.right = spacing;
                outRect.bottom = spacing; // item bottom
                outRect.top = spacing; // item top
            }
        });
        setHasOptionsMenu(true);
        setRetainInstance(false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Closed here because showPdfBytes closes only renderers it replaces.
        if (pdfRenderer != null) {
            pdfRenderer.close();
        }
        // Cleared so the fragment no longer refers to the activity after it is detached.
        viewerListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            showDeleteDialog();
            return true;
        }

        if (item.getItemId() == R.id.action_export) {
            showExportDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (getContext() != null) {
            ImageUtils.tintMenuIcon(getContext(), menu, R.id.action_delete, R.color.earWhite);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment itself is the lifecycle owner, so these observers stay active until the
        // fragment is destroyed, not only while its view exists.
        pdfViewModel.getBytesLiveData().observe(this, this::showPdfBytes);
        pdfViewModel.getFileLiveData().observe(this, this::sharePdf);
        // Observing this keeps the journal switchMap active, so exportPdf can read its current
        // value.
        pdfViewModel.getJournalEntityLiveData().observe(this, journalEntity -> {
            if (journalEntity != null) {
                Timber.tag(TAG).d("Journal Entity for attachment found: %s", journalEntity.toString());
            }
            Timber.tag(TAG).d("No journal entity found for attachment");
        });
        pdfViewModel.getRefreshEvent().observe(this, this::onExportFinished);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a PDFViewerActivity host is accepted; any other host throws when the fragment is
        // attached.
        if (context instanceof PDFViewerActivity) {
            viewerListener = (PdfViewerNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement PDFViewerNavigationListener");
        }
    }

    /**
     * Bound into the layout through setPageAdapter, so the layout's previous and next controls can
     * call these methods.
     */
    public interface PageNavigationListener {
        void onPreviousPage();

        void onNextPage();
    }

    /**
     * Previous stops at page 0. Next is capped at pageAdapter.getCount() - 1 and does nothing until bytes
     * have created a page adapter.
     */
    private PageNavigationListener pageNavigationListener = new PageNavigationListener() {
        @Override
        public void onPreviousPage() {
            if (binding.pager.getCurrentItem() > 0) {
                int pageNo = binding.pager.getCurrentItem() - 1;
                Timber.tag(TAG).d("Show page %s", pageNo + 1);
                binding.pager.setCurrentItem(pageNo);
                // onPageSelected sets the same selection again, and repeating a position only
                // redraws that row.
                thumbnailAdapter.setSelectedPosition(pageNo);
            }
        }

        @Override
        public void onNextPage() {
            // With five pages, next works up to page index 3. At index 4 the check 4 < 5 - 1 fails
            // and nothing happens.
            if (pageAdapter != null && binding.pager.getCurrentItem() < pageAdapter.getCount() - 1) {
                int nextPage = binding.pager.getCurrentItem() + 1;
                Timber.tag(TAG).d("Show page %s", nextPage + 1);
                binding.pager.setCurrentItem(nextPage);
                thumbnailAdapter.setSelectedPosition(nextPage);
            }
        }
    };
}
