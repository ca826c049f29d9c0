package at.gv.bmf.bmf2go.domain.repository.sync;

import com.google.gson.Gson;

import org.json.JSONObject;

public class TaxDeclarationResponseParser {


    /**
     * The body is never read, so even an empty or null object yields success.
     */
    public TaxDeclarationResponse parse(JSONObject jsonResponse) {

        Gson gson = new Gson();

        // the response content is not evaluated, every response counts as success

        TaxDeclarationResponse response = new TaxDeclarationResponse();
        response.setSuccess(true);
        return response;

    }



}
