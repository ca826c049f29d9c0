/*
 * A participant's name, birthday and social security entry, all strings.
 */
package at.gv.bmf.bmf2go.participant;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class CommonPersonData {

    @SerializedName("firstName")
    private String firstName = null;

    @SerializedName("lastName")
    private String lastName = null;

    /**
     * Kept as raw text, so no date format is checked.
     */
    @SerializedName("birthday")
    private String birthday = null;

    @SerializedName("socialSecurity")
    private String socialSecurity = null;

}
