// Stand-in for com.google.firebase.perf.internal.RemoteConfigManager (Firebase Performance, not
// served): there is no remote config to fetch.
package com.google.firebase.perf.internal;

public class RemoteConfigManager {
    /** Fetches the remote config; nothing to fetch here. */
    public void zzbs() {
    }
}
