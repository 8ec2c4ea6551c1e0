package com.transsion.module.health.flutter

import com.transsion.common.utils.LogUtil
import io.flutter.plugin.common.MethodChannel

/*
 * What month_has_data does once the month's answer is known: the answer itself goes back as the
 * reply, so these only log which kind of data the month holds or lacks.
 */

internal class WeightHasDataOnFound(
    private val handler: HealthFlutterHandler,
    private val methodChannel: MethodChannel
) : () -> Unit {
    override fun invoke() {
        LogUtil.info("${handler.tag}#monthHasData, the month has data_weight")
    }
}

internal class WeightHasDataOnMissing(
    private val handler: HealthFlutterHandler,
    private val methodChannel: MethodChannel
) : () -> Unit {
    override fun invoke() {
        LogUtil.info("${handler.tag}#monthHasData, the month has no data_weight")
    }
}

internal class StepHasDataOnFound(
    private val handler: HealthFlutterHandler,
    private val methodChannel: MethodChannel
) : () -> Unit {
    override fun invoke() {
        LogUtil.info("${handler.tag}#monthHasData, the month has data_step")
    }
}

internal class StepHasDataOnMissing(
    private val handler: HealthFlutterHandler,
    private val methodChannel: MethodChannel
) : () -> Unit {
    override fun invoke() {
        LogUtil.info("${handler.tag}#monthHasData, the month has no data_step")
    }
}

internal class HeartRateHasDataOnFound(
    private val handler: HealthFlutterHandler,
    private val methodChannel: MethodChannel
) : () -> Unit {
    override fun invoke() {
        LogUtil.info("${handler.tag}#monthHasData, the month has data_heart_rate")
    }
}

internal class HeartRateHasDataOnMissing(
    private val handler: HealthFlutterHandler,
    private val methodChannel: MethodChannel
) : () -> Unit {
    override fun invoke() {
        LogUtil.info("${handler.tag}#monthHasData, the month has no data_heart_rate")
    }
}

internal class SleepHasDataOnFound(
    private val handler: HealthFlutterHandler,
    private val methodChannel: MethodChannel
) : () -> Unit {
    override fun invoke() {
        LogUtil.info("${handler.tag}#monthHasData, the month has data_sleep")
    }
}

internal class SleepHasDataOnMissing(
    private val handler: HealthFlutterHandler,
    private val methodChannel: MethodChannel
) : () -> Unit {
    override fun invoke() {
        LogUtil.info("${handler.tag}#monthHasData, the month has no data_sleep")
    }
}
