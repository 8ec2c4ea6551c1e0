/*
 * Pushes a three-circle entity to the Kolun channel under a "HealthViewModel" tag, then runs the
 * local goal check.
 */
package com.transsion.module.health.viewmodel

import com.transsion.common.db.entity.ThreeCircleEntity
import com.transsion.common.step.LocalGoalDetector
import com.transsion.common.utils.KolunDataChanelUtil

private suspend fun HealthViewModel.pushSportData2Kolun(threeCircleEntity: ThreeCircleEntity) {
    KolunDataChanelUtil.pushSportDataToKolun(threeCircleEntity, "HealthViewModel")
    LocalGoalDetector.checkAchieveGoal()
}
