/*
 * Deserializes a whole pre-calculation JSON reply with Gson; the top-level key
 * taxDeclarationPreCalculationResponse fills the result, while httpStatus and errorData stay
 * unset.
 */
package at.gv.bmf.bmf2go.domain.repository.sync;

import com.google.gson.Gson;

import org.json.JSONObject;

public class PreCalculationResponseParser {


    public PreCalculationResponse parse(JSONObject jsonResponse) {

        PreCalculationResponse response = new Gson().fromJson(jsonResponse.toString(), PreCalculationResponse.class);

        return response;

    }



}
