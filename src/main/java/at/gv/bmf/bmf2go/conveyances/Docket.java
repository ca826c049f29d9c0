/*
 * A docket entry: amount, type string, employer and date period, each null when absent.
 */
package at.gv.bmf.bmf2go.conveyances;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;
import lombok.Data;

@Data
public class Docket {

    /**
     * BigDecimal keeps the amount exact without floating-point rounding.
     */
    @SerializedName("amount")
    private BigDecimal amount = null;

    @SerializedName("docketType")
    private String docketType = null;

    @SerializedName("employer")
    private EmployerData employer = null;

    @SerializedName("period")
    private DatePeriod period = null;

}
