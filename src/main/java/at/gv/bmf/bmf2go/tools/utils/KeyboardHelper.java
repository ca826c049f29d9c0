/*
 * Shows or hides the soft keyboard for a view, and while attached, pads the bottom of a content
 * view by the height the keyboard covers. attach() and detach() add and remove the same listener
 * instance on the window's decor view, so they must be called in pairs. On every global layout the
 * listener compares the visible frame with the screen height and updates the padding.
 */
package at.gv.bmf.bmf2go.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import timber.log.Timber;

public class KeyboardHelper {
    private static final String TAG = "t";

    private View rootView;

    private View contentView;

    public KeyboardHelper(Activity activity, View contentView) {
        // The decor view is measured for the visible frame, while only contentView is padded.
        this.rootView = activity.getWindow().getDecorView();
        this.contentView = contentView;
    }

    public static void hideKeyboard(Context applicationContext, View view) {
        // Null context or view is ignored without logging. A missing InputMethodManager is logged
        // as a warning.
        if(applicationContext != null && view != null) {
            InputMethodManager imm = (InputMethodManager)applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } else {
                Timber.tag(TAG).w("Could not hide soft keyboard");
            }
        }
    }

    public static void showKeyboard(Context applicationContext, View view) {
        if(applicationContext != null && view != null) {
            InputMethodManager imm = (InputMethodManager)applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            } else {
                Timber.tag(TAG).w("Could not show soft keyboard");
            }
        }
    }

    public void detach() {
        ViewTreeObserver observer = rootView.getViewTreeObserver();
        observer.removeOnGlobalLayoutListener(layoutListener);
    }

    public void attach() {
        ViewTreeObserver observer = rootView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(layoutListener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);

            Context c = rootView.getContext();
            Resources res = c.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();

            int screenHeight = dm.heightPixels;
            int viewHeight = r.bottom;

            // Height hidden below the visible frame, e.g. screen 1920 with visible bottom 1200 ->
            // 720 px of padding. A diff of 0 clears it.
            int diff = screenHeight - viewHeight;

            if (diff != 0) {
                // Padding is only set when it changes, which stops each layout pass from
                // triggering another padding change. setPadding also resets the left, top and
                // right padding to 0.
                if  (contentView.getPaddingBottom() != diff) {
                    contentView.setPadding(0, 0, 0, diff);
                }
            }  else {
                if (contentView.getPaddingBottom() != 0) {
                    contentView.setPadding(0, 0, 0, 0);
                }
            }
        }
    };
}
