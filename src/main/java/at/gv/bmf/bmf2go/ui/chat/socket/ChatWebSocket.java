package at.gv.bmf.bmf2go.ui.chat.socket;

import c.c.d.o;

import i.b0;
import i.d0;
import i.h0;
import i.i0;
import i.z;

import j.h_2;

import at.gv.bmf.bmf2go.ui.chat.model.ChatMessage;
import at.gv.bmf.bmf2go.ui.chat.model.ChatMessageParser;
import at.gv.bmf.bmf2go.ui.chat.model.OutgoingChatMessage;

import l.a.a_2;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * One shared connection per process. At most one socket and one client exist at a time.
 */
public class ChatWebSocket implements ChatConnection {

    private static final String TAG = "c";

    private static ChatWebSocket instance;

    private String baseUrl;
    private String userId;
    private z client;
    private h0 webSocket;
    private MessageListener listener;

    private ChatWebSocket() {}

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized ChatWebSocket getInstance() {
        if (instance == null) {
            instance = new ChatWebSocket();
        }
        return instance;
    }

    private b0 buildUrl(String url, String userId) {
        StringBuilder builder = new StringBuilder(url.toString());
        // Puts a slash before the query, so a base ending in "chat" becomes "chat/?uid=" followed
        // by the id.
        if (!url.endsWith("/")) builder.append("/");
        builder.append("?uid=");
        builder.append(userId);
        return new b0.a_2().f(builder.toString()).a();
    }

    private synchronized void reconnect() {
        // Capture the url before disconnect(), because disconnect() clears baseUrl.
        String url = baseUrl;
        if (webSocket != null) {
            disconnect();
        }
        // A null baseUrl means disconnect() was called explicitly, so the connection is not
        // reopened.
        if (url != null) {
            connect(url, userId);
        }
    }

    @Override
    public synchronized void disconnect() {
        // Clearing baseUrl is what stops a later failure callback from reconnecting.
        baseUrl = null;
        if (webSocket != null) {
            webSocket.cancel();
            webSocket = null;
        }
        if (client != null) {
            client.m().a();
            client.m().c().shutdown();
            // connect() builds a new client each time, so the old one is dropped here rather than
            // reused.
            client = null;
        }
    }

    @Override
    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * With no open socket the message is dropped, not queued.
     */
    @Override
    public synchronized void send(OutgoingChatMessage message) {
        if (webSocket != null) {
            String json = message.toJson().toString();
            webSocket.b(json);
        }
    }
    @Override
    public void sendCloseHandover(String message) {
        if (webSocket != null) {
            // The payload is
            // {"type":"close_handover_conversation","requestId":message,"data":{"hidden":true}}.
            o data = new o();
            data.m("hidden", true);

            o root = new o();
            root.o("type", "close_handover_conversation");
            root.o("requestId", message);
            root.l("data", data);


            String json = root.toString();
            webSocket.b(json);
        }
    }

    @Override
    public synchronized String connect(String url, String userId) {
        this.baseUrl = url;
        // A null userId gets a random UUID. Callers must keep the returned id to resume as the
        // same user.
        this.userId = userId != null ? userId : UUID.randomUUID().toString();
        client = new z().x().G(5, TimeUnit.SECONDS).I(true).a();
        final b0 request = buildUrl(this.baseUrl, this.userId);
        webSocket = client.y(request, new SocketListener());
        return this.userId;
    }

    private final class SocketListener extends i0 {

        @Override
        public void b(h0 webSocket, int code, String reason) {
            a_2.g(TAG).a("onClosing");
            // 1000 is the WebSocket normal-closure status code.
            webSocket.a(1000, null);
        }

        @Override
        public void c(h0 webSocket, Throwable t, d0 response) {
            a_2.g(TAG).a("onFailure: %s", t.getLocalizedMessage());
            if (listener != null) listener.onError(t);
            // Every failure triggers a reconnect unless disconnect() cleared baseUrl. There is no
            // delay or retry limit.
            reconnect();
        }

        @Override
        public void d(h0 webSocket, String text) {
            a_2.g(TAG).a("onMessage - string: %s", text);
            // Without a listener, incoming frames are logged but not parsed.
            if (listener != null) {
                ChatMessage msg = ChatMessageParser.parseString(text);
                // Frames that fail to parse (null result) are dropped silently.
                if (msg != null) {
                    listener.onMessage(msg);
                }
            }
        }

        @Override
        public void e(h0 webSocket, h_2 bytes) {
            a_2.g(TAG).a("onMessage - data");
            if (listener != null) {
                ChatMessage msg = ChatMessageParser.parseBytes(bytes.u());
                if (msg != null) {
                    listener.onMessage(msg);
                }
            }
        }

        @Override
        public void f(h0 webSocket, d0 response) {
            a_2.g(TAG).a("onOpen");
        }
    }
}
