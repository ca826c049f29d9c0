/*
 * Keeps the contact screen state. The search query and the tab index together choose which
 * BookkeepingDao contact LiveData the list shows, and the selected contact is recomputed from each
 * new list. Changing the tab, saving or deleting all re-emit the current query, which makes
 * switchMap call queryContacts again with the current tab. The constructor builds the switched
 * list and the selection mediator before emitting the first, empty query.
 */
package at.gv.bmf.bmf2go.ui.contact;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import at.gv.bmf.bmf2go.data.local.BookkeepingDao;
import at.gv.bmf.bmf2go.data.local.model.ContactHolder;

import java.util.List;

import logging.core.Logger;

/**
 * ContactViewModel.
 */
public class ContactViewModel extends ViewModel {

    /**
     * Follows searchQuery through switchMap; queries run only while this LiveData has an active
     * observer, such as the fragment or the active selection mediator.
     */
    private final LiveData<List<ContactHolder>> contacts;
    private final MutableLiveData<String> searchQuery = new MutableLiveData<>();
    private final MediatorLiveData<ContactHolder> selectedContact = new MediatorLiveData<>();

    /**
     * Text held for the UI, separate from the query that drives the list.
     */
    private String searchText = "";
    private BookkeepingDao repository;
    /**
     * Passed to the DAO as the contact type and set from the tab position.
     */
    private int tabIndex = 0;

    public final ObservableField<Boolean> searchActive = new ObservableField<>();


    public ContactViewModel(BookkeepingDao repository) {

        this.repository = repository;
        this.contacts = createContactsLiveData();

        setupSelection();
        // Emitted last, after contacts and the mediator exist, so the first query is an empty
        // string and loads contacts by type for tab 0.
        searchQuery.setValue("");
    }


    private void setupSelection() {
        selectedContact.addSource(contacts, (List<ContactHolder> list) -> {
            updateSelection(list);
        });
    }


    private LiveData<List<ContactHolder>> createContactsLiveData() {
        return Transformations.switchMap(searchQuery, this::queryContacts);
    }


    private void updateSelection(final List<ContactHolder> list) {

        String query = searchQuery.getValue();

        // A null list leaves the selection as it was.
        if (list != null) {
            if (query != null && query.length() > 0) {
                // search for first contact whose name matches query
                for (ContactHolder holder : list) {
                    // Whole-name match ignoring case: with the query "anna", a contact named
                    // "Anna" is selected but "Annabel" is not. With no match, a new unsaved holder
                    // named after the query is selected instead.
                    if (holder.getName().toLowerCase().equals(query.toLowerCase())) {
                        selectedContact.setValue(holder);
                        return;
                    }
                }
                // if nothing is found create new holder
                ContactHolder holder = new ContactHolder();
                holder.setName(query);
                selectedContact.setValue(holder);
            } else {
                Logger.info("Reset contact");
                // An empty query clears the selection.
                selectedContact.setValue(null);
            }
        }
    }


    private LiveData queryContacts(String q) {
        // q must not be null. An empty string lists by type only; any other text also filters by
        // name.
        if (q.length() > 0) {
            return repository.observeContactsByNameAndType(q, tabIndex);
        } else {
            return repository.observeContactsByType(tabIndex);
        }
    }


    public void updateContact(ContactHolder holder) {
        repository.saveContact(holder);
        // Re-emitting the same value still notifies switchMap, so the list is queried again after
        // the save.
        searchQuery.setValue(searchQuery.getValue());
    }


    public void clearSearch() {
        searchText = "";
        // Resets both the displayed text and the query, so the list goes back to all contacts of
        // the current tab.
        searchQuery.setValue("");
    }


    public void deleteContact(ContactHolder holder) {
        repository.deleteContact(holder);
        searchQuery.setValue(searchQuery.getValue());
    }


    public LiveData<List<ContactHolder>> getContacts() {
        return contacts;
    }

    public String getSearchText() {
        return searchText;
    }


    public MediatorLiveData<ContactHolder> getSelectedContact() {
        return selectedContact;
    }


    public void onSearchChanged(final CharSequence s) {
        Logger.debug("searchContactChanged");
        this.searchText = s.toString();
        this.searchQuery.setValue(s.toString());
    }


    public void selectContact(ContactHolder contactHolder) {
        Logger.info("Set selected contact");
        if (contactHolder != null) {
            // Only the displayed text takes the name; the query and therefore the list stay
            // unchanged.
            searchText = contactHolder.getName();
        }
        this.selectedContact.setValue(contactHolder);
    }


    void setTabIndex(int index) {
        // Stored before the query is re-emitted, because queryContacts reads tabIndex when
        // switchMap calls it.
        this.tabIndex = index;
        searchQuery.setValue(searchQuery.getValue());
    }
}
