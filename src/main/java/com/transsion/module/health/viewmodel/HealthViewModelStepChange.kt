/*
 * Reloads three-circle data for the current time after a step change. It then sends the data to
 * the live data and the blood-oxygen flow, logs it, and rechecks goal achievement.
 */
package com.transsion.module.health.viewmodel

import com.transsion.common.flutter.FlutterDataUtil
import com.transsion.common.step.LocalGoalDetector
import com.transsion.common.utils.BloodOxygenFlows
import com.transsion.common.utils.LogUtil

internal suspend fun HealthViewModel.onStepChange() {
    val data = FlutterDataUtil.queryThreeCircleData2(System.currentTimeMillis())
    threeCircleLive.value = data
    BloodOxygenFlows.flow.emit(data)
    LogUtil.info("HealthViewModel, threeCircleEntity: $data")
    LocalGoalDetector.checkAchieveGoal()
}
