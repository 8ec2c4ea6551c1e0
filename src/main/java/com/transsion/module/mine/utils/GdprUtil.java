/*
 * Bridges the GdprSpi service interface to the GdprHelper singleton by forwarding all six
 * arguments and the coroutine continuation unchanged. Because the call is a Kotlin suspend
 * function seen from Java, the result has to be either the suspension marker or Unit.
 */
package com.transsion.module.mine.utils;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.transsion.spi.common.GdprSpi;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GdprUtil implements GdprSpi {
    @Override
    public Object showGdpr(Context context, FragmentManager fragmentManager, Function0<Unit> clickAction, Function0<Unit> clickAction2, boolean dismissWhenPositive, boolean gdprLevel, Continuation<? super Unit> continuation) {
        Object objShowGdpr = GdprHelper.INSTANCE.showGdpr(context, fragmentManager, clickAction, clickAction2, dismissWhenPositive, gdprLevel, continuation);
        // If the helper suspended, its COROUTINE_SUSPENDED marker must be passed back as is so the
        // caller's coroutine waits to be resumed. Any other result counts as completion and
        // becomes Unit.
        return objShowGdpr == CoroutineSingletons.COROUTINE_SUSPENDED ? objShowGdpr : Unit.INSTANCE;
    }
}
