package at.gv.bmf.bmf2go.tools.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.common.base.Preconditions;

import java.io.File;

import timber.log.Timber;

/**
 * Utility class for sharing and fragment transactions.
 */

public final class ShareUtils {
    private static final String TAG = "f";

    /**
     * Creates a share action chooser Intent with the given image and label.
     *
     * @param context  context of the application
     * @param imageUri the image file to be shared
     * @param label    the (possibly localized) label string
     * @return Intent with the appropriate share action
     */

    public static Intent createShareChooser(Context context, File imageUri, String label) {
        // The authority must match the FileProvider declared for the app. getUriForFile throws
        // IllegalArgumentException when the file lies outside that provider's configured paths.
        Uri shareUri = FileProvider.getUriForFile(context, "at.gv.bmf.bmf2go.fileprovider", imageUri);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        // The MIME type is always PNG, whatever format the given file actually has.
        shareIntent.setType("image/png");
        return Intent.createChooser(shareIntent, label);
    }

    /**
     * Commits without adding the transaction to the back stack.
     */
    public static void commitFragment(FragmentManager manager, Fragment fragment, int target, String tag) {
        commitFragmentOptionalBackStack(manager, fragment, target, tag, false);
    }

    public static void commitFragmentOptionalBackStack(FragmentManager manager, Fragment fragment, int target, String tag, boolean addToBackStack) {
        // Both checks throw NullPointerException before any transaction is started.
        Preconditions.checkNotNull(manager);
        Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = manager.beginTransaction().replace(target, fragment, tag);
        if (addToBackStack) {
            // The back stack entry is named by the same tag as the fragment.
            int id = transaction.addToBackStack(tag).commit();
            Timber.tag(TAG).d("backstack commit id: " + id + " " + tag);
        } else {
            int id = transaction.commit();
            Timber.tag(TAG).d("commit id: " + id + " " + tag);
        }
    }
}
