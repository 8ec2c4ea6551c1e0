package com.transsion.spi.mine

import android.app.Activity
import java.lang.ref.SoftReference

/**
 * Holds the launch page for the mine module.
 */
object Utils {
    private var activityRef: SoftReference<Activity>? = null

    fun setActivityRef(ref: SoftReference<Activity>) {
        activityRef = ref
    }

    fun getActivity(): Activity? = activityRef?.get()
}
