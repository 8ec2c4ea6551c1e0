package com.transsion.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Shows this dialog unless [manager] has already saved its state; with [allowStateLoss] it is
 * then committed anyway, losing it on a restore.
 */
fun DialogFragment.safeShow(manager: FragmentManager, tag: String?, allowStateLoss: Boolean) {
    if (isAdded) return
    if (!manager.isStateSaved) {
        show(manager, tag)
    } else if (allowStateLoss) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    } else {
        LogUtil.debug("safeShow skipped, state saved: $tag")
    }
}

/** Opens the system location settings. */
fun openLocationSettings(activity: Activity) {
    activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
}

/** Whether [permission] is granted to this app. */
fun Context.hasPermission(permission: String): Boolean =
    checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
