/*
 * Shows the assets of one fiscal year. A horizontal, snapping strip of years is backed by
 * FiscalYearAdapter, and a vertical list of assets by AssetListAdapter. onActivityCreated
 * registers observers on four view model LiveData sources. The year list and the selected year
 * decide which year is active, and the asset list is always filtered through
 * viewModel.getAssetsForYear for that year. Tapping an asset loads it into the view model and asks
 * the host to go back. The export action leads through an optional password dialog and
 * runAuthenticated to startZipExport. The export LiveData then either reports the chosen password
 * via showMessage or shares the zip file.
 */
package at.gv.bmf.bmf2go.ui.asset;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.AssetFragmentBinding;
import at.gv.bmf.bmf2go.data.local.model.AssetHolder;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.tools.RandomStringGenerator;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.ui.journal.FiscalYearAdapter;
import at.gv.bmf.bmf2go.ui.journal.OnMonthClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("Convert2Lambda")
public class AssetListFragment extends ShareFragment {

    public static final String TAG = AssetListFragment.class.getSimpleName();

    private AssetNavigationListener navigationListener;
    private AssetFragmentBinding binding;

    private AssetViewModel viewModel;

    private AssetListAdapter assetAdapter;
    private FiscalYearAdapter yearAdapter;

    private LinearLayoutManager verticalLayoutManager;

    /**
     * Attached to the year strip in onCreateView so that scrolling settles on a single year item.
     */
    private androidx.recyclerview.widget.LinearSnapHelper snapHelper = new androidx.recyclerview.widget.LinearSnapHelper();

    /**
     * The journal's month listener is reused here; id is the asset id. setAssetId must come before
     * findAssetById, which takes no argument and looks up the id just set.
     */
    private final OnMonthClickListener assetSelectListener = new OnMonthClickListener() {
        @Override
        public void onMonthClick(final int position, final long id) {

            viewModel.setAssetId(id);
            final AssetHolder asset = viewModel.findAssetById();
            viewModel.loadAsset(asset);
            navigationListener.onBackRequested();
        }
    };

    /**
     * Year clicks give the adapter position and the year id; only the position is used to change
     * the selection.
     */
    private final OnMonthClickListener yearSelectListener = (position, yearId) -> onYearSelected(position, yearId);

    public AssetListFragment() {
        // Required empty public constructor
    }

    public static AssetListFragment newInstance() {
        final AssetListFragment fragment = new AssetListFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Jumps the asset list to its first item with no offset. Callers post it to the RecyclerView
     * so it runs after the new adapter data has been laid out.
     */
    private void scrollToHeader() {
        timber.log.Timber.d("scrollToHeader");
        verticalLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    /**
     * The zip button goes to the password dialog. The without button starts an unencrypted export
     * after authentication.
     */
    private void showExportOptionsDialog() {
        new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_export_encryption_title)
                .setMessage(R.string.dialog_export_encryption_message)
                .setPositiveButton(R.string.btn_zip, (dialog, which) -> onEncryptedExportChosen(dialog, which))
                .setNegativeButton(R.string.btn_without, (dialog, which) -> onUnencryptedExportChosen(dialog, which))
                .show();
    }

    /**
     * The password field is prefilled with a string from RandomStringGenerator(6), and the cursor
     * is placed at its end. The checkbox starts checked, which matches the visible-password input
     * type set on the field.
     */
    private void showPasswordDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog);
        builder.setTitle(R.string.dialog_export_password_title);
        final LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText pwBox = new EditText(getContext());
        pwBox.setInputType(
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        );
        final RandomStringGenerator generator = new RandomStringGenerator(6);
        pwBox.setText(generator.generate());
        pwBox.setSelection(pwBox.getText().length());

        layout.addView(pwBox);
        final CheckBox checkBox = new CheckBox(getContext());
        checkBox.setText(R.string.show_password);
        checkBox.setChecked(true);
        layout.addView(checkBox);
        builder.setView(layout);
        // The EditText itself is passed, so the password is read when continue is pressed,
        // including any edits the user made.
        builder.setPositiveButton(R.string.btn_continue, (dialog, which) -> onPasswordEntered(pwBox, dialog, which));
        builder.setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.cancel());

        // The dialog is created and shown before the listeners below are attached, because
        // afterTextChanged calls dialog.getButton, which needs the shown dialog's buttons.
        final AlertDialog dialog = builder.create();
        dialog.show();

        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unchecking switches to masked password input, and checking switches back to visible
            // text without suggestions. The cursor is moved to the end again after each change of
            // input type.
            if (!buttonView.isChecked()) {
                pwBox.setInputType(
                        InputType.TYPE_CLASS_TEXT |
                                InputType.TYPE_TEXT_VARIATION_PASSWORD
                );
            } else {
                pwBox.setInputType(
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                );
            }
            pwBox.setSelection(pwBox.getText().length());
        });

        pwBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Continue is enabled only while the field holds at least one character. Because
                // the field starts with the generated text, the button is enabled at first.
                if (s.length() > 0) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                } else {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }
            }
        });
    }

    /**
     * The zip is shared as a content URI from FileProvider under the app's authority. The subject
     * and body use the same string, and the send intent is wrapped in a chooser.
     */
    private void shareExportFile(final File exportFile) {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("application/zip");
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(requireContext(), "at.gv.bmf.bmf2go.fileprovider", exportFile));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_intent_subject));
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_intent_subject));
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_intent_title_avz)));
    }

    /**
     * The adapter index is set first because getSelectedYear() reads it. The same year then goes
     * to the view model and the asset adapter, and the asset list is refiltered and scrolled to
     * the top.
     */
    private void onYearSelected(final int position, final long yearId) {
        yearAdapter.setSelectedIndex(position);

        binding.secondRecyclerView.smoothScrollToPosition(yearAdapter.getSelectedIndex());
        viewModel.setSelectedYear(yearAdapter.getSelectedYear());
        assetAdapter.setSelectedFiscalYear(yearAdapter.getSelectedYear());
        assetAdapter.setAssets(viewModel.getAssetsForYear(yearAdapter.getSelectedYear()));
        binding.recyclerView.post(this::scrollToHeader);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_asset, menu);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_asset, container, false);
        // The binding is bound to the inflated layout only when no binding exists yet.
        if (binding == null) {
            binding = AssetFragmentBinding.bind(rootView);
        }

        if (getActivity() != null) {
            viewModel = AssetActivity.obtainViewModel(getActivity());
            binding.setAssetModel(viewModel);

            // Both adapters start with empty lists; the observers registered in onActivityCreated
            // fill them.
            assetAdapter = new AssetListAdapter(getContext(), new ArrayList<>(), assetSelectListener);
            binding.recyclerView.setAdapter(assetAdapter);

            yearAdapter = new FiscalYearAdapter(new ArrayList<>(), yearSelectListener);
            binding.secondRecyclerView.setAdapter(yearAdapter);

            snapHelper.attachToRecyclerView(binding.secondRecyclerView);

            // The asset list scrolls vertically and the year strip horizontally;
            // verticalLayoutManager is kept in a field for scrollToHeader.
            verticalLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            binding.recyclerView.setLayoutManager(verticalLayoutManager);

            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                    RecyclerView.HORIZONTAL, false);
            binding.secondRecyclerView.setLayoutManager(layoutManager);

            setHasOptionsMenu(true);
            setRetainInstance(false);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        viewModel.getAssetList().removeObservers(this);
        viewModel.getSelectedYearLive().removeObservers(this);
        viewModel.getYearList().removeObservers(this);
        viewModel.getExportFile().removeObservers(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case (R.id.action_export):
                showExportOptionsDialog();
                return true;
            case (R.id.action_new):
                // A new asset first resets the view model state and then opens the private-use
                // step.
                viewModel.resetState();
                navigationListener.openPrivateUse();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Tinting is skipped when getContext() returns null.
        if (getContext() != null) {
            // Both action icons are tinted with the same color resource each time the menu is
            // prepared.
            ImageUtils.tintMenuIcon(getContext(), menu, R.id.action_export, R.color.earWhite);
            ImageUtils.tintMenuIcon(getContext(), menu, R.id.action_new, R.color.earWhite);
        }
    }

    /**
     * A null year list clears the strip. The asset adapter's fiscal years are only replaced when a
     * non-null list arrives.
     */
    private void updateYears(final List<FiscalYearEntity> fiscalYearEntities) {
        if (fiscalYearEntities != null) {
            yearAdapter.updateYears(fiscalYearEntities);
            assetAdapter.setFiscalYears(fiscalYearEntities);
        } else {
            yearAdapter.updateYears(new ArrayList<>());
        }
    }

    private void onCurrentYearChanged(final FiscalYearEntity selectedYear) {
        if (selectedYear != null) {
            timber.log.Timber.d("Current year found, will be set! %s ", selectedYear.toString());

            // selectYear matches by year id; an index of -1 means the id is not in the adapter,
            // and the first year is selected instead.
            yearAdapter.selectYear(selectedYear.getId());
            // no matching year found, fall back to the first one
            if (yearAdapter.getSelectedIndex() == -1) {
                yearAdapter.setSelectedIndex(0);
            }

            // From here on, the steps are the same as a user tap in onYearSelected: scroll the
            // strip, store the year in the view model, refilter the assets and scroll to the top.
            binding.secondRecyclerView.smoothScrollToPosition(yearAdapter.getSelectedIndex());
            viewModel.setSelectedYear(yearAdapter.getSelectedYear());

            assetAdapter.setSelectedFiscalYear(yearAdapter.getSelectedYear());
            assetAdapter.setAssets(viewModel.getAssetsForYear(yearAdapter.getSelectedYear()));

            binding.recyclerView.post(this::scrollToHeader);
        }
    }

    private void updateAssets(final List<AssetHolder> assets) {
        if (assets != null) {
            // an empty list shows the hint text instead
            if (assets.size() == 0) {
                binding.recyclerView.setVisibility(View.GONE);
                binding.titleText.setVisibility(View.VISIBLE);
            } else {
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.titleText.setVisibility(View.GONE);
            }

            // update visible asset list
            assetAdapter.setAssets(viewModel.getAssetsForYear(yearAdapter.getSelectedYear()));
            assetAdapter.notifyDataSetChanged();

            binding.recyclerView.invalidate();

            binding.recyclerView.post(this::scrollToHeader);
        } else {
            // A null list empties the adapter and leaves the visibility of the list and hint
            // unchanged.
            assetAdapter.setAssets(new ArrayList<>());

            binding.recyclerView.post(this::scrollToHeader);
        }
    }

    private void onExportReady(final File zipFile) {
        // A null file is ignored. When isExportFlag() is true (the password path), the host shows
        // getZipName(), which setExportPassword filled with the password; otherwise the file is
        // shared.
        if (zipFile != null) {
            timber.log.Timber.d("AVZ export active!");
            if (viewModel.isExportFlag()) {
                navigationListener.showMessage(viewModel.getZipName());
            } else {
                shareExportFile(zipFile);
            }
        }
    }

    private void onEncryptedExportChosen(final DialogInterface dialog, final int which) {
        showPasswordDialog();
    }

    /**
     * Clears the flag and the stored name before starting, so onExportReady takes the share path.
     */
    private void disableEncryptedExport() {
        viewModel.setExportFlag(false);
        viewModel.setZipName(null);
        viewModel.startZipExport();
    }

    private void onUnencryptedExportChosen(final DialogInterface dialog, final int which) {
        // The export starts only from inside the runAuthenticated callback, using
        // getSecureActivity().
        runAuthenticated(getSecureActivity(), this::disableEncryptedExport);
    }

    private void setExportPassword(final EditText pwText) {
        // The name and the flag are set before startZipExport, so that they are in place when
        // onExportReady later reads them.
        viewModel.setZipName(pwText.getText().toString());
        viewModel.setExportFlag(true);
        viewModel.startZipExport();
    }

    private void onPasswordEntered(final EditText pwText, final DialogInterface dialog, final int which) {
        // As with the unencrypted path, the password is only stored and the export only started
        // through runAuthenticated.
        runAuthenticated(getSecureActivity(), () -> setExportPassword(pwText));
    }

    @SuppressWarnings("Convert2MethodRef")
    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        navigationListener.setTitle(R.string.title_asset);
        navigationListener.setHomeButtonVisible(false);

        // Each of the four view model sources drives one handler above, all registered with getViewLifecycleOwner().
        viewModel.getYearList().observe(getViewLifecycleOwner(), fiscalYearEntities -> updateYears(fiscalYearEntities));

        viewModel.getSelectedYearLive().observe(getViewLifecycleOwner(), fiscalYearEntity -> onCurrentYearChanged(fiscalYearEntity));

        viewModel.getAssetList().observe(getViewLifecycleOwner(), assets -> updateAssets(assets));

        viewModel.getExportFile().observe(getViewLifecycleOwner(), file -> onExportReady(file));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only request code 1 refreshes the asset filter; any other result is ignored.
        if (requestCode == 1) {
            timber.log.Timber.d("Asset changed! Refresh View!");
            viewModel.refreshAssetFilter();
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // A host that does not implement AssetNavigationListener makes attaching throw, so
        // navigationListener is set for the later callbacks.
        if (context instanceof AssetNavigationListener) {
            navigationListener = (AssetNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement AssetNavigationListener");
        }
    }
}
