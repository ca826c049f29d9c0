// Stand-in for play-services-auth-base's GooglePlayServicesAvailabilityException, which
// google-api-client-android's GoogleAccountCredential catches; the stand-in needs no Play services,
// so GoogleAuthUtil never throws it.
package com.google.android.gms.auth;

import android.content.Intent;

public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {

    private final int connectionStatusCode;

    GooglePlayServicesAvailabilityException(int connectionStatusCode, String message, Intent intent) {
        super(message, intent);
        this.connectionStatusCode = connectionStatusCode;
    }

    public int getConnectionStatusCode() {
        return connectionStatusCode;
    }
}
