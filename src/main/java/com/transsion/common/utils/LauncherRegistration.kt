/*
 * Ties an activity result launcher to an activity's lifecycle by adding an observer that
 * unregisters the launcher when the activity is destroyed. registerBgProcessPermission is the
 * extension entry point for this.
 */
package com.transsion.common.utils

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher

class LauncherRegistration(private val activity: ComponentActivity, private val launcher: ActivityResultLauncher<Any>) {
    fun run() {
        activity.lifecycle.addObserver(LauncherUnregisterObserver(launcher))
    }
}

/** Keeps the battery-optimization launcher registered until the activity is destroyed. */
fun ComponentActivity.registerBgProcessPermission(launcher: ActivityResultLauncher<Any>) {
    LauncherRegistration(this, launcher).run()
}
