package at.gv.bmf.bmf2go.generated.callback;

import android.view.View;

/**
 * Click listener the data binding compiler generates for a lambda in a layout. It forwards the
 * click with its fixed source id to the binding, which evaluates the expression at click time.
 */
public final class Listener implements View.OnClickListener {
    final ClickHandler mListener;
    final int mSourceId;

    public Listener(ClickHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onItemClick(mSourceId, callbackArg_0);
    }

    public interface ClickHandler {
        void onItemClick(int sourceId, View callbackArg_0);
    }
}
