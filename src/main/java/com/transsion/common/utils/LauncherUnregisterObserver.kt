/*
 * A lifecycle observer that unregisters its launcher on ON_DESTROY and ignores every other
 * lifecycle event. LauncherRegistration attaches it to an activity.
 */
package com.transsion.common.utils

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LauncherUnregisterObserver(private val launcher: ActivityResultLauncher<Any>) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            launcher.unregister() // Release the launcher registration
        }
    }
}
