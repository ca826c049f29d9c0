/*
 * Volley request that picks its HTTP method from whether a body is given, and requires a JSON
 * object in every answer. Any decoding or parsing failure reaches the error listener.
 */
package at.gv.bmf.bmf2go.forecast;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends JsonRequest<JSONObject> {

    // Method 0 without a body, 1 with one
    public JsonObjectRequest(String url, String requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // In Volley's Request.Method, 0 is GET and 1 is POST.
        super(requestBody == null ? 0 : 1, url, requestBody, listener, errorListener);
    }


    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));

            // An empty answer fails in the JSONObject parser and goes to the error listener,
            // unlike JsonBodyRequest, which accepts it as a null result.
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
