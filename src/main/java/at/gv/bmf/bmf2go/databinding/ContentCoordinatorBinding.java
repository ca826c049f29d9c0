/*
 * Abstract binding base that exposes the app bar, frame container, coordinator layout and toolbar
 * of a coordinator-based screen as final fields, set once by the constructor that generated
 * subclasses call. It declares no variables and no inflate helpers, so instances come only from
 * subclasses built by the data binding library.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ContentCoordinatorBinding extends androidx.databinding.ViewDataBinding {
    // views
	@NonNull
	public final com.google.android.material.appbar.AppBarLayout appBar;
	@NonNull
	public final android.widget.FrameLayout frameContainer;
	@NonNull
	public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
	@NonNull
	public final androidx.appcompat.widget.Toolbar toolbar;

	/**
	 * Call from child bindings to access fields.
	*/
	protected ContentCoordinatorBinding(java.lang.Object _bindingComponent,
		 View _root,
		 int _localFieldCount,
		 com.google.android.material.appbar.AppBarLayout appBar,
		 android.widget.FrameLayout frameContainer,
		 androidx.coordinatorlayout.widget.CoordinatorLayout coordinator,
		 androidx.appcompat.widget.Toolbar toolbar) {
		super(_bindingComponent, _root, _localFieldCount);
		this.appBar = appBar;
		this.frameContainer = frameContainer;
		this.coordinator = coordinator;
		this.toolbar = toolbar;
	}
}
