// Stand-in for play-services-auth-base's GoogleAuthUtil (the OAuth token of a signed-in Google
// account; Play services can't be had under Robolectric), as google-api-client-android's
// GoogleAccountCredential calls it for the Drive backup: getToken and clearToken. A token is issued
// for the account the sign-in stand-in has signed in, for scopes it granted:
// "ya29.loopback.<base64url e-mail>.<base64url scopes>.<generation>"; the loopback Drive
// (loopback.DriveServer) reads the account and scopes from it. clearToken retires the current token.
package com.google.android.gms.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInStore;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Scope;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class GoogleAuthUtil {

    private static final String PREFIX = "ya29.loopback.";

    private GoogleAuthUtil() {
    }

    private static void checkNotMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
        }
    }

    private static String encode(String text) {
        return android.util.Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                android.util.Base64.URL_SAFE | android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
    }

    /** scope: "oauth2:" followed by the space-separated scope URIs. */
    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        checkNotMainThread();
        if (accountName == null || accountName.isEmpty()) {
            throw new GoogleAuthException("BadUsername");
        }
        if (scope == null || !scope.startsWith("oauth2:")) {
            throw new GoogleAuthException("UnsupportedScope: " + scope);
        }
        String[] scopes = scope.substring("oauth2:".length()).trim().split("\\s+");
        GoogleSignInAccount account = SignInStore.signedIn(context);
        boolean granted = account != null && accountName.equals(account.getEmail());
        for (String uri : scopes) {
            granted &= account != null && account.getGrantedScopes().contains(new Scope(uri));
        }
        if (!granted) {
            Intent consent = new Intent(context, SignInHubActivity.class).putExtra(SignInHubActivity.EXTRA_SCOPES, scopes);
            throw new UserRecoverableAuthException("NeedPermission", consent);
        }
        return PREFIX + encode(accountName) + "." + encode(String.join(" ", Arrays.asList(scopes)))
                + "." + SignInStore.tokenGeneration(context);
    }

    public static void clearToken(Context context, String token)
            throws GooglePlayServicesAvailabilityException, GoogleAuthException, IOException {
        checkNotMainThread();
        if (token != null && token.startsWith(PREFIX)
                && token.endsWith("." + SignInStore.tokenGeneration(context))) {
            SignInStore.nextTokenGeneration(context);
        }
    }
}
