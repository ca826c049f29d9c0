// Part of the Google sign-in stand-in (no such class in play-services): what Play services would keep
// on the device, in the app's SharedPreferences: the signed-in account, the scopes it granted and the
// generation of its access token. The account chooser signs in the device's first Google account
// (type com.google in the AccountManager), else the test account named by the system property
// bmf2go.google.account (default bmf2go.tester@gmail.com).
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.Scope;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public final class SignInStore {

    private static final String PREFERENCES = "google_sign_in_stand_in";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_SCOPES = "scopes";
    private static final String KEY_GENERATION = "tokenGeneration";

    private SignInStore() {
    }

    private static SharedPreferences preferences(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The account the chooser offers: the device's first Google account, else the test account. */
    public static String chooseAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        if (accounts.length > 0) {
            return accounts[0].name;
        }
        String test = System.getProperty("bmf2go.google.account", "bmf2go.tester@gmail.com");
        return test.isEmpty() ? null : test;
    }

    /** Signs the account in; scopes granted earlier to the same account are kept. */
    public static void signIn(Context context, String email, String[] scopes) {
        Set<String> granted = new LinkedHashSet<>(Arrays.asList(scopes));
        SharedPreferences preferences = preferences(context);
        if (email.equals(preferences.getString(KEY_EMAIL, null))) {
            granted.addAll(preferences.getStringSet(KEY_SCOPES, Collections.emptySet()));
        }
        preferences.edit().putString(KEY_EMAIL, email).putStringSet(KEY_SCOPES, granted).apply();
    }

    public static void clear(Context context) {
        preferences(context).edit().remove(KEY_EMAIL).remove(KEY_SCOPES).apply();
    }

    /** The signed-in account, or null. */
    public static GoogleSignInAccount signedIn(Context context) {
        SharedPreferences preferences = preferences(context);
        String email = preferences.getString(KEY_EMAIL, null);
        if (email == null) {
            return null;
        }
        Set<Scope> scopes = new LinkedHashSet<>();
        for (String uri : preferences.getStringSet(KEY_SCOPES, Collections.emptySet())) {
            scopes.add(new Scope(uri));
        }
        String id = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
        return new GoogleSignInAccount(id, email, scopes);
    }

    public static int tokenGeneration(Context context) {
        return preferences(context).getInt(KEY_GENERATION, 0);
    }

    public static void nextTokenGeneration(Context context) {
        SharedPreferences preferences = preferences(context);
        preferences.edit().putInt(KEY_GENERATION, preferences.getInt(KEY_GENERATION, 0) + 1).apply();
    }
}
