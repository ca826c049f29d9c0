/*
 * Feeds a list of chat messages to a RecyclerView by choosing a view type number for each message
 * and a holder class for each number. getItemViewType maps a message to a number from 0 to 4.
 * onCreateViewHolder inflates the layout for that number and wraps it in the matching holder,
 * passing along the quick-link or text listener that holder needs. It also gives every holder the
 * plain click listener. onBindViewHolder then passes the message at that position to the holder's
 * bind.
 */
package at.gv.bmf.bmf2go.ui.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.chat.model.ChatMessage;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatViewHolder> {

    /**
     * Stored by reference, not copied, so later edits to the caller's list change what
     * getItemCount and onBindViewHolder see.
     */
    private final List<ChatMessage> messages;
    private OnQuickLinkClickListener quickLinkListener;
    private OnTextClickListener textClickListener;
    private View.OnClickListener clickListener;

    public ChatAdapter(List<ChatMessage> messages, OnQuickLinkClickListener quickLinkListener, OnTextClickListener textClickListener, View.OnClickListener clickListener) {
        this.messages = messages;
        this.quickLinkListener = quickLinkListener;
        this.textClickListener = textClickListener;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        holder.bind(messages.get(position));
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ChatViewHolder viewHolder;

        // Types 1 and 2 build the same layout and holder class, but as separate numbers they get
        // separate recycle pools in RecyclerView.
        switch (viewType) {
            case 0: {
                final View view = inflater.inflate(R.layout.layout_chat_mine, parent, false);
                viewHolder = new MineViewHolder(view);
                break;
            }
            case 1:
            case 2: {
                final View view = inflater.inflate(R.layout.layout_chat_other, parent, false);
                viewHolder = new TextViewHolder(view, textClickListener);
                break;
            }
            case 3: {
                final View view = inflater.inflate(R.layout.layout_chat_other_quick_links, parent, false);
                viewHolder = new QuickLinksViewHolder(view, quickLinkListener);
                break;
            }
            case 4: {
                final View view = inflater.inflate(R.layout.layout_chat_other_external_link, parent, false);
                viewHolder = new ExternalLinkViewHolder(view);
                break;
            }
            // Reached only for a number getItemViewType never returns, because it yields 0 to 4
            // only.
            default:throw new RuntimeException("Unsupported viewType");
        }

        viewHolder.setClickListener(this.clickListener);
        return viewHolder;

    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage message = messages.get(position);
        // A message the user sent always takes type 0 whatever its content type, so even a sent
        // quick-link message shows as text in the mine layout.
        if (message.isSentByMe()) {
            return 0;
        }
        switch (message.getType()) {
            case TEXT:
                return 1;
            case MARK_DOWN:
                return 2;
            case QUICK_LINK:
            case QUICK_LINKS:
                return 3;
            case EXTERNAL_LINK:
                return 4;
            // Unlisted types fall back to 1 and get a TextViewHolder, whose bind fills only TEXT
            // and MARK_DOWN messages.
            default:
                return 1;
        }
    }
}
