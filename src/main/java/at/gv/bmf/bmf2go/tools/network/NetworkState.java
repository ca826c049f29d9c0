/*
 * Carries one ConnectionType as the value emitted by ConnectivityLiveData. The value is set once
 * in the constructor and has no setter.
 */
package at.gv.bmf.bmf2go.tools.network;

public class NetworkState {
    private ConnectionType connectionType;

    public NetworkState(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public ConnectionType getConnectionType() {
        return this.connectionType;
    }
}
