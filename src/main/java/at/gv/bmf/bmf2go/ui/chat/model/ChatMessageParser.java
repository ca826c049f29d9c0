/*
 * Turns one received chat JSON object into a ChatMessage. The entry points wrap a string or UTF-8
 * bytes in a Reader, parse2 reads a JSON object, and buildMessage picks a reader by the "type"
 * field. Every per-type reader starts from readBaseMessage for the shared fields and then copies
 * the optional "data" object into text, quick links or an external link. Unknown types yield null,
 * while a missing "type" or "mode", a wrong JSON shape or a missing required key inside "data"
 * throws to the caller.
 */
package at.gv.bmf.bmf2go.ui.chat.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ChatMessageParser {
    public static ChatMessage parse2(Reader reader) {
        // Gson throws if the input is not valid JSON or its top level is not an object.
        return buildMessage(JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject());
    }

    public static ChatMessage parseString(String jsonString) {
        // The catch is needed because close is declared on Reader. Exceptions of type JsonParseException from the
        // read methods are not caught and reach the caller.
        try (Reader reader = new StringReader(jsonString)) {
            return parse2(reader);
        } catch (IOException ignored) {
        }
        // Reached only when closing the reader throws IOException.
        return null;
    }


    public static ChatMessage parseBytes(byte[] bytes) {
        // The bytes are decoded as UTF-8 and then take the same path as parseString.
        try (Reader reader = new StringReader(new String(bytes, StandardCharsets.UTF_8))) {
            return parse2(reader);
        } catch (IOException ignored) {
        }
        return null;
    }

    private static boolean optBoolean(JsonObject obj, String name, boolean defaultValue) {
        // A present key is converted with Gson's getAsBoolean, and only a missing key gives the
        // default.
        return obj.has(name) ? obj.get(name).getAsBoolean() : defaultValue;
    }

    /**
     * Returns null when the type text is unknown, but a missing "type" throws JsonParseException.
     */
    private static ChatMessage buildMessage(JsonObject object) {

        // readBaseMessage reads the type again from the same object, so both reads agree.
        var type = readChatType(object, "type");
        if (type == null) {
            return null;
        }

        switch (type) {
            case QUICK_LINK:
                return readQuickLinkMessage(object);
            case QUICK_LINKS:
                return readQuickLinksMessage(object);
            case TEXT:
                return readTextMessage(object);
            case MARK_DOWN:
                return readMarkdownMessage(object);
            case EXTERNAL_LINK:
                return readExternalLinkMessage(object);
            default:
                return null;
        }
    }

    /**
     * "mode" is required for every message type, and without it JsonParseException is thrown.
     */
    private static boolean readSenderIsHuman(JsonObject object, String name) {
        if (object.has(name)) {
            var value = object.get(name).getAsString();
            // Any other value, such as "bot", means false, while "HUMAN" still counts as true.
            return StringUtils.equalsIgnoreCase(value, "human");
        } else {
            throw new JsonParseException("Unable to parse ChatMode.");
        }
    }


    private static ChatType readChatType(JsonObject object, String name) {
        if (object.has(name)) {
            var value = object.get(name).getAsString();
            // An unrecognised text returns null here and is logged by ChatType.
            return ChatType.fromString(value);
        }
        throw new JsonParseException("Unable to parse ChatType.");
    }

    private static Date readDate(JsonObject object, String name) {
        if (object.has(name)) {
            var value = object.get(name).getAsString();
            if (StringUtils.isEmpty(value)) {
                // An empty string gives no timestamp rather than an error.
                return null;
            } else {
                // falls back to the format without the trailing 'Z'
                try {
                    // 'Z' is matched as a literal and the time is read in UTC. A value ending
                    // in ":05.123Z" fails here because '.' is
                    // not 'Z'.
                    var utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                    utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    return utcFormat.parse(value);
                } catch (ParseException e) {
                    try {
                        // The second pattern has no zone marker and is read in the device's
                        // default time zone. Because parse(String) ignores trailing text, a value
                        // with fractional seconds is accepted here with the fraction dropped. A
                        // value matching neither pattern yields null instead of failing the
                        // message.
                        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(value);
                    } catch (ParseException e2) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    private static ChatMessage readBaseMessage(JsonObject object) {
        // Fills the fields shared by all types. The payload fields start null and both flags start
        // false, and the per-type readers fill the payload afterwards.
        return new ChatMessage(
                optBoolean(object, "sentByMe", false),
                readSenderIsHuman(object, "mode"),
                readChatType(object, "type"), null,
                null, null,
                readDate(object, "timestamp"),
                readOptionalString(object, "requestId"),
                readOptionalString(object, "authorType"),
                readOptionalString(object, "authorId"),
                false,
                false);
    }

    private static ChatMessage readExternalLinkMessage(JsonObject object) {
        var message = readBaseMessage(object);
        if (object.has("data")) {
            // A "data" entry that is not an object makes Gson throw.
            var data = object.get("data").getAsJsonObject();
            message.setExternalLink(new ExternalLink(
                    readOptionalString(data, "label"),
                    readUrl(data, "url"),
                    readOptionalString(data, "target")));
        }
        return message;
    }

    private static ChatMessage readMarkdownMessage(JsonObject object) {
        var message = readBaseMessage(object);
        if (object.has("data")) {
            var data = object.get("data").getAsJsonObject();
            // Once "data" is present, a missing "markdown" key throws NullPointerException because
            // Gson's get returns null.
            message.setText(data.get("markdown").getAsString());
        }
        return message;
    }

    private static QuickLink readQuickLink(JsonObject object) {
        var label = object.get("label").getAsString();
        // The intent is the nested "slug" string, the same shape OutgoingChatMessage writes for a
        // quick link.
        var intent = object.get("intent").getAsJsonObject().get("slug").getAsString();
        return new QuickLink(label, intent);
    }

    private static ChatMessage readQuickLinkMessage(JsonObject object) {
        var message = readBaseMessage(object);
        if (object.has("data")) {
            var quickLink = readQuickLink(object.get("data").getAsJsonObject());
            // A single link has no style and never blocks text input.
            var quickLinkData = new QuickLinkData(Collections.singletonList(quickLink), null, false);
            message.setQuickLinks(quickLinkData);
        }
        return message;
    }

    private static ChatMessage readQuickLinksMessage(JsonObject object) {
        var message = readBaseMessage(object);
        if (object.has("data")) {
            var data = object.get("data").getAsJsonObject();
            if (data.has("quicklinks")) {
                var links = new ArrayList<QuickLink>();
                // Link order follows the array, and each element must be an object with a label
                // and intent.slug.
                for (var value : data.get("quicklinks").getAsJsonArray()) {
                    var link = readQuickLink(value.getAsJsonObject());
                    links.add(link);
                }
                var quickLinkData = new QuickLinkData(
                        links,
                        readOptionalString(data, "visual_style"),
                        optBoolean(data, "block_text_input", false));

                message.setQuickLinks(quickLinkData);
            }
        }
        return message;
    }


    private static String readOptionalString(JsonObject object, String name) {
        if (object.has(name)) {
            // A present value that is not a primitive, such as an object, makes getAsString throw.
            return object.get(name).getAsString();
        }
        return null;
    }

    private static ChatMessage readTextMessage(JsonObject object) {
        var message = readBaseMessage(object);
        if (object.has("data")) {
            var data = object.get("data").getAsJsonObject();
            message.setText(data.get("text").getAsString());
        }
        return message;
    }

    private static URL readUrl(JsonObject object, String name) {
        try {
            var value = object.get(name).getAsString();
            // Only MalformedURLException is caught, so a missing "url" key throws
            // NullPointerException from get returning null.
            return new URL(value);
        } catch (MalformedURLException ignored) {
            return null;
        }
    }
}
