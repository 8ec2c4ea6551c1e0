package com.transsion.common.device

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun CoroutineScope.startCoroutineTaskLoop(delayTime: Ref.LongRef) {
    if (delayTime.element > 0) {
        delay(delayTime.element)
        // Zeroed so a later call with the same ref skips the delay.
        delayTime.element = 0L
    }
    while (true) {
        // Runs in its own child coroutine, so a slow fetch never delays the next tick.
        launch {
            DeviceStateHolder.retryDelay ++
            DeviceStateHolder.provider?.fetchDeviceInfo()
            //每1小时获取一次
            if (DeviceStateHolder.retryDelay % 6 == 0) {
                DeviceStateHolder.provider?.fetchDeviceStatus()
            }
        }
        //每10分钟轮询
        delay(10 * 60 * 1000L)
    }
}

/**
 * The device's 10-minute poll: one loop at a time, in DeviceStateHolder's scope, asking the given
 * provider; the first tick comes after 10 minutes (the connect itself syncs at once).
 */
object CoroutineScheduleTask {
    fun startCoroutineTask(provider: DeviceInfoProvider) {
        cancelCoroutineTask()
        DeviceStateHolder.provider = provider
        DeviceStateHolder.job = DeviceStateHolder.scope.launch {
            startCoroutineTaskLoop(Ref.LongRef().apply { element = 10 * 60 * 1000L })
        }
    }

    fun cancelCoroutineTask() {
        DeviceStateHolder.job?.cancel()
        DeviceStateHolder.job = null
    }
}
