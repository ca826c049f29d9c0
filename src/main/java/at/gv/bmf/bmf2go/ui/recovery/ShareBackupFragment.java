/*
 * Shows a fixed introduction to sharing a backup, with the app's major version name put into the
 * header text, and sets the app bar title through the host. It uses no view model; its only state
 * is the host listener, held from onAttach until onDetach.
 */
package at.gv.bmf.bmf2go.ui.recovery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.tools.utils.AppVersion;

public class ShareBackupFragment extends Fragment {

    public static final String TAG = ShareBackupFragment.class.getSimpleName();

    private ImportNavigationListener navigationListener;

    public static ShareBackupFragment newInstance() {
        return new ShareBackupFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated directly from the layout resource, with the header found by id rather than
        // through a binding class.
        View view = inflater.inflate(R.layout.fragment_import_share, container, false);
        TextView header = view.findViewById(R.id.importShareHeader);
        // The fragment is attached while its view is created, so getContext() gives the host's
        // context for reading the version name.
        header.setText(getString(R.string.share_backup_intro, AppVersion.getMajorVersionName(getContext())));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // navigationListener stays null from here until onAttach sets it again.
        this.navigationListener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // navigationListener must already be set by onAttach here, or this throws NullPointerException.
        navigationListener.setTitle(R.string.share_backup_appbar_title);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof ImportNavigationListener)) {
            // Fails fast when the host cannot receive the title call made in onActivityCreated.
            throw new RuntimeException(context.toString() + " must implement ImportNavigationListener");
        }
        this.navigationListener = (ImportNavigationListener) context;
    }

}
