/*
 * Feeds a sectioned RecyclerView list of contacts. Each header string is a section, and the
 * contacts for a section are looked up in a SparseArray under the same index. Child rows are bound
 * to the contact, the action listener and a badge that opens a popup menu. The menu leads to a
 * rename dialog or a delete confirmation, and both end in a call on the ContactViewModel. Sections
 * without an entry in the array have no rows.
 */
package at.gv.bmf.bmf2go.ui.contact;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.SparseArray;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.ContactListItemBinding;
import at.gv.bmf.bmf2go.databinding.SingleTextBinding;
import at.gv.bmf.bmf2go.data.local.model.ContactHolder;
import at.gv.bmf.bmf2go.tools.adapter.SectionedAdapter;
import at.gv.bmf.bmf2go.ui.journal.JournalViewHolder;

import java.util.List;

import logging.core.Logger;

public class ContactAdapter extends SectionedAdapter<JournalViewHolder<ViewDataBinding>> {

    private static final String TAG = "o";

    private List<String> headers;
    /**
     * Keyed by section index; a missing key counts as an empty section in every lookup below.
     */
    private SparseArray<List<ContactHolder>> contactsByHeader;
    private ContactActionListener listener;

    /**
     * Compared with each contact's id when binding; nothing in this class assigns it, so it stays
     * -1.
     */
    private long selectedId = -1;
    private ContactViewModel viewModel;
    private Context context;

    /**
     * ContactAdapter.
     *
     * @param headers           Headers for entry sections
     * @param contactsByHeader  Contacts for the sections with matching index
     * @param listener          Action listener for entries
     * @param contactViewModel  View model that saves and deletes contacts
     * @param context           Context for the dialogs
     */
    public ContactAdapter(List<String> headers,
                          SparseArray<List<ContactHolder>> contactsByHeader,
                          ContactActionListener listener,
                          ContactViewModel contactViewModel,
                          Context context) {

        this.headers = headers;
        this.contactsByHeader = contactsByHeader;
        this.listener = listener;
        this.viewModel = contactViewModel;
        this.context = context;
    }


    @Override
    public long getChildId(int section, int position) {
        // Out-of-range or empty sections yield -1 instead of throwing, e.g. a section with no
        // list, or position 5 in a 3-item list.
        List<ContactHolder> contactHolders = contactsByHeader.get(section);
        if (contactHolders != null && position >= 0 && position < contactHolders.size()) {
            return contactHolders.get(position).getId();
        }
        return -1;
    }


    public void setContacts(List<ContactHolder> list, int section) {
        // Replaces the whole list for the section and redraws every row, since no finer change
        // notification is sent.
        contactsByHeader.put(section, list);
        notifyDataSetChanged();
    }


    @Override
    public int getGroupCount() {
        return headers != null ? headers.size() : 0;
    }


    @Override
    public int getChildCount(int section) {
        List<ContactHolder> list = contactsByHeader.get(section);
        return list != null ? list.size() : 0;
    }


    @Override
    public void onBindGroupViewHolder(JournalViewHolder<ViewDataBinding> holder, int section, boolean isHidden) {
        try {
            // An index past the headers gives an empty label rather than an exception. A holder
            // whose binding is not a SingleTextBinding is logged and left unbound.
            String label = section >= 0 && section < headers.size() ? headers.get(section) : "";
            SingleTextBinding binding = (SingleTextBinding) holder.binding;
            binding.setText(label);
            binding.executePendingBindings();
        } catch (ClassCastException e) {
            Logger.error(e, TAG, "Could not cast header data binding object");
        }
    }


    @Override
    public void onBindChildViewHolder(JournalViewHolder<ViewDataBinding> holder, int section, int position, int numEntries) {
        try {
            List<ContactHolder> data = contactsByHeader.get(section);
            if (data != null) {
                // position is taken to be inside the section's list; unlike getChildId there is no
                // range check here.
                ContactHolder item = data.get(position);
                ContactListItemBinding binding = (ContactListItemBinding) holder.binding;
                binding.setState(item);
                binding.setContact(listener);
                binding.setSelected(selectedId == item.getId());
                binding.setLabelRes(section);
                binding.setIconRes(position);
                binding.setBadgeCount(numEntries);

                // The click listener captures this row's holder and contact, so rebinding a
                // recycled row replaces it with the new row's contact.
                binding.badge.setOnClickListener((View v) -> {
                    showPopupMenu(holder, item, v);
                });

                binding.executePendingBindings();
            }
        } catch (ClassCastException e) {
            Logger.error(e, TAG, "Could not cast header data binding object");
        }
    }

    private boolean onMenuItemClick(JournalViewHolder<ViewDataBinding> holder,
                                    ContactHolder holder1, MenuItem item) {

        // Both known items open a dialog and every case returns false; the popup listener in
        // showPopupMenu ignores this value and returns false itself.
        switch (item.getItemId()) {
            case R.id.action_delete:
                showDeleteDialog(holder, holder1);
                return false;

            case R.id.action_change:
                showChangeDialog(holder, holder1);
                return false;

            default:
                return false;
        }
    }

    private void showPopupMenu(
            JournalViewHolder<ViewDataBinding> holder,
            ContactHolder holder1, View v) {

        // Anchored to the clicked badge view and built from the row's context.
        PopupMenu popup = new PopupMenu(holder.itemView.getContext(), v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_list_contact, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> {
            ContactAdapter.this.onMenuItemClick(holder, holder1, item);
            return false;
        });

        popup.show();
    }


    @Override
    public JournalViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewTypeId) {
        if (!(parent instanceof RecyclerView)) {
            // Rows are created only for a RecyclerView parent; any other parent fails at once.
            throw new RuntimeException("adapter not used within RecyclerView");
        }

        // view type -2 uses the section layout, all others the contact item layout
        return JournalViewHolder.create(parent,
                ((viewTypeId != -2) ? R.layout.list_item_contact : R.layout.list_section));
    }


    @Override
    public void onBindFooterViewHolder(JournalViewHolder<ViewDataBinding> holder, int section) {
    }

    /**
     * Overwrites the name on the passed contact object itself, then saves it through the view
     * model; an empty input is saved as an empty name.
     */
    private void onNameEntered(ContactHolder holder1, EditText input, DialogInterface dialog, int which) {
        holder1.setName(input.getText().toString());
        viewModel.updateContact(holder1);
    }

    private void onDeleteConfirmed(
            ContactHolder holder1,
            JournalViewHolder<ViewDataBinding> holder,
            DialogInterface dialog, int which) {
        // The toast is shown right after the delete call, without waiting on any result from the
        // view model.
        viewModel.deleteContact(holder1);
        Toast
                .makeText(holder.itemView.getContext(),
                        R.string.toast_contact_deleted, Toast.LENGTH_SHORT)
                .show();
    }

    private void showChangeDialog(
            JournalViewHolder<ViewDataBinding> holder,
            ContactHolder holder1) {

        // Uses the adapter's context, while the delete dialog is built with the row's context.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppTheme_Dialog);
        builder.setTitle(R.string.dialog_contact_change_title);

        // setup input view
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        // Prefilled with the current name so the user edits it rather than retyping it.
        input.setText(holder1.getName());
        builder.setView(input);

        // setup positive button
        builder.setPositiveButton(R.string.btn_save,
                (dialog, which) -> onNameEntered(holder1, input, dialog, which)
        );
        // setup negative button
        builder.setNegativeButton(R.string.btn_cancel,
                (dialog, which) -> dialog.cancel()
        );
        builder.show();
    }


    private void showDeleteDialog(
            JournalViewHolder<ViewDataBinding> holder,
            ContactHolder holder1) {

        // setup dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(holder.itemView.getContext(),
                R.style.AppTheme_Dialog);
        builder.setTitle(R.string.dialog_contact_delete_title);
        // The contact name is inserted into the message through a format argument of the string
        // resource.
        builder.setMessage(
                context.getString(R.string.dialog_contact_delete_text, holder1.getName())
        );
        // setup positive button
        builder.setPositiveButton(R.string.btn_delete,
                (dialog, which) -> onDeleteConfirmed(holder1, holder, dialog, which)
        );
        // setup negative button
        builder.setNegativeButton(R.string.btn_cancel, null);
        // With no listener on Cancel, that button only closes the dialog and nothing is deleted.
        builder.show();
    }


}
