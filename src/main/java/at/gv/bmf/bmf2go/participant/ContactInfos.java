/*
 * A participant's email and telephone, both strings that stay null unless present.
 */
package at.gv.bmf.bmf2go.participant;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class ContactInfos {

    @SerializedName("email")
    private String email = null;

    @SerializedName("telephone")
    private String telephone = null;

}
