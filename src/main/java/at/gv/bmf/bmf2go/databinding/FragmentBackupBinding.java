/*
 * Abstract binding for the fragment_backup layout: it exposes eighteen views as final fields,
 * among them a switch, two buttons, status text and two included list item bindings, plus a
 * protected enabled flag that concrete subclasses update through setEnabled. The constructor
 * stores each view once, and the inflate methods let the data binding library inflate the layout
 * and return the generated subclass.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentBackupBinding extends androidx.databinding.ViewDataBinding {
    // views
	@NonNull
	public final android.widget.TextView titleView;
	@NonNull
	public final android.widget.LinearLayout contentLayout;
	@NonNull
	public final androidx.appcompat.widget.SwitchCompat switchView;
	@NonNull
	public final android.widget.Button primaryButton;
	@NonNull
	public final android.widget.Button secondaryButton;
	@NonNull
	public final android.widget.TextView statusText;
	@NonNull
	public final android.widget.ImageView iconLeft;
	@NonNull
	public final android.widget.ImageView iconRight;
	@NonNull
	public final android.widget.TextView labelFirst;
	@NonNull
	public final android.widget.TextView labelSecond;
	/**
	 * containerFirst and containerSecond are bindings of included layouts rather than views, so
	 * their own views are reached through those binding objects.
	 */
	@NonNull
	public final at.gv.bmf.bmf2go.databinding.ListItemBinding containerFirst;
	@NonNull
	public final android.widget.LinearLayout rowFirst;
	@NonNull
	public final at.gv.bmf.bmf2go.databinding.ListItemBinding containerSecond;
	@NonNull
	public final android.widget.LinearLayout rowSecond;
	@NonNull
	public final android.widget.TextView valueFirst;
	@NonNull
	public final android.widget.TextView valueSecond;
	@NonNull
	public final android.widget.LinearLayout footerFirst;
	@NonNull
	public final android.widget.LinearLayout footerSecond;
    // variables
	protected boolean enabled;

	/**
	 * Call from child bindings to access fields.
	*/
	protected FragmentBackupBinding(java.lang.Object _bindingComponent,
		 View _root,
		 int _localFieldCount,
		 android.widget.TextView titleView,
		 android.widget.LinearLayout contentLayout,
		 androidx.appcompat.widget.SwitchCompat switchView,
		 android.widget.Button primaryButton,
		 android.widget.Button secondaryButton,
		 android.widget.TextView statusText,
		 android.widget.ImageView iconLeft,
		 android.widget.ImageView iconRight,
		 android.widget.TextView labelFirst,
		 android.widget.TextView labelSecond,
		 at.gv.bmf.bmf2go.databinding.ListItemBinding containerFirst,
		 android.widget.LinearLayout rowFirst,
		 at.gv.bmf.bmf2go.databinding.ListItemBinding containerSecond,
		 android.widget.LinearLayout rowSecond,
		 android.widget.TextView valueFirst,
		 android.widget.TextView valueSecond,
		 android.widget.LinearLayout footerFirst,
		 android.widget.LinearLayout footerSecond) {
		// The parent constructor receives the binding component, root and number of observable
		// local fields before any view is stored.
		super(_bindingComponent, _root, _localFieldCount);
		this.titleView = titleView;
		this.contentLayout = contentLayout;
		this.switchView = switchView;
		this.primaryButton = primaryButton;
		this.secondaryButton = secondaryButton;
		this.statusText = statusText;
		this.iconLeft = iconLeft;
		this.iconRight = iconRight;
		this.labelFirst = labelFirst;
		this.labelSecond = labelSecond;
		this.containerFirst = containerFirst;
		this.rowFirst = rowFirst;
		this.containerSecond = containerSecond;
		this.rowSecond = rowSecond;
		this.valueFirst = valueFirst;
		this.valueSecond = valueSecond;
		this.footerFirst = footerFirst;
		this.footerSecond = footerSecond;
	}
    // setters
	public abstract void setEnabled(boolean Enabled);
	/**
	 * Passes the default binding component, null unless one was registered through
	 * DataBindingUtil, and forwards root and attachToRoot unchanged.
	 */
	@NonNull
	public static FragmentBackupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	@Deprecated
	public static FragmentBackupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		// inflateInternal inflates R.layout.fragment_backup and builds the binding generated for
		// it, which is why the cast succeeds; with a root given and attachToRoot false, the root
		// only supplies layout parameters.
		return (FragmentBackupBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, at.gv.bmf.bmf2go.R.layout.fragment_backup, root, attachToRoot, bindingComponent);
	}
}
