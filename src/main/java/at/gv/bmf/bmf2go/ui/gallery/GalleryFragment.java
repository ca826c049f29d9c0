/*
 * Shows a swipeable pager of pictures above a horizontal thumbnail strip and keeps the highlighted
 * thumbnail in step with the current page. All data comes from a GalleryViewModel scoped to the
 * hosting activity. LiveData observers registered in onActivityCreated rebuild the adapters when
 * image byte lists change, share a produced file, and lock the host's navigation on a refresh
 * event. Menu actions open confirmation dialogs whose buttons call the view model to prepare files
 * or to export them with or without a password. onCreateView must run before onActivityCreated,
 * because the observers use the view model and binding created there.
 */
package at.gv.bmf.bmf2go.ui.gallery;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.GalleryFragmentBinding;
import at.gv.bmf.bmf2go.tools.RandomStringGenerator;
import at.gv.bmf.bmf2go.tools.utils.FileUtils2;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.views.gallery.DepthPageTransformer;
import at.gv.bmf.bmf2go.views.gallery.ImageBytesPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.BooleanUtils;

import timber.log.Timber;

/**
 * Displays a picture gallery with a page per picture and a list of thumbnails.
 */
public class GalleryFragment extends ShareFragment {

    private static final String LOG_TAG = GalleryFragment.class.getSimpleName();

    public static final String CLASS_NAME = GalleryFragment.class.getSimpleName();

    /**
     * Obtained from the activity in onCreateView, so it is the same instance the hosting
     * GalleryActivity and any other user of that activity scope see.
     */
    private GalleryViewModel viewModel;
    /**
     * Null until the first picture list arrives, then replaced on every emission; onNext checks
     * for null for that reason.
     */
    private ImageBytesPagerAdapter pictureAdapter;
    /**
     * Created empty in onCreateView so the page listener and navigator have a target before data
     * arrives, then replaced on every thumbnail emission.
     */
    private GalleryAdapter thumbnailAdapter;

    private GalleryFragmentBinding binding;
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private GalleryNavigationListener navigationListener;

    /**
     * A thumbnail click passes its adapter position, which selectPage uses as the pager index.
     */
    private final OnItemClickListener thumbnailListener = item -> selectPage(item);
    /**
     * Bound to the layout through setGalleryItemHandler; each call moves the pager one page and
     * mirrors the new position in the thumbnail strip.
     */
    private PageNavigator pageNavigator = new PageNavigator() {
        @Override
        public void onPrevious() {
            int currentPosition = binding.photoPager.getCurrentItem();
            // At position 0 nothing happens; from position 3 the pager and thumbnails both move to
            // 2.
            if (currentPosition > 0) {
                int position = currentPosition - 1;
                binding.photoPager.setCurrentItem(position);
                thumbnailAdapter.setSelectedPosition(position);
            }
        }

        @Override
        public void onNext() {
            int currentPosition = binding.photoPager.getCurrentItem();
            // With 5 pictures the last index is 4, so from 4 the check 4 < 4 fails and nothing
            // moves; from 3 both move to 4.
            if (pictureAdapter != null && currentPosition < pictureAdapter.getCount() - 1) {
                int position = currentPosition + 1;
                binding.photoPager.setCurrentItem(position);
                thumbnailAdapter.setSelectedPosition(position);
            }
        }
    };

    /**
     * Helper method to create new instances.
     *
     * @return A new instance of the {@link GalleryFragment}.
     */
    public static GalleryFragment newInstance() {
        // The arguments bundle stays empty because the fragment reads all its data from the
        // activity's view model.
        Bundle args = new Bundle();
        GalleryFragment fragment = new GalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Shows the confirmation dialog to delete all attachments.
     */
    private void showDeleteDialog() {
        // Without a context, for example after detach, no dialog is shown.
        if (getContext() != null) {
            new AlertDialog.Builder(getContext(), R.style.AppTheme_Dialog)
                    .setTitle(R.string.dialog_delete_attachments_title)
                    .setMessage(R.string.dialog_delete_attachments_message)
                    .setPositiveButton(R.string.btn_delete, (dialog, button) -> onDeleteConfirmed(dialog, button))
                    .setNegativeButton(R.string.btn_cancel, (dialog, button) -> {
                        // do nothing
                    })
                    .show();
        }
    }

    /**
     * Shows the confirmation dialog to export the attachments with or without encryption.
     */
    private void showExportDialog() {
        // requireContext throws IllegalStateException when the fragment is not attached, unlike
        // the null check in showDeleteDialog.
        new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_export_encryption_title)
                .setMessage(R.string.dialog_export_encryption_message)
                .setPositiveButton(R.string.btn_zip, (dialog, button) -> onExportZipChosen(dialog, button))
                .setNegativeButton(R.string.btn_without, (dialog, button) -> onExportPlainChosen(dialog, button))
                .show();
    }


    /**
     * Shows the password dialog to enter a password for the encrypted zip file.
     */
    private void showPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog);
        builder.setTitle(R.string.dialog_export_password_title);
        // A vertical container puts the password field above the show-password checkbox.
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        EditText passwordInputText = new EditText(getContext());
        // The field starts as visible text to match the checkbox, which starts checked.
        passwordInputText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // The field is prefilled with a generated string, and the cursor goes to its end, so
        // Continue works without typing.
        String secret = new RandomStringGenerator(6).generate();
        passwordInputText.setText(secret);
        passwordInputText.setSelection(passwordInputText.getText().length());
        layout.addView(passwordInputText);

        CheckBox showPasswordCheckbox = new CheckBox(getContext());
        showPasswordCheckbox.setText(R.string.show_password);
        showPasswordCheckbox.setChecked(true);
        layout.addView(showPasswordCheckbox);
        builder.setView(layout);

        // The text is read when Continue is clicked, so any edits the user made are used.
        builder.setPositiveButton(R.string.btn_continue, (dialog, button) -> onPasswordEntered(passwordInputText, dialog, button));
        builder.setNegativeButton(R.string.btn_cancel, (dialog, button) -> dialog.cancel());

        // The dialog is shown before the listeners below are added, because AlertDialog.getButton
        // returns null until the dialog has been created.
        AlertDialog dialog = builder.create();
        dialog.show();

        showPasswordCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unchecked switches to a masked password type and checked to visible text; changing
            // the input type can move the cursor, so the next line puts it back at the end.
            passwordInputText.setInputType(!buttonView.isChecked() ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            passwordInputText.setSelection(passwordInputText.getText().length());
        });

        passwordInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field disables Continue, so an empty password can never be exported;
                // typing any character enables it again.
                if (editable.length() > 0) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                } else {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    private void selectPage(int item) {
        // Scrolls smoothly; onPageSelected also updates the thumbnail, so setting it here as well
        // only repeats the same position.
        binding.photoPager.setCurrentItem(item, true);
        thumbnailAdapter.setSelectedPosition(item);
    }

    private void onPicturesChanged(@Nullable List<byte[]> imageBytes) {
        Timber.tag(LOG_TAG).d("pictureBytes changed");
        // A null list is treated as empty, which gives a pager with no pages.
        if (imageBytes == null) {
            imageBytes = new ArrayList<>();
        }
        // A new adapter is built for every emission instead of updating the old one.
        pictureAdapter = new ImageBytesPagerAdapter(imageBytes);
        binding.photoPager.setAdapter(pictureAdapter);
    }


    private void onThumbnailsChanged(@Nullable List<byte[]> thumbnailBytes) {
        Timber.tag(LOG_TAG).d("thumbnailBytes changed");
        if (thumbnailBytes == null) {
            thumbnailBytes = new ArrayList<>();
        }

        // The strip is rebuilt on every emission and its selection reset to 0, whatever page the
        // pager shows.
        thumbnailAdapter = new GalleryAdapter(requireContext(), thumbnailBytes, thumbnailListener);
        binding.photoList.setAdapter(thumbnailAdapter);
        thumbnailAdapter.setSelectedPosition(0);
    }


    /**
     * Shares the given picture to the applications chosen by the user.
     */
    private void sharePicture(@Nullable File attachment) {
        // A null file from the observed LiveData throws NullPointerException here instead of
        // starting a share.
        Objects.requireNonNull(attachment);

        // The chooser intent comes from ShareFragment, with the MIME type derived from the file.
        Intent shareIntent = createChooserIntent(attachment, FileUtils2.getMimeTypeOfFile(attachment), getString(R.string.share_intent_gallery_title));
        startActivity(shareIntent);
    }

    /**
     * Locks the navigation of the hosting activity.
     *
     * @param ignored ignored void object
     */
    private void onLockRequested(Void ignored) {
        // Called on each refresh event; it uses navigationListener without a null check.
        navigationListener.setNavigationLocked(true);
    }

    /**
     * Requests the deletion of all picture data files.
     *
     * @param dialog the dialog that received the click.
     * @param which  the button that was clicked.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // Confirming only calls prepareFiles on the view model; the AlertDialog dismisses itself
        // after the click.
        viewModel.prepareFiles();
    }

    /**
     * Shows the password dialog to encrypt the attachments.
     *
     * @param dialog the dialog that received the click.
     * @param which  the button that was clicked.
     */
    private void onExportZipChosen(DialogInterface dialog, int which) {
        showPasswordDialog();
    }

    /**
     * Requests the export of all picture data files without a password.
     *
     * @param dialog the dialog that received the click.
     * @param which  the button that was clicked.
     */
    private void onExportPlainChosen(DialogInterface dialog, int which) {
        // A null password asks the view model for an export without encryption.
        viewModel.exportFile(null);
    }

    /**
     * Requests the export of the attachments with the entered password.
     */
    private void onPasswordEntered(EditText editText, DialogInterface dialog, int which) {
        // The text is never empty here, because the text watcher keeps Continue disabled on an
        // empty field.
        viewModel.exportFile(editText.getText().toString());
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_gallery, menu);


        // hide export action
        if (viewModel.getGroupId().getValue() == null) {
            MenuItem item = menu.findItem(R.id.action_export);
            if (item != null)
                item.setVisible(false);
        }

        // hide delete action
        if (BooleanUtils.isTrue(viewModel.getReadOnly().getValue())) {
            MenuItem item = menu.findItem(R.id.action_delete);
            if (item != null)
                item.setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = GalleryFragmentBinding.inflate(inflater, container, false);

        // Obtains the instance shared with the activity.
        viewModel = GalleryActivity.obtainViewModel(requireActivity());
        binding.setGalleryViewModel(viewModel);
        // The layout's previous and next controls call the navigator above.
        binding.setGalleryItemHandler(pageNavigator);

        // picture gallery
        binding.photoPager.setPageTransformer(true, new DepthPageTransformer());
        // Keeps the strip in sync when the user swipes the pager.
        binding.photoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // The range check guards against lists of different length: with 5 pages but 3
                // thumbnails, selecting page 4 leaves the highlight unchanged.
                if (thumbnailAdapter != null && position >= 0 && position < thumbnailAdapter.getItemCount()) {
                    thumbnailAdapter.setSelectedPosition(position);
                }
            }
        });

        // thumbnail gallery
        thumbnailAdapter = new GalleryAdapter(requireContext(), new ArrayList<>(), thumbnailListener);
        // One span with horizontal orientation gives a single scrolling row.
        GridLayoutManager galleryLayoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        binding.photoList.setLayoutManager(galleryLayoutManager);
        binding.photoList.setNestedScrollingEnabled(false);

        // set space between thumbnails
        int spacing = getResources().getDimensionPixelSize(R.dimen.gallery_grid_spacing);
        // Each item gets the spacing on its right, top and bottom, and only the first also on its
        // left. With a spacing of 8px, the first item has 8px on both sides, and each later gap is
        // 8px from the previous item's right offset alone.
        binding.photoList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // skip space on the left edge
                outRect.left = parent.getChildLayoutPosition(view) == 0 ? spacing : 0;
                outRect.right = spacing;
                outRect.bottom = spacing;
                outRect.top = spacing;
            }
        });

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        setRetainInstance(false);

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the activity, so it is not held after detach.
        this.navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the item as handled; other items go to the superclass.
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
            // Tints the delete icon each time the menu is prepared.
            ImageUtils.tintMenuIcon(getContext(), menu, R.id.action_delete, R.color.earWhite);
        }
    }


    // observes the data of the view model
    @Override
    public void onActivityCreated(@Nullable Bundle enInstanceState) {
        super.onActivityCreated(enInstanceState);

        // The fragment is the lifecycle owner, so updates stop when it is destroyed. The
        // thumbnails LiveData feeds the pager adapter, and the full-images LiveData feeds the
        // thumbnail strip.
        viewModel.getThumbnails().observe(this, it -> onPicturesChanged(it));
        viewModel.getFullImages().observe(this, it -> onThumbnailsChanged(it));
        viewModel.getFileResult().observe(this, it -> sharePicture(it));
        // The journal entry is only logged; nothing on screen depends on it.
        viewModel.getJournal().observe(this, it -> {
            if (it != null) {
                Timber.tag(LOG_TAG).d("Journal Entity for attachment found: %s", it.toString());
            } else {
                Timber.tag(LOG_TAG).d("No journal entity found for attachment");
            }
        });
        // Each refresh event locks the host's navigation, and nothing in this fragment unlocks it.
        viewModel.getRefreshEvent().observe(this, it -> onLockRequested(it));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a GalleryActivity is accepted, and it is then cast to GalleryNavigationListener;
        // any other host fails at attach time.
        if (context instanceof GalleryActivity) {
            navigationListener = (GalleryNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement GalleryNavigationListener");
        }
    }

    /**
     * Contract for the layout's previous and next controls, implemented by pageNavigator.
     */
    public interface PageNavigator {
        void onPrevious();

        void onNext();
    }
}
