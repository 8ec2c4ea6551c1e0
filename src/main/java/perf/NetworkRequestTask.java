/*
 * Runnable that sends one network request metric through the trace, but only once the trace
 * reports ready. It may log a summary, and it rebuilds the metric without sessions when
 * config.zzag() is false. It then wraps the metric, with this task's app state on the trace's info
 * builder, into a new n0_2 and passes it to dispatch().
 */
package perf;

import android.util.Log;

import com.google.android.gms.internal.firebase_perf.n0_2;
import com.google.android.gms.internal.firebase_perf.s1_2;
import com.google.android.gms.internal.firebase_perf.x_2;
import com.google.android.gms.internal.firebase_perf.zzbt;
import com.google.android.gms.internal.firebase_perf.zzci;

public final class NetworkRequestTask implements Runnable {
    public final PerfTrace perfTrace;
    public final zzci metric;
    public final zzbt appState;

    public NetworkRequestTask(PerfTrace perfTrace, zzci metric, zzbt appState) {
        this.perfTrace = perfTrace;
        this.metric = metric;
        this.appState = appState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PerfTrace perfTrace = this.perfTrace;
        // When the trace is not ready, the metric is dropped silently; there is no retry here.
        if (perfTrace.isReady()) {
            zzci metric = this.metric;
            if (perfTrace.logEnabled) {
                // Fields that are not set count as zero. The duration is divided by 1000 for the
                // ms figure, so 2500000 is logged as 2500ms.
                long durationUs = metric.Q() ? metric.R() : 0L;
                long payloadBytes = metric.G() ? metric.H() : 0L;
                Log.d("FirebasePerformance", String.format("Logging NetworkRequestMetric - %s %db %dms,", metric.o(), Long.valueOf(payloadBytes), Long.valueOf(durationUs / 1000L)));
            }
            if (!perfTrace.config.zzag()) {
                // Rebuild the metric without its sessions
                s1_2.a_2 builder = (s1_2.a_2) metric.j(5);
                builder.i();
                s1_2.a_2.h(builder.b, metric);
                zzci.a_2 metricBuilder = (zzci.a_2) builder;
                metricBuilder.i();
                zzci.y((zzci) metricBuilder.b);
                // From here on, metric refers to the rebuilt copy, so the log below and the
                // dispatched metric both use the version without sessions.
                metric = (zzci) metricBuilder.l();
                if (perfTrace.logEnabled) {
                    Log.d("FirebasePerformance", String.format("Sessions are disabled. Dropping all sessions from Network Request - %s", metric.o()));
                }
            }
            perfTrace.prepare();
            s1_2.a_2 perfMetricBuilder = n0_2.A();
            x_2.b_2 infoBuilder = perfTrace.infoBuilder;
            infoBuilder.i();
            // The app state is written into the trace's own info builder, which is then embedded
            // in the new metric, so it is not a fresh builder for each task.
            x_2.q(infoBuilder.b, this.appState);
            perfMetricBuilder.i();
            n0_2.o((n0_2) perfMetricBuilder.b, infoBuilder);
            perfMetricBuilder.i();
            n0_2.q((n0_2) perfMetricBuilder.b, metric);
            perfTrace.dispatch((n0_2) perfMetricBuilder.l());
        }
    }
}
