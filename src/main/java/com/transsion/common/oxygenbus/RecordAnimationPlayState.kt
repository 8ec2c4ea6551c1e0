/*
 * Logs the goal type, then has the detector record it as the last achieved goal.
 */
package com.transsion.common.oxygenbus

import com.transsion.common.step.LocalGoalDetector
import com.transsion.common.utils.LogUtil

suspend fun LocalGoalDetector.recordAnimationPlayState(
    goalType: String
) {
    LogUtil.info("HealthDataApiService#recordAnimationPlayState(), goalType: $goalType")
    recordLastAchieveGoal(goalType)
}
