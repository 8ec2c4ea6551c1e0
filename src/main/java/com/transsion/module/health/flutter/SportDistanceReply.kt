/*
 * Sends Flutter one day's three-circle record as JSON with an added sportDistance figure. The
 * handler's service gives a step count and a second value for the day that starts at day_time.
 * Steps in the record beyond that count are turned into distance and added to that second value.
 */
package com.transsion.module.health.flutter

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.transsion.common.flutter.FlutterDataUtil
import com.transsion.common.step.threeCircleSteps
import com.transsion.common.utils.LogUtil

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

internal suspend fun sportDistanceReply(
    call: MethodCall,
    handler: HealthFlutterHandler,
    result: MethodChannel.Result
) {
    // Without day_time the function returns at once and sends no reply.
    val dayTime = call.argument<Long>("day_time") ?: return
    var todayStep = 0
    var todayCal = 0f
    // The window ends 86,400,000 ms minus one after day_time, the last millisecond of that day. If
    // the service or its result is null, both values stay at zero.
    handler.sportTodayDistSpi.value?.getTodayStepDistCal(dayTime, dayTime + 86400_000L - 1)?.let { pair ->
        todayStep = pair.first
        todayCal = pair.second
    }

    val threeCircleEntity = FlutterDataUtil.queryThreeCircleData2(dayTime)
    // These are steps the three-circle record holds beyond the service's count. A negative
    // difference is raised to zero on the next line.
    val sportSteps = threeCircleEntity.threeCircleSteps - todayStep
    val exSportSteps = if (sportSteps < 0) 0 else sportSteps
    // Each extra step counts as 0.75 divided by 1000. For example, 2,000 extra steps add 1.5 to
    // todayCal.
    val sportDistance = todayCal + exSportSteps.toFloat() * 0.75f / 1000f
    // Turns the entity into a Gson tree and reads it back as a JsonObject, so the new field can be
    // added to it.
    val jsonObject = handler.gson.fromJson<JsonObject?>(
        handler.gson.toJsonTree(threeCircleEntity),
        JsonObject::class.java
    )
    jsonObject.add("sportDistance", JsonPrimitive(sportDistance))
    LogUtil.info("${handler.tag}, threeCircleEntity: $jsonObject")
    result.success(jsonObject.toString())
}
