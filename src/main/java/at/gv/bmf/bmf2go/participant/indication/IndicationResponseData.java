/*
 * Gson target for an indication reply; indication stays null when the key is absent.
 */
package at.gv.bmf.bmf2go.participant.indication;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class IndicationResponseData {

	@SerializedName("indication")
	private Boolean indication = null;

}
