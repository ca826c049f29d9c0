/*
 * Binds a main screen with a left and a right tab button, each made of an icon and a label, on top
 * of the app bar, chat button, pager and tab bar held by AppBarPagerBinding. setBusinessSelected
 * and setListener store their value and set a dirty bit. executeBindings then reads the stored
 * flag, picks earBlue or earBlack for each tab's icon tint and label colour, and attaches the
 * click listeners on a full refresh. Tab taps come back through IndexClickListener into
 * onItemClick, which calls onRetry for index 1 and onDismiss for index 2 on the current
 * HomeListener.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.home.HomeListener;

public class MainTabsBinding extends AppBarPagerBinding implements IndexClickListener.ClickHandler {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The ids here take slots 7 to 11. Slots 0 to 6 are the root and the six tab views, which the
   * constructor reads by position, so mapBindings is given 12 slots.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBarLayout, 7);
    sViewsWithIds.put(R.id.toolbar, 8);
    sViewsWithIds.put(R.id.chat_button, 9);
    sViewsWithIds.put(R.id.pager, 10);
    sViewsWithIds.put(R.id.tabbar, 11);
  }

  // views
  @NonNull
  private final CoordinatorLayout rootLayout;
  /**
   * The tab views come from the fixed slots 1 to 6. executeBindings only recolours them and never
   * replaces them.
   */
  @NonNull
  private final LinearLayout leftButton;
  @NonNull
  private final ImageView leftIcon;
  @NonNull
  private final TextView leftLabel;
  @NonNull
  private final LinearLayout rightButton;
  @NonNull
  private final ImageView rightIcon;
  @NonNull
  private final TextView rightLabel;
  // listeners
  @NonNull
  private final View.OnClickListener leftClickListener;
  /**
   * Both listeners are created once in the constructor and hold their tab's index, 1 for left and
   * 2 for right, so a single onItemClick can tell the tabs apart.
   */
  @NonNull
  private final View.OnClickListener rightClickListener;

  // dirty flag
  private long mDirtyFlags = -1L;

  public MainTabsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  /**
   * Slots 7 to 11 go to the superclass, and slots 0 to 6 are kept in this class. Changing a slot
   * in sViewsWithIds requires the same change to the casts below.
   */
  private MainTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[7]
        , (ImageButton) bindings[9]
        , (ViewPager) bindings[10]
        , (LinearLayout) bindings[11]
        , (Toolbar) bindings[8]
        );
    this.rootLayout = (CoordinatorLayout) bindings[0] ;
    this.rootLayout.setTag(null);
    this.leftButton = (LinearLayout) bindings[1] ;
    this.leftButton.setTag(null);
    this.leftIcon = (ImageView) bindings[2] ;
    this.leftIcon.setTag(null);
    this.leftLabel = (TextView) bindings[3] ;
    this.leftLabel.setTag(null);
    this.rightButton = (LinearLayout) bindings[4] ;
    this.rightButton.setTag(null);
    this.rightIcon = (ImageView) bindings[5] ;
    this.rightIcon.setTag(null);
    this.rightLabel = (TextView) bindings[6] ;
    this.rightLabel.setTag(null);
    setRootTag(root);
    // The listeners are created before invalidateAll, so the first executeBindings pass, which
    // sees bit 0x4, has them ready to attach.
    this.leftClickListener = new IndexClickListener(this, 1);
    this.rightClickListener = new IndexClickListener(this, 2);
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

  /**
   * This assigns 0x4 rather than OR-ing it in, which marks a full refresh. executeBindings treats
   * bit 0x4 as the signal to attach the click listeners and, through the 0x6 mask, to recompute
   * all four colours.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Stores the value in expanded and sets bit 0x2, which lies inside the 0x6 mask, so the next
   * rebind recolours both tabs. A null value is stored as is and unboxes to false later.
   */
  @Override
  public void setBusinessSelected(@Nullable Boolean expanded) {
    this.expanded = expanded;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  /**
   * onItemClick reads this field when a tab is tapped, so a new listener takes effect on the next
   * tap without waiting for a rebind.
   */
  @Override
  public void setListener(@Nullable HomeListener viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(29);
    super.requestRebind();
  }

  @Override
  public final void onItemClick(int indexId, View view) {
    // localize variables for thread safety
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    HomeListener viewModel = this.viewModel;



    // The field was copied to a local once, so the null check and the call use the same object
    // even if setListener runs in between. With no listener, taps are ignored, and an index other
    // than 1 or 2 matches no case.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
      switch(indexId) {
        case 1: {
          viewModel.onRetry();
          break;
        }
        case 2: {
          viewModel.onDismiss();
          break;
        }
      }
    }
  }

  @Override
  protected void executeBindings() {
    // Takes and clears the dirty bits under the lock, so a setter called while this pass runs
    // marks a new pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final Boolean expanded = this.expanded;
    // localize variables for thread safety
    // expanded
    boolean expandedBoolean = false;
    int viewUtilsGetColorEarBlackRightIconViewAndroidColorBlackViewUtilsGetColorEarBlueRightIconViewAndroidColorBlueExpandedRightIconViewAndroidColorBlue = 0;
    int viewUtilsGetColorEarBlueLeftLabelViewAndroidColorBlueViewUtilsGetColorEarBlackLeftLabelViewAndroidColorBlack = 0;
    int viewUtilsGetColorEarBlackRightLabelViewAndroidColorBlackViewUtilsGetColorEarBlueRightLabelViewAndroidColorBlueExpandedRightLabelViewAndroidColorBlue = 0;
    int viewUtilsGetColorEarBlueLeftIconViewAndroidColorBlueViewUtilsGetColorEarBlackLeftIconViewAndroidColorBlack = 0;



    if ((dirtyFlags & 0x6L) != 0) {


      // safeUnbox turns a null flag into false, so when no business flag has been set the left tab
      // is black and the right tab blue.
      expandedBoolean = ViewDataBinding.safeUnbox(expanded);
      if((dirtyFlags & 0x6L) != 0) {
        if(expandedBoolean) {
            dirtyFlags |= 0x10L;
            dirtyFlags |= 0x40L;
            dirtyFlags |= 0x100L;
            dirtyFlags |= 0x400L;
        }
        else {
            dirtyFlags |= 0x8L;
            dirtyFlags |= 0x20L;
            dirtyFlags |= 0x80L;
            dirtyFlags |= 0x200L;
        }
      }

        // Worked case: with expanded true, the left icon and label get earBlue and the right icon
        // and label get earBlack; with false, the two colours swap.
        viewUtilsGetColorEarBlackRightIconViewAndroidColorBlackViewUtilsGetColorEarBlueRightIconViewAndroidColorBlueExpandedRightIconViewAndroidColorBlue = ((expandedBoolean) ? (ViewDataBinding.getColorFromResource(rightIcon, R.color.earBlack)) : (ViewDataBinding.getColorFromResource(rightIcon, R.color.earBlue)));
        viewUtilsGetColorEarBlueLeftLabelViewAndroidColorBlueViewUtilsGetColorEarBlackLeftLabelViewAndroidColorBlack = ((expandedBoolean) ? (ViewDataBinding.getColorFromResource(leftLabel, R.color.earBlue)) : (ViewDataBinding.getColorFromResource(leftLabel, R.color.earBlack)));
        viewUtilsGetColorEarBlackRightLabelViewAndroidColorBlackViewUtilsGetColorEarBlueRightLabelViewAndroidColorBlueExpandedRightLabelViewAndroidColorBlue = ((expandedBoolean) ? (ViewDataBinding.getColorFromResource(rightLabel, R.color.earBlack)) : (ViewDataBinding.getColorFromResource(rightLabel, R.color.earBlue)));
        viewUtilsGetColorEarBlueLeftIconViewAndroidColorBlueViewUtilsGetColorEarBlackLeftIconViewAndroidColorBlack = ((expandedBoolean) ? (ViewDataBinding.getColorFromResource(leftIcon, R.color.earBlue)) : (ViewDataBinding.getColorFromResource(leftIcon, R.color.earBlack)));
    }
    // The listeners are attached only on a full refresh (0x4), which the constructor triggers
    // once.
    if ((dirtyFlags & 0x4L) != 0) {
      this.leftButton.setOnClickListener(leftClickListener);
      this.rightButton.setOnClickListener(rightClickListener);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // image tints need API 21
      if (ViewDataBinding.getBuildSdkInt() >= 21) {
        // On devices below API 21 the icons keep their existing tint, while the labels below are
        // still recoloured.
        this.leftIcon.setImageTintList(Converters.convertColorToColorStateList(viewUtilsGetColorEarBlueLeftIconViewAndroidColorBlueViewUtilsGetColorEarBlackLeftIconViewAndroidColorBlack));
        this.rightIcon.setImageTintList(Converters.convertColorToColorStateList(viewUtilsGetColorEarBlackRightIconViewAndroidColorBlackViewUtilsGetColorEarBlueRightIconViewAndroidColorBlueExpandedRightIconViewAndroidColorBlue));
      }
      this.leftLabel.setTextColor(viewUtilsGetColorEarBlueLeftLabelViewAndroidColorBlueViewUtilsGetColorEarBlackLeftLabelViewAndroidColorBlack);
      this.rightLabel.setTextColor(viewUtilsGetColorEarBlackRightLabelViewAndroidColorBlackViewUtilsGetColorEarBlueRightLabelViewAndroidColorBlueExpandedRightLabelViewAndroidColorBlue);
    }
  }
}
