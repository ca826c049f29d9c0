package at.gv.bmf.bmf2go.backup.gdrive;

import android.accounts.Account;
import android.content.Context;

import at.gv.bmf.bmf2go.AppExecutors;
import at.gv.bmf.bmf2go.preference.PreferenceStore2;
import at.gv.bmf.bmf2go.tools.utils.AppLabel;

import c.c.a.a.f.g_2;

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

import l.a.a_2;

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

    /**
     * Static, so clearSignIn on any instance drops it for all instances.
     */
    private static DriveFileManager driveManager;
    public GoogleDriveBackup(Context context, AppExecutors appExecutors, PreferenceStore2 preferenceStore2) {
        this.context = context;
        this.appExecutors = appExecutors;
        this.signInClient = getSignInClient(context);
        this.backupSettings = preferenceStore2;
    }

    /**
     * Requests the drive.file scope. initDriveManager must use the same scope for the credential.
     */
    public static GoogleSignInClient getSignInClient(Context context) {
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.f)
                .d()
                .b()
                .e(new Scope("https://www.googleapis.com/auth/drive.file"))
                .a();

        return GoogleSignIn.getClient(context, signInOptions);
    }

    private void clearSignIn() {
        account = null;
        driveManager = null;
        accountName = "";
    }


    /**
     * Only ApiException maps to onError. On success the account and Drive manager are set up
     * before the callback runs.
     */
    private void handleSignInResult(SignInCallback callback, g_2<GoogleSignInAccount> completedTask) {

        try {
            GoogleSignInAccount account = completedTask.n(ApiException.class);
            onSignedIn(Objects.requireNonNull(account));
            callback.onSuccess();

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            a_2.e(e, "sign in failed: %s", GoogleSignInStatusCodes.getStatusCodeString(e.a()));

            // Reset so that isSignedIn is false after a failed attempt.
            clearSignIn();
            callback.onError(e.a());
        }
    }

    protected void onSignedIn(GoogleSignInAccount account) {
        this.account = account;

        initDriveManager(this.account.d());
        // A missing value becomes the empty string, so getAccountName never returns null.
        accountName = this.account.j() != null ? this.account.j() : "";

    }

    private void initDriveManager(Account account) {
        c.c.b.a.b.d.a.b.a.a_2 credential = c.c.b.a.b.d.a.b.a.a_2.d(
                context, Collections.singleton("https://www.googleapis.com/auth/drive.file"));
        credential.c(account);

        // Get a Drive client service
        Drive driveService = new Drive.Builder(
                c.c.b.a.a.a.b.a_2.a(),
                new c.c.b.a.d.j.a_2(), credential)
                .setApplicationName(AppLabel.getAppLabel(context))
                .build();

        // DriveFileManager keeps the Drive client from its first creation; later sign-ins get that
        // same instance back.
        driveManager = DriveFileManager.getInstance(driveService, appExecutors, backupSettings);
    }


    public String getAccountName() {
        return accountName;
    }

    public DriveFileManager getDriveManager() {
        return driveManager;
    }

    /**
     * Both must be set; clearSignIn resets both.
     */
    public boolean isSignedIn() {
        return this.account != null && driveManager != null;
    }

    /**
     * Local state is cleared right after the client call, whatever that call's outcome.
     */
    public void signOut() {
        signInClient.o();
        clearSignIn();
    }

    public void signIn(SignInCallback callback) {
        signInClient.p().b(task -> handleSignInResult(callback, task));
    }

    public interface SignInCallback {
        void onSuccess();
        void onError(Integer errorCode);
    }
}
