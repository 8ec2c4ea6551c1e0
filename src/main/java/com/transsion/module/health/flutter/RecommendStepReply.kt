/*
 * Replies to a Flutter method call with the recommended step count that FlutterDataUtil works out
 * for the given context.
 */
package com.transsion.module.health.flutter

import android.content.Context

import com.transsion.common.flutter.FlutterDataUtil

import io.flutter.plugin.common.MethodChannel

suspend fun recommendStepReply(context: Context, result: MethodChannel.Result) {
    val goalStep = FlutterDataUtil.getRecommendStep(context)
    result.success(goalStep)
}
