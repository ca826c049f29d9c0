/*
 * Receives parsed chat messages and connection errors from a ChatConnection.
 */
package at.gv.bmf.bmf2go.ui.chat.socket;

import at.gv.bmf.bmf2go.ui.chat.model.ChatMessage;

public interface MessageListener {

	void onMessage(ChatMessage message);

	void onError(Throwable t);

}
