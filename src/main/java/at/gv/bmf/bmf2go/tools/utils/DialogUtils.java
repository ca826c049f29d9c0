/*
 * Shows user messages as snackbars, toasts and alert dialogs, and turns crypto exceptions into
 * localized error text. The message helpers all lead into showDialogWithButton. It builds a
 * non-cancelable dialog with the app dialog theme and shows it on the main thread, posting it
 * there when called from another thread. showErrorDialog does the same for a CryptoException after
 * getErrorMessage picks the string. A null Context or Activity makes every public method do
 * nothing.
 */
package at.gv.bmf.bmf2go.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.f.exception.CryptoException;
import at.gv.bmf.bmf2go.f.exception.KeyAccessException;
import at.gv.bmf.bmf2go.f.exception.KeyCryptoException;
import at.gv.bmf.bmf2go.f.exception.KeyFileException;
import at.gv.bmf.bmf2go.f.exception.KeyFormatException;
import at.gv.bmf.bmf2go.f.exception.MissingKeyException;
import at.gv.bmf.bmf2go.f.exception.RestoreException;

import com.google.android.material.snackbar.Snackbar;

public final class DialogUtils {

    public static void showSnackbar(final Activity activity, final String message) {
        if (activity != null) {
            // The activity's root content view anchors the snackbar. The dismiss action has an
            // empty handler, so it only gives the user a button to close the message early.
            View view = activity.findViewById(android.R.id.content);
            if (view != null) {
                Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                    .setAction(R.string.btn_dismiss, v -> {})
                    .show();
            }
            else {
                // Without a content view there is nothing to anchor a snackbar to, so the same
                // text falls back to a long toast.
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void showMessage(final Context context, final int resource) {
        // Title resource 0 means no title, because showDialogWithButton sets a title only for ids
        // above zero.
        showDialog(context, 0, resource, R.string.btn_ok, null);
    }

    public static void showTitledMessage(final Context context, final int titleResource, final int resource) {
        showDialog(context, titleResource, resource, R.string.btn_ok, null);
    }

    public static void showDialog(final Context context,
                                  final int titleResource,
                                  final int resource,
                                  final int buttonResource,
                                  final DialogInterface.OnClickListener listener
    ) {
        // This single-button variant passes null for the second button, so no negative button is
        // added.
        showDialogWithButton(context, titleResource, resource, buttonResource, listener, null, null);
    }

    public static void showDialogWithButton(final Context context,
                                            final int titleResource,
                                            final int resource,
                                            final int buttonResource,
                                            final DialogInterface.OnClickListener listener,
                                            final String alternateButton,
                                            final DialogInterface.OnClickListener alternateListener
    ) {
        if (context != null) {
            // setCancelable(false) means back presses and outside touches do not close the dialog,
            // so it closes only through its buttons.
            AlertDialog alert = new AlertDialog.Builder(context, R.style.AppTheme_Dialog)
                    .setMessage(resource)
                    .setPositiveButton(buttonResource, listener)
                    .setCancelable(false)
                    .create();

            // The second button takes a plain string rather than a resource id, and it is added
            // after create() as the negative button.
            if (alternateButton != null) {
                alert.setButton(DialogInterface.BUTTON_NEGATIVE, alternateButton, alternateListener);
            }

            if (titleResource > 0) {
                alert.setTitle(titleResource);
            }

            // Dialogs must be shown on the UI thread. Comparing the current thread with the main
            // looper's thread decides whether to show now or to post the show call to the main
            // queue.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                alert.show();
            }
            else {
                (new Handler(Looper.getMainLooper())).post(alert::show);
            }
        }
    }

    public static void showMessageWithListener(final Context context, final int resource, final DialogInterface.OnClickListener listener) {
        showDialog(context, 0, resource, R.string.btn_ok, listener);
    }

    private static String getErrorMessage(final Context context, final CryptoException ex) {
        String result;
        // The first matching instanceof branch wins. A null exception matches none and yields the
        // unknown-error text.
        if (ex instanceof KeyFormatException) {
            result = context.getString(R.string.error_crypto_keyguard_unavailable);
        }
        else if (ex instanceof KeyAccessException) {
            result = context.getString(R.string.error_crypto_service);
        }
        else if (ex instanceof MissingKeyException) {
            result = context.getString(R.string.error_crypto_masterkey);
        }
        else if (ex instanceof KeyCryptoException) {
            result = context.getString(R.string.error_crypto_not_authenticated);
        }
        else if (ex instanceof KeyFileException) {
            result = context.getString(R.string.error_crypto_signature);
        }
        else if (ex instanceof RestoreException) {
            // The version message is formatted with the actual version and the expected version
            // taken from the exception.
            result = context.getString(R.string.error_crypto_version, ((RestoreException)ex).getVersion(), ((RestoreException)ex).getExpectedVersion());
        }
        else {
            result = context.getString(R.string.error_crypto_unknown);
        }
        return result;
    }

    public static void showErrorDialog(final Context context, final CryptoException ex, final DialogInterface.OnClickListener listener) {
        if (context != null) {
            // Threading and non-cancelable behaviour match showDialogWithButton, but the message
            // is a resolved string and there is never a title.
            String msg = getErrorMessage(context, ex);
            AlertDialog alert = new AlertDialog.Builder(context, R.style.AppTheme_Dialog)
                    .setMessage(msg)
                    .setPositiveButton(R.string.btn_ok, listener)
                    .setCancelable(false)
                    .create();
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                alert.show();
            }
            else {
                (new Handler(Looper.getMainLooper())).post(alert::show);
            }
        }
    }

    //
    // Toast
    //

    public static void showToast(final Activity activity, final String message) {
        if (activity != null) {
            // runOnUiThread runs the toast at once when already on the UI thread and posts it
            // otherwise, so this may be called from worker threads.
            activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
        }
    }
}
