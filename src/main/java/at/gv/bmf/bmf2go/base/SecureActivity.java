/*
 * Gives every screen that extends it a shared base: on create and on every resume it checks that
 * the device has a secure lock screen and closes the screen through a dialog when it does not.
 * While resumed, it listens for date changes and restarts the whole app when the first of January
 * begins. Pausing unregisters that listener and clears the application session. Key operations go
 * through runCryptoAction, which retries an operation behind a biometric or device-credential
 * prompt when its key needs authentication and routes failures to hooks that subclasses override.
 * Toolbar helpers wire the back and chat buttons when the layout has them.
 */
package at.gv.bmf.bmf2go.base;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;

import at.gv.bmf.bmf2go.FinanzOnlinePlusApplication;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.cipher.RecoveryKeyService;
import at.gv.bmf.bmf2go.f.exception.CryptoException;
import at.gv.bmf.bmf2go.f.exception.KeyAccessException;
import at.gv.bmf.bmf2go.f.exception.KeyCryptoException;
import at.gv.bmf.bmf2go.f.exception.KeyFormatException;
import at.gv.bmf.bmf2go.tools.utils.DialogUtils;
import at.gv.bmf.bmf2go.ui.chat.ChatActivity;
import logging.core.Logger;

import org.threeten.bp.LocalDate;
import org.threeten.bp.Month;

/**
 * Base activity, which checks for device security
 * and restarts the app when the date changes to the first of January.
 */
public abstract class SecureActivity extends AppCompatActivity {

    /**
     * Reacts only to ACTION_DATE_CHANGED; it is registered in onResume and removed in onPause, so
     * it fires only while this screen is resumed.
     */
    private final BroadcastReceiver dateChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(Intent.ACTION_DATE_CHANGED)) {
                onDateChanged(LocalDate.now());
            }
        }
    };
    /**
     * Static, so one filter built once in the static block is shared by every instance when it
     * registers the receiver.
     */
    private static IntentFilter dateChangedFilter;
    static {
        dateChangedFilter = new IntentFilter();
        dateChangedFilter.addAction(Intent.ACTION_DATE_CHANGED);
    }

    /**
     * Dismissing the keyguard error dialog from checkDeviceSecurity closes this screen; the next
     * two handlers do the same for the dialogs shown in onCreate and onResume.
     */
    private void onKeyguardSetupDismissed(DialogInterface dialogInterface, int i) {
        finish();
    }

    private void onCreateDialogDismissed(DialogInterface dialogInterface, int i) {
        finish();
    }

    private void onResumeDialogDismissed(DialogInterface dialogInterface, int i) {
        finish();
    }

    private void onBackButtonClicked(View v) {
        onBackPressed();
    }

    private void onChatButtonClicked(View v) {
        openChat();
    }


    /**
     * Only a change to the first of January restarts the app; on any other day the new date is
     * just logged.
     */
    private void onDateChanged(LocalDate now) {
        Logger.info("New Date : %s", now.toString());
        if(now.getMonth() == Month.JANUARY && now.getDayOfMonth() == 1) {
            restartApp();
        }
    }

    private void setBackButtonListener(View.OnClickListener listener) {
        ImageButton toolbarBackButton = this.<ImageButton>findViewById(R.id.back_button);
        if (toolbarBackButton != null) {
            toolbarBackButton.setOnClickListener(listener);
        }
    }

    /**
     * method to restart the app properly
     */
    private void restartApp() {
        // The launch intent of this package is the app's entry screen; if the package has none,
        // nothing happens and the process keeps running.
        Intent mStartActivity = getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage(getApplicationContext().getPackageName());
        if (mStartActivity != null) {
            // makeRestartActivityTask clears the existing task so the entry screen starts fresh,
            // and exit(0) then ends this process so no in-memory state survives the restart.
            Intent intent = Intent.makeRestartActivityTask(mStartActivity.getComponent());
            getApplicationContext().startActivity(intent);
            Runtime.getRuntime().exit(0);
        }
    }


    /**
     * Called from onPause, so the session is dropped whenever this screen loses the foreground,
     * including when it opens another screen such as the chat.
     */
    private void clearAppSession() {
        // drops the session held by the application
        FinanzOnlinePlusApplication application = (FinanzOnlinePlusApplication) getApplication();
        application.createRemoteRepository().clearSession();
    }

    /**
     * Unit of key work run by runCryptoAction or after authentication; each of its three declared
     * exceptions selects a different handler there.
     */
    public interface CryptoAction {
        void run() throws KeyAccessException, KeyFormatException, KeyCryptoException;
    }

    /**
     * Each of these four checks reads false when no keyguard service is available, so a missing
     * service counts as not secure and not locked.
     */
    public boolean isDeviceLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        return (keyguardManager != null && keyguardManager.isDeviceLocked());
    }

    public boolean isDeviceSecure() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        return (keyguardManager != null && keyguardManager.isDeviceSecure());
    }

    public boolean isKeyguardLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        return (keyguardManager != null && keyguardManager.isKeyguardLocked());
    }

    public boolean isKeyguardSecure() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        return (keyguardManager != null && keyguardManager.isKeyguardSecure());
    }


    /**
     * Only logs the lock-screen state when the keyguard service exists; without it an error dialog
     * is shown and dismissing it finishes this screen. onCreate calls this only after
     * isDeviceSecure has passed.
     */
    public void checkDeviceSecurity() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

        if (keyguardManager != null) {
            Logger.info("isDeviceSecure: %s", isDeviceSecure());
            Logger.info("isDeviceLocked: %s", isDeviceLocked());
            Logger.info("isKeyguardSecure: %s", isKeyguardSecure());
            Logger.info("isKeyguardLocked: %s", isKeyguardLocked());
            Logger.info("isKeyguardRestrictedInputMode: %s", keyguardManager.inKeyguardRestrictedInputMode());
        } else {
            DialogUtils.showErrorDialog(SecureActivity.this, new KeyFormatException(),
                    this::onKeyguardSetupDismissed);
        }
    }

    /**
     * Default hook for key-access and other crypto failures only logs; subclasses override it to
     * react.
     */
    protected void onCryptoActionException(CryptoAction cryptoAction, CryptoException cryptoException) {
        Logger.error(cryptoException, "onActionException called, but not implemented");

    }

    /**
     * Called when the prompt ends with an error such as cancellation; by default it only logs, and
     * the action is not run.
     */
    protected void onAuthenticationError(CryptoAction cryptoAction) {
        Logger.warn("onAuthenticationDenied called, but not implemented");
    }


    /**
     * opens the chat screen
     */
    protected void openChat() {
        Logger.info("onChatPressed");
        startActivity(new Intent(this, ChatActivity.class));
        overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
    }



    /**
     * Runs when an action throws KeyFormatException, either on its first run or after
     * authentication; the default only logs.
     */
    protected void onKeyInvalidated() {
        Logger.warn("onKeyInvalidatedException called, but not implemented");
    }

    /**
     * Each toolbar helper looks up its view by id and does nothing when the layout lacks it, so
     * screens without a toolbar can call them without error.
     */
    protected void setChatButtonListener(View.OnClickListener listener) {
        final ImageButton toolbarChatButton = this.findViewById(R.id.chat_button);
        if (toolbarChatButton != null) {
            toolbarChatButton.setOnClickListener(listener);
        }
    }

    protected void setToolbarBackground(Drawable drawable) {
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackground(drawable);
        }
    }

    protected void setBackButtonIcon(Drawable drawable) {
        final ImageButton toolbarBackButton = this.findViewById(R.id.back_button);
        if (toolbarBackButton != null) {
            toolbarBackButton.setImageDrawable(drawable);
        }
    }

    /**
     * Resolves the string through the application context and delegates to setToolbarTitleText.
     */
    protected void setToolbarTitle2(int stringResourceId) {
        CharSequence titleText = getApplicationContext().getText(stringResourceId);
        setToolbarTitleText(titleText);
    }
    protected void setToolbarTitleText(CharSequence text) {
        final TextView toolbarTitle = this.findViewById(R.id.toolbar_title);

        if (toolbarTitle != null) {
            toolbarTitle.setText(text);
        }
    }

    /**
     * Sets up the toolbar with an empty title and the back and chat button listeners.
     *
     * @return Drawable of the back button, or null if there is no toolbar
     */
    protected Drawable setupToolbar() {
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        if(toolbar != null) {
            setSupportActionBar(toolbar);
            // Returns null when there is no toolbar or getSupportActionBar() yields null. In that case no listeners
            // are set and the title is left unchanged.
            if(getSupportActionBar() != null) {
                setToolbarTitleText("");
                setBackButtonListener(this::onBackButtonClicked);
                setChatButtonListener(this::onChatButtonClicked);
                // Returns the back button's current image, which a caller can later hand back to
                // setBackButtonIcon.
                return getBackButtonDrawable();
            }
        }
        return null;
    }

    /**
     * Prompts the user for authentication and runs the action once it succeeded.
     *
     * @param cryptoAction which is implemented in the {@link CryptoAction#run()} method of the interface
     */
    protected void authenticateUser(CryptoAction cryptoAction, Fragment shareFragment) {
        // Callbacks arrive on the main thread because the prompt below is built with the main
        // executor.
        BiometricPrompt.AuthenticationCallback authenticationCallback
                = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(
                    int errorCode,
                    CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                SecureActivity.this.onAuthenticationError(cryptoAction);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Logger.info("authentication failed");
            }

            @Override
            public void onAuthenticationSucceeded(
                    BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                Logger.info("authentication ok");


                // This is the second run of the action, and it never opens another prompt;
                // KeyFormatException goes to onKeyInvalidated, and any other CryptoException is
                // logged and passed to onCryptoActionException.
                try {
                    Logger.info("retry cryptoAction after authentication");
                    cryptoAction.run();
                } catch (KeyFormatException keyFormatException) {
                    onKeyInvalidated();
                } catch (CryptoException cryptoException) {
                    Logger.exception(cryptoException, "exception occured");
                    onCryptoActionException(cryptoAction, cryptoException);
                }
            }
        };

        BiometricPrompt biometricPrompt;

        // When a fragment is given, such as a ShareFragment, it hosts the prompt; otherwise this
        // activity does.
        if(shareFragment != null) {
            biometricPrompt
                    = new BiometricPrompt(shareFragment, androidx.core.content.ContextCompat.getMainExecutor(this),
                    authenticationCallback);
        }
        else {
            biometricPrompt
                    = new BiometricPrompt(this, androidx.core.content.ContextCompat.getMainExecutor(this),
                    authenticationCallback);
        }

        // Device credentials are allowed alongside biometrics, so a PIN, pattern or password also
        // passes, and an explicit confirmation is required after a passive biometric match.
        final BiometricPrompt.PromptInfo promptInfo =
                new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(getString(R.string.label_keyguard_title))
                        .setDeviceCredentialAllowed(true)
                        .setConfirmationRequired(true)
                        .build();

        biometricPrompt.authenticate(promptInfo);
    }

    /**
     * Attempts to unregister a {@link BroadcastReceiver}. Only logs if it is not registered.
     *
     * @param receiver The {@link BroadcastReceiver}.
     * @return {@code true} if a {@link BroadcastReceiver} is unregistered, {@code false} otherwise.
     */
    protected boolean unregisterSafely(BroadcastReceiver receiver) {
        // Starts true and turns false only if unregisterReceiver reports that the receiver was
        // never registered.
        boolean unregistered = true;

        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // The receiver is not registered.

            unregistered = false;
            Logger.error(e, "Could not unregister BroadcastReceiver");
        }

        return unregistered;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The encryption status is only logged and does not decide whether the screen stays open.
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (devicePolicyManager != null) {
            Logger.info("Disk encryption status: %s", devicePolicyManager.getStorageEncryptionStatus());
        }

        // Without a secure lock screen, a message is shown and dismissing it finishes the screen;
        // otherwise the lock-screen state is logged.
        if (!isDeviceSecure()) {
            Logger.info("Device is not secure!");

            DialogUtils.showMessageWithListener(
                    SecureActivity.this,
                    R.string.error_crypto_keyguard_unavailable,
                    this::onCreateDialogDismissed);
        } else {
            checkDeviceSecurity();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // onResume registers the receiver only on a secure device, so it may be unregistered
        // already here; unregisterSafely absorbs that case.
        unregisterSafely(dateChangedReceiver);

        clearAppSession();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rechecked on every resume because the lock screen can be removed while the app is in the
        // background; the date receiver is registered only when the check passes.
        if (!isDeviceSecure()) {
            Logger.info("Device is not secure!");
            DialogUtils.showMessageWithListener(
                    SecureActivity.this,
                    R.string.error_crypto_keyguard_unavailable,
                    this::onResumeDialogDismissed);
        } else {
            registerReceiver(dateChangedReceiver, dateChangedFilter);
            Logger.info("Device is secure!");
        }


    }

    /**
     * Authenticates the user first and runs the action afterwards.
     *
     * @param cryptoAction the action to run
     */
    protected void runWithAuthentication(CryptoAction cryptoAction, Fragment fragment) {
        // Skips the unauthenticated first attempt that runCryptoAction makes and prompts straight
        // away, hosting the prompt on the fragment when one is given.
        authenticateUser(cryptoAction, fragment);
    }


    /**
     * Runs an action; if its key requires authentication, the user is authenticated and the action is run again.
     *
     * @param cryptoAction the action to run
     */
    protected void runCryptoAction(CryptoAction cryptoAction) {
        // Example: if this first run throws KeyCryptoException, the user is prompted and the
        // callback runs the same action once more. A KeyFormatException instead goes to
        // onKeyInvalidated, and a KeyAccessException goes to onCryptoActionException.
        try {
            cryptoAction.run();
        } catch (KeyCryptoException cryptoInvalidException) {
            Logger.info("interrupting cryptoAction, authenticating user");
            authenticateUser(cryptoAction, null);
        } catch (KeyFormatException keyFormatException) {
            onKeyInvalidated();
        } catch (KeyAccessException cryptoException) {
            onCryptoActionException(cryptoAction, cryptoException);
        }
    }

    /**
     * Returns null when the layout has no back button.
     */
    protected Drawable getBackButtonDrawable() {
        ImageButton toolbarBackButton = this.<ImageButton>findViewById(R.id.back_button);
        if (toolbarBackButton != null) {
            return toolbarBackButton.getDrawable();
        } else {
            return null;
        }
    }

    /**
     * Deletes all stored keys as a crypto action and runs the callback afterwards.
     *
     * @param callback callback-object
     */
    protected void runAfterSessionRefresh(Runnable callback) {
        FinanzOnlinePlusApplication application = (FinanzOnlinePlusApplication) getApplication();
        RecoveryKeyService recoveryKeyService = application.createKeyManager();

        // The callback runs inside the action, so it runs only after deleteAll returns normally,
        // either at once or after a successful prompt; if deleteAll throws, the callback is
        // skipped, and a null callback is allowed.
        this.runCryptoAction(() -> {
            recoveryKeyService.deleteAll();

            if (callback != null) {
                callback.run();
            }
        });
    }
}
