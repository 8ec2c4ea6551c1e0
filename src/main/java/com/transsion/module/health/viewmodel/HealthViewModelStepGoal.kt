/*
 * Publishes the step-count compliance target of a goal entity to the step goal live data.
 */
package com.transsion.module.health.viewmodel

import com.transsion.common.db.entity.ThreeCircleGoalEntity

private fun HealthViewModel.publishStepGoal(entity: ThreeCircleGoalEntity) {
    stepGoalLive.value = entity.stepNumberOfCompliance
}
