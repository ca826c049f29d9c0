/*
 * Shows the error messages held by the shared ErrorsViewModel, a hint chosen by reportability and
 * error type, and a footer with the time and error codes, and lets the user export a report by
 * email. The view model comes from the host activity, so this fragment shares its state, and the
 * host must implement ErrorsNavigationListener or onAttach throws. A change to either the error
 * type or the messages redraws the whole view through updateView, which reads every value fresh.
 * An export observes the report LiveData and passes each file it emits to the host's composeEmail.
 */
package at.gv.bmf.bmf2go.ui.errors;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.FragmentErrorsBinding;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ErrorsFragment extends ShareFragment {

    public static final String TAG = ErrorsFragment.class.getSimpleName();

    private FragmentErrorsBinding binding;

    private ErrorsAdapter adapter;

    private ErrorsViewModel viewModel;

    private ErrorsNavigationListener navigationListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_errors, container, false);
        // The binding is kept for the life of this instance. When it already exists, the freshly
        // inflated rootView goes unused and the old binding's root is returned.
        if (binding == null)
            binding = FragmentErrorsBinding.bind(rootView);

        viewModel = ErrorsActivity.obtainViewModel(requireActivity());

        // The adapter starts empty and is filled by updateView. navigationListener is already set,
        // because onAttach runs before onCreateView.
        adapter = new ErrorsAdapter(getContext(), navigationListener, new ArrayList<>());
        binding.errorList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        binding.errorList.setAdapter(adapter);

        binding.secondContainer.setOnClickListener(this::onExportClicked);

        setHasOptionsMenu(true);
        setRetainInstance(false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This removes only observers that use the fragment itself as owner. Observers tied to
        // getViewLifecycleOwner() are dropped by LiveData when the view is destroyed.
        viewModel.getErrorMessagesLive().removeObservers(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the detached fragment keeps no reference to its former activity.
        navigationListener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onAttach, so navigationListener is set here.
        navigationListener.setToolbarTitle(R.string.error_title);
        navigationListener.setBackButtonVisible(false);

        // Both observers end in updateView, which reads all values itself, so whichever one fires
        // renders the complete current state.
        viewModel.getErrorType().observe(getViewLifecycleOwner(), this::onErrorTypeChanged);
        viewModel.getErrorMessagesLive().observe(getViewLifecycleOwner(), this::onMessagesChanged);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes any items added earlier, so the menu holds only the entries from menu_errors.
        menu.clear();
        inflater.inflate(R.menu.menu_errors, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // getContext() is null after the fragment is detached, and tinting needs a context.
        if (getContext() != null)
            ImageUtils.tintMenuIcon(getContext(), menu, R.id.action_export, R.color.earWhite);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_export) {
            exportErrors();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ErrorsNavigationListener) {
            navigationListener = (ErrorsNavigationListener) context;
        } else {
            // Fails at attach time rather than at the first navigation call.
            throw new RuntimeException(context.toString() + " must implement ErrorsNavigationListener");
        }
    }

    private void onErrorTypeChanged(ErrorsViewModel.ErrorType errorType) {
        updateView();
    }

    private void onMessagesChanged(List changedErrors) {
        updateView();
    }

    private void updateView() {
        ErrorsViewModel.ErrorType errorType = viewModel.getErrorType().getValue();
        List<CharSequence> errorMessages = viewModel.getErrorMessagesLive().getValue();
        List<String> errorCodes = viewModel.getErrorCodes().getValue();
        Date lastUpdated = viewModel.getLastUpdated().getValue();

        // The adapter is given the view model's list directly, and then all rows are redrawn.
        adapter.setItems(errorMessages);
        adapter.notifyDataSetChanged();

        // Non-reportable errors hide the hint. Reportable LOGICAL_1 errors show a plain-text hint.
        // Any other type, null included, shows the service-center hint with clickable links,
        // because the == check sends null to the else branch.
        if (!viewModel.isReportable())
            binding.messageText.setVisibility(View.GONE);
        else {
            if(errorType == ErrorsViewModel.ErrorType.LOGICAL_1) {
                binding.messageText.setVisibility(View.VISIBLE);
                binding.messageText.setText(R.string.error_hint_logical_t1);
                binding.messageText.setMovementMethod(null);
            } else
                {
                binding.messageText.setVisibility(View.VISIBLE);
                binding.messageText.setText(R.string.error_hint_service_center);
                binding.messageText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        // The footer shows date, time and the joined error codes. It shows only when the
        // org.apache.commons.collections4.CollectionUtils.b check passes and lastUpdated is set. Otherwise it is empty.
        String titleText = org.apache.commons.collections4.CollectionUtils.isNotEmpty(errorCodes) && lastUpdated != null
                ? getString(R.string.error_footer_text, FormatUtils.formatDottedDate(lastUpdated), FormatUtils.formatTime(lastUpdated), joinStrings(errorCodes))
                : "";

        binding.titleText.setText(titleText);
    }

    private String joinStrings(List<String> stringList) {
        // Joins with a comma and a space, so the codes A and B give "A, B".
        return org.apache.commons.lang3.StringUtils.join(stringList.toArray(), ", ");
    }

    private void onExportClicked(View sender) {
        exportErrors();
    }

    private void exportErrors() {
        // sendErrorEmail runs each time the report value is emitted while getViewLifecycleOwner() is active.
        viewModel.createReport().observe(getViewLifecycleOwner(), this::sendErrorEmail);
    }

    private void sendErrorEmail(File exportFile) {
        String recipient = getString(R.string.error_email_recipient);
        String title = getString(R.string.error_email_subject);
        String message = getString(R.string.error_email_text);

        // The recipient array has one entry, taken from resources, and the report file goes along
        // as the attachment.
        navigationListener.composeEmail(new String[]{recipient}, title, message, exportFile);
    }

    public static ErrorsFragment newInstance() {
        ErrorsFragment fragment = new ErrorsFragment();
        Bundle args = new Bundle();
        // The arguments bundle stays empty, because the fragment reads all its state from the
        // shared view model.
        fragment.setArguments(args);
        return fragment;
    }

}
