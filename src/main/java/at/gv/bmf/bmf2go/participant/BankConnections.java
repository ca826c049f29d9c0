/*
 * Holds only the inland bank connection, under the JSON key inland.
 */
package at.gv.bmf.bmf2go.participant;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class BankConnections {

    @SerializedName("inland")
    private BankConnectionAustria inland = null;

}
