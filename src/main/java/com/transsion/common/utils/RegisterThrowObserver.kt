/*
 * A lifecycle observer that throws a NullPointerException when its owner reaches ON_DESTROY. All
 * other lifecycle events pass with no effect.
 */
package com.transsion.common.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class RegisterThrowObserver : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            throw NullPointerException()
        }
    }
}
