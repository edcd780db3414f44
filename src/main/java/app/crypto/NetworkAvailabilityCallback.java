/*
 * Network callback that records the newest available network in a shared NetworkState, refreshes
 * carrier info through MultiTypeHandler and flags when a network is lost.
 */
package app.crypto;

import android.net.ConnectivityManager;
import android.net.Network;

import app.util2.MultiTypeHandler;

public final class NetworkAvailabilityCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkState networkState;
    public final MultiTypeHandler listener;

    public NetworkAvailabilityCallback(NetworkState networkInfoHolder, MultiTypeHandler networkListener) {
        this.networkState = networkInfoHolder;
        this.listener = networkListener;
    }

    @Override
    public final void onAvailable(Network network) {
        MultiTypeHandler networkListener = this.listener;
        NetworkState networkInfoHolder = this.networkState;
        // lost is cleared only after refreshCarrierInfo succeeds. On any exception the stored
        // network is reset to null and the handler is refreshed with null, while lost keeps its
        // old value.
        try {
            networkInfoHolder.network = network;
            networkListener.refreshCarrierInfo(network);
            networkInfoHolder.lost = false;
        } catch (Exception e) {
            networkInfoHolder.network = null;
            networkListener.refreshCarrierInfo(null);
        }
    }

    @Override
    public final void onLost(Network network) {
        // Loss only sets the flag, and network keeps the last available value.
        this.networkState.lost = true;
    }
}
