// Stand-in for play-services' GoogleSignInClient (no Play services under Robolectric): the
// interactive sign-in is the stand-in account chooser (internal.SignInHubActivity), which signs in the
// test account; silentSignIn returns that account while it is signed in and has granted the requested
// scopes, else fails with SIGN_IN_REQUIRED (4) like the real one; signOut forgets it.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class GoogleSignInClient {

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options;
    }

    /** Opens the account chooser; its result is RESULT_OK once the account is signed in. */
    public Intent getSignInIntent() {
        List<Scope> scopes = options.getScopes();
        String[] uris = new String[scopes.size()];
        for (int i = 0; i < uris.length; i++) {
            uris[i] = scopes.get(i).getScopeUri();
        }
        return new Intent(context, SignInHubActivity.class).putExtra(SignInHubActivity.EXTRA_SCOPES, uris);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = SignInStore.signedIn(context);
        if (account != null && account.getGrantedScopes().containsAll(options.getScopes())) {
            return Tasks.forResult(account);
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }

    public Task<Void> signOut() {
        SignInStore.clear(context);
        return Tasks.forResult(null);
    }
}
