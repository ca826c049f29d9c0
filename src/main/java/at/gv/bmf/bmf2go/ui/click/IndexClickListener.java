/*
 * Binds a fixed list position to a shared ClickHandler, so one handler serves many views and each
 * click forwards the position captured at construction along with the clicked view.
 */
package at.gv.bmf.bmf2go.ui.click;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener {
    final ClickHandler handler;
    final int position;

    public IndexClickListener(ClickHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        handler.onItemClick(position, v);
    }

    public interface ClickHandler {
        void onItemClick(int position, View v);
    }
}
