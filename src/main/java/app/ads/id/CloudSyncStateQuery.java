/*
 * Reads every column and row of the syncState table from a content provider, with no selection or
 * sort order, and hands the raw Cursor to the caller, who must read and close it.
 * ContentResolver.query can also return null without throwing, so callers must check for null in
 * both cases.
 */
package app.ads.id;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

// Queries the cloud sync state provider; returns null when the query fails.
public final class CloudSyncStateQuery {
    public static Cursor querySyncState(Context context) {
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri uri = Uri.parse("content://tech.palm.cloud.CloudSyncStateProvider/syncState");
        Cursor cursor = null;
        try {
            return contentResolver.query(uri,
                    (String[]) null, (String) null, (String[]) null, (String) null);
        } catch (Exception e) {
            Log.i("CloudManager", "get state fail, cause" + e.getMessage());
            return cursor;
        }
    }
}
