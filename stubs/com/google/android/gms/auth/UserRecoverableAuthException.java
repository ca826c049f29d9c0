// Stand-in for play-services-auth-base's UserRecoverableAuthException: a token the user has to grant
// first; getIntent() opens the sign-in stand-in's account chooser.
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {

    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent != null ? new Intent(intent) : null;
    }
}
