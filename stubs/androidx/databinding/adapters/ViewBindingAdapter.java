// Stands in for the data-binding runtime (part of the Android Gradle plugin's data binding, not
// served by a registry): androidx.databinding.adapters.ViewBindingAdapter.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

/** Binding adapters for View attributes. */
public class ViewBindingAdapter {
    /** android:background. */
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /** android:paddingStart in pixels. */
    public static void setPaddingStart(View view, float paddingStart) {
        final int pixels = Math.round(paddingStart);
        view.setPaddingRelative(pixels, view.getPaddingTop(), view.getPaddingEnd(),
                view.getPaddingBottom());
    }
}
