package at.gv.bmf.bmf2go.base;

import androidx.fragment.app.Fragment;

/**
 * Common base of the sale-entry and export step fragments. They override the Fragment callbacks
 * directly.
 */
public abstract class BaseFragment extends Fragment {
}
