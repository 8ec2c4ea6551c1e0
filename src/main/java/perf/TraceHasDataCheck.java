/*
 * Check that passes only when s() is true and either w() or x() is positive, or u() holds and
 * v().s() is true.
 */
package perf;

import com.google.android.gms.internal.firebase_perf.e0_2;

public final class TraceHasDataCheck extends ConditionCheck {
    public final e0_2 traceMetric;

    public TraceHasDataCheck(e0_2 traceMetric) {
        this.traceMetric = traceMetric;
    }

    @Override // perf.ConditionCheck
    public final boolean isValid() {
        e0_2 traceMetric = this.traceMetric;
        return traceMetric.s() && (traceMetric.w() > 0 || traceMetric.x() > 0 || (traceMetric.u() && traceMetric.v().s()));
    }
}
