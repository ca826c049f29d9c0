/*
 * Kinds of network link reported through NetworkState: none, mobile or Wi-Fi.
 */
package at.gv.bmf.bmf2go.tools.network;

public enum ConnectionType {
    None,
    Mobile,
    Wifi
}
