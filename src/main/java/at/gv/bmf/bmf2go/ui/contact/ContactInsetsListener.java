/*
 * A single shared instance is set as the insets listener of the contact activity's root view and
 * writes the top and bottom system window insets to the debug log.
 */
package at.gv.bmf.bmf2go.ui.contact;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import logging.core.Logger;

// Logs the window insets applied to the contact screen.
public final class ContactInsetsListener implements OnApplyWindowInsetsListener {
    public static final ContactInsetsListener INSTANCE = new ContactInsetsListener();

    private ContactInsetsListener() {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {

        Logger.forTag(ContactActivity.TAG).debug("insets: " + insets.getSystemWindowInsetBottom() + "; " + insets.getSystemWindowInsetTop());

        // Returned unchanged, so nothing is consumed and child views still receive the insets.
        return insets;
    }
}
