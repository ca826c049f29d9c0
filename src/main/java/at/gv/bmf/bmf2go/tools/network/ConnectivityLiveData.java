/*
 * Publishes the connection type as LiveData driven by connectivity broadcasts. The receiver is
 * registered in onActive and removed in onInactive, so broadcasts are only handled while the
 * LiveData has active observers. Each broadcast is reduced to None, Mobile or Wifi and posted only
 * when it differs from the last value.
 */
package at.gv.bmf.bmf2go.tools.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.lifecycle.LiveData;

public class ConnectivityLiveData extends LiveData<NetworkState> {
    private Context context;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();

            // Broadcasts without extras are ignored and leave the last value as it was.
            if (extras != null) {
                NetworkInfo networkInfo = (NetworkInfo) extras.get("networkInfo");

                // A network that is still connecting counts as connected.
                boolean connected = ((networkInfo != null) && networkInfo.isConnectedOrConnecting());

                // Comparing with the last value keeps observers from being notified again for the
                // same type.
                NetworkState lastState = ConnectivityLiveData.this.getValue();

                if (connected) { // 0 mobile / 1 wifi
                    // Other network types post nothing, so the last value stays.
                    switch (networkInfo.getType()) {
                        case 0:
                            if (lastState == null || org.apache.commons.lang3.ObjectUtils.notEqual(lastState.getConnectionType(), ConnectionType.Mobile))
                                ConnectivityLiveData.this.postValue(new NetworkState(ConnectionType.Mobile));
                            break;
                        case 1:
                            if (lastState == null || org.apache.commons.lang3.ObjectUtils.notEqual(lastState.getConnectionType(), ConnectionType.Wifi))
                                ConnectivityLiveData.this.postValue(new NetworkState(ConnectionType.Wifi));
                            break;
                    }
                }
                else
                    if (lastState == null || org.apache.commons.lang3.ObjectUtils.notEqual(lastState.getConnectionType(), ConnectionType.None))
                        ConnectivityLiveData.this.postValue(new NetworkState(ConnectionType.None));
            }
        }
    };

    public ConnectivityLiveData(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected void onActive() {
        super.onActive();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        context.unregisterReceiver(receiver);
    }
}
