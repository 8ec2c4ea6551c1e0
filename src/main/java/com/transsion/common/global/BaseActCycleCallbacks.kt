package com.transsion.common.global

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.transsion.common.utils.LaunchIntentUtil
import com.transsion.common.utils.LoginDetectUtil
import java.lang.ref.WeakReference

/**
 * Keeps the app's live activities, the resumed one (LaunchIntentUtil) and the foreground state
 * (LoginDetectUtil: foreground while at least one activity is started).
 */
object BaseActCycleCallbacks : Application.ActivityLifecycleCallbacks {

    /** The started activities this has seen start (it is registered after the launcher has started). */
    private val started = HashSet<Activity>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        LaunchIntentUtil.activities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        started.add(activity)
        if (started.size == 1) LoginDetectUtil.setAppForeground(true)
    }

    override fun onActivityResumed(activity: Activity) {
        LaunchIntentUtil.activityRef = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (started.remove(activity) && started.isEmpty()) LoginDetectUtil.setAppForeground(false)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        LaunchIntentUtil.activities.remove(activity)
        if (LaunchIntentUtil.activityRef?.get() === activity) LaunchIntentUtil.activityRef = null
    }
}
