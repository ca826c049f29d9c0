/*
 * Shows the searchable contact list. The search field feeds ContactViewModel.onSearchChanged, and
 * the view model's contact LiveData is observed and pushed into section 0 of a ContactAdapter.
 * Actions from the adapter rows go back to the view model as the selected contact. The hosting
 * activity must implement ContactNavigationListener: onAttach checks this, and onActivityCreated
 * uses it to set the toolbar title and restore the icon. The text watcher is attached only between
 * onResume and onPause.
 */
package at.gv.bmf.bmf2go.ui.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.data.local.model.ContactHolder;
import at.gv.bmf.bmf2go.databinding.ContactBinding;
import at.gv.bmf.bmf2go.tools.SuppressibleTextWatcher;
import at.gv.bmf.bmf2go.tools.utils.KeyboardHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ContactFragment.
 */
public class ContactFragment extends ShareFragment {

    public static final String TAG = ContactFragment.class.getSimpleName();

    private ContactBinding binding;
    private ContactViewModel viewModel;
    private ContactNavigationListener navigationListener;
    private ContactAdapter adapter;

    // Callback for item actions issued by the ContactAdapter
    private final ContactActionListener itemActionListener = (int sectionPosition, int itemPosition, int actionType, Object object) -> {
        ContactFragment.this.handleAction(sectionPosition, itemPosition, actionType, object);
    };

    private void handleAction(int sectionPosition, int itemPosition, int actionType, Object object) {
        viewModel.selectContact((ContactHolder) object);
    }

    /**
     * Each edit of the search field updates both the stored search text and the query that drives
     * the contact list.
     */
    private final SuppressibleTextWatcher searchWatcher = new SuppressibleTextWatcher() {
        @Override
        public void onTextEdited(CharSequence s) {
            viewModel.onSearchChanged(s.toString());
        }
    };


    /**
     * A null list is treated like an empty one: the empty view is shown and section 0 gets a fresh
     * empty list, so stale rows disappear. All contacts go into section 0, so the other header
     * sections stay empty.
     */
    private void showContacts(final List<ContactHolder> contacts) {
        if (contacts != null) {
            if (contacts.size() == 0) {
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyView.setVisibility(View.VISIBLE);

            } else {
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.emptyView.setVisibility(View.GONE);
            }

            adapter.setContacts(contacts, 0);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);

            adapter.setContacts(new ArrayList<ContactHolder>(), 0);
        }
    }


    public static ContactFragment newInstance() {
        ContactFragment fragment = new ContactFragment();
        // Carries an empty argument bundle; nothing in this class reads arguments.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items inflated earlier by the host or other fragments, leaving only
        // the menu_contact items.
        menu.clear();
        inflater.inflate(R.menu.menu_contact, menu);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);

        binding = ContactBinding.bind(view);

        // initialize view model
        viewModel = ContactActivity.obtainViewModel(requireActivity());
        // Shared with the activity, because both obtain it with the same activity.
        binding.setContact(viewModel);

        // setup recycler view
        String[] titles = getResources().getStringArray(R.array.array_contact_titles);

        // Headers come from the string array; the contact map starts empty and is filled later
        // through showContacts.
        adapter = new ContactAdapter(
                Arrays.asList(titles),
                new SparseArray<>(),
                itemActionListener,
                viewModel,
                requireContext()
        );

        adapter.setHasStableIds(false);
        binding.recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        setHasOptionsMenu(true);
        // The options menu is registered but kept hidden.
        setMenuVisibility(false);

        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.getContacts().removeObservers(this);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the detached fragment keeps no reference to the activity.
        navigationListener = null;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Removing the watcher here and adding it in onResume keeps exactly one attached while the
        // fragment is resumed, so each keystroke triggers one search.
        binding.searchInput.removeTextChangedListener(searchWatcher);
        KeyboardHelper.hideKeyboard(getContext(), getView());
    }


    @Override
    public void onResume() {
        super.onResume();
        searchWatcher.setSuppressNext(false);
        binding.searchInput.addTextChangedListener(searchWatcher);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on the listener set in onAttach; false restores the icon the activity saved from
        // its toolbar.
        navigationListener.setToolbarTitle(R.string.title_contact);
        navigationListener.setNavigationIconVisible(false);
        // Bound to the view lifecycle, so updates stop when the view is destroyed and start again
        // with a new view.
        viewModel.getContacts().observe(getViewLifecycleOwner(), this::showContacts);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host cannot take toolbar calls, rather than later in
        // onActivityCreated.
        if (context instanceof ContactNavigationListener) {
            navigationListener = (ContactNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ContactNavigationListener");
        }
    }
}
