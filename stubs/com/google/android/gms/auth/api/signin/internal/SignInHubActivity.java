// Stand-in for play-services' sign-in activity (the account chooser GoogleSignInClient.getSignInIntent
// opens; a sign-in service): it signs in the account SignInStore.chooseAccount offers for the
// requested scopes and finishes with RESULT_OK, or RESULT_CANCELED when there is no account.
// The manifest declares it (the real library's manifest would).
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.SignInStore;

public class SignInHubActivity extends Activity {

    public static final String EXTRA_SCOPES = "com.google.android.gms.auth.api.signin.scopes";
    public static final String EXTRA_ACCOUNT = "com.google.android.gms.auth.api.signin.account";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = SignInStore.chooseAccount(this);
        String[] scopes = getIntent().getStringArrayExtra(EXTRA_SCOPES);
        if (email == null) {
            setResult(RESULT_CANCELED);
        } else {
            SignInStore.signIn(this, email, scopes != null ? scopes : new String[0]);
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCOUNT, email));
        }
        finish();
    }
}
