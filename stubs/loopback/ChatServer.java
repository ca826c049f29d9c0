// Loopback replacement of the help chat's WebSocket server (ui/chat/ChatViewModel's chat URL,
// ui/chat/socket/ChatWebSocket). The WebSocket protocol is handled by OkHttp's MockWebServer
// (MockResponse.withWebSocketUpgrade); this class speaks the chat messages ChatWebSocket and
// ChatMessageParser read and write:
//   in:  {"type":"text","requestId":..,"data":{"text":..}}
//        {"type":"quicklink","requestId":..,"data":{"label":..,"intent":{"slug":..}}}
//        {"type":"close_handover_conversation","requestId":..,"data":{"hidden":true}}
//   out: {"type":"text"|"markdown"|"quicklinks"|"external_link","mode":"bot"|"human","requestId":..,
//         "timestamp":"yyyy-MM-dd'T'HH:mm:ss'Z'","authorType":..,"authorId":..,"data":{..}}
// Answers are computed from what arrives: "Start" greets and offers the topics as quick links, a
// quick link or a text naming a topic answers with that topic (text, markdown, link), other text is
// answered with the topics that share a word with it; the "agent" topic hands the conversation over
// to a person (mode "human", who answers each message), and the close message hands it back.
// Conversations are kept per ?uid= so that a reconnect continues them.
package loopback;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Serves the app's chat WebSocket on the loopback port. handle upgrades a request that carries a
 * uid, and conversations keeps one Conversation per uid so a reconnect resumes its transcript and
 * handover state. Each incoming frame is logged, answered by Conversation.answer from the fixed
 * TOPICS table, and each answer is logged and sent back in order.
 */
public class ChatServer extends LoopbackHttpServer {

    /** The topics the bot knows: slug, label, the words that lead to it, the answer, an optional link. */
    private static final String[][] TOPICS = {
            {"tax_return", "Arbeitnehmerveranlagung", "veranlagung steuerausgleich erklärung steuererklärung l1 rückerstattung",
                    "Die Arbeitnehmerveranlagung senden Sie unter **Steuererklärung**: Daten prüfen, vorausberechnen und übermitteln.",
                    "https://www.bmf.gv.at/themen/steuern/arbeitnehmerveranlagung.html"},
            {"forecast", "Steuervorschau", "vorschau prognose gutschrift berechnung rechner",
                    "Die **Steuervorschau** rechnet mit Ihren Angaben zu Gehalt, Werbungskosten und Kindern.", null},
            {"family_bonus", "Familienbonus Plus", "familienbonus kind kinder bonus familienbeihilfe",
                    "Den **Familienbonus Plus** beantragen Sie je Kind unter Kinder: ganz oder je zur Hälfte.",
                    "https://www.bmf.gv.at/themen/steuern/familienbonus-plus.html"},
            {"backup", "Datensicherung", "sicherung backup drive wiederherstellen import export",
                    "Unter **Einstellungen > Datensicherung** sichern Sie in Google Drive oder in eine Datei.", null},
            {"login", "Anmeldung", "anmeldung login eid handysignatur ausweis session",
                    "Für Daten vom Finanzamt melden Sie sich mit **eID** an.",
                    "https://www.oesterreich.gv.at/id-austria.html"},
            {"agent", "Mit einer Person sprechen", "mitarbeiter mensch person agent berater",
                    null, null},
    };

    private final Map<String, Conversation> conversations = new ConcurrentHashMap<>();

    /** ws://127.0.0.1:port/chat/app, the URL the app connects to (it adds /?uid=...). */
    public String chatUrl() {
        return "ws://127.0.0.1:" + getPort() + "/chat/app";
    }

    /** What was said in a conversation, in order: "in: ..." and "out: ..." JSON lines. */
    public List<String> transcript(String uid) {
        Conversation conversation = conversations.get(uid);
        return conversation != null ? Collections.unmodifiableList(new ArrayList<>(conversation.transcript)) : Collections.emptyList();
    }

    @Override
    protected MockResponse handle(RecordedRequest request) {
        String path = path(request);
        if (!path.startsWith("/chat/app")) {
            return json(404, error(404, "Unknown resource " + path));
        }
        if (!"websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            return json(426, error(426, "WebSocket upgrade required"));
        }
        String uid = query(request, "uid");
        if (uid == null || uid.isEmpty()) {
            return json(400, error(400, "uid missing"));
        }
        Conversation conversation = conversations.computeIfAbsent(uid, Conversation::new);
        return new MockResponse().withWebSocketUpgrade(conversation.listener());
    }

    @Override
    protected Object error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("status", status);
        error.addProperty("error", message);
        return error.toString();
    }

    private static final class Conversation {
        final String uid;
        final List<String> transcript = new CopyOnWriteArrayList<>();
        volatile boolean handover;

        Conversation(String uid) {
            this.uid = uid;
        }

        WebSocketListener listener() {
            return new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    transcript.add("open");
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    transcript.add("in: " + text);
                    for (JsonObject answer : answer(text)) {
                        String json = answer.toString();
                        transcript.add("out: " + json);
                        webSocket.send(json);
                    }
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    transcript.add("closing " + code);
                    webSocket.close(1000, null);
                }
            };
        }

        synchronized List<JsonObject> answer(String text) {
            List<JsonObject> answers = new ArrayList<>();
            JsonObject message;
            try {
                message = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                answers.add(text(null, "Die Nachricht ist kein JSON-Objekt und wurde nicht verstanden."));
                return answers;
            }
            String requestId = string(message, "requestId");
            JsonObject data = message.has("data") && message.get("data").isJsonObject() ? message.getAsJsonObject("data") : new JsonObject();
            String type = string(message, "type");
            if ("close_handover_conversation".equals(type)) {
                if (handover) {
                    handover = false;
                    answers.add(text(requestId, "Das Gespräch mit unserem Team ist beendet. Sie sprechen wieder mit dem Chatbot."));
                } else {
                    answers.add(text(requestId, "Es gibt kein offenes Gespräch mit unserem Team."));
                }
                answers.add(topics(requestId, "Wobei kann ich helfen?"));
            } else if ("quicklink".equals(type)) {
                JsonObject intent = data.has("intent") && data.get("intent").isJsonObject() ? data.getAsJsonObject("intent") : new JsonObject();
                String slug = string(intent, "slug");
                String[] topic = topic(slug);
                if (topic == null) {
                    answers.add(text(requestId, "Zum Thema \"" + string(data, "label") + "\" weiß ich nichts."));
                    answers.add(topics(requestId, "Diese Themen kenne ich:"));
                } else {
                    answers.addAll(answerTopic(requestId, topic));
                }
            } else if ("text".equals(type)) {
                String said = string(data, "text");
                answers.addAll(answerText(requestId, said != null ? said : ""));
            } else {
                answers.add(text(requestId, "Nachrichten vom Typ \"" + type + "\" kann ich nicht beantworten."));
            }
            return answers;
        }

        private List<JsonObject> answerText(String requestId, String said) {
            List<JsonObject> answers = new ArrayList<>();
            if (handover) {
                // The human side is canned. During a handover every text message gets this fixed
                // acknowledgment echoing what was said, and no person ever writes a reply.
                answers.add(human(requestId, "Danke, wir haben Ihre Nachricht \"" + said + "\" erhalten und kümmern uns darum."));
                return answers;
            }
            if (said.trim().equalsIgnoreCase("Start")) {
                answers.add(text(requestId, "Hallo! Ich bin der Chatbot. Fragen Sie mich oder wählen Sie ein Thema."));
                answers.add(topics(requestId, "Häufige Themen"));
                return answers;
            }
            List<String[]> matches = new ArrayList<>();
            String lower = said.toLowerCase(Locale.GERMAN);
            for (String[] topic : TOPICS) {
                for (String word : topic[2].split(" ")) {
                    if (lower.contains(word)) {
                        matches.add(topic);
                        break;
                    }
                }
            }
            if (matches.size() == 1) {
                answers.addAll(answerTopic(requestId, matches.get(0)));
            } else if (matches.isEmpty()) {
                answers.add(text(requestId, "Zu \"" + said + "\" habe ich nichts gefunden."));
                answers.add(topics(requestId, "Vielleicht hilft eines dieser Themen:"));
            } else {
                answers.add(quickLinks(requestId, "Meinten Sie:", matches));
            }
            return answers;
        }

        private List<JsonObject> answerTopic(String requestId, String[] topic) {
            List<JsonObject> answers = new ArrayList<>();
            if (topic[0].equals("agent")) {
                handover = true;
                answers.add(text(requestId, "Ich verbinde Sie mit unserem Team."));
                answers.add(human(requestId, "Guten Tag, hier spricht das Service-Team. Wie können wir helfen?"));
                return answers;
            }
            JsonObject markdown = base("markdown", requestId, "bot");
            JsonObject data = new JsonObject();
            data.addProperty("markdown", topic[3]);
            markdown.add("data", data);
            answers.add(markdown);
            if (topic[4] != null) {
                JsonObject link = base("external_link", requestId, "bot");
                JsonObject linkData = new JsonObject();
                linkData.addProperty("label", "Mehr zu " + topic[1]);
                linkData.addProperty("url", topic[4]);
                linkData.addProperty("target", "_blank");
                link.add("data", linkData);
                answers.add(link);
            }
            return answers;
        }

        private JsonObject topics(String requestId, String title) {
            List<String[]> all = new ArrayList<>();
            Collections.addAll(all, TOPICS);
            return quickLinks(requestId, title, all);
        }

        private JsonObject quickLinks(String requestId, String title, List<String[]> topics) {
            JsonObject message = base("quicklinks", requestId, "bot");
            JsonObject data = new JsonObject();
            JsonArray links = new JsonArray();
            for (String[] topic : topics) {
                JsonObject link = new JsonObject();
                link.addProperty("label", topic[1]);
                JsonObject intent = new JsonObject();
                intent.addProperty("slug", topic[0]);
                link.add("intent", intent);
                links.add(link);
            }
            data.addProperty("title", title);
            data.add("quicklinks", links);
            data.addProperty("visual_style", "buttons");
            data.addProperty("block_text_input", false);
            message.add("data", data);
            return message;
        }

        private JsonObject text(String requestId, String text) {
            JsonObject message = base("text", requestId, "bot");
            JsonObject data = new JsonObject();
            data.addProperty("text", text);
            message.add("data", data);
            return message;
        }

        private JsonObject human(String requestId, String text) {
            JsonObject message = base("text", requestId, "human");
            JsonObject data = new JsonObject();
            data.addProperty("text", text);
            message.add("data", data);
            return message;
        }

        private JsonObject base(String type, String requestId, String mode) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            JsonObject message = new JsonObject();
            message.addProperty("type", type);
            message.addProperty("mode", mode);
            message.addProperty("sentByMe", false);
            if (requestId != null) {
                message.addProperty("requestId", requestId);
            }
            message.addProperty("timestamp", format.format(new Date()));
            message.addProperty("authorType", mode.equals("human") ? "agent" : "bot");
            // Every human-mode message carries the same fixed author id, so all handover replies
            // appear to come from one agent.
            message.addProperty("authorId", mode.equals("human") ? "agent-1" : "bot");
            message.addProperty("conversationId", uid);
            return message;
        }

        private static String[] topic(String slug) {
            for (String[] topic : TOPICS) {
                if (topic[0].equals(slug)) {
                    return topic;
                }
            }
            return null;
        }

        private static String string(JsonObject object, String name) {
            JsonElement value = object.get(name);
            return value != null && !value.isJsonNull() && value.isJsonPrimitive() ? value.getAsString() : null;
        }
    }
}
