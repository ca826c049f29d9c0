/*
 * Hosts the main screen: a navigation drawer, a pager of one or two home fragments and an inbox
 * badge, all driven by one shared view model. onCreate runs security gates in order (root, key
 * attestation, disk encryption, device security, task root). A failure in one of the first three
 * shows a dialog whose button finishes the activity; an insecure device just stops setup. Past the
 * gates it builds the status bar, drawer, chat button, year header and pager, then observes
 * LiveData to refresh drawer labels. Shared content from send intents flows through
 * handleIncomingIntent into the view model's import methods, with an optional storage-permission
 * round trip under request code 5.
 */
package at.gv.bmf.bmf2go.ui.home;

import android.Manifest;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.f.exception.CryptoException;
import at.gv.bmf.bmf2go.f.exception.KeyFormatException;
import at.gv.bmf.bmf2go.databinding.CheckableIconBinding;
import at.gv.bmf.bmf2go.databinding.ClickableItemBinding;
import at.gv.bmf.bmf2go.databinding.DrawerActivityBinding;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.tools.BadgeDrawable;
import at.gv.bmf.bmf2go.tools.utils.AttestationHelper;
import at.gv.bmf.bmf2go.tools.utils.DateUtils;
import at.gv.bmf.bmf2go.tools.utils.DialogUtils;
import at.gv.bmf.bmf2go.tools.utils.FileUtils2;
import at.gv.bmf.bmf2go.tools.utils.RootCheckUtils;
import at.gv.bmf.bmf2go.ui.asset.AssetActivity;
import at.gv.bmf.bmf2go.ui.contact.ContactActivity;
import at.gv.bmf.bmf2go.ui.coredata.children.ChildrenActivity;
import at.gv.bmf.bmf2go.ui.coredata.partner.PartnerActivity;
import at.gv.bmf.bmf2go.ui.coredata.user.UserActivity;
import at.gv.bmf.bmf2go.ui.export.ExportActivity;
import at.gv.bmf.bmf2go.ui.forecast.ForecastActivity;
import at.gv.bmf.bmf2go.ui.impressum.ImpressumActivity;
import at.gv.bmf.bmf2go.ui.inbox.InboxActivity;
import at.gv.bmf.bmf2go.ui.journal.JournalActivity;
import at.gv.bmf.bmf2go.ui.journal.expense.PrivateJournalActivity;
import at.gv.bmf.bmf2go.ui.keyrecovery.KeyImportActivity;
import at.gv.bmf.bmf2go.ui.report.ReportActivity;
import at.gv.bmf.bmf2go.ui.search.SearchActivity;
import at.gv.bmf.bmf2go.ui.settings.SettingsActivity;
import at.gv.bmf.bmf2go.ui.tax.TaxReturnActivity;
import at.gv.bmf.bmf2go.ui.welcome.WelcomeActivity;

import androidx.core.view.ViewCompat;

import java.util.Collections;
import java.util.List;

public class HomeActivity extends SecureActivity implements HomeListener {

    /**
     * Static flag set true in onCreate and false in onDestroy, so it follows the last of those
     * calls across all instances.
     */
    public static boolean isActive = false;

    private HomePagerAdapter pagerAdapter;
    private HomeViewModel viewModel;
    private static final String TAG = HomeActivity.class.getSimpleName();

    /**
     * Set by the root check in onCreate; onResume reads it with isDiskEncrypted and isDeviceSecure
     * to decide whether the pager may be set up.
     */
    private boolean isRooted = true;
    /**
     * Stays false unless onCreate gets past the encryption check, which also requires the root and
     * attestation checks to pass. onResume therefore treats it as proof that setup got that far.
     */
    private boolean isDiskEncrypted = false;
    private DrawerActivityBinding binding;

    /**
     * Starts as the intent's type and may be replaced by the type read from the URIs when the
     * intent type is unsupported. It is read by handleSharedImages and handleSharedFile, including
     * from the permission callback.
     */
    private String mimeType;
    /**
     * Kept in a field so onRequestPermissionsResult can finish the import after the user answers
     * the permission prompt.
     */
    private List<Uri> sharedUris;

    /**
     * Scoped to the given activity and built through the app's factory, so callers passing this
     * activity get the same instance.
     */
    public static HomeViewModel obtainViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity, ViewModelFactory.getInstance(activity.getApplication()))
                .get(HomeViewModel.class);
    }

    /**
     * Retry scrolls the pager to page 0 and dismiss to page 1, both with animation.
     */
    @Override
    public void onRetry() {
        binding.content.viewPager.setCurrentItem(0, true);
    }

    @Override
    public void onDismiss() {
        binding.content.viewPager.setCurrentItem(1, true);
    }

    @Override
    protected void onCryptoActionException(SecureActivity.CryptoAction cryptoAction, CryptoException e) {
        DialogUtils.showErrorDialog(this, e, this::onAuthFailedDialogOk);
    }

    private void onAuthFailedDialogOk(DialogInterface dialog, int id) {
        finish();
    }

    @Override
    protected void onAuthenticationError(SecureActivity.CryptoAction cryptoAction) {
        binding.progressView.setVisibility(View.GONE);
        DialogUtils.showMessageWithListener(this, R.string.error_authentification_failed, this::onKeyguardErrorDialogOk);
    }

    private void onKeyguardErrorDialogOk(DialogInterface dialog, int id) {
        finish();
    }

    @Override
    protected void onKeyInvalidated() {
        // Security state is re-read before isDeviceSecure and isKeyguardSecure are consulted, so
        // the decision uses the current lock-screen state. If both hold, the user is sent to key
        // import and this screen finishes. Otherwise a key-format error dialog finishes it.
        super.checkDeviceSecurity();
        if(isDeviceSecure() && isKeyguardSecure()) {
            Intent intent = new Intent(this, KeyImportActivity.class);
            startActivity(intent);
            finish();
        } else {
            DialogUtils.showErrorDialog(this, new KeyFormatException(), this::onInvalidKeyDialogOk);
        }
    }

    private void onInvalidKeyDialogOk(DialogInterface dialog, int id) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open start drawer; only with the drawer already closed does it
        // reach the default handling.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isActive = true;

        viewModel = obtainViewModel(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_navigation_drawer);

        // The gates run before any view setup. Each failing gate returns early, so the drawer,
        // pager and observers are never set up, and onResume relies on the flags to leave them
        // alone.
        if(RootCheckUtils.isDeviceRooted(getApplicationContext())) {
            timber.log.Timber.d("Rooting check failed!");
            isRooted = true;
            DialogUtils.showDialog(this, R.string.security_alert_title, R.string.security_alert_text, R.string.btn_close, this::onCreateDialogDismissed);
            return;
        } else {
            isRooted = false;
        }

        timber.log.Timber.d("Rooting check passed!");

        // Reached only after the root check passed. A failed attestation reuses the security alert
        // text and finishes on close.
        if (!isKeyAttested()) {
            DialogUtils.showDialog(this, R.string.security_alert_title, R.string.security_alert_text, R.string.btn_close, this::onRootDialogOk);
            return;
        }

        // This is the only place isDiskEncrypted becomes true. An early return leaves it false, so
        // onResume skips pager setup.
        if(!isDiskEncrypted()) {
            isDiskEncrypted = false;
            DialogUtils.showMessageWithListener(this, R.string.encryption_alert_text, this::onEncryptionDialogOk);
            return;
        }
        isDiskEncrypted = true;
        timber.log.Timber.d("Disk is encrypted!");

        // No dialog here; onResume then sees isDeviceSecure false and only hides the progress
        // view.
        if(!isDeviceSecure()) {
            return;
        }

        // A launcher MAIN intent that arrives while this activity is not its task's root finishes
        // at once. This leaves the existing task as it was instead of adding a second home screen
        // on top.
        if(!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            timber.log.Timber.tag(TAG).d("task is not root");
            finish();
            return;
        }

        // Order matters: the drawer is configured before the pager, because setupPagerForMode
        // calls selectPage, which writes the drawer headers and item containers.
        setupStatusBar();
        setupDrawer();
        setupFloatingButton();
        setupFiscalYearTabs();
        setupPagerForMode();

        // When the view model is offline and no import report was requested, the user goes to the
        // welcome screen. This happens before observers are attached, so no LiveData callback
        // reaches this finishing instance.
        if (!viewModel.isOnline() && !shouldReportAfterImport()) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
            return;
        }

        observeViewModel();

        // savedInstanceState is null only on a fresh launch, so a recreated activity does not
        // import the shared intent or show the import dialog a second time.
        boolean firstOpen = (savedInstanceState == null);
        runAfterSessionRefresh(() -> onFirstResume(firstOpen));

        if(!isDeviceSecure()) {
            DialogUtils.showMessageWithListener(this, R.string.error_crypto_keyguard_unavailable, this::onKeyguardDialogOk);
        }
    }

    private void onRootDialogOk(DialogInterface dialogInterface, int i) {
        finish();
    }

    private void onKeyguardDialogOk(DialogInterface dialogInterface, int i) {
        finish();
    }

    private void onEncryptionDialogOk(DialogInterface dialogInterface, int i) {
        finish();
    }

    protected void onResume() {
        super.onResume();

        // && binds tighter than ||, so reportYear runs when the group LiveData itself is null, or
        // when it holds a group whose year is before the current one. For example, a year one
        // below the current year triggers it; a LiveData with no value does not.
        if(viewModel.getGroup() == null || viewModel.getGroup().getValue() != null
                && viewModel.getGroup().getValue().getYear() < org.threeten.bp.LocalDate.now().getYear()) {
            viewModel.reportYear();
        }

        // The pager is set up again on every resume when all gates passed, picking up a changed
        // canSend mode; otherwise only the progress view is hidden.
        if(isDeviceSecure() && !isRooted && isDiskEncrypted) {
            setupPagerForMode();
        } else {
            if(binding != null) {
                binding.progressView.setVisibility(View.GONE);
            }
        }
    }

    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        // The inbox icon must be a LayerDrawable with an ic_badge layer. The badge count is
        // recomputed each time the menu is rebuilt, which the invalidateOptionsMenu calls
        // throughout this class trigger.
        updateInboxBadge((LayerDrawable) menu.findItem(R.id.action_inbox).getIcon());
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so isActive is still true during the base-class teardown.
        isActive = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_inbox) {
            openInbox();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 5 is the one both share handlers pass to requestPermissions. A single
        // stored URI takes the single-file path (PDF or image); several take the image-only path.
        // An empty grantResults, as when the prompt is cancelled, counts as denied and shows the
        // toast.
        switch (requestCode) {
            case 5: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (sharedUris.size() == 1) {
                        handleSharedFile();
                    } else {
                        // handles images (mimetype: image/*)
                        handleSharedImages();
                    }
                } else {
                    Toast.makeText(this, R.string.toast_read_storage_permission_denied, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void onJournalClick(View view) {
        openJournal();
        closeDrawer();
    }

    private void setupFloatingButton() {
        setChatButtonListener(this::onChatClick);
    }

    private void onChatClick(View view) {
        openChat();
    }

    private void onCreateDialogDismissed(DialogInterface dialogInterface, int i) {
        finish();
    }

    private void setupStatusBar() {
        // pass the window insets on unchanged
        ViewCompat.setOnApplyWindowInsetsListener(binding.content.getRoot(), (view, insets) -> insets);

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
        Window window = getWindow();

        // let the window draw the system bar background:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimary, null));
    }

    private void setupDrawer() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation button to the drawer; syncState makes the icon
        // match the drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // The business section is built only when isSaving is true; otherwise its header, items
        // and spacer are hidden. The private header shows its icon only when isSaving is false, so
        // exactly one of the two headers shows an icon.
        if (viewModel.isSaving()) {
            binding.businessItems.setVisibility(View.VISIBLE);
            setupMenuSection(binding.businessHeader, R.string.menu_business, true, true, binding.businessItems, true, binding.businessSpacer);
            setupMenuRow(binding.overviewItem, R.string.menu_business_overview, R.drawable.ic_chart_bar_24dp, this::onOverviewClick);
            setupMenuRow(binding.assetsItem, R.string.menu_business_assets, R.drawable.ic_cube_24dp, this::onAssetsClick);
            setupMenuRow(binding.searchItem, R.string.menu_business_search, R.drawable.ic_magnify_24dp, this::onSearchClick);
            setupMenuRow(binding.journalItem, R.string.menu_business_journal, R.drawable.ic_notebook_24dp, this::onJournalClick);
            setupMenuRow(binding.exportItem, R.string.menu_business_export, R.drawable.ic_telegram_24dp, this::onExportClick);
            setupMenuRow(binding.contactsItem, R.string.menu_business_contacts, R.drawable.ic_file_account_24dp, this::onContactsClick);
        } else {
            setupMenuSection(binding.businessHeader, R.string.menu_business, false, false, binding.businessItems, false, binding.businessSpacer);
        }
        boolean visibleIcon = !viewModel.isSaving();
        setupMenuSection(binding.privateHeader, R.string.menu_private, true, visibleIcon, binding.privateItems, true, binding.privateSpacer);
        setupMenuRow(binding.forecastItem, R.string.menu_private_prognose, R.drawable.ic_piggybank_24dp, this::onForecastClick);
        setupMenuRow(binding.privateJournalItem, R.string.menu_private_journal, R.drawable.ic_notebook_24dp, this::onPrivateJournalClick);
        setupMenuRow(binding.privateExportItem, R.string.menu_private_export, R.drawable.ic_telegram_24dp, this::onPrivateExportClick);
        binding.coreDataHeader.title.setText(R.string.menu_coredata);
        setupMenuSection(binding.coreDataHeader, R.string.menu_coredata, true, false, binding.coreDataItems, true, null);
        setupMenuRow(binding.personalInfoItem, R.string.menu_coredata_personal_information, R.drawable.ic_me_24dp, this::onPersonalInfoClick);
        setupMenuRow(binding.childrenItem, R.string.menu_coredata_children, R.drawable.ic_child_24dp, this::onChildrenClick);
        setupMenuRow(binding.partnerItem, R.string.menu_coredata_partner, R.drawable.ic_partner_24dp, this::onPartnerClick);

        // These single-entry headers pass no item container and then set their own click handler.
        // This replaces the expand toggle that setupMenuSection installs, which expects a
        // container these headers lack, so the call order must stay.
        setupMenuSection(binding.taxFilingHeader, R.string.menu_tax_filing, false, false, null, true, null);
        binding.taxFilingHeader.setClickHandler(this::onTaxFilingClick);

        setupMenuSection(binding.settingsHeader, R.string.menu_settings, false, false, null, true, null);
        binding.settingsHeader.setClickHandler(this::onSettingsClick);

        setupMenuSection(binding.impressumHeader, R.string.menu_impressum, false, false, null, true, null);
        binding.impressumHeader.setClickHandler(this::onImpressumClick);
    }

    private void setupFiscalYearTabs() {
        // Runs again on every change of the selected group or the group list, so the header texts
        // and the add-year button are recomputed from the current LiveData values each time.
        TextView stage = binding.navigationHeader.findViewById(R.id.stage);
        TextView add2020 = binding.navigationHeader.findViewById(R.id.add_min_fiscal_year_2020);
        TextView current = binding.navigationHeader.findViewById(R.id.current_fiscal_year);
        stage.setVisibility(View.GONE);

        // The 2020 button is wired whenever the group list has a value. It is then hidden if any
        // entity already has year 2020. With no list value yet, the button keeps its previous text
        // and visibility.
        if (viewModel.getGroupsLiveData().getValue() != null) {
            showAddYearButton(add2020, 2020);
            for(FiscalYearEntity fiscalYearEntity : viewModel.getGroupsLiveData().getValue()) {
                if(fiscalYearEntity.getYear() == 2020) {
                    add2020.setVisibility(View.GONE);
                }
            }
        }

        if (viewModel.getGroup().getValue() != null) {
            current.setText(String.valueOf(viewModel.getGroup().getValue().getYear()));
        }

        binding.content.setListener(this);
        binding.content.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            // When canSend is false, the drawer follows the selected page and page 0 marks the
            // view model as pending. When canSend is true, the drawer is forced to the page-1
            // layout whatever the position.
            @Override
            public void onPageSelected(int i) {
                if(!viewModel.canSend()) {
                    selectPage(i);
                    viewModel.setPending(i == 0);
                } else {
                    selectPage(1);
                }
            }
        });
    }

    private void showAddYearButton(TextView view, int year) {
        // The lambda captures the year, so the dialog shows the same year as the label.
        view.setText(getString(R.string.dialog_add_year, year));
        view.setOnClickListener(clickedView -> showAddYearDialog(year, clickedView));
    }

    private void showAddYearDialog(int year, View view) {
        new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                .setTitle(getString(R.string.dialog_add_year_title, year))
                .setMessage(getString(R.string.dialog_add_year_text, DateUtils.currentYear(), year))
                .setPositiveButton(getString(R.string.dialog_add_year_ok, year), (dialog, which) -> onAddYearConfirmed(year, dialog, which))
                .setNegativeButton(R.string.dialog_add_year_cancel, (dialog, which) -> {

                })
                .show();
    }

    /**
     * Only the year reaches the view model; the dialog and button index are unused.
     */
    private void onAddYearConfirmed(int year, DialogInterface dialog, int which) {
        viewModel.removeAttachment(year);
    }

    /**
     * Runs once the session refresh started in onCreate completes. On a fresh launch it either
     * reports a completed import or processes a share intent, and the import report wins when both
     * apply. The backup service lookup runs every time, and its result is not kept.
     */
    private void onFirstResume(boolean firstOpen) {
        if (firstOpen) {
            if (shouldReportAfterImport()) {
                viewModel.refreshSession();
                showImportSuccessDialog();
            } else if (isSendIntent()) {
                handleIncomingIntent();
            }
        }

        ((FinanzOnlinePlusApplication) getApplication()).getBackupService();
    }

    /**
     * Both the MIME type and the action must be present; actions other than SEND and SEND_MULTIPLE
     * are ignored.
     */
    private void handleIncomingIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();

        mimeType = intent.getType();
        if (mimeType == null || action == null) {
            return;
        }

        if (Intent.ACTION_SEND.equals(action)) {
            handleSendSingle(intent);
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            handleSendMultiple(intent);
        }
    }

    private void handleSendMultiple(Intent intent) {
        // handles images (mimetype: image/*)
        sharedUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // requestPermission turns true at the first URI whose scheme is missing or not "content",
        // and the loop stops there. countUris counts only URIs whose type was looked up, which
        // happens when the intent's type is unsupported. The first such URI sets mimeType and each
        // later one must match it; for example, URIs read as image/jpeg and then image/png end the
        // method without importing.
        boolean requestPermission = false;
        int countUris = 1;

        for (Uri uri : sharedUris) {
            if ((uri.getScheme() == null) || (uri.getScheme() != null && !uri.getScheme().equals("content"))) {
                // uris other than content uris may need the storage permission
                requestPermission = true;
                break;
            }

            if (!FileUtils2.isSupportedMimeType(intent.getType())) {
                final String mimeTypeOfUri = FileUtils2.getMimeTypeOfUri(uri);
                if(countUris == 1) {
                    // first uri determines the mimetype
                    mimeType = mimeTypeOfUri;
                    if (mimeType == null) {
                        return;
                    }
                } else {
                    // following uris need to have the same mimetype
                    if (mimeTypeOfUri == null || !mimeTypeOfUri.equals(mimeType)) {
                        return;
                    }
                }
                countUris++;
            }
        }

        // The prompt appears only if a non-content URI was found and the permission is missing;
        // the import then continues in onRequestPermissionsResult. Otherwise the images are
        // handled at once.
        if(requestPermission && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // request permission to read from storage
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    5);
        } else {
            handleSharedImages();
        }
    }

    private void handleSharedImages() {
        // Only the three listed image types are imported, and at most 10 URIs per share: 10 images
        // import, while 11 show the toast and import none. Any other type, PDFs included, is
        // dropped here.
        switch (mimeType) {
            case "image/*":
            case "image/jpg":
            case "image/jpeg":
                if(sharedUris.size() <= 10) {
                    viewModel.importImages(sharedUris);
                } else {
                    Toast.makeText(this, R.string.toast_max_pictures_exceeded, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // type not supported, do nothing
                break;
        }
    }

    private void handleSendSingle(Intent intent) {
        // A missing stream or a URI without a scheme ends handling. The URI is stored as a
        // one-element list so the permission callback sees size 1 and takes the single-file path.
        Uri uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (uri == null || uri.getScheme() == null) {
            return;
        }
        sharedUris = Collections.singletonList(uri);

        // An unsupported intent type is replaced by the type read from the URI; if that lookup
        // gives null, the share is ignored.
        if (!FileUtils2.isSupportedMimeType(mimeType)) {
            final String mimeTypeOfUri = FileUtils2.getMimeTypeOfUri(uri);
            if (mimeTypeOfUri == null) {
                return;
            }
            mimeType = mimeTypeOfUri;
        }

        // A file URI without the read permission triggers the prompt and stops; once the
        // permission is granted, it falls through to the content case. Schemes other than these
        // two are ignored.
        switch (uri.getScheme()) {
            case "file":
                if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // request permission to read from storage
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            5);
                    return;
                }
                // no break here because logic is the same as for "content"
            case "content":
                handleSharedFile();
                break;
        }
    }

    private void handleSharedFile() {
        // Only the first stored URI is imported, and only for the PDF and image types listed;
        // other types do nothing.
        switch (mimeType) {
            case "application/pdf":
            case "*/pdf":
                viewModel.importPdfs(Collections.singletonList(sharedUris.get(0)));
                break;
            case "image/*":
            case "image/jpg":
            case "image/jpeg":
                viewModel.importImages(Collections.singletonList(sharedUris.get(0)));
                break;
        }
    }

    private void showImportSuccessDialog() {
        // The OK button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                .setMessage(R.string.dialog_import_successful_message)
                .setPositiveButton(R.string.btn_ok, null)
                .show();
    }

    /**
     * Called by drawer row handlers after they start their target screen.
     */
    private void closeDrawer() {
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
    }

    // region Drawer Clicks

    private void onOverviewClick(View view) {
        // Business and private rows start their screen and then close the drawer; the core data
        // rows further down start theirs without closing it.
        openReport();
        closeDrawer();
    }

    private void onAssetsClick(View view) {
        openAssets();
        closeDrawer();
    }

    private void onSearchClick(View view) {
        openSearch();
        closeDrawer();
    }

    private void onExportClick(View view) {
        openExport();
        closeDrawer();
    }

    private void onContactsClick(View view) {
        openContacts();
        closeDrawer();
    }

    private void onForecastClick(View view) {
        openForecast();
        closeDrawer();
    }

    private void onPrivateJournalClick(View view) {
        openPrivateJournal();
        closeDrawer();
    }

    private void onPrivateExportClick(View view) {
        openPrivateExport();
        closeDrawer();
    }

    private void onPersonalInfoClick(View view) {
        // The add-user start method receives a null fiscal year.
        openUserData(null);
    }

    private void onChildrenClick(View view) {
        openChildren();
    }

    private void updateChildrenLabel(Integer childCount) {
        // The count picks the label: null or 0 gives the add-child text, 1 the single-child text,
        // and 3 the plural text with 3 filled in. The menu is then invalidated so the badge is
        // recomputed as well.
        if (childCount != null && childCount > 0) {
            if (childCount > 1) {
                binding.childrenItem.title.setText(getString(R.string.label_child_multiple, childCount));
            } else {
                binding.childrenItem.title.setText(getString(R.string.label_child_single));
            }
        } else {
            binding.childrenItem.title.setText(getString(R.string.add_child));
        }
        invalidateOptionsMenu();
    }

    private void onPartnerClick(View view) {
        openPartner();
    }

    private void onTaxFilingClick(View view) {
        openTaxReturn(null);
        closeDrawer();
    }

    private void onSettingsClick(View view) {
        openSettings();
        closeDrawer();
    }

    private void onImpressumClick(View view) {
        openImpressum();
        closeDrawer();
    }
    //endregion

    private void observeViewModel() {
        // Must run after setupDrawer, because the label callbacks write into drawer rows. The
        // pending count feeds the children label, the loading flag the partner label, and the
        // saving flag the personal-info label.
        viewModel.getGroup().observe(this, this::onFiscalYearChanged);
        viewModel.getGroupsLiveData().observe(this, this::onYearsChanged);
        viewModel.getPendingCount().observe(this, this::updateChildrenLabel);
        viewModel.getLoadingFlag().observe(this, this::updatePartnerLabel);
        viewModel.getSavingFlag().observe(this, this::updatePersonalInfoLabel);
        viewModel.getTitle().observe(this, this::onSubjectChanged);
    }

    private void onFiscalYearChanged(FiscalYearEntity group) {
        // The passed group is unused; the tabs are rebuilt from the current LiveData values.
        timber.log.Timber.i(getClass().getSimpleName());
        setupFiscalYearTabs();
    }

    private void onYearsChanged(List<FiscalYearEntity> fiscalYearEntities) {
        setupFiscalYearTabs();
    }

    private void onSubjectChanged(String subject) {
        timber.log.Timber.i("%s SubjectID: %s", getClass().getSimpleName(), subject);
    }

    private void updateInboxBadge(LayerDrawable icon) {
        BadgeDrawable badge;
        // An existing badge layer is reused so its state carries across menu rebuilds; otherwise a
        // new BadgeDrawable is created.
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        if (reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(this);
        }

        // getCombinedCount supplies the count when canSend is true or isPendingSave is false.
        // getTotal supplies it only when canSend is false and isPendingSave is true. A LiveData
        // with no value yet shows 0.
        Integer total = (viewModel.canSend() || !viewModel.isPendingSave()
                ? viewModel.getCombinedCount() : viewModel.getTotal()).getValue();
        badge.setCount(total != null ? total : 0);

        // mutate gives this icon its own drawable state before the layer is replaced, so other
        // uses of the same resource keep their own state.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);

        BadgeDrawable animatedBadge = badge;
        // The badge animation starts 200 ms later through a Handler on the current thread's
        // looper.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            timber.log.Timber.i("animate badge count");
            animatedBadge.start();
        }, 200);
    }

    private void updatePartnerLabel(Boolean hasData) {
        String label = getResources().getString(R.string.menu_coredata_partner);
        // false prefixes the label with "+ "; true shows the plain resource text.
        final String title = hasData ? label : "+ " + label;
        binding.partnerItem.title.setText(title);
        invalidateOptionsMenu();
    }

    private void updatePersonalInfoLabel(Boolean complete) {
        String label = getResources().getString(R.string.menu_coredata_personal_information);
        final String title = complete ? label : "+ " + label;
        binding.personalInfoItem.title.setText(title);
        invalidateOptionsMenu();
    }

    /**
     * Fills a drawer row from string and drawable resources and attaches the click listener
     * through the row binding.
     */
    private void setupMenuRow(ClickableItemBinding row, int titleResId, int iconResId, View.OnClickListener clickListener) {
        row.title.setText(titleResId);
        row.icon.setImageResource(iconResId);
        row.setClickListener(clickListener);
    }

    /**
     * When sectionVisible is false, the header, item container and spacer are hidden and the other
     * arguments are unused. When it is true, expanded sets both the header's checked state and the
     * container's initial visibility. Each tap then flips the checked state and shows the
     * container if it was collapsed, or hides it if it was expanded.
     */
    private void setupMenuSection(CheckableIconBinding checkable, int titleResId, boolean showIcon, boolean expanded,
                                  LinearLayout divider, boolean sectionVisible, View spacer) {


        if (sectionVisible) {
            checkable.container.setVisibility(View.VISIBLE);
            checkable.title.setText(titleResId);
            checkable.icon.setVisibility(showIcon ? View.VISIBLE : View.GONE);

            checkable.setChecked(expanded);
            checkable.setClickHandler(v -> {
                // A null checked value counts as collapsed, so the first tap expands.
                boolean isChecked = checkable.getChecked() == null ? false : checkable.getChecked();
                checkable.setChecked(!isChecked);
                divider.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            });

            if (divider != null) {
                divider.setVisibility(expanded ? View.VISIBLE : View.GONE);
            }

        } else {
            checkable.container.setVisibility(View.GONE);

            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
            if (spacer != null) {
                spacer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * canSend selects a one-page adapter with the tabs hidden; otherwise a two-page adapter with
     * tabs is used. The adapter is replaced only when its page count does not match the mode, so
     * repeated calls from onResume keep the existing fragments.
     */
    private void setupPagerForMode() {
        if (viewModel.canSend()) {
            binding.content.tabs.setVisibility(View.GONE);
            if(pagerAdapter == null || pagerAdapter.getCount() == 2) {
                pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), true);
                binding.content.viewPager.setAdapter(pagerAdapter);
            }
            // In one-page mode the drawer is still set to the page-1 layout.
            selectPage(1);
            binding.setExpanded(true);
        } else {
            binding.content.tabs.setVisibility(View.VISIBLE);
            if(pagerAdapter == null || pagerAdapter.getCount() == 1) {
                pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), false);
                binding.content.viewPager.setAdapter(pagerAdapter);
            }
            binding.setExpanded(false);
            // In two-page mode, isPendingSave chooses page 0 and otherwise page 1; selectPage then
            // syncs the drawer to the page actually shown.
            if (viewModel.isPendingSave()) {
                binding.content.viewPager.setCurrentItem(0);
            } else {
                binding.content.viewPager.setCurrentItem(1);
            }
            selectPage(binding.content.viewPager.getCurrentItem());
        }
    }

    private void openJournal() {
        startActivity(new Intent(this, JournalActivity.class));
    }

    private void openImpressum() {
        Intent intent = new Intent(this, ImpressumActivity.class);
        intent.putExtras(buildChosenPageExtras());
        startActivity(intent);
    }

    private void openReport() {
        startActivity(new Intent(this, ReportActivity.class));
    }

    private void openPrivateJournal() {
        startActivity(new Intent(this, PrivateJournalActivity.class));
    }

    private void openForecast() {
        startActivity(new Intent(this, ForecastActivity.class));
    }

    private void openAssets() {
        startActivity(new Intent(this, AssetActivity.class));
    }

    private void openSearch() {
        startActivity(new Intent(this, SearchActivity.class));
    }

    private void openSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtras(buildChosenPageExtras());
        startActivity(intent);
    }

    private void openPartner() {
        startActivity(new Intent(this, PartnerActivity.class));
    }

    private void openChildren() {
        startActivity(new Intent(this, ChildrenActivity.class));
    }

    private void openTaxReturn(String id) {
        TaxReturnActivity.startWithTransferMode(this, id, null, false);
    }

    private void openUserData(String fiscalYear) {
        UserActivity.startUserForAdd(this, fiscalYear);
    }

    private void openContacts() {
        startActivity(new Intent(this, ContactActivity.class));
    }

    private void openExport() {
        startActivity(new Intent(this, ExportActivity.class));
    }

    private void openPrivateExport() {
        Intent intent = new Intent(this, ExportActivity.class);
        intent.putExtra("isFromPrivate", true);
        startActivity(intent);
    }

    /**
     * Page 0 expands the business section and collapses the private one, and page 1 does the
     * reverse; the content binding is told which one is selected. Other positions change no views
     * but still invalidate the menu.
     */
    private void selectPage(int position) {
        if (position == 0) {
            binding.privateHeader.setChecked(false);
            binding.privateItems.setVisibility(View.GONE);
            binding.businessHeader.setChecked(true);
            binding.businessItems.setVisibility(View.VISIBLE);
            binding.content.setBusinessSelected(true);
        } else if (position == 1) {
            binding.privateHeader.setChecked(true);
            binding.privateItems.setVisibility(View.VISIBLE);
            binding.businessHeader.setChecked(false);
            binding.businessItems.setVisibility(View.GONE);
            binding.content.setBusinessSelected(false);
        }
        invalidateOptionsMenu();
    }

    /**
     * canSend true gives 2; otherwise a pending save gives 0, and no pending save gives 1.
     * Settings, impressum and inbox receive this value under "chosenPage".
     */
    private Bundle buildChosenPageExtras() {
        Bundle extras = new Bundle();
        extras.putInt("chosenPage", viewModel.canSend() ? 2
                : viewModel.isPendingSave() ? 0 : 1);
        return extras;
    }

    private void openInbox() {
        Intent intent = new Intent(this, InboxActivity.class);
        intent.putExtras(buildChosenPageExtras());
        // The group selection is cleared before the inbox starts.
        viewModel.clearGroupSelection();
        startActivity(intent);
    }

    private boolean isSendIntent() {
        return Intent.ACTION_SEND.equals(getIntent().getAction()) ||
                Intent.ACTION_SEND_MULTIPLE.equals(getIntent().getAction());
    }

    /**
     * When the caller sets this extra to true, onCreate skips the welcome redirect even when
     * offline, and the first resume refreshes the session and shows the import dialog.
     */
    private boolean shouldReportAfterImport() {
        return getIntent().getBooleanExtra("extraReportAfterImport", false);
    }

    /**
     * If the attestation key cannot be created, the check counts as passed and only a debug line
     * is logged; otherwise the boot-state check decides.
     */
    private boolean isKeyAttested() {
        AttestationHelper attestationHelper = new AttestationHelper();
        if(attestationHelper.canCreateAttestationKey()) {
            return attestationHelper.isBootStateAcceptable();
        } else {
            timber.log.Timber.d("Creating key for attestation failed.");
            return true;
        }
    }

    /**
     * Every encryption status except inactive and unsupported counts as encrypted, so an active or
     * activating status passes. A null DevicePolicyManager throws instead of returning.
     */
    private boolean isDiskEncrypted() {
        DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (dpm != null) {
            return !(dpm.getStorageEncryptionStatus() == DevicePolicyManager.ENCRYPTION_STATUS_INACTIVE
                    || dpm.getStorageEncryptionStatus() == DevicePolicyManager.ENCRYPTION_STATUS_UNSUPPORTED);
        } else {
            throw new IllegalStateException("DevicePolicyManager is null, should never be null!");
        }
    }

    /**
     * businessOnly fixes the page count: 1 when true, 2 when false.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page's fragment in the resumed
     * state.
     */
    private class HomePagerAdapter extends FragmentStatePagerAdapter {
        private boolean businessOnly;

        HomePagerAdapter(FragmentManager fm, boolean businessOnly) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.businessOnly = businessOnly;
        }

        @Override
        public int getCount() {
            if(businessOnly) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public Fragment getItem(int position) {
            // In one-page mode every position yields HomeFragment2. In two-page mode, position 0
            // yields HomeFragment and position 1 yields HomeFragment2. A new instance is created
            // on each call.
            return position == 1 || businessOnly ? HomeFragment2.newInstance() : HomeFragment.newInstance();
        }
    }
}
