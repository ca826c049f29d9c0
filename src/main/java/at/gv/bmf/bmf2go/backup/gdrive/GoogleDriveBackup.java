/*
 * Manages the Google sign-in with the drive.file scope and, on success, builds an authenticated
 * Drive client and hands it to the shared DriveFileManager. signIn only tries a silent sign-in and
 * reports the result through SignInCallback; success stores the account and e-mail, failure clears
 * them. The drive manager field is static, so every instance sees the manager of the latest
 * sign-in, and a sign-out clears it for all of them.
 */
package at.gv.bmf.bmf2go.backup.gdrive;

import android.accounts.Account;
import android.content.Context;

import at.gv.bmf.bmf2go.AppExecutors;
import at.gv.bmf.bmf2go.preference.PreferenceStore2;
import at.gv.bmf.bmf2go.tools.utils.AppLabel;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.api.services.drive.Drive;

import java.util.Collections;
import java.util.Objects;

import timber.log.Timber;

/**
 * Handles the Google sign-in for the Drive backup and creates the Drive file manager
 * for the signed-in account.
 */

public class GoogleDriveBackup {

    protected GoogleSignInAccount account;
    protected GoogleSignInClient signInClient;
    private String accountName = "";
    private Context context;
    private AppExecutors appExecutors;
    private PreferenceStore2 backupSettings;

    private static DriveFileManager driveManager;
    public GoogleDriveBackup(Context context, AppExecutors appExecutors, PreferenceStore2 preferenceStore2) {
        this.context = context;
        this.appExecutors = appExecutors;
        this.signInClient = getSignInClient(context);
        this.backupSettings = preferenceStore2;
    }

    /**
     * Requests e-mail, profile and the drive.file scope; initDriveManager uses the same scope for
     * its OAuth credential.
     */
    public static GoogleSignInClient getSignInClient(Context context) {
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"))
                .build();

        return GoogleSignIn.getClient(context, signInOptions);
    }

    private void clearSignIn() {
        account = null;
        driveManager = null;
        accountName = "";
    }


    /**
     * getResult(ApiException.class) rethrows a sign-in failure as ApiException so its status code
     * reaches the callback; on success the account is stored before the callback runs, so
     * isSignedIn is already true inside onSuccess.
     */
    private void handleSignInResult(SignInCallback callback, Task<GoogleSignInAccount> completedTask) {

        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            onSignedIn(Objects.requireNonNull(account));
            callback.onSuccess();

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Timber.e(e, "sign in failed: %s", GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode()));

            clearSignIn();
            callback.onError(e.getStatusCode());
        }
    }

    protected void onSignedIn(GoogleSignInAccount account) {
        this.account = account;

        initDriveManager(this.account.getAccount());
        accountName = this.account.getEmail() != null ? this.account.getEmail() : "";

    }

    private void initDriveManager(Account account) {
        // The credential carries the selected account and scope; the Drive root URL can be
        // overridden with the system property bmf2go.url.drive, and otherwise the library default
        // is used.
        com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential credential = com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential.usingOAuth2(
                context, Collections.singleton("https://www.googleapis.com/auth/drive.file"));
        credential.setSelectedAccount(account);

        // Get a Drive client service
        Drive driveService = new Drive.Builder(
                com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                new com.google.api.client.json.gson.GsonFactory(), credential)
                .setApplicationName(AppLabel.getAppLabel(context))
                .setRootUrl(System.getProperty("bmf2go.url.drive", Drive.DEFAULT_ROOT_URL))
                .build();

        driveManager = DriveFileManager.getInstance(driveService, appExecutors, backupSettings);
    }


    public String getAccountName() {
        return accountName;
    }

    public DriveFileManager getDriveManager() {
        return driveManager;
    }

    public boolean isSignedIn() {
        return this.account != null && driveManager != null;
    }

    /**
     * Clears the local state right after requesting sign-out, without waiting for the sign-out
     * task to complete.
     */
    public void signOut() {
        signInClient.signOut();
        clearSignIn();
    }

    /**
     * Only a silent sign-in is attempted here; it fails when no account has granted access before.
     */
    public void signIn(SignInCallback callback) {
        signInClient.silentSignIn().addOnCompleteListener(task -> handleSignInResult(callback, task));
    }

    public interface SignInCallback {
        void onSuccess();
        void onError(Integer errorCode);
    }
}
