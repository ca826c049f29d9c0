package at.gv.bmf.bmf2go.forecast;

import c.a.a.k_2;
import c.a.a.m;
import c.a.a.p;
import c.a.a.w.g_2;
import c.a.a.w.l_2;
import c.c.d.u;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBodyRequest extends l_2<JSONObject> {

    /**
     * A null JSON object sends no body.
     */
    public JsonBodyRequest(int method, String url, JSONObject jsonRequest, p.b_2<JSONObject> listener, p.a_2 errorListener) {
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener, errorListener);
    }

    @Override
    protected p<JSONObject> F(k_2 response) {
        try {
            String jsonString = new String(response.b, g_2.d(response.c, "utf-8"));

            // An empty body is a success with a null object, unlike JsonObjectRequest.
            return p.c(jsonString.length() > 0
                    ? new JSONObject(jsonString)
                    : null
                    , g_2.c(response));
        } catch (UnsupportedEncodingException e) {
            // Only an encoding failure wraps the exception.
            return p.a(new m(e));
        } catch (JSONException | u je) {
            // Parse failures are reported with the raw response instead of the exception.
            return p.a(new m(response));
        }
    }
}
