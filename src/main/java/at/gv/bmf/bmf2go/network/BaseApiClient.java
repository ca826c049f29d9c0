/*
 * Base class for Volley API clients. The constructor takes host and scheme from the given URL and
 * reads the wifi-only preference once, then creates the request queue, using TrustKit's
 * SSLSocketFactory for the host when the scheme is https. send tags each request and gives it a
 * fixed retry policy. It can drop the request instead, depending on connectivity and that
 * preference.
 */
package at.gv.bmf.bmf2go.network;

import android.content.Context;

import at.gv.bmf.bmf2go.preference.PreferenceStore2;
import at.gv.bmf.bmf2go.tools.network.ConnectivityChecker;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import timber.log.Timber;

public abstract class BaseApiClient {
    protected final Context context;
    protected final ConnectivityChecker networkMonitor;
    protected RequestQueue requestQueue;
    protected PreferenceStore2 settings;
    /**
     * Stays empty if the URL is malformed, and secure then stays false.
     */
    protected String host = "";
    private String tag = "";
    protected boolean secure = false;
    protected boolean wifiOnly;

    protected BaseApiClient(Context context, PreferenceStore2 preferences, String url, String tag) {
        this.context = context;
        networkMonitor = new ConnectivityChecker(context);
        settings = preferences;

        try {
            // A null url falls back to getBaseUrl, an overridable call that runs before the
            // subclass's own fields are initialised.
            final URL uri = url != null ? new URL(url) : new URL(getBaseUrl());
            this.host = uri.getHost();
            final String scheme = uri.getProtocol();
            // The scheme check ignores case, so HTTPS counts as secure too.
            this.secure = org.apache.commons.lang3.StringUtils.equalsIgnoreCase("https", scheme);
            // Assigned inside the try, so a malformed URL leaves the tag empty.
            this.tag = tag;

            if (secure) {
                HttpsURLConnection connection = (HttpsURLConnection) uri.openConnection();

                connection.setSSLSocketFactory(com.datatheorem.android.trustkit.TrustKit.getInstance().getSSLSocketFactory(host));
            } else if (org.apache.commons.lang3.StringUtils.equalsIgnoreCase("http", scheme)) {
                uri.openConnection();
            }
        } catch (MalformedURLException e) {
            Timber.e(e, "URL is malformed!");
        } catch (IOException e) {
            Timber.e(e, "Could not open url connection!");
        }

        // Must follow the host and secure assignments, because createRequestQueue reads both.
        requestQueue = getRequestQueue();
        // Read once here; later preference changes reach this instance only if the field is
        // reassigned.
        wifiOnly = this.settings.isSaleIncomeHintHidden();
    }

    private <T> Request<T> applyDefaultRetryPolicy(Request<T> request) {
        return withRetryPolicy(request, 10000);
    }

    private <T> Request<T> withRetryPolicy(Request<T> request, int initialTimeoutMs) {
        // With a 10000 ms start, one retry and a 1.0 multiplier, Volley gives the second attempt
        // 20000 ms, about 30 s in the worst case.
        request.setRetryPolicy(new DefaultRetryPolicy(
                initialTimeoutMs
                , 1
                , 1.0F));
        return request;
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = createRequestQueue();
        }

        return requestQueue;
    }

    /**
     * Same as send(request): queued without a connectivity check.
     */
    public <T> void addToRequestQueue(final Request<T> request) {
        send(request);
    }

    public <T> void send(final Request<T> request) {
        send(request, false);
    }

    // When checking is requested, the request is dropped without a network, or without wifi if wifi-only is set
    public <T> void send(final Request<T> request, boolean wifiOnly) {
        // The parameter only switches the checks on; the field decides whether unmetered wifi is
        // also required. With the parameter true, the field true and only mobile data, the request
        // is dropped silently and neither listener is called.
        if (wifiOnly) {
            if (!networkMonitor.isConnected() ) {
                Timber.i("waiting for network");
                return;
            } else if (this.wifiOnly && !networkMonitor.isUnmetered()) {
                Timber.i("waiting for wifi");
                return;
            }
        }

        Timber.i("create request");
        // The shared tag lets all requests of this client be cancelled together through
        // RequestQueue.cancelAll.
        request.setTag(tag);
        getRequestQueue().add(applyDefaultRetryPolicy(request));
    }

    protected RequestQueue createRequestQueue() {
        // The HurlStack gets no URL rewriter, and plain http uses the default socket factory;
        // subclasses may override this to supply their own queue.
        return secure
                ? com.android.volley.toolbox.Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(null, com.datatheorem.android.trustkit.TrustKit.getInstance().getSSLSocketFactory(host)))
                : com.android.volley.toolbox.Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(null, null));
    }

    protected SSLSocketFactory getSslSocketFactory() {
        return com.datatheorem.android.trustkit.TrustKit.getInstance().getSSLSocketFactory(host);
    }

    public String getBaseUrl() {
        // Server URLs can be set through system properties (bmf2go.url.*); the literal is the default.
        return System.getProperty("bmf2go.url.api", "https://api.finanzonline.bmf.gv.at");
    }
}
