/*
 * Follows the app process state reported by an AppStateMonitor. register() copies the monitor's
 * current state and adds a weak reference to this object to monitor.appStateListeners, holding
 * that list's lock. unregister() removes it under the same lock. In between, onUpdateAppState
 * folds each reported value into one summary state. incrementCounter only bumps the monitor's
 * shared counter.
 */
package perf;

import com.google.android.gms.internal.firebase_perf.zzbt;

import java.lang.ref.WeakReference;

public class AppStateSubscriber implements AppStateMonitor.AppStateListener {
    private AppStateMonitor monitor;
    /**
     * The same WeakReference instance is added and later removed; WeakReference keeps Object's
     * identity equals, so removing a new reference would not match.
     */
    private WeakReference<AppStateMonitor.AppStateListener> listenerRef;
    private zzbt state = zzbt.APPLICATION_PROCESS_STATE_UNKNOWN;
    private boolean registered = false;

    public AppStateSubscriber() {
        this(AppStateMonitor.getInstance());
    }

    public AppStateSubscriber(AppStateMonitor appStateMonitor) {
        this.monitor = appStateMonitor;
        this.listenerRef = new WeakReference<>((AppStateMonitor.AppStateListener) this);
    }

    @Override
    public void onUpdateAppState(zzbt appState) {
        // Example: UNKNOWN then FOREGROUND gives FOREGROUND; a later BACKGROUND gives
        // FOREGROUND_BACKGROUND; a later UNKNOWN changes nothing.
        if (this.state == zzbt.APPLICATION_PROCESS_STATE_UNKNOWN) {
            this.state = appState;
        } else if (this.state != appState && appState != zzbt.APPLICATION_PROCESS_STATE_UNKNOWN) {
            // Seen both foreground and background since registering
            this.state = zzbt.FOREGROUND_BACKGROUND;
        }
    }

    public final zzbt getAppState() {
        return state;
    }

    public final void register() {
        if (registered) {
            return;
        }
        // Overwrites whatever was collected before, so registering again after unregister() starts
        // from the monitor's current state.
        this.state = monitor.appState;
        synchronized (monitor.appStateListeners) {
            monitor.appStateListeners.add(listenerRef);
        }
        registered = true;
    }

    public final void unregister() {
        if (!registered) {
            return;
        }
        synchronized (monitor.appStateListeners) {
            monitor.appStateListeners.remove(listenerRef);
        }
        registered = false;
    }

    /**
     * The argument is not used; each call adds exactly 1.
     */
    public final void incrementCounter(int ignored) {
        monitor.counter.addAndGet(1);
    }
}
