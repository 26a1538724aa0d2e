/*
 * Holds the latest network type, guarded by lock, and declares the listener that is told of
 * changes.
 */
package android;

/**
 * Holds the current network type, read and written under lock, for its listeners.
 */
public final class NetworkTypeObserver {
    public final Object lock = new Object();
    public int networkType;

    /** Told the network type. */
    public interface Listener {
        void onNetworkTypeChanged(int networkType);
    }
}
