package at.gv.bmf.bmf2go.network;

import android.content.Context;

import at.gv.bmf.bmf2go.preference.PreferenceStore2;
import at.gv.bmf.bmf2go.tools.network.ConnectivityChecker;

import c.a.a.e_2;
import c.a.a.n;
import c.a.a.o;
import c.a.a.w.j_2;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import l.a.a_2;

/**
 * Subclasses share one request queue, host and tag per client. Host and security are taken from
 * the URL given at construction.
 */
public abstract class BaseApiClient {
    protected final Context context;
    protected final ConnectivityChecker networkMonitor;
    protected o requestQueue;
    protected PreferenceStore2 settings;
    protected String host = "";
    private String tag = "";
    protected boolean secure = false;
    protected boolean wifiOnly;

    protected BaseApiClient(Context context, PreferenceStore2 preferences, String url, String tag) {
        this.context = context;
        networkMonitor = new ConnectivityChecker(context);
        settings = preferences;

        try {
            // A null URL falls back to getBaseUrl(). A malformed URL leaves host and tag empty and
            // secure false.
            final URL uri = url != null ? new URL(url) : new URL(getBaseUrl());
            this.host = uri.getHost();
            final String scheme = uri.getProtocol();
            this.secure = k.a.a.c.e_2.g("https", scheme);
            this.tag = tag;

            // Only the secure branch installs the host-specific socket factory. The same factory
            // is used again when the queue is built.
            if (secure) {
                HttpsURLConnection connection = (HttpsURLConnection) uri.openConnection();

                connection.setSSLSocketFactory(c.b.a.a.a_2.b().d(host));
            } else if (k.a.a.c.e_2.g("http", scheme)) {
                uri.openConnection();
            }
        } catch (MalformedURLException e) {
            a_2.e(e, "URL is malformed!");
        } catch (IOException e) {
            a_2.e(e, "Could not open url connection!");
        }

        // Must run after host and secure are set, because createRequestQueue reads both.
        requestQueue = getRequestQueue();
        // Read once here, so later changes to this preference do not reach an existing client.
        wifiOnly = this.settings.isSaleIncomeHintHidden();
    }

    private <T> n<T> applyDefaultRetryPolicy(n<T> request) {
        // Every request sent through this client gets 10000 as its first retry-policy value.
        return withRetryPolicy(request, 10000);
    }

    private <T> n<T> withRetryPolicy(n<T> request, int initialTimeoutMs) {
        request.J(new e_2(
                initialTimeoutMs
                , 1
                , 1.0F));
        return request;
    }

    /**
     * Builds the queue once and reuses it afterwards.
     */
    private o getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = createRequestQueue();
        }

        return requestQueue;
    }

    public <T> void send(final n<T> request) {
        // Skips the connectivity check, so the request is always queued.
        send(request, false);
    }

    // When checking is requested, the request is dropped without a network, or without wifi if wifi-only is set
    public <T> void send(final n<T> request, boolean wifiOnly) {
        if (wifiOnly) {
            if (!networkMonitor.isConnected() ) {
                a_2.f("waiting for network");
                return;
            } else if (this.wifiOnly && !networkMonitor.isUnmetered()) {
                a_2.f("waiting for wifi");
                return;
            }
        }

        a_2.f("create request");
        // Tags every request with the client's tag before queueing it.
        request.L(tag);
        getRequestQueue().a(applyDefaultRetryPolicy(request));
    }

    protected o createRequestQueue() {
        // Only a secure client passes the host's socket factory; otherwise both arguments are
        // null.
        return secure
                ? c.a.a.w.n.b(context.getApplicationContext(), new j_2(null, c.b.a.a.a_2.b().d(host)))
                : c.a.a.w.n.b(context.getApplicationContext(), new j_2(null, null));
    }

    protected SSLSocketFactory getSslSocketFactory() {
        return c.b.a.a.a_2.b().d(host);
    }

    public String getBaseUrl() {
        return "https://api.finanzonline.bmf.gv.at";
    }
}
