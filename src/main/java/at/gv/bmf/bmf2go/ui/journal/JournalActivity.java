package at.gv.bmf.bmf2go.ui.journal;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.d_2;
import androidx.lifecycle.z;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.base.SecureActivity;
import at.gv.bmf.bmf2go.databinding.ToolbarLayoutBinding;
import at.gv.bmf.bmf2go.tools.utils.ImageUtils;
import at.gv.bmf.bmf2go.tools.utils.ShareUtils;
import at.gv.bmf.bmf2go.ui.export.ExportActivity;

import b.g.l.t;

import java.util.Objects;

import l.a.a_2;

public class JournalActivity extends SecureActivity implements JournalNavigationListener {
    static final String TAG = JournalActivity.class.getSimpleName();

    private Drawable defaultNavigationIcon;

//  data binding
    private ToolbarLayoutBinding binding;
    private JournalViewModel viewModel;

    /**
     * Used by both this activity and JournalFragment, so both obtain JournalViewModel through
     * ViewModelFactory.getInstance.
     */
    public static JournalViewModel obtainViewModel(d_2 activity) {
        return z.a(activity, ViewModelFactory.getInstance(activity.getApplication())).a(JournalViewModel.class);
    }

    private void applyWindowInsets() {

        // Listen to insets changes
        t.u0(this.binding.D(), InsetsListener.INSTANCE);

    }
    /**
     * Sets the toolbar as action bar with an up button and an empty title.
     */
    private void setupToolbar10() {
        o2(binding.toolbar);
        androidx.appcompat.app.a_2 actionBar = h2();
        Objects.requireNonNull(actionBar).s(true);
        // Kept so that setCloseIcon(false) can restore the original icon after the close icon has
        // replaced it.
        defaultNavigationIcon = binding.toolbar.getNavigationIcon();
        actionBar.x("");
    }

    /**
     *  Adds the journal fragment unless it is already present.
     */

    private void showJournalFragment() {
        if (W1().X(R.id.content) == null) {
            JournalFragment journalFragment = JournalFragment.newInstance();
            ShareUtils.commitFragment(W1(), journalFragment, R.id.content, JournalFragment.TAG);
        }
    }

    @Override
    public void openExport() {
        Intent intent = new Intent(this, ExportActivity.class);
        intent.putExtra("isFromPrivate", false);
        startActivity(intent);
    }

    @Override
    public void setToolbarTitle(int id) {
        try {
            h2().w(id);
        } catch (NullPointerException e) {
            // Reached when the toolbar was never set up; the title is only logged, not shown.
            a_2.g(TAG).g("Could not set toolbar title to '" + getString(id) +
                    "', toolbar is null");
        }
    }

    @Override
    public void setCloseIcon(boolean closeIcon) {
        try {
            if (closeIcon) {
                Drawable icon = ImageUtils.tintDrawable(this,
                        R.drawable.ic_close_18dp,
                        R.color.earWhite);
                binding.toolbar.setNavigationIcon(icon);
            } else {
                binding.toolbar.setNavigationIcon(defaultNavigationIcon);
            }
        } catch (NullPointerException e) {
            a_2.g(TAG).g("Could not set toolbar navigation icon, toolbar is null");
        }
    }

    public void navigateBack() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If isDeviceSecure() returns false, setup stops here and binding, the toolbar and
        // viewModel stay unset. The try/catch blocks in setToolbarTitle and setCloseIcon cover
        // that case.
        if (!isDeviceSecure()) return;

        // Get data binding
        binding = androidx.databinding.f_2.g(this, R.layout.activity_journal);

        applyWindowInsets();

        // Setup the toolbar
        setupToolbar10();

        // create and add Journal fragment
        showJournalFragment();

        // create view model
        viewModel = obtainViewModel(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button enabled in setupToolbar10 arrives as android.R.id.home.
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check is repeated on every resume; its result is not used here.
        isDeviceSecure();
    }
}
