/*
 * Gives a view a click listener that ignores taps within 500 ms of the last accepted one, using
 * ActionClickListener's throttle mode.
 */
package com.transsion.common.utils

import android.view.View
import kotlin.jvm.internal.Ref

fun View.setThrottledClickListener(action: () -> Unit) {
    // A new ref is made per call, so each view keeps its own last-click time.
    val lastClick = Ref.LongRef()
    setOnClickListener(
        ActionClickListener(
            lastClick,
            ActionClickListener.ACTION_THROTTLE,
            action
        )
    )
}
