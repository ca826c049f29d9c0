/*
 * Handles an intent that returns from authentication. When HomeActivity is already active, it
 * parses the intent into an AuthenticationAnswer. On success it asks DeepLinkViewModel to start a
 * user or tax session and routes to the linked path with DeepLinkRouter. On failure it shows a
 * network dialog or opens ErrorsActivity. If HomeActivity is not active or the intent holds no
 * answer, it restarts HomeActivity in a cleared task, and the activity finishes itself in every
 * path.
 */
package at.gv.bmf.bmf2go.ui.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ViewModelFactory;
import at.gv.bmf.bmf2go.auth.AuthIntents;
import at.gv.bmf.bmf2go.auth.AuthenticationAnswer;
import at.gv.bmf.bmf2go.security.routing.DeepLinkRouter;
import at.gv.bmf.bmf2go.domain.repository.ErrorHandler;
import at.gv.bmf.bmf2go.session.error.ErrorDataList;
import at.gv.bmf.bmf2go.ui.errors.ErrorInfo;
import at.gv.bmf.bmf2go.ui.errors.ErrorsActivity;
import at.gv.bmf.bmf2go.ui.errors.ErrorsViewModel;

import java.util.ArrayList;

import timber.log.Timber;

public class DeepLinkActivity extends AppCompatActivity {

    /**
     * Created only when HomeActivity is active; otherwise it stays null and is never used.
     */
    private DeepLinkViewModel viewModel;
    /**
     * Non-null only after a network error dialog is shown; onCreate then leaves finishing to the
     * dialog's dismiss listener.
     */
    private AlertDialog networkErrorDialog;

    private ErrorDataList toAuthError(final AuthenticationAnswer authAnswer) {
        // Builds error records from the answer's error, cause and cause message.
        return ErrorHandler.buildErrorData(authAnswer.getError(), authAnswer.getCause(), authAnswer.getCauseMessage());
    }

    private boolean handleAuthIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            AuthenticationAnswer authAnswer = AuthIntents.parseAuthIntent(intent);
            if (authAnswer != null) {
                // A service-provider URL marks a successful answer; without one the answer is
                // treated as an error.
                if (authAnswer.getSpUrl() != null) {
                    Timber.d("Redirection URL: %s", authAnswer.getSpUrl());
                    String spUrl = authAnswer.getSpUrl();
                    String navPath = authAnswer.getPath();
                    String navYear = authAnswer.getYear();

                    // Paths are matched by substring with "user" checked first, so a path
                    // containing both words starts a user session. Any other path returns true
                    // without a session or routing, and onCreate then finishes.
                    if (authAnswer.getPath().contains("user")) {
                        viewModel.handleUserRedirect(spUrl);
                    } else if (authAnswer.getPath().contains("tax")) {
                        viewModel.handleTaxRedirect(spUrl);
                    } else {
                        return true;
                    }
                    // Routing starts right after the session request, with the answer's path and
                    // year.
                    DeepLinkRouter.route(DeepLinkActivity.this, navPath, navYear);

                } else {
                    // No HTTP status is known here, so null is passed.
                    showAuthError(null, toAuthError(authAnswer), authAnswer.getPath(), authAnswer.getYear());
                }
                return true;
            } else {
                // Returning false makes onCreate fall through to restarting HomeActivity.
                Timber.d("No correct auth answer found in intent");
            }
        }
        return false;
    }

    private static DeepLinkViewModel obtainViewModel(FragmentActivity fragmentActivity) {
        // Uses the app's ViewModelFactory, which supplies the repositories the constructor needs.
        return ViewModelProviders.of(fragmentActivity, ViewModelFactory.getInstance(fragmentActivity.getApplication())).get(DeepLinkViewModel.class);
    }

    private void showAuthError(Integer httpStatus, ErrorDataList errors, String nextPath, String navYear) {
        // A network error shows a dialog that finishes this activity when dismissed; OK has no
        // listener and only dismisses. Any other error type opens ErrorsActivity.
        if (ErrorHandler.getErrorType(getApplicationContext(), httpStatus, errors) == ErrorsViewModel.ErrorType.NETWORK) {
            networkErrorDialog = new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                    .setTitle(R.string.error_auth_0100_title)
                    .setMessage(R.string.error_auth_0100_descr)
                    .setPositiveButton(R.string.btn_ok, null)
                    .setOnDismissListener(dialog -> finish())
                    .show();
        } else {
            Intent intent = new Intent(this, ErrorsActivity.class);
            // NO_HISTORY keeps the error screen out of the back stack once the user leaves it.
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.putExtra("httpStatus", httpStatus);
            intent.putExtra("navPath", nextPath);
            intent.putExtra("navYear", navYear);
            // Error records are converted to parcelable ErrorInfo objects for the extras.
            intent.putParcelableArrayListExtra("errorInfos", new ArrayList<>(ErrorInfo.fromRecords(errors)));

            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This static flag decides whether the link is handled here or the home screen is started
        // first.
        if (HomeActivity.isActive) {
            this.viewModel = obtainViewModel(this);
            boolean success = handleAuthIntent();
            if (success) {
                // A network error dialog closes this screen when it is dismissed.
                if (networkErrorDialog == null) {
                    finish();
                }
                return;
            }
        }
        // Fall through to start the main activity.
        Intent intent = new Intent(this, HomeActivity.class);
        // NEW_TASK with CLEAR_TASK starts HomeActivity in a fresh task and drops any activities
        // already in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);
        finish();
    }
}
