package at.gv.bmf.bmf2go.bookkeeping;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.host.Phone;

/** What a user does on the wizard screens: type into a field, tap a row, tap a menu action. */
final class Screens {

    private Screens() {
    }

    static Fragment current(FragmentActivity activity) {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, out);
            }
        }
    }

    /** Types into the first text field of the current step. */
    static void type(FragmentActivity activity, String text) {
        List<EditText> fields = views(current(activity).requireView(), EditText.class);
        assertTrue("the step has a text field", !fields.isEmpty());
        fields.get(0).setText(text);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the row that shows the given label (the nearest clickable parent of the text). */
    static void tapRow(Activity activity, String label) {
        View[] row = new View[1];
        at.gv.bmf.bmf2go.storage.Live.until(() -> (row[0] = rowLabelled(activity, label)) != null);
        row[0].performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View rowLabelled(Activity activity, String label) {
        for (TextView text : views(activity.getWindow().getDecorView(), TextView.class)) {
            if (!label.contentEquals(text.getText())) {
                continue;
            }
            View view = text;
            while (view != null && !view.hasOnClickListeners()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    static void menu(Activity activity, int id) {
        // a user's taps are some time apart (the save action ignores a second tap within 500 ms)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue("menu action is there", shadowOf(activity).clickMenuItem(id));
        ShadowLooper.idleMainLooper();
    }

    /** Taps a button of the dialog in front (DialogInterface.BUTTON_POSITIVE / _NEGATIVE). */
    static void tapDialogButton(int which) {
        androidx.appcompat.app.AlertDialog dialog =
                (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The device's answer to the app's BiometricPrompt: the user confirmed with the lock screen
     * credential. Handed to the callback the app registered, as the system would.
     */
    static void confirmDeviceCredential(FragmentActivity activity) throws Exception {
        ShadowLooper.idleMainLooper();
        Class<?> type = Class.forName("androidx.biometric.BiometricViewModel");
        @SuppressWarnings("unchecked")
        Object viewModel = new androidx.lifecycle.ViewModelProvider(activity)
                .get((Class<androidx.lifecycle.ViewModel>) type);
        java.lang.reflect.Method callback = type.getDeclaredMethod("getClientCallback");
        callback.setAccessible(true);
        java.lang.reflect.Constructor<androidx.biometric.BiometricPrompt.AuthenticationResult> result =
                androidx.biometric.BiometricPrompt.AuthenticationResult.class.getDeclaredConstructor(
                        androidx.biometric.BiometricPrompt.CryptoObject.class, int.class);
        result.setAccessible(true);
        ((androidx.biometric.BiometricPrompt.AuthenticationCallback) callback.invoke(viewModel))
                .onAuthenticationSucceeded(result.newInstance(null,
                        androidx.biometric.BiometricPrompt.AUTHENTICATION_RESULT_TYPE_DEVICE_CREDENTIAL));
        ShadowLooper.idleMainLooper();
    }

    static List<String> texts(Activity activity) {
        ShadowLooper.idleMainLooper();
        return Phone.textsOf(activity);
    }

    /**
     * The screen's texts once it shows the given one, as a user waits for what the database answers a
     * moment later (a list after a save, the supplier found for a typed name); after a few seconds,
     * what it shows.
     */
    static List<String> textsOnceShown(Activity activity, String shown) {
        long end = System.currentTimeMillis() + 8000;
        List<String> texts = texts(activity);
        while (!texts.contains(shown) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            texts = texts(activity);
        }
        return texts;
    }
}
