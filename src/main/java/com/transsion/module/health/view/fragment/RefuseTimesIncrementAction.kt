package com.transsion.module.health.view.fragment

import com.transsion.baselib.utils.DataStoreUtil

/**
 * 累加：递增拒绝次数并刷新拒绝时间戳。
 *
 * 累加上限保护：当前值 > 3 时不再累加。
 */
internal suspend fun HealthFragment.refuseTimesIncrementAction() {
    val currentRefuseTimes = DataStoreUtil.output(requireContext(), "post_notification_refuse_times", 0L)
    val newRefuseTime = when {
        // Caps growth: 3 becomes 4, while 4 and above stay unchanged.
        currentRefuseTimes > 3L -> currentRefuseTimes
        else -> currentRefuseTimes + 1
    }
    DataStoreUtil.apply {
        input(requireContext(), "post_notification_refuse_times", newRefuseTime)
        // The timestamp refreshes even when the count is capped.
        input(requireContext(), "post_notification_refuse_time", System.currentTimeMillis())
    }
}
