/*
 * Answers one-off questions about the current network using the system ConnectivityManager. If
 * that service is unavailable, both checks return false.
 */
package at.gv.bmf.bmf2go.tools.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityChecker {
    private final ConnectivityManager connectivityManager;

    public ConnectivityChecker(Context context) {
        connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isConnected() {
        boolean connected = false;
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A missing active network counts as not connected.
            connected = (networkInfo != null && networkInfo.isConnected());
        }
        return connected;
    }

    public boolean isUnmetered() {
        boolean notMetered = false;
        if (connectivityManager != null) {
            // Only the metered flag is checked here, not whether any network is connected.
            notMetered = !connectivityManager.isActiveNetworkMetered();
        }
        return notMetered;
    }
}
