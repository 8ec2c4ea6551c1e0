/*
 * Runnable that sets two b_2 objects held by the trace's settings for foreground or background.
 * For each object, field b takes e or g and field a takes f or h, depending on the flag.
 */
package perf;

import com.google.firebase.perf.internal.a_2;
import com.google.firebase.perf.internal.b_2;

public final class ForegroundStateUpdater implements Runnable {
    public final PerfTrace perfTrace;
    public final boolean foreground;

    public ForegroundStateUpdater(PerfTrace perfTrace, boolean foreground) {
        this.perfTrace = perfTrace;
        this.foreground = foreground;
    }

    @Override // java.lang.Runnable
    public final void run() {
        a_2 appStateSettings = this.perfTrace.appStateSettings;
        boolean z = this.foreground;
        b_2 samplingState = appStateSettings.b;
        // The lock keeps a and b from being seen half-updated by code that locks on the same
        // object. The two objects are updated one after the other, not as one step.
        synchronized (samplingState) {
            samplingState.b = z ? samplingState.e : samplingState.g;
            samplingState.a = z ? samplingState.f : samplingState.h;
        }
        b_2 otherSamplingState = appStateSettings.c;
        synchronized (otherSamplingState) {
            otherSamplingState.b = z ? otherSamplingState.e : otherSamplingState.g;
            otherSamplingState.a = z ? otherSamplingState.f : otherSamplingState.h;
        }
    }
}
