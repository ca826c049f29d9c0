/*
 * Turns participant JSON replies into response wrappers: each method deserializes the whole object
 * with a fresh Gson into a data class and wraps it, leaving httpStatus and errorData unset.
 */
package at.gv.bmf.bmf2go.participant.parser;

import at.gv.bmf.bmf2go.conveyances.ConveyancesResponseData;
import at.gv.bmf.bmf2go.conveyances.ParticipantConveyancesResponse;
import at.gv.bmf.bmf2go.participant.ParticipantResponse;
import at.gv.bmf.bmf2go.participant.ParticipantResponseData;
import at.gv.bmf.bmf2go.participant.indication.IndicationResponseData;
import at.gv.bmf.bmf2go.participant.indication.ParticipantTaxIndicationResponse;

import com.google.gson.Gson;

import org.json.JSONObject;

public class ParticipantResponseParser {

	public ParticipantResponse parseDeclarationResponse(JSONObject jsonResponse) {

		ParticipantResponseData data = new Gson().fromJson(jsonResponse.toString(), ParticipantResponseData.class);

		ParticipantResponse response = new ParticipantResponse();
		response.setResponseData(data);

		return response;

	}

	/**
	 * Deserializes into conveyance data and wraps it in a conveyances response, not the indication
	 * types.
	 */
	public ParticipantConveyancesResponse parseIndicationResponse(JSONObject jsonResponse) {

		ConveyancesResponseData data = new Gson().fromJson(jsonResponse.toString(), ConveyancesResponseData.class);

		ParticipantConveyancesResponse response = new ParticipantConveyancesResponse();
		response.setResponseData(data);

		return response;

	}

	/**
	 * Only the indication key is read; Gson ignores unknown keys, and a missing key leaves
	 * indication null.
	 */
	public ParticipantTaxIndicationResponse parseParticipantTaxIndication(JSONObject jsonResponse) {

		IndicationResponseData data = new Gson().fromJson(jsonResponse.toString(), IndicationResponseData.class);

		ParticipantTaxIndicationResponse response = new ParticipantTaxIndicationResponse();
		response.setResponseData(data);

		return response;
	}


}
