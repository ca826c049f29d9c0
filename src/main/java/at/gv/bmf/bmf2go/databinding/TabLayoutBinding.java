/*
 * Exposes the views of a tabbed screen: a Toolbar, a TabLayout with three TabItems for all
 * contacts, only suppliers and only customers, and a content frame below them.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

public abstract class TabLayoutBinding extends ViewDataBinding {
    public final TabItem allContacts;
    public final FrameLayout content;
    public final TabItem onlyCustomer;
    public final TabItem onlySupplier;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;

    /**
     * The parameters are in alphabetical-like order (allContacts, content, onlyCustomer,
     * onlySupplier, tabLayout, toolbar), not layout order, and the subclass maps slots to them.
     */
    protected TabLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TabItem allContacts, FrameLayout content, TabItem onlyCustomer,
            TabItem onlySupplier, TabLayout tabLayout, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allContacts = allContacts;
        this.content = content;
        this.onlyCustomer = onlyCustomer;
        this.onlySupplier = onlySupplier;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }
}
