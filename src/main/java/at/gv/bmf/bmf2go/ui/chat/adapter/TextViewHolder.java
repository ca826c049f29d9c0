/*
 * Shows a bot text message as plain text or as rendered markdown, together with its time and an
 * optional call-out image and live-exit control. bind chooses the path by message type. The
 * markdown path builds a Markwon instance whose plugin colours links and routes every tapped link
 * to the text click listener.
 */
package at.gv.bmf.bmf2go.ui.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.chat.model.ChatMessage;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.Markwon;
import io.noties.markwon.MarkwonConfiguration.Builder;
import io.noties.markwon.core.MarkwonTheme;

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

    /**
     * A new Markwon is built on every bind, so its theme and link resolver always use this
     * holder's context and listener.
     */
    private void bindMarkDown(ChatMessage message) {
        timeView.setText(getTime(message));
        Markwon markwon = createMarkdownView(
                getContext());
        markwon.setMarkdown(responseText, getText(message));
        setImageVisible(message.isWithCallOut());
        setLiveExitVisible(message.isWithLiveExit());
    }

    private void bindText(ChatMessage message) {
        timeView.setText(getTime(message));
        responseText.setText(getText(message));
        setImageVisible(message.isWithCallOut());
        setLiveExitVisible(message.isWithLiveExit());
    }

    private Markwon createMarkdownView(Context context) {
        return Markwon
                .builder(context)
                .usePlugin(new AbstractMarkwonPlugin() {

                    private void dispatchTextClick(View view, String link) {
                        if (textClickListener != null) {
                            textClickListener.onTextClick(link);
                        }
                    }
                    @Override
                    public void configureConfiguration(Builder b) {
                        // Replacing the link resolver sends a tapped link only to
                        // textClickListener instead of Markwon opening it itself; while the
                        // listener is null, the tap does nothing.
                        b.linkResolver((view, link) -> {
                            dispatchTextClick(view, link);
                        });
                    }

                    @Override
                    public void configureTheme(MarkwonTheme.Builder b) {
                        // Uses the same colour resource as ExternalLinkViewHolder, so links look
                        // alike in both kinds of rows.
                        b.linkColor(ContextCompat.getColor(getContext(), R.color.earChatOtherText));
                    }

                }).build();
    }

    @Override
    public void bind(ChatMessage message) {
        // Any other type leaves the views showing what a previous bind put there.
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
