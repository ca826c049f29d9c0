/*
 * Binds a contact search screen to a ContactViewModel. The selected contact's LiveData drives the
 * avatar icon and whether the avatar and clear-search views are shown, the searchActive observable
 * drives the progress bar, and the search text fills the input. setContact sets bit 0x4, the two
 * observed sources set 0x1 and 0x2 through onFieldChange, and 0x8 is the full-invalidate bit that
 * also attaches the click listener. executeBindings takes and clears the mask, recomputes only the
 * value groups whose bits are set, and then writes those values to the views. The clear-search
 * listener is an IndexClickListener built with this binding as its handler, and onItemClick calls
 * clearSearch on the model when one is set.
 */
package at.gv.bmf.bmf2go.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class ContactBinding2 extends at.gv.bmf.bmf2go.databinding.ContactBinding implements at.gv.bmf.bmf2go.ui.click.IndexClickListener.ClickHandler {

    /**
     * This layout has no included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.noResults, 5);
        sViewsWithIds.put(R.id.contactView, 6);
    }
    private final android.widget.FrameLayout root;
    private final android.widget.ProgressBar progressBar;
    private final android.view.View.OnClickListener clickCallback;
    private long mDirtyFlags = -1L;
    public ContactBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 is the root, 1 to 4 are tagged views, and 5 and 6 are views found only by
        // id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ContactBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // Two observed local fields: slot 0 for the selected-contact LiveData and slot 1 for
        // searchActive.
        super(bindingComponent, root0, 2
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            );
        this.clearSearch.setTag(null);
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[4];
        this.progressBar.setTag(null);
        this.avatar.setTag(null);
        this.searchInput.setTag(null);
        setRootTag(root0);
        // listeners
        clickCallback = new at.gv.bmf.bmf2go.ui.click.IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls inside every mask executeBindings tests (0xf, 0xd, 0xe, 0xc and 0x8), so a
            // full invalidation recomputes every value and attaches the listener.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelData((androidx.lifecycle.MediatorLiveData<at.gv.bmf.bmf2go.data.local.model.ContactHolder>) object, fieldId);
            case 1 :
                return onChangeViewModelSearchActive((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelData(androidx.lifecycle.MediatorLiveData<at.gv.bmf.bmf2go.data.local.model.ContactHolder> ViewModelData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchActive(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelSearchActive, int fieldId) {
        // Only fieldId 0, the change of the whole field, marks searchActive dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setContact(at.gv.bmf.bmf2go.ui.contact.ContactViewModel Contact) {
        // Bit 0x4 is part of masks 0xd, 0xe and 0xc, so replacing the model makes executeBindings
        // re-read the contact, the search state and the search text from it.
        this.contact = Contact;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int index, android.view.View view) {
        // localize variables for thread safety
        // contact
        at.gv.bmf.bmf2go.ui.contact.ContactViewModel contact = this.contact;
        boolean contactJavaLangObjectNull = false;



        // Despite its name, the flag is true when a model is set, and only then is clearSearch
        // called.
        contactJavaLangObjectNull = (contact) != (null);
        if (contactJavaLangObjectNull) {


            contact.clearSearch();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is taken and reset under the lock. Changes that arrive later set new bits
            // and schedule another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // contact.contactName
        java.lang.String contactName = null;
        // contactSearchActive
        boolean contactSearchActive = false;
        // contact
        at.gv.bmf.bmf2go.ui.contact.ContactViewModel contact = this.contact;
        // viewModelDataContactId
        long viewModelDataContactId = 0L;
        // viewModelData == null ? View.GONE : View.VISIBLE
        int viewModelDataContactIdIcon1Icon2 = 0;
        // viewModelData == null
        boolean viewModelDataContactIdNull = false;
        // viewModelSearchActive
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelSearchActive = null;
        // viewModelDataContactId == 0
        boolean viewModelDataContactId0 = false;
        // viewModelData
        androidx.lifecycle.LiveData<at.gv.bmf.bmf2go.data.local.model.ContactHolder> viewModelData = null;
        Drawable viewModelDataContactIdIcon1Icon2Drawable = null;
        int contactSearchActiveViewVISIBLEViewGONE = 0;
        // viewModelDataValue
        at.gv.bmf.bmf2go.data.local.model.ContactHolder viewModelDataValue = null;

        // 0xf covers all four bits, so nothing is computed when the mask is empty.
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is 0x1 | 0x4 | 0x8: the contact's value changed, the model was replaced, or
                // everything was invalidated.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (contact != null) {
                            // read viewModelData
                            viewModelData = contact.getSelectedContact();
                        }
                        // Points observed slot 0 at the current LiveData, so later value changes
                        // call onChangeViewModelData and set 0x1.
                        updateLiveDataRegistration(0, viewModelData);


                        if (viewModelData != null) {
                            // read viewModelData.getValue()
                            viewModelDataValue = viewModelData.getValue();
                        }


                        // With no holder, the id stays 0L.
                        if (viewModelDataValue != null) {
                            // read viewModelData.contactId
                            viewModelDataContactId = viewModelDataValue.getId();
                        }


                        // read viewModelData == null
                        viewModelDataContactIdNull = (viewModelDataValue) == (null);
                        if((dirtyFlags & 0xdL) != 0) {
                            if(viewModelDataContactIdNull) {
                                    dirtyFlags |= 0x200L;
                            }
                            else {
                                    dirtyFlags |= 0x100L;
                            }
                        }
                    // A missing holder also leaves the id at 0, so it selects the plus icon.
                    // Trace: value null, so the id is 0, the plus icon is chosen, and visibility
                    // is GONE.
                    viewModelDataContactId0 = ViewDataBinding.safeUnbox(viewModelDataContactId) == 0L;
                    if((dirtyFlags & 0xdL) != 0) {
                        if(viewModelDataContactId0) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }



                        // read viewModelData == null ? View.GONE : View.VISIBLE
                        viewModelDataContactIdIcon1Icon2 = ((viewModelDataContactIdNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // contact id 0 shows the plus icon, any other id the supplier icon
                    if(viewModelDataContactId0) {
                        viewModelDataContactIdIcon1Icon2Drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(avatar.getContext(), R.drawable.ic_plus_24dp);
                    } else {
                        viewModelDataContactIdIcon1Icon2Drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(avatar.getContext(), R.drawable.ic_supplier_24dp);
                    }
                }


                // 0xe is 0x2 | 0x4 | 0x8: searchActive changed, the model was replaced, or
                // everything was invalidated.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (contact != null) {
                            // read viewModelSearchActive
                            viewModelSearchActive = contact.searchActive;
                        }
                        // Points observed slot 1 at the model's current searchActive field, so its
                        // later set calls reach onChangeViewModelSearchActive.
                        updateRegistration(1, viewModelSearchActive);

                        if (viewModelSearchActive != null) {
                            // read viewModelSearchActive.get()
                            contactSearchActive = ViewDataBinding.safeUnbox(viewModelSearchActive.get());
                        }
                        if((dirtyFlags & 0xeL) != 0) {
                            if(contactSearchActive) {
                                    dirtyFlags |= 0x80L;
                            }
                            else {
                                    dirtyFlags |= 0x40L;
                            }
                        }


                        // read contactSearchActive ? View.VISIBLE : View.GONE
                        contactSearchActiveViewVISIBLEViewGONE = ((contactSearchActive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }


                // 0xc is 0x4 | 0x8. The search text is not observed, so it is read again only when
                // the model is replaced or everything is invalidated.
                if ((dirtyFlags & 0xcL) != 0) {

                        if (contact != null) {
                            // read contact.contactName
                            contactName = contact.getSearchText();
                        }
                }
        }
        // The views are written outside the lock, using the values computed above for the same
        // masks.
        if ((dirtyFlags & 0xdL) != 0) {

            this.clearSearch.setVisibility(viewModelDataContactIdIcon1Icon2);
            this.avatar.setVisibility(viewModelDataContactIdIcon1Icon2);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.avatar, viewModelDataContactIdIcon1Icon2Drawable);
        }
        // True only after the constructor or an explicit invalidateAll, so the listener is
        // attached once per full rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            this.clearSearch.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.progressBar.setVisibility(contactSearchActiveViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, contactName);
        }
    }
}
