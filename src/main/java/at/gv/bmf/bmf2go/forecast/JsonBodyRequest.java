/*
 * Wraps a Volley request whose body is a JSONObject sent as its string form, and whose answer is
 * decoded as a JSONObject. The charset comes from the response headers, falling back to UTF-8. An
 * empty answer counts as success with a null result.
 */
package at.gv.bmf.bmf2go.forecast;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBodyRequest extends JsonRequest<JSONObject> {

    public JsonBodyRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // A null jsonRequest sends no body; otherwise the body is the object's toString output.
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));

            // An empty body, as in a 204 answer, passes null to the listener instead of failing in
            // the JSONObject parser.
            return Response.success(jsonString.length() > 0
                    ? new JSONObject(jsonString)
                    : null
                    , HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException | JsonSyntaxException je) {
            // The ParseError carries the network response rather than the exception, so the error
            // listener can still read status code and data.
            return Response.error(new ParseError(response));
        }
    }
}
