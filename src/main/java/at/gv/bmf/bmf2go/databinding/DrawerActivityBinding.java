/*
 * Abstract binding for the navigation drawer screen. It holds the DrawerLayout, the NavigationView
 * and the AppBarPagerBinding used as main content. Section headers are CheckableIconBinding
 * objects, menu entries are ClickableItemBinding objects, and LinearLayouts group each section's
 * entries; spacer, header and progress views and a nullable deductible flag complete it. A
 * subclass implements setExpanded and fills the fields through the constructor.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public abstract class DrawerActivityBinding extends ViewDataBinding {
    public final ClickableItemBinding journalItem;
    public final AppBarPagerBinding content;
    public final CheckableIconBinding taxFilingHeader;
    public final View progressView;
    public final LinearLayout privateItems;
    public final ClickableItemBinding partnerItem;
    public final CheckableIconBinding impressumHeader;
    public final LinearLayout coreDataItems;
    public final LinearLayout businessItems;
    public final DrawerLayout drawerLayout;
    public final ClickableItemBinding privateJournalItem;
    public final CheckableIconBinding settingsHeader;
    public final View privateSpacer;
    public final ClickableItemBinding searchItem;
    public final ClickableItemBinding assetsItem;
    public final ClickableItemBinding forecastItem;
    public final ClickableItemBinding childrenItem;
    public final ClickableItemBinding exportItem;
    public final NavigationView navigationView;
    public final CheckableIconBinding coreDataHeader;
    public final View navigationHeader;
    public final CheckableIconBinding privateHeader;
    public final ClickableItemBinding privateExportItem;
    public final ClickableItemBinding personalInfoItem;
    /**
     * Boxed and protected with no setter here, so it stays null unless a subclass assigns it.
     */
    protected Boolean deductible;
    public final View businessSpacer;
    public final ClickableItemBinding contactsItem;
    public final ClickableItemBinding overviewItem;
    public final CheckableIconBinding businessHeader;

    /**
     * Fields are filled by argument position, not by parameter name: the first argument, named
     * homeButton, becomes assetsItem, scrim becomes businessSpacer, and so on. Any change to this
     * list must therefore keep the order in which the generated subclass passes its arguments.
     * Every field is final and is set only here.
     */
    protected DrawerActivityBinding(Object dataBindingComponent, View view, int i, ClickableItemBinding homeButton, ClickableItemBinding searchButton, View scrim, ClickableItemBinding menuButton, CheckableIconBinding accountToggle, ClickableItemBinding addButton, ClickableItemBinding settingsButton, ClickableItemBinding helpButton, LinearLayout drawerHeader, ClickableItemBinding logoutButton, CheckableIconBinding notificationToggle, ClickableItemBinding contactsButton, ClickableItemBinding reportButton, LinearLayout drawerContent, DrawerLayout drawerLayout, AppBarPagerBinding appBar, CheckableIconBinding darkModeToggle, View overlay, NavigationView navigationView, View footer, ClickableItemBinding profileButton, CheckableIconBinding privacyToggle, ClickableItemBinding exportButton, ClickableItemBinding importButton, LinearLayout bottomBar, CheckableIconBinding fingerprintToggle, CheckableIconBinding biometricToggle, View progressView) {
        super(dataBindingComponent, view, i);
        this.assetsItem = homeButton;
        this.contactsItem = searchButton;
        this.businessSpacer = scrim;
        this.exportItem = menuButton;
        this.businessHeader = accountToggle;
        this.journalItem = addButton;
        this.overviewItem = settingsButton;
        this.searchItem = helpButton;
        this.businessItems = drawerHeader;
        this.childrenItem = logoutButton;
        this.coreDataHeader = notificationToggle;
        this.partnerItem = contactsButton;
        this.personalInfoItem = reportButton;
        this.coreDataItems = drawerContent;
        this.drawerLayout = drawerLayout;
        // Included layouts arrive as their own binding objects rather than as views, so their
        // inner views are reached through those objects, for example content for the app bar
        // pager.
        this.content = appBar;
        this.impressumHeader = darkModeToggle;
        this.navigationHeader = overlay;
        this.navigationView = navigationView;
        this.privateSpacer = footer;
        this.privateExportItem = profileButton;
        this.privateHeader = privacyToggle;
        this.privateJournalItem = exportButton;
        this.forecastItem = importButton;
        this.privateItems = bottomBar;
        this.settingsHeader = fingerprintToggle;
        this.taxFilingHeader = biometricToggle;
        this.progressView = progressView;
    }

    /**
     * Takes a boxed Boolean, so null can be passed; what the call changes is defined by the
     * subclass.
     */
    public abstract void setExpanded(Boolean bool);
}
