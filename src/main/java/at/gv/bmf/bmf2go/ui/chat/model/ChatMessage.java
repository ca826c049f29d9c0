/*
 * Holds one chat entry. It is either built by the parser from received JSON or created locally
 * through the two factory methods, and carries text, quick links or an external link depending on
 * the type. Lombok supplies getters, setters, equals and the all-arguments constructor in field
 * order, which the factories and the parser rely on.
 */
package at.gv.bmf.bmf2go.ui.chat.model;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.Collections;
import java.util.Date;

@Data
@AllArgsConstructor
public class ChatMessage {
    private boolean sentByMe;
    private boolean senderIsHuman;
    private ChatType type;

    //text messages
    private String text;

    //quicklinks
    private QuickLinkData quickLinks;

    //external links
    private ExternalLink externalLink;

    private Date timestamp;
    private String requestId;
    private String authorType;
    private String authorId;

    private boolean withCallOut;
    private boolean withLiveExit;

    /**
     * Wraps a single link with an empty style and input blocking off, whereas the parser uses null
     * as the style.
     */
    private static QuickLinkData toQuickLinkData(QuickLink quickLink) {
        return new QuickLinkData(Collections.singletonList(quickLink), "", false);
    }

    public static ChatMessage quickLinkMessage(QuickLink quickLink, boolean sentByMe, boolean senderIsHuman) {
        return new ChatMessage(sentByMe, senderIsHuman, ChatType.QUICK_LINK, null, toQuickLinkData(quickLink), null, new Date(), null, null, null, false, false);
    }

    public static ChatMessage textMessage(String text, boolean sentByMe, boolean senderIsHuman) {
        return new ChatMessage(sentByMe, senderIsHuman, ChatType.TEXT, text, null, null, new Date(), null, null, null, false, false);
    }

    @Override
    public String toString() {
        // Replaces the Lombok-generated text with one that is prefixed "Chat(".
        return "Chat(sentByMe=" + isSentByMe() + ", senderIsHuman=" + isSenderIsHuman() + ", type=" + getType()
                + ", text=" + getText() + ", quickLinks=" + getQuickLinks() + ", externalLink=" + getExternalLink()
                + ", timestamp=" + getTimestamp() + ", requestId=" + getRequestId() + ", authorType=" + getAuthorType()
                + ", authorId=" + getAuthorId() + ", withCallOut=" + isWithCallOut() + ", withLiveExit="
                + isWithLiveExit() + ")";
    }
}
