/*
 * Maps each zzbt ordinal to a case number: BACKGROUND gives 1, FOREGROUND gives 2, and any other
 * constant gives 0.
 */
package perf;

import com.google.android.gms.internal.firebase_perf.zzbt;

public final class ProcessStateMap {
    public static final int[] $SwitchMap$com$google$android$gms$internal$firebase_perf$zzbt = new int[zzbt.values().length];

    static {
        // If a constant is missing at runtime, its slot stays 0 instead of class initialization
        // failing.
        try {
            $SwitchMap$com$google$android$gms$internal$firebase_perf$zzbt[zzbt.BACKGROUND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$firebase_perf$zzbt[zzbt.FOREGROUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
