/*
 * Supplies the one shared Volley client for the app's API calls. Its request queue runs on an HTTP
 * stack that never follows redirects, so the auth and participant repositories see a 302 answer in
 * their error listeners, with its status and Location header. Requests go in through
 * addToRequestQueue. Each caller's request overrides getHeaders to return the map built here, so
 * every call carries the same JSON and API headers.
 */
package at.gv.bmf.bmf2go.domain.repository;

import android.content.Context;

import at.gv.bmf.bmf2go.network.BaseApiClient;
import at.gv.bmf.bmf2go.preference.PreferenceStore2;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class ApiClient extends BaseApiClient {

    private static ApiClient instance;

    private ApiClient(final Context context, final PreferenceStore2 preferences) {
        super(context, preferences, null, "middleware_tag");
    }

    /**
     * The null check and the creation both run under the class lock, so concurrent first calls
     * build only one instance, and the arguments passed on any later call are ignored.
     */
    public static ApiClient getInstance(Context context, PreferenceStore2 preferences) {
        synchronized (ApiClient.class) {
            if (instance == null) {
                synchronized (ApiClient.class) {
                    if (instance == null) {
                        instance = new ApiClient(context, preferences);
                    }
                }
            }
            return instance;
        }
    }

    @Override
    protected RequestQueue createRequestQueue() {
        // When the inherited secure flag is set, the base class's SSL socket factory is used; with
        // null, HurlStack uses its default factory.
        HurlStack req = new HurlStack(null, secure ? super.getSslSocketFactory() : null) {
            // Redirects are not followed, so a 302 reaches the error listeners
            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {
                HttpURLConnection connection = super.createConnection(url);
                connection.setInstanceFollowRedirects(false);
                return connection;
            }
        };
        // The application context is used, so the queue is not tied to the lifetime of whatever
        // context the caller passed in.
        return Volley.newRequestQueue(context.getApplicationContext(), req);
    }

    /**
     * Queues the request with this client's tag and retry policy. No connectivity check is made,
     * so an offline request fails through its error listener.
     */
    public <T> void addToRequestQueue(Request<T> request) {
        send(request);
    }

    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("Accept", "application/json");
        params.put("Content-Type", "application/json; charset=utf-8");
        params.put("X-API-KEY", "YOUR_API_KEY");
        params.put("X-APP-VERSION", "2.0.2");
        return params;
    }

}
