/*
 * Builds an intent that brings the app's launcher activity to the front, adding the new-task flag
 * when the given context is not an Activity.
 */
package com.transsion.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.lang.ref.WeakReference

object LaunchIntentUtil {

    val activities = arrayListOf<Any>()
    var activityRef: WeakReference<Activity>? = null

    fun createLaunchIntent(context: Context): Intent {
        val intent: Intent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
            flags = Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        }
        if (context !is Activity) {
            // Starting from a non-Activity context requires a new task
            intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // The component is taken from the package's own launch intent; if there is none, it stays
        // null and the intent is matched only by action and category.
        intent.component = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component
        return intent
    }
}
