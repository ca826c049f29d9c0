/*
 * Binds the tax return screen's views to a TaxReturnViewModel. It turns the model's confirmed
 * flag, status, transfer mode, tax check list and total count into a checkbox image, the button
 * state, view visibilities, a status label and a count badge. The constructor maps the layout's 80
 * views and hands most of them to the TaxReturnBinding parent. Observers on the model's values
 * call onFieldChange, which only sets a bit in mDirtyFlags. executeBindings later takes and clears
 * those bits in one locked step, recomputes just the affected values, re-registers the observers
 * it reads and writes the results to the views.
 */
package at.gv.bmf.bmf2go.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import at.gv.bmf.bmf2go.BR;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.tax.TaxCheckTypeHolder;
import at.gv.bmf.bmf2go.ui.tax.TaxReturnViewModel;

import java.util.List;

public class TaxReturnBinding2 extends TaxReturnBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Maps layout ids to slots in the bindings array. Slots 8 to 79 are filled by id; slots 0 to 7
     * have no entry here, so they are found through the views' binding tags.
     */
    private static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    static {
        VIEW_INDEXES.put(R.id.mainView, 8);
        VIEW_INDEXES.put(R.id.fiscalYearView, 9);
        VIEW_INDEXES.put(R.id.lock_info, 10);
        VIEW_INDEXES.put(R.id.lock_info_hint, 11);
        VIEW_INDEXES.put(R.id.lock_info_link, 12);
        VIEW_INDEXES.put(R.id.sendingTitle, 13);
        VIEW_INDEXES.put(R.id.preCalculateRequest, 14);
        VIEW_INDEXES.put(R.id.preCalculateRequestTitle, 15);
        VIEW_INDEXES.put(R.id.preCalculateRequestSubtitle, 16);
        VIEW_INDEXES.put(R.id.preCalculateRequestButton, 17);
        VIEW_INDEXES.put(R.id.progressBar, 18);
        VIEW_INDEXES.put(R.id.preCalculate, 19);
        VIEW_INDEXES.put(R.id.preCalculateRequestHint, 20);
        VIEW_INDEXES.put(R.id.preCalculateInfo, 21);
        VIEW_INDEXES.put(R.id.preCalculateTitle, 22);
        VIEW_INDEXES.put(R.id.preCalculateValue, 23);
        VIEW_INDEXES.put(R.id.preCalculateSubtitle, 24);
        VIEW_INDEXES.put(R.id.preCalculateTime, 25);
        VIEW_INDEXES.put(R.id.tip_card, 26);
        VIEW_INDEXES.put(R.id.firstLine, 27);
        VIEW_INDEXES.put(R.id.tip_link, 28);
        VIEW_INDEXES.put(R.id.export_snapshot, 29);
        VIEW_INDEXES.put(R.id.export_snapshot_first_line, 30);
        VIEW_INDEXES.put(R.id.export_snapshot_hint, 31);
        VIEW_INDEXES.put(R.id.export_snapshot_details, 32);
        VIEW_INDEXES.put(R.id.export_snapshot_link, 33);
        VIEW_INDEXES.put(R.id.export_live, 34);
        VIEW_INDEXES.put(R.id.export_live_first_line, 35);
        VIEW_INDEXES.put(R.id.export_live_hint, 36);
        VIEW_INDEXES.put(R.id.export_live_details, 37);
        VIEW_INDEXES.put(R.id.export_live_link, 38);
        VIEW_INDEXES.put(R.id.dataMe, 39);
        VIEW_INDEXES.put(R.id.imageView, 40);
        VIEW_INDEXES.put(R.id.textMe, 41);
        VIEW_INDEXES.put(R.id.meContainer, 42);
        VIEW_INDEXES.put(R.id.meName, 43);
        VIEW_INDEXES.put(R.id.noSyncFON, 44);
        VIEW_INDEXES.put(R.id.socialSecurity, 45);
        VIEW_INDEXES.put(R.id.birthday, 46);
        VIEW_INDEXES.put(R.id.meMail, 47);
        VIEW_INDEXES.put(R.id.meTel, 48);
        VIEW_INDEXES.put(R.id.meBank, 49);
        VIEW_INDEXES.put(R.id.meDescription, 50);
        VIEW_INDEXES.put(R.id.meKindFb, 51);
        VIEW_INDEXES.put(R.id.disability, 52);
        VIEW_INDEXES.put(R.id.diet, 53);
        VIEW_INDEXES.put(R.id.docketsCount, 54);
        VIEW_INDEXES.put(R.id.docketsTitle, 55);
        VIEW_INDEXES.put(R.id.docketsParent, 56);
        VIEW_INDEXES.put(R.id.otherIncome330Status, 57);
        VIEW_INDEXES.put(R.id.taxFreeAmountTitle, 58);
        VIEW_INDEXES.put(R.id.occupationDescription, 59);
        VIEW_INDEXES.put(R.id.occupation, 60);
        VIEW_INDEXES.put(R.id.reimbursement, 61);
        VIEW_INDEXES.put(R.id.categories, 62);
        VIEW_INDEXES.put(R.id.dataPartner, 63);
        VIEW_INDEXES.put(R.id.textPartner, 64);
        VIEW_INDEXES.put(R.id.partnerContainer, 65);
        VIEW_INDEXES.put(R.id.partnerName, 66);
        VIEW_INDEXES.put(R.id.socialSecurityPartner, 67);
        VIEW_INDEXES.put(R.id.partnerBirthDate, 68);
        VIEW_INDEXES.put(R.id.marriedSince, 69);
        VIEW_INDEXES.put(R.id.income, 70);
        VIEW_INDEXES.put(R.id.noChildren, 71);
        VIEW_INDEXES.put(R.id.textChild, 72);
        VIEW_INDEXES.put(R.id.children, 73);
        VIEW_INDEXES.put(R.id.spacer, 74);
        VIEW_INDEXES.put(R.id.btnConfirm, 75);
        VIEW_INDEXES.put(R.id.txtConfirm, 76);
        VIEW_INDEXES.put(R.id.notAllowed, 77);
        VIEW_INDEXES.put(R.id.txtNotAllowed, 78);
        VIEW_INDEXES.put(R.id.buttonHolder, 79);
    }
    /**
     * rootLayout fills slot 0 and bottomLayout slot 1. bottomLayout is shown only while the status
     * is SENDING.
     */
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.LinearLayout bottomLayout;

    public TaxReturnBinding2(DataBindingComponent bindingComponent, View root) {
        // 80 is the slot count, one more than the highest index, 79, in VIEW_INDEXES.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 80, INCLUDES, VIEW_INDEXES));
    }
    private TaxReturnBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields and matches the ids 0 to 4 handled in
        // onFieldChange. Each cast must match the view type at that slot in the layout, or
        // construction fails with a ClassCastException.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[46]
            , (android.widget.LinearLayout) bindings[75]
            , (android.widget.Button) bindings[7]
            , (android.widget.FrameLayout) bindings[79]
            , (androidx.recyclerview.widget.RecyclerView) bindings[62]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[73]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[63]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[54]
            , (androidx.recyclerview.widget.RecyclerView) bindings[56]
            , (android.widget.TextView) bindings[55]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.TextView) bindings[37]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[38]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.TextView) bindings[32]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (android.widget.LinearLayout) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.TextView) bindings[70]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[49]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[48]
            , (android.widget.LinearLayout) bindings[71]
            , (android.widget.TextView) bindings[44]
            , (android.widget.LinearLayout) bindings[77]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[68]
            , (android.widget.RelativeLayout) bindings[65]
            , (android.widget.TextView) bindings[66]
            , (android.widget.Button) bindings[19]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ProgressBar) bindings[18]
            , (android.widget.TextView) bindings[61]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[67]
            , (android.view.View) bindings[74]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[64]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[78]
            );
        // Once the views are mapped the binding tags are no longer needed, so the tags of the
        // tag-found views are cleared.
        this.submitButton.setTag(null);
        this.logo.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bottomLayout = (android.widget.LinearLayout) bindings[1];
        this.bottomLayout.setTag(null);
        this.nineteenLayout.setTag(null);
        this.twentyFourTitle.setTag(null);
        this.twentyFiveTitle.setTag(null);
        this.twentyFiveValue.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // At this point mDirtyFlags still holds all ones from its initializer. invalidateAll
        // replaces that with just the 0x40 bit and schedules the first executeBindings.
        invalidateAll(); // Invalidate for data binds
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending work, including bits set by setViewModel or an observer
        // that have not yet been executed.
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
                // This is an assignment rather than an OR. 0x40 alone is enough because every
                // group test in executeBindings (0x62, 0x64, 0x68, 0x75 and 0x7f) includes it.
                mDirtyFlags = 64L;
        }
        requestRebind();
    }

    /**
     * Handles local field 0, the tax check list. A whole-object change (BR._all) sets bit 0x1,
     * which lies in the 0x75 mask, so status, count and badge are recomputed; any other field id
     * is ignored and returns false.
     */
    private boolean onChangeTaxReturnList(androidx.lifecycle.MediatorLiveData<java.util.List<TaxCheckTypeHolder>> TaxReturnList, int fieldId) {
                if (fieldId == BR._all) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        return false;
    }
    /**
     * The next four handlers follow the same pattern for local fields 1 to 4, setting 0x2 for
     * confirmed, 0x4 for status, 0x8 for transfer mode and 0x10 for the total count.
     */
    private boolean onChangeChecked(ObservableBoolean Checked, int fieldId) {
                if (fieldId == BR._all) {
                    synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
        return false;
    }
    private boolean onChangeStatus(androidx.lifecycle.MutableLiveData<TaxReturnViewModel.Status> Status, int fieldId) {
                if (fieldId == BR._all) {
                    synchronized(this) {
                        mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
        return false;
    }
    private boolean onChangeTransferMode(androidx.lifecycle.MutableLiveData<TaxReturnViewModel.TransferMode> TransferMode, int fieldId) {
                if (fieldId == BR._all) {
                    synchronized(this) {
                        mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
        return false;
    }
    private boolean onChangeCount(androidx.lifecycle.MediatorLiveData<java.lang.Integer> Count, int fieldId) {
                if (fieldId == BR._all) {
                    synchronized(this) {
                        mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from an observer registered under a local field id (the first argument
        // of the registration calls in executeBindings) to its handler. Returning true makes the
        // framework schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTaxReturnList((androidx.lifecycle.MediatorLiveData<java.util.List<TaxCheckTypeHolder>>) object, fieldId);
            case 1 :
                return onChangeChecked((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeStatus((androidx.lifecycle.MutableLiveData<TaxReturnViewModel.Status>) object, fieldId);
            case 3 :
                return onChangeTransferMode((androidx.lifecycle.MutableLiveData<TaxReturnViewModel.TransferMode>) object, fieldId);
            case 4 :
                return onChangeCount((androidx.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(TaxReturnViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every group mask. A new or null model therefore re-reads all values
            // and moves every observer registration to the new model's objects.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change arriving during the pass then
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TaxReturnViewModel viewModel = this.viewModel;
        Drawable viewModelConfirmedDrawable;
        boolean viewModelConfirmedEnabled;
        TaxReturnViewModel.Status viewModelStatus;
        boolean viewModelStatusNotComplete;
        int viewModelStatusSendingVisibility;
        int viewModelStatusCompleteVisibility;
        int viewModelStatusNotCompleteVisibility;
        int viewModelTransferModeCommitVisibility;

        // the high dirty bits record which side of each condition was taken
        if ((dirtyFlags & 0x7fL) != 0) {
            // Checkbox group: runs for a change to confirmed (0x2), a new model or a full
            // invalidation.
            if ((dirtyFlags & 0x62L) != 0) {
                ObservableBoolean viewModelConfirmed = null;
                if (viewModel != null) {
                    // read viewModel.confirmed
                    viewModelConfirmed = viewModel.getConfirmed();
                }
                // Registers the ObservableBoolean as local field 1, replacing any observer on a
                // previous object. With a null model, the observer is dropped.
                updateRegistration(1, viewModelConfirmed);

                boolean viewModelConfirmedChecked = false;
                if (viewModelConfirmed != null) {
                    // read viewModel.confirmed.checked
                    viewModelConfirmedChecked = viewModelConfirmed.get();
                }
                if (viewModelConfirmedChecked) {
                    dirtyFlags |= 0x100L | 0x100000L;
                } else {
                    dirtyFlags |= 0x80L | 0x80000L;
                }
                // read viewModel.confirmed.checked ? @drawable/ic_checkbox_checked_28dp : @drawable/ic_checkbox_28dp
                viewModelConfirmedDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(logo.getContext(),
                        viewModelConfirmedChecked ? R.drawable.ic_checkbox_checked_28dp : R.drawable.ic_checkbox_28dp);
                // submitButton is enabled exactly when the box is checked. For example, a checked
                // value gives the checked icon and an enabled button.
                viewModelConfirmedEnabled = ViewDataBinding.safeUnbox(viewModelConfirmedChecked ? Boolean.TRUE : Boolean.FALSE);
            } else {
                // These are placeholders only: the 0x62 test that guards their writes to views is
                // false on this path.
                viewModelConfirmedDrawable = null;
                viewModelConfirmedEnabled = false;
            }
            // Status group: 0x75 also covers the list (0x1) and count (0x10) bits, because the
            // badge text depends on the status.
            if ((dirtyFlags & 0x75L) != 0) {
                LiveData<TaxReturnViewModel.Status> viewModelStatusData = null;
                if (viewModel != null) {
                    // read viewModel.status
                    viewModelStatusData = viewModel.getStatus();
                }
                // Observes the status LiveData as local field 2 through the binding's lifecycle
                // owner. Without a lifecycle owner set on the binding, LiveData changes are not
                // observed.
                updateLiveDataRegistration(2, viewModelStatusData);

                if (viewModelStatusData != null) {
                    viewModelStatus = viewModelStatusData.getValue();
                } else {
                    viewModelStatus = null;
                }
                // A null status (no model, or no value yet) counts as not complete, so the badge
                // and count path is taken.
                viewModelStatusNotComplete = viewModelStatus != TaxReturnViewModel.Status.COMPLETE;
                if (viewModelStatusNotComplete) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
                // Visibilities and label inputs are only needed when the status, the model or
                // everything changed (0x64). A list or count change alone just refreshes the badge
                // text.
                if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModelStatusNotComplete) {
                        dirtyFlags |= 0x10000L | 0x400000L;
                    } else {
                        dirtyFlags |= 0x8000L | 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x64L) != 0) {
                    // read viewModel.status.sending
                    boolean viewModelStatusSending = viewModelStatus == TaxReturnViewModel.Status.SENDING;
                    // read viewModel.status.complete
                    boolean viewModelStatusComplete = viewModelStatus == TaxReturnViewModel.Status.COMPLETE;
                    dirtyFlags |= viewModelStatusSending ? 0x1000000L : 0x800000L;
                    if (viewModelStatusComplete) {
                        dirtyFlags |= 0x40000L | 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000L | 0x20000000L;
                    }
                    // SENDING shows the bottom layouts. COMPLETE hides twentyFourTitle and shows
                    // twentyFiveTitle. Any other value, including null, shows twentyFourTitle and
                    // hides twentyFiveTitle.
                    viewModelStatusSendingVisibility = viewModelStatusSending ? View.VISIBLE : View.GONE;
                    viewModelStatusNotCompleteVisibility = viewModelStatusComplete ? View.GONE : View.VISIBLE;
                    viewModelStatusCompleteVisibility = viewModelStatusComplete ? View.VISIBLE : View.GONE;
                } else {
                    viewModelStatusSendingVisibility = 0;
                    viewModelStatusCompleteVisibility = 0;
                    viewModelStatusNotCompleteVisibility = 0;
                }
            } else {
                viewModelStatus = null;
                viewModelStatusSendingVisibility = 0;
                viewModelStatusCompleteVisibility = 0;
                viewModelStatusNotComplete = false;
                viewModelStatusNotCompleteVisibility = 0;
            }
            // Transfer mode group (0x68): logo is visible only when the mode is COMMIT. A null
            // LiveData or a null value gives false and hides it.
            if ((dirtyFlags & 0x68L) != 0) {
                LiveData<TaxReturnViewModel.TransferMode> viewModelTransferMode = null;
                if (viewModel != null) {
                    // read viewModel.transferMode
                    viewModelTransferMode = viewModel.getTransferMode();
                }
                // Observes the transfer mode as local field 3.
                updateLiveDataRegistration(3, viewModelTransferMode);

                // read viewModel.transferMode.commit
                boolean viewModelTransferModeCommit = (viewModelTransferMode != null ? viewModelTransferMode.getValue() : null)
                        == TaxReturnViewModel.TransferMode.COMMIT;
                dirtyFlags |= viewModelTransferModeCommit ? 0x4000000L : 0x2000000L;
                viewModelTransferModeCommitVisibility = viewModelTransferModeCommit ? View.VISIBLE : View.GONE;
            } else {
                viewModelTransferModeCommitVisibility = 0;
            }
        } else {
            viewModelConfirmedDrawable = null;
            viewModelStatus = null;
            viewModelStatusSendingVisibility = 0;
            viewModelStatusCompleteVisibility = 0;
            viewModelStatusNotComplete = false;
            viewModelConfirmedEnabled = false;
            viewModelStatusNotCompleteVisibility = 0;
            viewModelTransferModeCommitVisibility = 0;
        }

        boolean viewModelStatusOpen;
        Drawable viewModelStatusBadgeBackground;
        String viewModelStatusLabel;
        // 0x414000 is the union of the three not-complete bits set above, so OPEN is only
        // evaluated when the status is not COMPLETE.
        if ((dirtyFlags & 0x414000L) != 0) {
            // read viewModel.status.open
            viewModelStatusOpen = viewModelStatus == TaxReturnViewModel.Status.OPEN;
            if ((dirtyFlags & 0x4000L) != 0) {
                // 0x400 marks OPEN and 0x200 any other not-complete status. These two bits choose
                // between the total count and the list size below.
                dirtyFlags |= viewModelStatusOpen ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                dirtyFlags |= viewModelStatusOpen ? 0x1000L : 0x800L;
            }
            if ((dirtyFlags & 0x400000L) != 0) {
                dirtyFlags |= viewModelStatusOpen ? 0x10000000L : 0x8000000L;
            }
            // read viewModel.status.open ? @drawable/bg_circle_red : @drawable/bg_circle_yellow
            viewModelStatusBadgeBackground = (dirtyFlags & 0x10000L) != 0
                    ? androidx.appcompat.content.res.AppCompatResources.getDrawable(twentyFourTitle.getContext(),
                    viewModelStatusOpen ? R.drawable.bg_circle_red : R.drawable.bg_circle_yellow)
                    : null;
            if ((dirtyFlags & 0x400000L) != 0) {
                // read viewModel.status.open ? @string/label_tax_open : @string/label_tax_check
                viewModelStatusLabel = viewModelStatusOpen
                        ? twentyFiveValue.getResources().getString(R.string.label_tax_open)
                        : twentyFiveValue.getResources().getString(R.string.label_tax_check);
            } else {
                viewModelStatusLabel = null;
            }
        } else {
            viewModelStatusLabel = null;
            viewModelStatusBadgeBackground = null;
            viewModelStatusOpen = false;
        }
        // For a COMPLETE status the badge has no background and the label becomes
        // label_tax_checkout. Without a 0x64 change both values are unused, because the writes
        // below are skipped.
        long statusDirtyFlags = dirtyFlags & 0x64L;
        if (statusDirtyFlags != 0) {
            if (!viewModelStatusNotComplete) {
                viewModelStatusBadgeBackground = null;
                viewModelStatusLabel = twentyFiveValue.getResources().getString(R.string.label_tax_checkout);
            }
        } else {
            viewModelStatusLabel = null;
            viewModelStatusBadgeBackground = null;
        }

        String viewModelTaxChecksCountString;
        String viewModelTotalCountString;
        // updateLiveDataRegistration for fields 0 and 4 is only called here. That happens when the
        // status is not complete and the matching OPEN side was taken.
        if ((dirtyFlags & 0x600L) != 0) {
            if ((dirtyFlags & 0x200L) != 0) {
                LiveData<List<TaxCheckTypeHolder>> viewModelTaxChecks = null;
                if (viewModel != null) {
                    // read viewModel.taxChecks
                    viewModelTaxChecks = viewModel.getTaxChecks();
                }
                updateLiveDataRegistration(0, viewModelTaxChecks);

                List<TaxCheckTypeHolder> viewModelTaxChecksList = null;
                if (viewModelTaxChecks != null) {
                    viewModelTaxChecksList = viewModelTaxChecks.getValue();
                }
                // A null LiveData or null list counts as 0, so no model gives "0".
                viewModelTaxChecksCountString = Integer.toString(viewModelTaxChecksList != null ? viewModelTaxChecksList.size() : 0);
            } else {
                viewModelTaxChecksCountString = null;
            }
            if ((dirtyFlags & 0x400L) != 0) {
                LiveData<Integer> viewModelTotalCount = null;
                if (viewModel != null) {
                    // read viewModel.totalCount
                    viewModelTotalCount = viewModel.getTotalCount();
                }
                updateLiveDataRegistration(4, viewModelTotalCount);

                // safeUnbox turns a null Integer into 0, so a missing total also shows "0".
                viewModelTotalCountString = Integer.toString(ViewDataBinding.safeUnbox(
                        viewModelTotalCount != null ? viewModelTotalCount.getValue() : null));
            } else {
                viewModelTotalCountString = null;
            }
        } else {
            viewModelTotalCountString = null;
            viewModelTaxChecksCountString = null;
        }

        String viewModelCountString;
        if ((dirtyFlags & 0x4000L) != 0) {
            // read viewModel.status.open ? viewModel.totalCount : viewModel.taxChecks.size
            viewModelCountString = viewModelStatusOpen ? viewModelTotalCountString : viewModelTaxChecksCountString;
        } else {
            viewModelCountString = null;
        }
        long badgeDirtyFlags = dirtyFlags & 0x75L;
        // The badge text is null for COMPLETE and otherwise shows the chosen count.
        String viewModelBadgeText = badgeDirtyFlags != 0 && viewModelStatusNotComplete ? viewModelCountString : null;

        // Each group writes only when its inputs changed, so untouched views keep their last
        // values.
        if ((dirtyFlags & 0x62L) != 0) {
            this.submitButton.setEnabled(viewModelConfirmedEnabled);
            ImageViewBindingAdapter.setImageDrawable(this.logo, viewModelConfirmedDrawable);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.logo.setVisibility(viewModelTransferModeCommitVisibility);
        }
        // bottomLayout and nineteenLayout share the SENDING visibility. twentyFourTitle gets its
        // background and visibility here and its text in the badge block below.
        if (statusDirtyFlags != 0) {
            this.bottomLayout.setVisibility(viewModelStatusSendingVisibility);
            this.nineteenLayout.setVisibility(viewModelStatusSendingVisibility);
            ViewBindingAdapter.setBackground(this.twentyFourTitle, viewModelStatusBadgeBackground);
            this.twentyFourTitle.setVisibility(viewModelStatusNotCompleteVisibility);
            this.twentyFiveTitle.setVisibility(viewModelStatusCompleteVisibility);
            TextViewBindingAdapter.setText(this.twentyFiveValue, viewModelStatusLabel);
        }
        // Runs for list or count changes even when the status did not change, which keeps the
        // badge number current.
        if (badgeDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.twentyFourTitle, viewModelBadgeText);
        }
    }
    /**
     * All bits stay set until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
