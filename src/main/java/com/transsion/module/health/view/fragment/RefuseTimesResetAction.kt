package com.transsion.module.health.view.fragment

import com.transsion.baselib.utils.DataStoreUtil

/**
 * 重置：将拒绝次数与拒绝时间戳清零。
 */
internal suspend fun HealthFragment.refuseTimesResetAction() {
    // Clears both the count and the last refusal time, writing 0L to each key.
    DataStoreUtil.apply {
        input(
            requireContext(),
            "post_notification_refuse_times",
            0L
        )
        input(
            requireContext(),
            "post_notification_refuse_time",
            0L
        )
    }
}
