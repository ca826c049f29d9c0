/*
 * Contract for a chat transport: set a listener, connect with a url and an optional user id, send
 * messages or a handover close, then disconnect.
 */
package at.gv.bmf.bmf2go.ui.chat.socket;

import at.gv.bmf.bmf2go.ui.chat.model.OutgoingChatMessage;

public interface ChatConnection {

    void setListener(MessageListener listener);

    /**
     *
     * @return the userId
     */
    String connect(String url, String userId);

    void send(OutgoingChatMessage message);

    void disconnect();
    void sendCloseHandover(String message);

}
