package at.gv.bmf.bmf2go.ui.chat.model;

import c.c.d.o;

/**
 * Only the two constructors set type, so it is always TEXT or QUICK_LINK.
 */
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

    /**
     * The keys and nesting (label, intent.slug under data) match what
     * ChatMessageParser.readQuickLink reads back.
     */
    private o buildQuickLinkJson() {
        final var intent = new o();
        intent.o("slug", this.quickLink.getIntent());

        final var data = new o();
        data.o("label", this.quickLink.getLabel());
        data.l("intent", intent);

        final var messageObject = new o();
        // These literals equal the ChatType text values and must stay in step with them.
        messageObject.o("type", "quicklink");
        messageObject.o("requestId", this.requestId);
        messageObject.l("data", data);
        return messageObject;
    }

    private o buildTextJson() {
        var data = new o();
        data.o("text", this.text);

        var messageObject = new o();
        messageObject.o("type", "text");
        messageObject.o("requestId", this.requestId);
        messageObject.l("data", data);
        return messageObject;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public o toJson() {
        if (this.type == ChatType.TEXT) {
            return buildTextJson();
        }
        if (this.type == ChatType.QUICK_LINK) {
            return buildQuickLinkJson();
        }
        // Reached only if type holds a value neither constructor sets.
        throw new RuntimeException(String.format("Illegal chat type %s", this.type.toString()));
    }

}
