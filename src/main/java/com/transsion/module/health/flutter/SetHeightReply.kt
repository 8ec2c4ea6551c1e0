/*
 * Saves a height sent from Flutter through FlutterDataUtil and acknowledges the call with a null
 * success value.
 */
package com.transsion.module.health.flutter

import android.content.Context

import com.transsion.common.flutter.FlutterDataUtil

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

internal suspend fun setHeightReply(
    call: MethodCall,
    result: MethodChannel.Result,
    handler: HealthFlutterHandler,
    context: Context
) {
    // A missing height key is answered with an error carrying the handler's message.
    if (call.hasArgument("height").not()) {
        result.error("set_height error", handler.errorMessage, "argument height is null")
        return
    }
    val height = call.argument<Int>("height")
    // If the key is present but its value is null, nothing is saved and no reply is sent.
    height?.let {
        FlutterDataUtil.setHeight(context, it)
        result.success(null)
    }
}
