// Stand-in for the cloud sync service's client (the phone's cloud app, not on this device):
// the one instance the clear-data step asks whether a sync is running and has it remove the chosen
// items, through the cloud app's sync-state provider.
package sync;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.transsion.xuanniao.account.model.data.CloudItem;

public final class SyncManager {
    private static final SyncManager INSTANCE = new SyncManager();
    private static final Uri SYNC_STATE = Uri.parse("content://tech.palm.cloud.CloudSyncStateProvider/syncState");

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    /** The cloud app's answer: 0 done (or no sync running). */
    public interface Callback {
        void onResult(int code);
    }

    /** Whether a sync is running: the cloud app runs none here. */
    public void getSyncState(Context context, Callback callback) {
        callback.onResult(0);
    }

    /** Removes the chosen items' categories from the phone's cloud data (none without the cloud app). */
    public void clearCloudData(Context context, CloudItem[] items, Callback callback) {
        for (CloudItem item : items) {
            try {
                context.getContentResolver().delete(SYNC_STATE, "category=?", new String[]{String.valueOf(item.category)});
            } catch (Exception e) {
                Log.i("CloudManager", "clear fail, cause" + e.getMessage());
            }
        }
        callback.onResult(0);
    }
}
