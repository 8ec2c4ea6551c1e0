package com.transsion.module.health.view.fragment

import com.transsion.common.step.StepUtil

/**
 * [HealthFragment] 步数权限协程动作。
 *
 * 以 false 通知 [com.transsion.common.step.StepUtil] 权限状态变化。
 */
internal suspend fun HealthFragment.stepPermissionAction() {
    // Always reports false, whatever the actual permission state is.
    StepUtil.onPermissionChange(false)
}
