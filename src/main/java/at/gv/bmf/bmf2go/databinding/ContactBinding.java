/*
 * Exposes the views of the fragment_contact layout (avatar, list, empty-state text, clear icon and
 * search field) together with a ContactViewModel variable. Unlike the inflating bindings, it
 * attaches to a root view that already exists, through bind. The one-argument bind adds the
 * default binding component and calls the two-argument form, which asks ViewDataBinding for the
 * binding of fragment_contact and casts it to this type. The contact field is written only through
 * setContact, which a subclass implements.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.contact.ContactViewModel;

public abstract class ContactBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView avatar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView emptyView;
    @NonNull
    public final android.widget.ImageView clearSearch;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText searchInput;
    // variables
    protected ContactViewModel contact;

    /*
    setters
     */
    public abstract void setContact(@Nullable ContactViewModel Contact);
    /*
    Static creator methods
     */
    public static ContactBinding bind(@NonNull View root) {
        return bind(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ContactBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        return ((ContactBinding) ViewDataBinding.bind(bindingComponent, root, R.layout.fragment_contact));
    }
    /**
     * The list arrives as contactList and is stored as recyclerView, and emptyText is stored as
     * emptyView. The view arguments must come in this order, because they are matched by position,
     * not by name.
     */
    protected ContactBinding(Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull android.widget.ImageView avatar, @NonNull androidx.recyclerview.widget.RecyclerView contactList, @NonNull android.widget.TextView emptyText, @NonNull android.widget.ImageView clearSearch, @NonNull com.google.android.material.textfield.TextInputEditText searchInput) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.recyclerView = contactList;
        this.emptyView = emptyText;
        this.clearSearch = clearSearch;
        this.searchInput = searchInput;
    }
}
