package at.gv.bmf.bmf2go.forecast;

import c.a.a.k_2;
import c.a.a.m;
import c.a.a.p;
import c.a.a.w.g_2;
import c.a.a.w.l_2;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the response body as a single JSON object.
 */
public class JsonObjectRequest extends l_2<JSONObject> {

    // Method 0 without a body, 1 with one
    public JsonObjectRequest(String url, String requestBody, p.b_2<JSONObject> listener, p.a_2 errorListener) {
        super(requestBody == null ? 0 : 1, url, requestBody, listener, errorListener);
    }


    @Override
    protected p<JSONObject> F(k_2 response) {
        try {
            String json = new String(response.b, g_2.d(response.c, "utf-8"));

            return p.c(new JSONObject(json), g_2.c(response));

        } catch (UnsupportedEncodingException | JSONException e) {
            // Encoding and parse failures are both returned as an error wrapping the exception,
            // never thrown.
            return p.a(new m(e));
        }
    }
}
