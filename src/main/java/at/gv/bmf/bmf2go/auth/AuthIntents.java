/*
 * Converts an incoming VIEW intent from the sign-in redirect into an AuthenticationAnswer and
 * opens URIs in a browser. An answer carries either a session URL built from the redirect's code
 * and state, or the error fields. Only redirects whose authority matches the service host are
 * handled; anything else yields null.
 */
package at.gv.bmf.bmf2go.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public abstract class AuthIntents {

    /**
     * The base comes from the system property "bmf2go.url.session" when it is set, otherwise from
     * the built-in default. The code and state are appended as query parameters.
     */
    private static Uri buildAuthUri(String code, String state) {
        return Uri.parse(System.getProperty("bmf2go.url.session", "https://api.tax-portal.example/asg/oidc/code/eid")).buildUpon()
                .appendQueryParameter("code", code)
                .appendQueryParameter("state", state)
                .build();
    }

    /**
     * Returns null when the action is not ACTION_VIEW, when the intent has no data or a different
     * authority, or when the data has neither both code and state nor an error.
     */
    public static AuthenticationAnswer parseAuthIntent(Intent intent) {
        String action = intent.getAction();
        Uri intentData = intent.getData();

        // The query may carry the authorization code, so it is left out of the log.
        Timber.d("Intent: " + action + ", " + (intentData != null ? intentData.buildUpon().clearQuery().build() : null));

        if (Objects.equals(action, Intent.ACTION_VIEW)) {
            if (intentData != null) {
                // The query is stripped so that the warnings below never print the code.
                String uri = intentData.buildUpon().clearQuery().build().toString();
                String authority = intentData.getAuthority();

                // @formatter:off
                String code  = intentData.getQueryParameter("code");
                String state = intentData.getQueryParameter("state");
                String error = intentData.getQueryParameter("error");
                // @formatter:on

                if (Objects.equals(authority, "service.tax-portal.example")) {
                    AuthenticationAnswer data = new AuthenticationAnswer();

                    String url = AppConfig.getInstance().getUrl();
                    if (url != null) {
                        // The year is the text before the first slash, so a url of "abc/def" gives
                        // year "abc". A url that starts with a slash or has none gets only the
                        // path.
                        int i = url.indexOf("/", 0);
                        if (i > 0) {
                            data.setYear(url.substring(0, i));
                        }
                        data.setPath(url);
                    }

                    // Both code and state must be non-empty. When they are, an error parameter
                    // that is also present is ignored.
                    if (StringUtils.isNotEmpty(code) && StringUtils.isNotEmpty(state)) {
                        data.setSpUrl(buildAuthUri(code, state).toString());
                        return data;
                    } else if (error != null) {
                        Timber.e("Error: %s", error);

                        data.setError(error);
                        // Each of these parameters may be absent, which leaves the matching field
                        // null.
                        data.setErrorMessage(intentData.getQueryParameter("error-message"));
                        data.setCause(intentData.getQueryParameter("cause"));
                        data.setCauseMessage(intentData.getQueryParameter("cause-message"));

                        return data;
                    } else {
                        Timber.w("Can't handle intent %s", uri);
                    }
                } else {
                    Timber.w("Can't handle intent %s", uri);
                }
            }
        }

        return null;
    }

    public static void launchBrowser(Context context, Uri uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }


}
