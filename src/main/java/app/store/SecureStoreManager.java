/*
 * Keeps one process-wide SecureStoreManager that wraps an IStoreManager built from the context of
 * the first getInstance call. Later calls return that same object and ignore their context.
 */
package app.store;

import android.content.Context;

import com.transsion.security.api.hap.TranStoreManagerLite;

import hyperion.hap.IStoreManager;

public final class SecureStoreManager {
    public static SecureStoreManager instance;
    public final IStoreManager store;

    public SecureStoreManager(Context context) {
        store = TranStoreManagerLite.b.a(context);
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static SecureStoreManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SecureStoreManager.class) {
                if (instance == null) {
                    instance = new SecureStoreManager(context);
                }
            }
        }
        return instance;
    }
}
