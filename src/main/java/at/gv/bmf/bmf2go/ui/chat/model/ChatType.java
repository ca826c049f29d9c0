/*
 * Maps each chat type to its wire text and looks types up by that text when parsing.
 */
package at.gv.bmf.bmf2go.ui.chat.model;

import timber.log.Timber;

import java.util.HashMap;
import java.util.Map;

public enum ChatType {
    TEXT("text"),
    MARK_DOWN("markdown"),
    QUICK_LINKS("quicklinks"),
    QUICK_LINK("quicklink"),
    EXTERNAL_LINK("external_link");

    private static class TypeRegistry {
        /**
         * Kept in a nested class because enum constructors may not touch the enum's own static
         * fields; each constructor registers its text here.
         */
        private static Map<String, ChatType> byText = new HashMap<String, ChatType>();
    }

    private final String text;

    ChatType(String s) {
        text = s;
        TypeRegistry.byText.put(s, this);
    }

    public static ChatType fromString(String s) {
        if (TypeRegistry.byText.containsKey(s)) {
            return TypeRegistry.byText.get(s);
        } else {
            Timber.e("Unknown chatType: %s", s);
            return null;
        }
    }

    public String getText() {
        return this.text;
    }
}
