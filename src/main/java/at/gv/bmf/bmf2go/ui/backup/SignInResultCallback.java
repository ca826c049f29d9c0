/*
 * Bridges the raw ResultCallback from BackupService sign-in to BackupViewModel, keeping the
 * private-page flag from when sign-in started.
 */
package at.gv.bmf.bmf2go.ui.backup;

import at.gv.bmf.bmf2go.tools.callback.ResultCallback;

public final class SignInResultCallback implements ResultCallback {
    public final BackupViewModel viewModel;
    public final boolean privatePage;

    public SignInResultCallback(BackupViewModel viewModel, boolean privatePage) {
        this.viewModel = viewModel;
        this.privatePage = privatePage;
    }

    @Override
    public final Object accept(Object result) {
        // The result is cast to Boolean, so the caller must deliver a Boolean.
        return viewModel.onSignInResult(privatePage, (Boolean) result);
    }
}
