/*
 * Declares what the error screens need from their host: toolbar control, email composing with an
 * attachment, opening links and starting mobile authentication.
 */
package at.gv.bmf.bmf2go.ui.errors;

import java.io.File;

interface ErrorsNavigationListener {

    void setToolbarTitle(int titleStrResId);

    void composeEmail(String[] addresses, String subject, String body, File attachment);

    void setBackButtonVisible(boolean visible);

    void onMobileAuthRequested();

    void openUrl(String url);
}
