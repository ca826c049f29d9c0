// Stand-in for play-services' GoogleSignInAccount: the account a sign-in returned (the test account of
// the sign-in stand-in, see SignInStore) with the scopes it granted.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

public class GoogleSignInAccount {

    private final String id;
    private final String email;
    private final Set<Scope> grantedScopes;

    GoogleSignInAccount(String id, String email, Set<Scope> grantedScopes) {
        this.id = id;
        this.email = email;
        this.grantedScopes = Collections.unmodifiableSet(grantedScopes);
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    /** The device account (type com.google) of the e-mail address. */
    public Account getAccount() {
        return email != null ? new Account(email, "com.google") : null;
    }

    public Set<Scope> getGrantedScopes() {
        return grantedScopes;
    }
}
