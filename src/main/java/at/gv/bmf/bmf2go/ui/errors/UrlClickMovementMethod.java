/*
 * Link movement method that lets a UrlClickHandler intercept taps on URL spans in a TextView. When
 * the touch is released, it finds the character under the finger and offers the first URL span
 * there to the handler. Taps the handler does not handle, and all other events, get the default
 * link behaviour.
 */
package at.gv.bmf.bmf2go.ui.errors;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class UrlClickMovementMethod extends LinkMovementMethod {
    private UrlClickHandler urlHandler;

    public UrlClickMovementMethod(UrlClickHandler urlHandler) {
        this.urlHandler = urlHandler;
    }

    @Override
    public boolean onTouchEvent(final TextView widget, final Spannable buffer, final MotionEvent e) {
        final int action = e.getAction();

        if (action == MotionEvent.ACTION_UP) {
            // Touch coordinates become layout coordinates by removing the padding and adding the
            // scroll offset.
            final int x = (int) e.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            final int y = (int) e.getY() - widget.getTotalPaddingTop() + widget.getScrollY();

            final Layout layout = widget.getLayout();
            final int line = layout.getLineForVertical(y);
            final int offset = layout.getOffsetForHorizontal(line, x);

            final URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
            if (links.length != 0) {
                final String url = links[0].getURL();
                boolean handled = urlHandler.handleUrl(url);
                // A true result consumes the tap, so the default link action does not also open
                // the URL.
                if (handled) {
                    return true;
                }
                return super.onTouchEvent(widget, buffer, e);
            }
        }

        return super.onTouchEvent(widget, buffer, e);
    }

    public interface UrlClickHandler {
        boolean handleUrl(final String url);
    }
}
