/*
 * Abstract base for person records holding name, birthday, social security number, disability
 * details, fiscal year and an optional origin id. Lombok's @Data generates the accessors. DietType
 * maps each constant to a short code, used both by Gson through @SerializedName and by fromString
 * through a static lookup map filled as the constants are constructed.
 */
package at.gv.bmf.bmf2go.storage.db.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public abstract class PersonEntity {

    public enum DietType {
        @SerializedName("None")
        NONE("None"),
        @SerializedName("G")
        TYPE_G("G"),
        @SerializedName("Z")
        TYPE_Z("Z"),
        @SerializedName("M")
        TYPE_M("M");

        // holds the lookup map so that the enum constructor can register each constant
        @SuppressWarnings("CanBeFinal")
        private static class DietTypeLookup {
            private static Map<String, DietType> enumMap = new HashMap<>();
        }

        private final String text;

        private DietType(final String text) {
            this.text = text;
            DietTypeLookup.enumMap.put(text, this);
        }

        /**
         * Looks the code up in the map; an unknown code such as "X" returns null rather than
         * throwing.
         */
        public static DietType fromString(String string) {
            return DietTypeLookup.enumMap.get(string);
        }

        public String getText() {
            return text;
        }

    }

    private long id;

    private String firstName = "";

    private String lastName;

    private Date birthday;

    private String socialSecurity;

    private boolean disabled = false;

    /**
     * Defaults to zero, matching disabled being false and the diet type being NONE.
     */
    private int disabledPercentage = 0;

    private DietType disabledDietType = DietType.NONE;

    private long fiscalYearId;

    /**
     * Boxed, so a person without an origin holds null.
     */
    private Long originId;

    /**
     * Joins first and last name with one space; lastName has no default, so if it is unset the
     * result ends with the text "null".
     */
    public String getFullName() {
        return this.firstName + " " + this.lastName;
    }

    // The names the core data and tax screens use for socialSecurity, disabledPercentage and
    // disabledDietType

    public String getSocialSecurityNumber() {
        return socialSecurity;
    }

    public int getDisabilityDegree() {
        return disabledPercentage;
    }

    public DietType getDietType() {
        return disabledDietType;
    }

}
