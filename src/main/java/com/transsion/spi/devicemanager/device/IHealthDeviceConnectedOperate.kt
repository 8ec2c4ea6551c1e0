package com.transsion.spi.devicemanager.device

import com.transsion.spi.devicemanager.bean.DeviceBatteryEntity

/**
 * What can be asked of a connected device: operations, state queries, data sync and battery.
 */
interface IHealthDeviceConnectedOperate {
    val battery: DeviceBatteryEntity

    fun onOperate(operateType: Int, value: Pair<Any, Any>): OperateFeature.OperateResult

    suspend fun queryOperateState(operateType: Int, pair: Pair<Any, Any>?): Any

    suspend fun asyncData(): AsyncDataState

    suspend fun asyncTypeData(type: Int): AsyncDataState
}
