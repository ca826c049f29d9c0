// Stand-in for play-services' GoogleSignIn entry point: hands out the sign-in client of the stand-in
// (GoogleSignInClient), as backup/gdrive/GoogleDriveBackup calls it.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }
}
