/*
 * Hosts the contact screen behind a device security check. Once the device passes, it inflates the
 * tabbed layout, sets up the toolbar, adds the contact fragment and relays tab changes to the view
 * model. The fragment calls back through the ContactNavigationListener methods to set the toolbar
 * title and swap the navigation icon. It obtains the view model through obtainViewModel with this
 * activity, so both sides share one instance. setupToolbar5 must run before the fragment asks to
 * restore the navigation icon, because the restored icon is the one captured there.
 */
package at.gv.bmf.bmf2go.ui.contact;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.databinding.TabLayoutBinding;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;

import com.google.android.material.tabs.TabLayout;

import logging.core.Logger;

/**
 * ContactActivity.
 */

public class ContactActivity extends SecureActivity implements ContactNavigationListener {

    /**
     * Package-visible so ContactInsetsListener logs under the same tag.
     */
    static final String TAG = ContactActivity.class.getSimpleName();
    private TabLayoutBinding binding;
    private ContactViewModel viewModel;
    private Drawable navigationIcon;


    /**
     * Scopes the view model to the given activity and builds it through the application-wide
     * factory. The activity and its fragment pass the same activity, so they get the same
     * ContactViewModel.
     */
    public static ContactViewModel obtainViewModel(FragmentActivity fragmentActivity) {
        return ViewModelProviders.of(
                fragmentActivity,
                ViewModelFactory.getInstance(fragmentActivity.getApplication())
        ).get(ContactViewModel.class);
    }


    private void setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), ContactInsetsListener.INSTANCE);
    }


    private void setupToolbar5() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Captured after home-as-up is enabled, so it holds the up icon that
        // setNavigationIconVisible(false) puts back.
        navigationIcon = binding.toolbar.getNavigationIcon();
        actionBar.setTitle("");
    }


    private void showContactFragment() {
        // After a configuration change the fragment manager restores the existing fragment into
        // R.id.content. A new one is committed only when the container is empty, so two contact
        // fragments never stack.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment == null) {
            fragment = ContactFragment.newInstance();
            ShareUtils.commitFragment(getSupportFragmentManager(), fragment, R.id.content, ContactFragment.TAG);
        }
    }


    @Override
    public void setToolbarTitle(int titleRes) {
        // getSupportActionBar returns null when no support toolbar has been set; the resulting
        // NullPointerException is logged instead of crashing the screen.
        try {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(titleRes);
        } catch (NullPointerException e) {
            Logger.forTag(TAG).warn("Could not set toolbar title to '" +
                    getString(titleRes) + "', toolbar is null");
        }
    }


    @Override
    public void setNavigationIconVisible(boolean isVisible) {
        try {
            if (isVisible) {
                // Visible means the tinted close icon; hidden means the icon saved in
                // setupToolbar5, which is null if that method has not run.
                Drawable drawable = ImageUtils.tintDrawable(this, R.drawable.ic_close_18dp, R.color.earWhite);
                binding.toolbar.setNavigationIcon(drawable);
            } else {
                binding.toolbar.setNavigationIcon(navigationIcon);
            }
        } catch (NullPointerException e) {
            Logger.forTag(TAG).warn("Could not set toolbar navigation icon, toolbar is null");
        }
    }


    public void goBack() {
        // Calls the superclass back handling directly, so the toolbar home button behaves like the
        // system back key.
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a device that fails the check nothing below runs, so binding, viewModel and the
        // toolbar stay unset.
        if (!isDeviceSecure()) {
            return;
        }

        // setup layout
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contact);
        setupInsets();
        setupToolbar5();

        // load fragment
        showContactFragment();

        // setup view model
        viewModel = obtainViewModel(this);

        // setup view
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The view model stores this position as its tab index and re-runs its contact
                // query with it as the type filter.
                viewModel.setTabIndex(tab.getPosition());
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }


            // A selected or reselected tab pushes its position to the view model.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                final int index = tab.getPosition();
                viewModel.setTabIndex(index);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button is consumed here; any other item falls through to the
                // default handling.
                goBack();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs the security check on every return to the foreground; the returned value is not
        // used here.
        isDeviceSecure();
    }
}
