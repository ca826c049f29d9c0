package at.gv.bmf.bmf2go.domain.repository;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * Holds one authorization flow. Its result is authUri: a login URI taken from a redirect, or null
 * when the request fails.
 */
public class AuthRepository {

    private static AuthRepository instance;

    private MutableLiveData<Boolean> trigger = new MutableLiveData<>();

    private MediatorLiveData<Uri> authUri = new MediatorLiveData<>();
    private MediatorLiveData<Uri> redirectUri = new MediatorLiveData<>();

    private ApiClient client;

    private AuthRepository(ApiClient client) {
    	this.client = client;
        // A MediatorLiveData observes its sources only while it has an active observer, so a
        // trigger set earlier starts its request once authUri is observed.
        authUri.addSource(trigger, this::startAuthorization);
    }

    /**
     * Only the first caller's client is kept; later arguments are ignored.
     */
    public static synchronized AuthRepository getInstance(ApiClient client) {
        if (instance == null) {
            instance = new AuthRepository(client);
        }
        return instance;
    }

    public void requestAuthorization() {
        this.trigger.setValue(Boolean.TRUE);
    }

    public MediatorLiveData<Uri> getAuthUri() {
        return authUri;
    }

    /**
     * Starts the eID login for the path stored on AppConfig (same as requestAuthorization).
     */
    public void requestUri() {
        requestAuthorization();
    }

    /**
     * Asks for a new server session: the eID login is started again.
     */
    public void requestSession() {
        requestAuthorization();
    }

    /**
     * The login URI to open in the browser (the same LiveData as getAuthUri).
     */
    public MediatorLiveData<Uri> getUri() {
        return authUri;
    }

    public MediatorLiveData<Uri> getBrowserUri() {
        return authUri;
    }

    /**
     * The server session is a cookie in the process-wide CookieManager (see the Application).
     */
    public boolean hasSession() {
        CookieStore store = getCookieStore();
        return store != null && !store.get(URI.create(client.getBaseUrl())).isEmpty();
    }

    /**
     * The value of the session cookie of the API host, null without a session.
     */
    public LiveData<String> getSessionToken() {
        MutableLiveData<String> token = new MutableLiveData<>();
        CookieStore store = getCookieStore();
        if (store != null) {
            for (HttpCookie cookie : store.get(URI.create(client.getBaseUrl()))) {
                token.setValue(cookie.getValue());
                break;
            }
        }
        return token;
    }

    /**
     * Drops the session cookies of the API host, so the next request needs a new login.
     */
    public void resetSession() {
        CookieStore store = getCookieStore();
        if (store != null) {
            URI api = URI.create(client.getBaseUrl());
            for (HttpCookie cookie : store.get(api)) {
                store.remove(api, cookie);
            }
        }
    }

    private static CookieStore getCookieStore() {
        CookieHandler handler = CookieHandler.getDefault();
        return handler instanceof CookieManager ? ((CookieManager) handler).getCookieStore() : null;
    }

    private JsonObjectRequest createAuthRequest() {
        Uri authUri = Uri.parse(System.getProperty("bmf2go.url.auth", "https://api.taxportal.example/asg/oidc/authorization/eid"));
        return new JsonObjectRequest(
            Request.Method.GET,
            authUri.toString(),
            null,
            response -> {
                // A 2xx answer leaves authUri unchanged; a result arrives only through the error
                // listener.
                Timber.w("No 200 is ever returned for session");
            },
            this::handleAuthResponse
        ) {
            @Override
            public Map<String, String> getHeaders() {
                return client.getHeaders();
            }
        };
    }

    /**
     * A 302 reaches this error listener only because ApiClient's connections do not follow
     * redirects.
     */
    private void handleAuthResponse(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        // The authorization endpoint answers with a redirect to the login page
        if (response != null && response.statusCode == 302) {
            String locationUri = response.headers.get("location");
            // A 302 whose location fails this check leaves authUri unchanged.
            if (StringUtils.isNotEmpty(locationUri)) {
                authUri.setValue(Uri.parse(locationUri));
            }
        }
        else {
            Timber.d(error);
            authUri.setValue(null);
        }
    }

    /**
     * The value is ignored, so any value set on trigger, FALSE included, starts a new request.
     */
    private void startAuthorization(Boolean trigger) {
        client.addToRequestQueue(createAuthRequest());
    }

}
