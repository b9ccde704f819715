package netstate;

import com.prisario.videoeditor.entity.NetworkType;

/**
 * Told by NetStateChangeReceiver when the network goes away or comes back with a type.
 */
public interface NetworkChangeListener {
    void onNetworkDisconnected();

    void onNetworkConnected(NetworkType networkType);
}
