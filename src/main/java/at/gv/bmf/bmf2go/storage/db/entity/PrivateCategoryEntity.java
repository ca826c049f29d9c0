/*
 * Holds one private category as a Lombok data object. Its type is an enum that converts to and
 * from a fixed int through getValue and forInt.
 */
package at.gv.bmf.bmf2go.storage.db.entity;

import at.gv.bmf.bmf2go.tools.utils.DateUtils;
import java.util.Date;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Counterpart of {@link CategoryEntity} for private categories, with a {@link Type} instead of sale and asset flags.
 */
@Data
@NoArgsConstructor
public class PrivateCategoryEntity {

    private long id;
    private Date modified = DateUtils.nowWithoutMillis();
    private boolean deleted = false;
    private String code = "";
    private int usageCount = 0;
    private String name = "";
    private String tags = "";
    private String description = "";
    private Type type = Type.INCOME_RELATED;

    /**
     * Takes description before tags, the reverse of the CategoryEntity constructors, so callers
     * must pass arguments in this order.
     */
    public PrivateCategoryEntity(long id, String code, String name, String description, String tags, Type type) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.tags = tags;
        this.description = description;
        this.type = type;
    }

    public enum Type {
        INCOME_RELATED(0),
        SPECIAL(1),
        EXTRAORDINARY(2),
        EXTRAORDINARY_CHILD(3);

        private int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Looks up the type for its stored int value.
         */
        public static Type forInt(int value) {
            // Scans the four constants in order, so forInt(2) returns EXTRAORDINARY. Any value
            // outside 0 to 3 matches nothing and falls through to the exception.
            for (Type type : Type.values()) {
                if (type.value == value)
                    return type;
            }
            throw new IllegalArgumentException("Invalid PrivateCategoryEntity Type");
        }
    }
}
