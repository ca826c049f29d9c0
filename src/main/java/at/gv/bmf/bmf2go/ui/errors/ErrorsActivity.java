/*
 * Shows the error report screen. onCreate checks device security, sets up the toolbar and insets
 * listener, adds ErrorsFragment once, then loads the errorInfos and httpStatus extras into the
 * activity-scoped ErrorsViewModel, which classifies them. It also stores the navPath and navYear
 * extras, which the up button uses to route through DeepLinkRouter before falling back to normal
 * back behaviour. As ErrorsNavigationListener it carries out the screen's outward actions:
 * composing an email with an optional attachment, opening a URL in a browser app, starting mobile
 * authentication, and changing the toolbar title and navigation icon.
 */
package at.gv.bmf.bmf2go.ui.errors;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.auth.AuthIntents;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.security.routing.DeepLinkRouter;
import at.gv.bmf.bmf2go.databinding.ContentCoordinatorBinding;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;

import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class ErrorsActivity extends SecureActivity implements ErrorsNavigationListener {
    /**
     * Package-private so ErrorsInsetsListener logs under the same tag.
     */
    static final String TAG = ErrorsActivity.class.getSimpleName();

    private ContentCoordinatorBinding binding;
    private ErrorsViewModel viewModel;
    private Drawable navigationIcon;

    /**
     * Both are set to an empty string by readIntentExtras when their extra is missing.
     */
    private String navPath;
    private String navYear;

    @Override
    public void composeEmail(String[] addresses, String subject, String body, File attachment) {
        try {
            // SEND_MULTIPLE is used so the attachment can go into EXTRA_STREAM as a list of URIs.
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_EMAIL, addresses);
            // The HTML body is turned into styled text before it is sent.
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
            if (attachment != null) {
                // The file is exposed through a content URI. The authority string must match the
                // app's declared FileProvider, or getUriForFile throws.
                Uri fileUri = FileProvider.getUriForFile(this, "at.gv.bmf.bmf2go.fileprovider", attachment);
                ArrayList<Uri> attachments = new ArrayList<Uri>(Collections.singletonList(fileUri));
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);
            }

            startActivity(Intent.createChooser(intent, "Sende E-Mail"));
        } catch (ActivityNotFoundException e) {
            // Only a missing email handler is caught, and it is only logged, so the user sees
            // nothing.
            Timber.e(e, "Error sending email.");
        }
    }

    @Override
    public void openUrl(String url) {
        // The selector limits the choice to browser apps, while setData carries the address to
        // open.
        Intent browserIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
        browserIntent.setData(Uri.parse(url));
        startActivity(browserIntent);
    }

    @Override
    public void onMobileAuthRequested() {
        final String target_url = "https://eid.oesterreich.gv.at/auth/idp/profile/oidc";
        // Mobile authentication starts by opening this fixed address through AuthIntents.
        AuthIntents.launchBrowser(this, Uri.parse(target_url));
    }

    private void readIntentExtras(ErrorsViewModel viewModel) {
        Intent intent = getIntent();
        // Without errorInfos the view model is never given data, so no classification takes place.
        if (intent.hasExtra("errorInfos")) {
            ArrayList<ErrorInfo> errors = getIntent().getParcelableArrayListExtra("errorInfos");
            // httpStatus stays null when absent. The 0 default is never used, because hasExtra is
            // checked first.
            Integer httpStatus = null;
            if (intent.hasExtra("httpStatus")) {
                httpStatus = intent.getIntExtra("httpStatus", 0);
            }
            viewModel.setErrorData(httpStatus, ErrorInfo.toRecords(errors));
        }
        if (intent.hasExtra("navPath")) {
            this.navPath = intent.getStringExtra("navPath");
        } else {
            this.navPath = "";
        }
        if (intent.hasExtra("navYear")) {
            this.navYear = intent.getStringExtra("navYear");
        } else {
            this.navYear = "";
        }
    }

    /**
     * Get the ViewModel for the error screen.
     * @param activity Host.
     * @return ViewModel.
     */
    public static ErrorsViewModel obtainViewModel(FragmentActivity activity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return ViewModelProviders.of(activity, factory).get(ErrorsViewModel.class);
    }

    /**
     * Set up insets listener to propagate insets.
     */
    private void setupInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), ErrorsInsetsListener.INSTANCE);
    }

    /**
     * Configure Toolbar.
     */
    private void configureToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
        navigationIcon = binding.toolbar.getNavigationIcon();
    }

    /**
     * Show error report fragment.
     */
    private void showErrorsFragment() {
        // Adds the fragment only when the container is empty, so a fragment restored after
        // recreation is reused.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment == null) {
            ErrorsFragment errorsFragment = ErrorsFragment.newInstance();
            ShareUtils.commitFragment(getSupportFragmentManager(), errorsFragment, R.id.content, ErrorsFragment.TAG);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Insecure devices stop setup here, which leaves binding, viewModel and the nav fields
        // null.
        if (!isDeviceSecure()) {
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_errors);
        configureToolbar();
        setupInsetsListener();
        showErrorsFragment();

        // The view model is scoped to this activity, so a fragment that calls obtainViewModel with
        // this activity shares this instance and its data.
        viewModel = obtainViewModel(this);
        readIntentExtras(viewModel);

        Drawable backgroundDrawable = getDrawable(R.color.colorPrimary);
        binding.toolbar.setBackground(backgroundDrawable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up button uses deep-link routing. The system back key is not overridden here and
            // goes straight to the default back behaviour.
            handleBackNavigation();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isDeviceSecure();
    }

    @Override
    public void setToolbarTitle(int id) {
        try {
            // requireNonNull turns a missing action bar into a NullPointerException, which the
            // catch logs.
            Objects.requireNonNull(getSupportActionBar()).setTitle(id);
        } catch (NullPointerException e) {
            Timber.tag(TAG).w("Could not set toolbar title to '" + this.getString(id) + "', toolbar is null");
        }
    }

    @Override
    public void setBackButtonVisible(boolean visible) {
        try {
            if (visible) {
                // When visible, shows a white-tinted close icon. When hidden, restores the icon
                // saved in configureToolbar.
                Drawable closeIcon = ImageUtils.tintDrawable(this, R.drawable.ic_close_18dp, R.color.earWhite);
                binding.toolbar.setNavigationIcon(closeIcon);
            } else {
                binding.toolbar.setNavigationIcon(navigationIcon);
            }
        } catch (NullPointerException e) {
            Timber.tag(TAG).w("Could not set toolbar navigation icon, toolbar is null");
        }
    }

    public void handleBackNavigation() {
        // The boolean from route decides the outcome: false falls back to the default back
        // behaviour.
        boolean handled = DeepLinkRouter.route(this, this.navPath, this.navYear);
        if (!handled) {
            super.onBackPressed();
        }
    }
}
