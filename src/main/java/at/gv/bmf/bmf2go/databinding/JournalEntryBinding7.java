/*
 * Binds one journal list entry. A JournalEntity supplies the category, counter party and
 * description for three text views, and a tap on the root frame is passed to an
 * OnJournalEntryClickListener along with three stored Integers and the entity's id. Setters each
 * set one dirty bit and request a rebind, and invalidateAll sets 0x20. executeBindings acts on
 * mask 0x21 (entity changed or full rebind) for the texts and on 0x20 for attaching the frame
 * callback. The listener and the three Integers change nothing until a tap, and the other
 * id-mapped views go to the superclass and are not touched here.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

public class JournalEntryBinding7 extends JournalDetailBinding2 implements at.gv.bmf.bmf2go.ui.click.IndexClickListener.ClickHandler {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots 4 to 16 of the seventeen-slot array are filled by id; slots 0 to 3 come from tagged
    // views and have their tags cleared in the constructor.
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.categoryImage, 4);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.privateText, 5);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.privateDeducibleText, 6);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.amountText, 7);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.privateValue, 8);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.date, 9);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.journalId, 10);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.deleteJournalId, 11);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.deleteDate, 12);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.attachmentImage, 13);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.counterImage, 14);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.descriptionLayout, 15);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.descriptionImage, 16);
  }

  private final View.OnClickListener mCallback;
  private final android.widget.FrameLayout mboundView0;
  private long mDirtyFlags = -1L;

  public JournalEntryBinding7(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private JournalEntryBinding7(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[7],
        (android.widget.ImageView) bindings[13], (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[1], (android.widget.ImageView) bindings[14],
         (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[9],
         (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[16],
         (android.widget.LinearLayout) bindings[15], (android.widget.TextView) bindings[10],
         (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[8]);

    this.labelText.setTag(null);
    this.valueText.setTag(null);
    this.fourthDetail.setTag(null);
    // The root frame at slot 0 is held in a final field so that executeBindings can attach the tap
    // callback to it.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback = new at.gv.bmf.bmf2go.ui.click.IndexClickListener(this, 1);
    // Sets the full-rebind bit 0x20, which lies inside mask 0x21, so the first pass fills the
    // texts and attaches the callback together.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setDisplayMode(Integer displayMode) {
    this.statusCode = displayMode;
    synchronized(this) {
      // Bits 0x2, 0x4, 0x8 and 0x10 lie outside both masks of executeBindings; they only mark the
      // binding as pending.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Override
  public void setJournalDetail(at.gv.bmf.bmf2go.storage.db.entity.JournalEntity JournalDetail) {
    this.journalDetail = JournalDetail;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }
  @Override
  public void setDetailModel(at.gv.bmf.bmf2go.ui.journal.OnJournalEntryClickListener detailModel) {
    this.detailModel = detailModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(29);
    super.requestRebind();
  }
  @Override
  public final void onItemClick(int position, android.view.View callbackArg_0) {
    // journalDetail
    at.gv.bmf.bmf2go.storage.db.entity.JournalEntity journalDetail = this.journalDetail;
    // displayMode
    java.lang.Integer displayMode = this.displayMode;
    // categoryId
    java.lang.Integer categoryId = this.categoryId;
    // model
    at.gv.bmf.bmf2go.ui.journal.OnJournalEntryClickListener model = this.detailModel;
    // statusCode
    java.lang.Integer statusCode = this.statusCode;
    // model != null
    boolean modelJavaLangObjectNull = false;
    // journalDetail != null
    boolean journalDetailJavaLangObjectNull = false;

    modelJavaLangObjectNull = (model) != (null);
    journalDetailJavaLangObjectNull = (journalDetail) != (null);
    // The call needs both a listener and an entity; with either one null the tap does nothing,
    // while null Integer fields are passed on unchanged.
    if (modelJavaLangObjectNull && journalDetailJavaLangObjectNull) {
      // read journalDetail.getId()
      long journalDetailGetId = journalDetail.getId();

      model.onJournalEntryClick(displayMode, categoryId, statusCode, journalDetailGetId);
    }
  }
  @Override
  public void setCategoryId(Integer categoryId) {
    this.categoryId = categoryId;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(33);
    super.requestRebind();
  }
  @Override
  public void setStatusCode(Integer statusCode) {
    this.displayMode = statusCode;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(34);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The flags are read and cleared in one locked step, so a setter that runs during the pass
      // keeps its bit for the next one.
      mDirtyFlags = 0;
    }
    // journalDetail.getTitle()
    java.lang.String journalDetailGetTitle = null;
    // journalDetail
    at.gv.bmf.bmf2go.storage.db.entity.JournalEntity journalDetail = this.journalDetail;
    // journalDetail.getCategory()
    java.lang.String journalDetailGetCategory = null;
    // journalDetail.getCounterParty()
    java.lang.String journalDetailGetCounterParty = null;

    // With a null entity all three strings stay null and the three views are cleared on this pass.
    if ((dirtyFlags & 0x21L) != 0) {
        if (journalDetail != null) {
          // read journalDetail.getTitle()
          journalDetailGetTitle = journalDetail.getDescription();
          // read journalDetail.getCategory()
          journalDetailGetCategory = journalDetail.getCategory();
          // read journalDetail.getCounterParty()
          journalDetailGetCounterParty = journalDetail.getCounterParty();
        }
    }

    if ((dirtyFlags & 0x21L) != 0) {
        // labelText shows the category, valueText the counter party, and fourthDetail the
        // description read into journalDetailGetTitle.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, journalDetailGetCategory);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, journalDetailGetCounterParty);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fourthDetail, journalDetailGetTitle);
    }
    // Only a full rebind attaches the callback; mCallback is final, so attaching it once is
    // enough.
    if ((dirtyFlags & 0x20L) != 0) {
        this.mboundView0.setOnClickListener(mCallback);
    }
  }

}
