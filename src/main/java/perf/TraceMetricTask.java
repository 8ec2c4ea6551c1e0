/*
 * Runnable that turns one metric into a record for a PerfTrace, and does nothing if the trace is
 * inactive. It may log the metric, and strips sessions from it when sessionManager.zzag() is
 * false. It then flushes the trace and builds an n0_2 from a clone of the trace's builder, stamped
 * with this task's appState and the custom attributes, plus the metric. The result goes to
 * perfTrace.record.
 */
package perf;

import android.util.Log;

import com.google.android.gms.internal.firebase_perf.n0_2;
import com.google.android.gms.internal.firebase_perf.s1_2;
import com.google.android.gms.internal.firebase_perf.t0_2;
import com.google.android.gms.internal.firebase_perf.x_2;
import com.google.android.gms.internal.firebase_perf.zzbt;

import performance.PerformanceAttributes;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class TraceMetricTask implements Runnable {
    public final PerfTrace trace;
    public final t0_2 metric;
    public final zzbt appState;

    public TraceMetricTask(PerfTrace trace, t0_2 metric, zzbt appState) {
        this.trace = trace;
        this.metric = metric;
        this.appState = appState;
    }

    @Override
    public final void run() {
        PerfTrace perfTrace = this.trace;
        // An inactive trace skips everything, including logging and flush().
        if (perfTrace.isActive()) {
            t0_2 currentMetric = this.metric;

            if (perfTrace.isLoggingEnabled) {
                long elapsedMicros = currentMetric.o();
                // The o() value is divided by 1000 and printed as ms; for example, 2500000 prints
                // 2500ms.
                Log.d("FirebasePerformance", String.format("Logging TraceMetric - %s %dms", currentMetric.p(), elapsedMicros / 1000L));
            }

            if (!perfTrace.sessionManager.zzag()) {
                // Rebuild the metric without its sessions
                s1_2.a_2 builder = (s1_2.a_2) currentMetric.j(5);

                // Each direct write to a builder's b field in this method comes right after i() on
                // that builder.
                builder.i();
                s1_2.a_2.h(builder.b, currentMetric);
                t0_2.b_2 metricBuilder = (t0_2.b_2) builder;
                metricBuilder.i();
                t0_2.C((t0_2) metricBuilder.b);

                // From here on, the rebuilt metric is what gets logged and recorded.
                currentMetric = (t0_2) metricBuilder.l();

                if (perfTrace.isLoggingEnabled) {
                    Log.d("FirebasePerformance", String.format("Sessions are disabled. Dropping all sessions from Trace - %s", currentMetric.p()));
                }
            }

            perfTrace.flush();

            s1_2.a_2 outerBuilder = n0_2.A();

            // appState and attributes are written through this clone rather than through
            // perfTrace.traceBuilder.
            x_2.b_2 tracesBuilder = (x_2.b_2) (s1_2.a_2) perfTrace.traceBuilder.clone();

            tracesBuilder.i();

            x_2.q((x_2) tracesBuilder.b, appState);

            if (perfTrace.attributes == null) {
                // Attributes are fetched lazily and only when config is non-null; otherwise they
                // stay null and an empty map is used below.
                perfTrace.attributes = perfTrace.config != null
                        ? PerformanceAttributes.getInstance()
                        : null;
            }

            PerformanceAttributes attrObj = perfTrace.attributes;
            // Copying into a new HashMap snapshots customAttributes, so later changes to it don't
            // reach this record.
            Map attrMap = (attrObj != null) ? new HashMap<>(attrObj.customAttributes) : Collections.emptyMap();

            tracesBuilder.i();
            x_2.o((x_2) tracesBuilder.b).putAll(attrMap);

            outerBuilder.i();
            n0_2.o((n0_2) outerBuilder.b, tracesBuilder);

            outerBuilder.i();
            n0_2.r((n0_2) outerBuilder.b, currentMetric);

            perfTrace.record((n0_2) outerBuilder.l());
        }
    }
}
