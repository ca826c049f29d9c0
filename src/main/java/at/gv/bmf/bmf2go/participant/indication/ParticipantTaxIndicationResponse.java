/*
 * Wraps parsed indication data together with an optional HTTP status and error list.
 */
package at.gv.bmf.bmf2go.participant.indication;

import at.gv.bmf.bmf2go.session.error.ErrorDataList;

import lombok.Data;

@Data
public class ParticipantTaxIndicationResponse {

	private IndicationResponseData responseData;

	private Integer httpStatus;

	private ErrorDataList errorData;

}
