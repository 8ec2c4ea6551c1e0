package com.transsion.module.health.view.fragment

import com.transsion.common.utils.LogUtil

/**
 * [HealthFragment] 日期变更协程动作。
 *
 * 记录日志后发射生理卡片经期数据刷新信号。
 */
internal suspend fun HealthFragment.menstrualDateChangeAction() {
    LogUtil.debug("${logTag},date change,update menstrual data")
    // Does nothing when there is no deviceManager or no flow.
    deviceManager?.getUpdateCardMenstrualDataFlow()?.emit(true)
}
