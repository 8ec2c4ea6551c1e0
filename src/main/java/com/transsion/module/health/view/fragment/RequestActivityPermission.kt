/*
 * Suspends on StepUtil.requestCallActivePermission, passing true.
 */
package com.transsion.module.health.view.fragment

import com.transsion.common.step.StepUtil

internal suspend fun HealthFragment.requestActivityPermission() {
    StepUtil.requestCallActivePermission(true)
}
