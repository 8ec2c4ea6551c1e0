// Stand-in for the cloud sync service's client (the phone's cloud app, not on this device):
// the one instance the clear-data step asks for.
package sync;

public final class SyncManager {
    private static final SyncManager INSTANCE = new SyncManager();

    public static SyncManager getInstance() {
        return INSTANCE;
    }
}
