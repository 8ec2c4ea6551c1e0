/*
 * Tells Flutter whether a month holds records of one health data type, choosing the
 * FlutterDataUtil query by the type string. Each query also gets a found callback and a missing
 * callback built from the handler and the channel. The query's return value is then sent as the
 * call's success result.
 */
package com.transsion.module.health.flutter

import com.transsion.common.flutter.FlutterDataUtil

import io.flutter.plugin.common.MethodChannel

suspend fun monthHasDataReply(
    type: String?,
    monthStr: String,
    result: MethodChannel.Result,
    handler: HealthFlutterHandler,
    methodChannel: MethodChannel
) {
    // A null type, or any string other than the four listed, matches no branch, so no reply is
    // sent on result.
    when (type) {
        "data_weight" -> result.success(
            FlutterDataUtil.monthHasWeight(
                monthStr,
                WeightHasDataOnFound(handler, methodChannel),
                WeightHasDataOnMissing(handler, methodChannel)
            ) as Any
        )

        "data_step" -> result.success(
            FlutterDataUtil.monthHasStep(
                monthStr,
                StepHasDataOnFound(handler, methodChannel),
                StepHasDataOnMissing(handler, methodChannel)
            ) as Any
        )

        "data_heart_rate" -> result.success(
            FlutterDataUtil.monthHasHeartRate(
                monthStr,
                HeartRateHasDataOnFound(handler, methodChannel),
                HeartRateHasDataOnMissing(handler, methodChannel)
            ) as Any
        )

        "data_sleep" -> result.success(
            FlutterDataUtil.monthHasSleep(
                monthStr,
                SleepHasDataOnFound(handler, methodChannel),
                SleepHasDataOnMissing(handler, methodChannel)
            ) as Any
        )
    }
}
