/*
 * Keeps one process-wide WebSocket chat connection on OkHttp and delivers incoming frames as
 * parsed ChatMessage objects to the registered listener. connect builds a new client and opens a
 * socket with the user id as a query parameter. send and sendCloseHandover write JSON text frames
 * only while a socket exists, and disconnect cancels everything and forgets the url. On failure
 * the inner listener reports the error, then reconnect reopens the socket with the stored url and
 * user id. Methods that change the connection state are synchronized on the singleton.
 */
package at.gv.bmf.bmf2go.ui.chat.socket;

import com.google.gson.JsonObject;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.OkHttpClient;

import okio.ByteString;

import at.gv.bmf.bmf2go.ui.chat.model.ChatMessage;
import at.gv.bmf.bmf2go.ui.chat.model.ChatMessageParser;
import at.gv.bmf.bmf2go.ui.chat.model.OutgoingChatMessage;

import timber.log.Timber;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class ChatWebSocket implements ChatConnection {

    private static final String TAG = "c";

    private static ChatWebSocket instance;

    private String baseUrl;
    private String userId;
    private OkHttpClient client;
    private WebSocket webSocket;
    private MessageListener listener;

    private ChatWebSocket() {}

    public static synchronized ChatWebSocket getInstance() {
        if (instance == null) {
            instance = new ChatWebSocket();
        }
        return instance;
    }

    /**
     * For example, base "b" and id "u1" give "b/?uid=u1"; a base that already ends in "/" gets no
     * second slash.
     */
    private Request buildUrl(String url, String userId) {
        StringBuilder builder = new StringBuilder(url.toString());
        if (!url.endsWith("/")) builder.append("/");
        builder.append("?uid=");
        builder.append(userId);
        return new Request.Builder().url(builder.toString()).build();
    }

    private synchronized void reconnect() {
        // Saved before disconnect runs, because disconnect clears baseUrl and connect still needs
        // the url.
        String url = baseUrl;
        if (webSocket != null) {
            disconnect();
        }
        if (url != null) {
            connect(url, userId);
        }
    }

    @Override
    public synchronized void disconnect() {
        // Clearing the url means a reconnect that fires after an explicit disconnect finds no url
        // and leaves the connection closed.
        baseUrl = null;
        if (webSocket != null) {
            webSocket.cancel();
            webSocket = null;
        }
        if (client != null) {
            client.dispatcher().cancelAll();
            // Shutting down the dispatcher's executor stops the client's threads for good, which
            // is why connect always builds a new client.
            client.dispatcher().executorService().shutdown();
            client = null;
        }
    }

    @Override
    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void send(OutgoingChatMessage message) {
        // When no socket is open, the message is dropped without any error.
        if (webSocket != null) {
            String json = message.toJson().toString();
            webSocket.send(json);
        }
    }
    @Override
    public synchronized void sendCloseHandover(String message) {
        if (webSocket != null) {
            // Builds
            // {"type":"close_handover_conversation","requestId":message,"data":{"hidden":true}},
            // so the parameter is sent as the request id.
            JsonObject data = new JsonObject();
            data.addProperty("hidden", true);

            JsonObject root = new JsonObject();
            root.addProperty("type", "close_handover_conversation");
            root.addProperty("requestId", message);
            root.add("data", data);


            String json = root.toString();
            webSocket.send(json);
        }
    }

    @Override
    public synchronized String connect(String url, String userId) {
        this.baseUrl = url;
        // A null id is replaced by a random UUID and returned, so the caller can reuse the same id
        // on later connects.
        this.userId = userId != null ? userId : UUID.randomUUID().toString();
        // Builds the client with a 5 second read timeout and OkHttp's retry on connection failure.
        client = new OkHttpClient().newBuilder().readTimeout(5, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();
        final Request request = buildUrl(this.baseUrl, this.userId);
        webSocket = client.newWebSocket(request, new SocketListener());
        return this.userId;
    }

    private final class SocketListener extends WebSocketListener {

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            Timber.tag(TAG).d("onClosing");
            // Answers the server's close frame with code 1000, normal closure, to finish the close
            // handshake.
            webSocket.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            Timber.tag(TAG).d("onFailure: %s", t.getLocalizedMessage());
            // The listener hears of the error first, then reconnect replaces the client and socket
            // on this same instance.
            if (listener != null) listener.onError(t);
            reconnect();
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Timber.tag(TAG).d("onMessage - string: %s", text);
            if (listener != null) {
                // Nothing is parsed while no listener is set, and a frame the parser turns into
                // null is dropped.
                ChatMessage msg = ChatMessageParser.parseString(text);
                if (msg != null) {
                    listener.onMessage(msg);
                }
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            // Binary frames go through the same path as text frames, but are parsed from their
            // bytes.
            Timber.tag(TAG).d("onMessage - data");
            if (listener != null) {
                ChatMessage msg = ChatMessageParser.parseBytes(bytes.toByteArray());
                if (msg != null) {
                    listener.onMessage(msg);
                }
            }
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            Timber.tag(TAG).d("onOpen");
        }
    }
}
