/*
 * Runnable for the goal setting activity that marks an active click, logs the goal event, saves
 * the goal and then starts the permission process, in that order.
 */
package com.transsion.module.sport.view

import com.transsion.common.utils.AthenaActiveUtil
import app.util.AnalyticsHelper

class GoalSettingRunnable(private val activity: SportGoalSettingActivity) : Runnable {
    override fun run() {
        activity.apply {
            AthenaActiveUtil.markActiveClick()
            val eventName = "run_ride_set_goals_show_cl"
            val type = AnalyticsHelper.sportTypeToString(viewModel.sportMode)
            // A null motion type counts as 0: 2 reports calories, 0 reports distance, and any
            // other value, for example 1, reports time.
            when (viewModel.motionType.value ?: 0) {
                2 -> AnalyticsHelper.trackEvent(eventName, "type", type, "button", "calories")
                0 -> AnalyticsHelper.trackEvent(eventName, "type", type, "button", "distance")
                else -> AnalyticsHelper.trackEvent(eventName, "type", type, "button", "time")
            }

            viewModel.saveGoal()
            permissionProcess.process()
        }

    }
}
