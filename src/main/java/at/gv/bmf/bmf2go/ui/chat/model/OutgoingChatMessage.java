/*
 * Builds the JSON a user sends, which is either a typed text or a chosen quick link, each with a
 * request id. The constructor that is called fixes the type, and toJson dispatches on it to write
 * "type", "requestId" and a "data" object. No "mode" or timestamp is written.
 */
package at.gv.bmf.bmf2go.ui.chat.model;

import com.google.gson.JsonObject;

public class OutgoingChatMessage {
    private ChatType type;
    private QuickLink quickLink;
    private String requestId;
    private String text;

    public OutgoingChatMessage(QuickLink quickLink, String requestId) {
        this.type = ChatType.QUICK_LINK;
        this.quickLink = quickLink;
        this.requestId = requestId;
    }

    public OutgoingChatMessage(String text, String requestId) {
        this.type = ChatType.TEXT;
        this.text = text;
        this.requestId = requestId;
    }

    private JsonObject buildQuickLinkJson() {
        final var intent = new JsonObject();
        // The intent is nested as intent.slug, the shape that ChatMessageParser.readQuickLink
        // reads back.
        intent.addProperty("slug", this.quickLink.getIntent());

        final var data = new JsonObject();
        data.addProperty("label", this.quickLink.getLabel());
        data.add("intent", intent);

        final var messageObject = new JsonObject();
        messageObject.addProperty("type", "quicklink");
        // Gson writes a null request id as JSON null.
        messageObject.addProperty("requestId", this.requestId);
        messageObject.add("data", data);
        return messageObject;
    }

    private JsonObject buildTextJson() {
        var data = new JsonObject();
        data.addProperty("text", this.text);

        var messageObject = new JsonObject();
        messageObject.addProperty("type", "text");
        messageObject.addProperty("requestId", this.requestId);
        messageObject.add("data", data);
        return messageObject;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public JsonObject toJson() {
        // Only the two constructor types are handled, and the type field is set nowhere else.
        if (this.type == ChatType.TEXT) {
            return buildTextJson();
        }
        if (this.type == ChatType.QUICK_LINK) {
            return buildQuickLinkJson();
        }
        throw new RuntimeException(String.format("Illegal chat type %s", this.type.toString()));
    }

}
