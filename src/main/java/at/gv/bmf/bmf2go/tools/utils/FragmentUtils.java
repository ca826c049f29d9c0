package at.gv.bmf.bmf2go.tools.utils;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * Puts the fragment into the container under the given tag, replacing what is there.
     */
    public static void commitFragment(FragmentManager fragmentManager, Fragment fragment, @IdRes int containerId, String tag) {
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, tag)
                .commit();
    }
}
