/*
 * Holds the chat transcript as LiveData and talks to the chat server through a ChatConnection.
 * connect opens the socket, remembers the returned session id so later connects reuse it, and
 * installs a listener that moves each incoming message to the main thread before appending it.
 * Outgoing text and quick links get a fresh random request id and are echoed into the list as
 * messages sent by me. The exception is the hidden "Start" text that startChat sends to open a new
 * conversation. Each append publishes a new list, so observers always receive a fresh value.
 */
package at.gv.bmf.bmf2go.ui.chat;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import at.gv.bmf.bmf2go.ui.chat.model.ChatMessage;
import at.gv.bmf.bmf2go.ui.chat.model.OutgoingChatMessage;
import at.gv.bmf.bmf2go.ui.chat.model.QuickLink;
import at.gv.bmf.bmf2go.ui.chat.socket.ChatConnection;
import at.gv.bmf.bmf2go.ui.chat.socket.MessageListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ChatViewModel extends ViewModel {

  private final ChatConnection connection;
  private final androidx.lifecycle.MutableLiveData<List<ChatMessage>> messagesLiveData;
  private String sessionId;
  private boolean chatStarted;

  public ChatViewModel(ChatConnection connection) {
    this.connection = connection;
    this.messagesLiveData = new androidx.lifecycle.MutableLiveData<>(new ArrayList<>());
  }

  /**
   * Copies the current list, adds the message and publishes the copy; setValue must run on the
   * main thread, which holds for both the UI send methods and the posted incoming messages.
   */
  private void appendMessage(ChatMessage message) {
    synchronized (this) {
      List<ChatMessage> messages = new ArrayList<>(messagesLiveData.getValue());
      messages.add(message);

      messagesLiveData.setValue(messages);
    }
  }

  private void clearMessages() {
    messagesLiveData.setValue(new ArrayList<>());
  }

  private String generateId() {
    return UUID.randomUUID().toString();
  }

  /**
   * The value is never null, because the constructor seeds an empty list and only lists are ever
   * set.
   */
  private boolean hasMessages() {
    return messagesLiveData.getValue().size() > 0;
  }

  private void onError(Throwable failure) {
    // errors are ignored
  }

  /**
   * The endpoint can be overridden through the bmf2go.url.chat system property.
   */
  public void connect() {
    // connects to the chat service with optional session id and keeps track of the session id for
    // reconnection
    sessionId = connection.connect(System.getProperty("bmf2go.url.chat", "wss://chat.service.example/chat/app"), sessionId);
    connection.setListener(new MessageListener() {

      private void append(ChatMessage message) {
        appendMessage(message);
      }

      @Override
      public void onMessage(ChatMessage message) {
        // The message is posted to the main looper because appendMessage uses setValue, which
        // LiveData allows only on the main thread.
        new Handler(Looper.getMainLooper())
            .post(() -> append(message));
      }

      @Override
      public void onError(Throwable t) {
        ChatViewModel.this.onError(t);
      }
    });
  }

  public void disconnect() {
    connection.disconnect();
  }

  /**
   * Sends a close-handover request with a new id and leaves the local transcript unchanged.
   */
  public void resetSession() {
    connection.sendCloseHandover(generateId());
  }

  public LiveData<List<ChatMessage>> getMessages() {
    return messagesLiveData;
  }

  public boolean isChatStarted() {
    return chatStarted;
  }

  /**
   * The local echo carries the same request id as the outgoing message, so the two can be matched.
   */
  public void sendOption(QuickLink option) {
    OutgoingChatMessage message = new OutgoingChatMessage(option, generateId());
    connection.send(message);

    ChatMessage chatMessage = ChatMessage.quickLinkMessage(option, true, false);
    chatMessage.setRequestId(message.getRequestId());
    appendMessage(chatMessage);
  }

  public void sendText(String text) {
    OutgoingChatMessage message = new OutgoingChatMessage(text, generateId());
    connection.send(message);

    // The opening "Start" text is sent but not echoed, so it never appears as a user bubble.
    if (!org.apache.commons.lang3.StringUtils.equals(text, "Start")) {
      ChatMessage chatMessage = ChatMessage.textMessage(text, true, false);
      chatMessage.setRequestId(message.getRequestId());
      appendMessage(chatMessage);
    }
  }

  /**
   * With an empty transcript it sends "Start" and leaves chatStarted false, and nothing is
   * appended until the server replies. With existing messages it only sets chatStarted, which the
   * fragment reads to scroll to the bottom.
   */
  public void startChat() {
    if (!hasMessages()) {
      clearMessages();
      sendText("Start");
      chatStarted = false;
    } else {
      chatStarted = true;
    }
  }
}
