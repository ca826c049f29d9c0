/*
 * Base for every chat row holder: subclasses implement bind and use these helpers to get a
 * message's display text and time string and to show or hide optional row parts. The adapter sets
 * the click listener right after creating each holder and before the first bind. The live-exit
 * button forwards its taps to that listener, and while the listener is null those taps do nothing.
 */
package at.gv.bmf.bmf2go.ui.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.ui.chat.model.ChatMessage;
import at.gv.bmf.bmf2go.ui.chat.model.QuickLink;

import java.util.Date;

public abstract class ChatViewHolder extends RecyclerView.ViewHolder {

    private View.OnClickListener clickListener;

    ChatViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(ChatMessage message);

    protected Context getContext() {
        return itemView.getContext();
    }

    /**
     * Picks the text by message type: TEXT and MARK_DOWN give the raw text, quick-link types give
     * one label per line, and EXTERNAL_LINK gives the url. For example, labels "A" and "B" build
     * "A\nB\n", which trim turns into "A\nB". With no quick links or no url, the switch breaks out
     * to the fixed placeholder string.
     */
    protected String getText(ChatMessage message) {
        switch (message.getType()) {
            case TEXT:
            case MARK_DOWN:
                return message.getText();
            case QUICK_LINK:
            case QUICK_LINKS:
                if (message.getQuickLinks() != null) {
                    StringBuilder builder = new StringBuilder();
                    for (QuickLink quickLink : message.getQuickLinks().getLinks()) {
                        builder.append(quickLink.getLabel()).append("\n");
                    }
                    return builder.toString().trim();
                }
                break;
            case EXTERNAL_LINK:
                if (message.getExternalLink() != null && message.getExternalLink().getUrl() != null) {
                    return message.getExternalLink().getUrl().toString();
                }
                break;
        }
        return "leer!";
    }

    protected String getTime(ChatMessage message) {
        Date time = message.getTimestamp();
        // A missing timestamp yields an empty string rather than null, so the caller's setText
        // simply clears the time view.
        if (time != null) {
            return FormatUtils.formatTime(time);
        } else {
            return "";
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden part's space in the layout. Each view is looked
     * up on every call and null-checked because not every row layout contains it.
     */
    protected void setImageVisible(boolean visible) {
        int vis;
        if (visible) {
            vis = LinearLayout.VISIBLE;
        } else {
            vis = LinearLayout.INVISIBLE;
        }
        LinearLayout layout = itemView.findViewById(R.id.imageContainer);
        if (layout != null) {
            layout.setVisibility(vis);
        }
        ImageView image = itemView.findViewById(R.id.image_arrow);
        if (image != null) {
            image.setVisibility(vis);
        }
    }
    protected void setLiveExitVisible(boolean visible) {
        int vis;
        if (visible) {
            vis = LinearLayout.VISIBLE;
        } else {
            vis = LinearLayout.INVISIBLE;
        }
        // The listener is set again on every bind, and setOnClickListener replaces the previous
        // one, so repeated binds of a recycled holder do not stack listeners.
        LinearLayout layout = itemView.findViewById(R.id.live_exit);
        if (layout != null) {
            layout.setVisibility(vis);
            ImageButton button = itemView.findViewById(R.id.live_exit_button);
            button.setOnClickListener(v -> notifyClickListener(v) );
        }
    }

    private void  notifyClickListener(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * Package-private; ChatAdapter.onCreateViewHolder calls it once for each new holder.
     */
    void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
