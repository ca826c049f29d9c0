package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

/**
 * Holds the views of the drawer screen layout. Included layouts are held as their own bindings,
 * not as plain views.
 */
public abstract class DrawerActivityBinding extends ViewDataBinding {
    public final ClickableItemBinding addButton;
    public final AppBarPagerBinding appBar;
    public final CheckableIconBinding biometricToggle;
    public final LinearLayout bottomBar;
    public final ClickableItemBinding contactsButton;
    public final CheckableIconBinding darkModeToggle;
    public final LinearLayout drawerContent;
    public final LinearLayout drawerHeader;
    public final DrawerLayout drawerLayout;
    public final ClickableItemBinding exportButton;
    public final CheckableIconBinding fingerprintToggle;
    public final View footer;
    public final ClickableItemBinding helpButton;
    public final ClickableItemBinding homeButton;
    public final ClickableItemBinding importButton;
    public final ClickableItemBinding logoutButton;
    public final ClickableItemBinding menuButton;
    public final NavigationView navigationView;
    public final CheckableIconBinding notificationToggle;
    public final View overlay;
    public final CheckableIconBinding privacyToggle;
    public final ClickableItemBinding profileButton;
    public final ClickableItemBinding reportButton;
    protected Boolean deductible;
    public final View scrim;
    public final ClickableItemBinding searchButton;
    public final ClickableItemBinding settingsButton;
    public final CheckableIconBinding accountToggle;

    /**
     * Arguments arrive in layout order, not field order, so subclasses must pass them exactly as
     * listed. i is the number of observable fields the subclass tracks.
     */
    protected DrawerActivityBinding(Object dataBindingComponent, View view, int i, ClickableItemBinding homeButton, ClickableItemBinding searchButton, View scrim, ClickableItemBinding menuButton, CheckableIconBinding accountToggle, ClickableItemBinding addButton, ClickableItemBinding settingsButton, ClickableItemBinding helpButton, LinearLayout drawerHeader, ClickableItemBinding logoutButton, CheckableIconBinding notificationToggle, ClickableItemBinding contactsButton, ClickableItemBinding reportButton, LinearLayout drawerContent, DrawerLayout drawerLayout, AppBarPagerBinding appBar, CheckableIconBinding darkModeToggle, View overlay, NavigationView navigationView, View footer, ClickableItemBinding profileButton, CheckableIconBinding privacyToggle, ClickableItemBinding exportButton, ClickableItemBinding importButton, LinearLayout bottomBar, CheckableIconBinding fingerprintToggle, CheckableIconBinding biometricToggle) {
        super(dataBindingComponent, view, i);
        this.homeButton = homeButton;
        this.searchButton = searchButton;
        this.scrim = scrim;
        this.menuButton = menuButton;
        this.accountToggle = accountToggle;
        this.addButton = addButton;
        this.settingsButton = settingsButton;
        this.helpButton = helpButton;
        this.drawerHeader = drawerHeader;
        this.logoutButton = logoutButton;
        this.notificationToggle = notificationToggle;
        this.contactsButton = contactsButton;
        this.reportButton = reportButton;
        this.drawerContent = drawerContent;
        this.drawerLayout = drawerLayout;
        this.appBar = appBar;
        this.darkModeToggle = darkModeToggle;
        this.overlay = overlay;
        this.navigationView = navigationView;
        this.footer = footer;
        this.profileButton = profileButton;
        this.privacyToggle = privacyToggle;
        this.exportButton = exportButton;
        this.importButton = importButton;
        this.bottomBar = bottomBar;
        this.fingerprintToggle = fingerprintToggle;
        this.biometricToggle = biometricToggle;
    }

    /**
     * Implemented by the concrete binding, which decides which views the value affects.
     */
    public abstract void setExpanded(Boolean bool);
}
