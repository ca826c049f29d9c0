/*
 * Fragment for the imprint screen. It inflates its layout, fills the body text with a version line
 * built from the package info, and makes links in the title clickable. On attach it requires the
 * host to implement ImpressumNavigationListener. It uses that listener to set the toolbar title
 * and restore the normal navigation icon, and drops the reference on detach.
 */
package at.gv.bmf.bmf2go.ui.impressum;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.ShareFragment;
import at.gv.bmf.bmf2go.databinding.ImpressumBinding;

/**
 * Shows the imprint text together with the app version.
 */
public class ImpressumFragment extends ShareFragment {

    private static final String TAG = ImpressumFragment.class.getSimpleName();
    public static final String CLASS_NAME = ImpressumFragment.class.getSimpleName();

    private ImpressumBinding binding;
    private ImpressumNavigationListener navigationListener;

    public ImpressumFragment() {
    }

    /**
     * Attaches an empty arguments bundle; the fragment reads no arguments.
     */
    public static ImpressumFragment newInstance() {
        ImpressumFragment fragment = new ImpressumFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        // Create the layout
        binding = ImpressumBinding.inflate(inflater, container, false);

        try {
            // Flags of 0 request only the basic package info, which already carries versionName
            // and versionCode.
            PackageInfo info = requireContext().getPackageManager().getPackageInfo(
                    requireContext().getPackageName(), 0);
            // The impressum_version string receives versionName and then versionCode as its two
            // format arguments.
            binding.bodyText.setText(
                    String.format(getResources().getString(R.string.impressum_version), info.versionName, info.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be read, the body keeps the text the layout gives it and
            // only the error is logged.
            timber.log.Timber.tag(TAG).e(e, "Version name not found!");
        } catch (NullPointerException e){
            timber.log.Timber.tag(TAG).e(e, "PackageManger not found!");
        }

        // LinkMovementMethod lets links inside the title text respond to taps.
        binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigationListener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the host's onCreate has finished, so the host's toolbar exists by now. False
        // restores the icon the host saved.
        navigationListener.setToolbarTitle(R.string.title_impressum);
        navigationListener.setNavigationCloseIcon(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host cannot receive the toolbar callbacks.
        if (context instanceof ImpressumNavigationListener) {
            navigationListener = (ImpressumNavigationListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ImpressumNavigationListener");
        }
    }
}
