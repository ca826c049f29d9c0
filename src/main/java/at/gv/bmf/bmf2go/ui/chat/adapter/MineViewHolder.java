/*
 * Shows a message the user sent, with only its text from ChatViewHolder.getText and no time,
 * call-out or live-exit parts.
 */
package at.gv.bmf.bmf2go.ui.chat.adapter;

import android.view.View;
import android.widget.TextView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.chat.model.ChatMessage;

public class MineViewHolder extends ChatViewHolder {

    private final TextView inputText;

    public MineViewHolder(View itemView) {
        super(itemView);
        inputText = itemView.findViewById(R.id.tv_input_text);
    }

    @Override
    public void bind(ChatMessage message) {
        inputText.setText(getText(message));
    }

}
