/*
 * From and to bounds of a docket's period, kept as unparsed strings.
 */
package at.gv.bmf.bmf2go.conveyances;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class DatePeriod {

    @SerializedName("from")
    private String from = null;

    @SerializedName("to")
    private String to = null;

}
