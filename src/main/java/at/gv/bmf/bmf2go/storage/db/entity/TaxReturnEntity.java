/*
 * Holds one tax return's pre-calculation and delivery data as a Lombok data object, with
 * deliveryType defaulting to FULL. Gson serializes the delivery type as its short text. fromString
 * maps that text back using a map that each constant fills as it is constructed.
 */
package at.gv.bmf.bmf2go.storage.db.entity;

import com.google.gson.annotations.SerializedName;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import lombok.Data;

@Data
public class TaxReturnEntity {

    private long id;
    private Date precalculateTimestamp;
    private Integer precalculateAmount;
    private Date precalculateModified;
    private Date deliveryTimestamp;
    private TaxReturnDeliveryType deliveryType = TaxReturnDeliveryType.FULL;
    private long userId;

    public enum TaxReturnDeliveryType {

        @SerializedName("L1F")
        FULL("L1F"),

        @SerializedName("L1P")
        PARTIAL("L1P"),

        @SerializedName("E1")
        EXPORT("E1");

        private final String text;

        TaxReturnDeliveryType(String text) {
            this.text = text;
            EnumMapHolder.enumMap.put(text, this);
        }

        public static TaxReturnDeliveryType fromString(String text) {
            // Returns null rather than throwing when the text matches none of the three codes; for
            // example, fromString("E1") gives EXPORT.
            return EnumMapHolder.enumMap.get(text);
        }

        public String getText() {
            return text;
        }

        // Holder class, since an enum constructor cannot reach the enum's own static fields
        private static class EnumMapHolder {
            private static Map<String, TaxReturnDeliveryType> enumMap = new HashMap<>();
        }
    }

    // The names the tax return screen uses for the pre-calculation (forecast) fields

    public Integer getForecast() {
        return precalculateAmount;
    }

    public Date getForecastTimestamp() {
        return precalculateTimestamp;
    }

    /**
     * Exists alongside the Lombok-generated getPrecalculateModified, and both return the same
     * field.
     */
    public Date getModified() {
        return precalculateModified;
    }
}
