/*
 * Declares a suspending call that shows a GDPR prompt, plus a static helper that swaps in default
 * argument values chosen by bit flags before making that call.
 */
package com.transsion.spi.common;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface GdprSpi {

    public Object showGdpr(Context context, FragmentManager supportFragmentManager, Function0<Unit> onAccept, Function0<Unit> onReject, boolean showOutOfRegionContent, boolean cancelable, Continuation<? super Unit> continuation);

    static final class ShowGdprDefaults {
        // Applies the default arguments selected by the bits of defaultsMask before delegating.
        public static Object showGdprWithDefaults(GdprSpi spi, Activity activity, FragmentManager fragmentManager, Function0 onAccept, Function0 onReject, boolean showOutOfRegionContent, boolean cancelable, Continuation continuation, int defaultsMask) {
            // Bits 1 and 2 are never tested, so the activity and fragment manager always pass
            // through unchanged. Bit 4 clears onAccept.
            if ((defaultsMask & 4) != 0) {
                onAccept = null;
            }
            if ((defaultsMask & 8) != 0) {
                onReject = null;
            }
            if ((defaultsMask & 16) != 0) {
                showOutOfRegionContent = false;
            }
            // Bit 32 forces cancelable to true. For example, mask 36 (4 | 32) gives a null
            // onAccept and cancelable true, and leaves onReject and showOutOfRegionContent as the
            // caller passed them.
            if ((defaultsMask & 32) != 0) {
                cancelable = true;
            }
            return spi.showGdpr(activity, fragmentManager, onAccept, onReject, showOutOfRegionContent, cancelable, continuation);
        }
    }
}
