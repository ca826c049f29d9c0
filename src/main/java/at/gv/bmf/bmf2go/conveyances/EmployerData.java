/*
 * Employer name and address attached to a docket, both plain strings.
 */
package at.gv.bmf.bmf2go.conveyances;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class EmployerData {

    @SerializedName("address")
    private String address = null;

    @SerializedName("name")
    private String name = null;

}
