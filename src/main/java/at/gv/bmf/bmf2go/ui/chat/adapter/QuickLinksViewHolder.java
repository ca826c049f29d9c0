/*
 * Shows a bot message's quick links as a wrapping row of tappable labels. bind rebuilds the
 * FlowLayout from the message's link list, inflating one item view per link. Each label's tap
 * handler passes its own QuickLink to the listener the adapter supplied, and nothing happens while
 * that listener is null.
 */
package at.gv.bmf.bmf2go.ui.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.chat.model.ChatMessage;
import at.gv.bmf.bmf2go.ui.chat.model.QuickLink;

import com.nex3z.flowlayout.FlowLayout;

public class QuickLinksViewHolder extends ChatViewHolder {

    private final FlowLayout flowLayout;
    private OnQuickLinkClickListener quickLinkListener;


    public QuickLinksViewHolder(View itemView, OnQuickLinkClickListener quickLinkListener) {
        super(itemView);
        this.quickLinkListener = quickLinkListener;
        flowLayout = itemView.findViewById(R.id.flow);
    }

    private void bindQuickLinks(ChatMessage message) {
        // Holders are reused for different positions, so old labels must be removed first;
        // otherwise links from earlier messages would pile up.
        flowLayout.removeAllViews();
        if (message.getQuickLinks() != null) {
            for (QuickLink quickLink : message.getQuickLinks().getLinks()) {
                final View quickLinkView = createQuickLinkView(quickLink);
                flowLayout.addView(quickLinkView);
            }
        }
    }

    private View createQuickLinkView(QuickLink quickLink) {
        // Inflated with no parent because the FlowLayout attaches it afterwards through addView.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_chat_other_quick_link_item, null, false);

        final LinearLayout container = view.findViewById(R.id.quickLinkContainer);
        // Each item inflates the same resource ids, so new ids keep the children of one FlowLayout
        // from sharing an id.
        container.setId(View.generateViewId());

        final TextView textView = view.findViewById(R.id.quickLinkText);
        textView.setId(View.generateViewId());
        textView.setText(quickLink.getLabel());
        // The lambda captures this loop's link, so each label reports its own QuickLink.
        textView.setOnClickListener(v -> onQuickLinkClicked(quickLink, v));

        return view;
    }

    private void onQuickLinkClicked(QuickLink quickLink, View v) {
        notifyQuickLinkListener(quickLink);
    }

    private void notifyQuickLinkListener(QuickLink quickLink) {
        if (quickLinkListener != null) {
            quickLinkListener.onQuickLinkClick(quickLink);
        }
    }

    @Override
    public void bind(ChatMessage message) {
        // Any other type leaves the FlowLayout showing whatever was bound before.
        switch (message.getType()) {
            case QUICK_LINK:
            case QUICK_LINKS: {
                bindQuickLinks(message);
                break;
            }
        }
    }

}
