/*
 * Shows a bot message that carries one external link as a tappable anchor, together with the
 * message time and an optional call-out image and live-exit control. bind wraps the url and label
 * in an HTML anchor, converts it to a Spanned and lets the TextView follow taps through
 * LinkMovementMethod.
 */
package at.gv.bmf.bmf2go.ui.chat.adapter;

import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.chat.model.ChatMessage;
import at.gv.bmf.bmf2go.ui.chat.model.ChatType;

public class ExternalLinkViewHolder extends ChatViewHolder {

    private final TextView responseText;
    private final TextView timeView;

    public ExternalLinkViewHolder(View itemView) {
        super(itemView);
        responseText = itemView.findViewById(R.id.tv_response_text);
        timeView = itemView.findViewById(R.id.tv_time);
    }



    @Override
    public void bind(ChatMessage message) {
        // For any other message, or a missing url, the views are cleared.
        if (message.getType() == ChatType.EXTERNAL_LINK && message.getExternalLink() != null &&
                message.getExternalLink().getUrl() != null) {
            String url = message.getExternalLink().getUrl().toString();
            String label = message.getExternalLink().getLabel();

            // Without LinkMovementMethod the link span would still be drawn, but tapping it would
            // do nothing.
            responseText.setMovementMethod(LinkMovementMethod.getInstance());
            responseText.setLinkTextColor(ContextCompat.getColor(getContext(),R.color.earChatOtherText));
            // For example, label "Form" and url u become <a href="u">Form</a> before HTML parsing.
            responseText.setText(fromHtml(String.format("<a href=\"%s\">%s</a>", url, label)));
            timeView.setText(getTime(message));
            setImageVisible(message.isWithCallOut());
            setLiveExitVisible(message.isWithLiveExit());
        } else {
            responseText.setText(null);
            timeView.setText(null);
            setImageVisible(false);
            setLiveExitVisible(false);
        }
    }

    /**
     * Converts the anchor markup into styled text with a URL span using the platform Html parser.
     */
    private Spanned fromHtml(String html){
        return Html.fromHtml(html);
    }

}
