// Stands in for the data-binding runtime (part of the Android Gradle plugin's data binding, not
// served by a registry): androidx.databinding.adapters.ImageViewBindingAdapter.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Binding adapters for ImageView attributes. */
public class ImageViewBindingAdapter {
    /** android:src with a drawable. */
    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
