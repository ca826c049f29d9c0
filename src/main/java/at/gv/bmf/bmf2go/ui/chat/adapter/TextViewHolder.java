package at.gv.bmf.bmf2go.ui.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.chat.model.ChatMessage;

import d.a.a.a_2;
import d.a.a.e_2;
import d.a.a.g_2.b_2;
import d.a.a.u.c_2;

/**
 * Handles both TEXT and MARK_DOWN, because view types 1 and 2 share this holder.
 */
public class TextViewHolder extends ChatViewHolder {

    private final TextView responseText;
    private final TextView timeView;
    private final OnTextClickListener textClickListener;

    public TextViewHolder(View itemView, OnTextClickListener textClickListener) {
        super(itemView);
        this.textClickListener = textClickListener;
        responseText = itemView.findViewById(R.id.tv_response_text);
        timeView = itemView.findViewById(R.id.tv_time);
    }

    private void bindMarkDown(ChatMessage message) {
        timeView.setText(getTime(message));
        // A new instance is built on every markdown bind. Its click handler captures
        // textClickListener.
        e_2 markwon = createMarkdownView(
                getContext());
        markwon.b(responseText, getText(message));
        setImageVisible(message.isWithCallOut());
        setLiveExitVisible(message.isWithLiveExit());
    }

    private void bindText(ChatMessage message) {
        timeView.setText(getTime(message));
        responseText.setText(getText(message));
        setImageVisible(message.isWithCallOut());
        setLiveExitVisible(message.isWithLiveExit());
    }

    private e_2 createMarkdownView(Context context) {
        return e_2
                .a(context)
                .b(new a_2() {

                    // The view is not forwarded. Listeners get only the link string.
                    private void dispatchTextClick(View view, String link) {
                        if (textClickListener != null) {
                            textClickListener.onTextClick(link);
                        }
                    }
                    @Override
                    public void d(b_2 b) {
                        b.i((view, link) -> {
                            dispatchTextClick(view, link);
                        });
                    }

                    @Override
                    public void e(c_2.a_2 b) {
                        // Uses the same colour as ExternalLinkViewHolder links, so links look
                        // alike across rows.
                        b.D(ContextCompat.getColor(getContext(), R.color.earChatOtherText));
                    }

                }).a();
    }

    @Override
    public void bind(ChatMessage message) {
        // Other types leave the views unchanged.
        switch (message.getType()) {
            case TEXT: {
                bindText(message);
                break;
            }
            case MARK_DOWN: {
                bindMarkDown(message);
                break;
            }
        }
    }

}
