/*
 * Gson-mapped payload of a conveyances reply, holding docket entries and special expenses.
 */
package at.gv.bmf.bmf2go.conveyances;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import lombok.Data;

@Data
public class ConveyancesResponseData {

    @SerializedName("dockets")
    private List<Docket> dockets;

    /**
     * Elements have no declared type, so Gson builds them as generic objects.
     */
    @SerializedName("specialExpenses")
    private List<?> specialExpenses;

}
