/*
 * Adapts the remote config manager to t3_2: each get() call forwards to the manager's zzbt() and
 * returns its result unchanged.
 */
package perf;

import com.google.android.gms.internal.firebase_perf.t3_2;
import com.google.firebase.perf.internal.RemoteConfigManager;

public final class ConfigSupplier implements t3_2 {
    public final RemoteConfigManager remoteConfigManager;

    public ConfigSupplier(RemoteConfigManager remoteConfigManager) {
        this.remoteConfigManager = remoteConfigManager;
    }

    @Override
    public final Object get() {
        return this.remoteConfigManager.zzbt();
    }
}
