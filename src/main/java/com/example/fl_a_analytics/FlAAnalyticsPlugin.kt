/*
 * Bridges a Flutter method channel named "fl_a_analytics" to native event tracking.
 * onAttachedToEngine creates the channel and registers this plugin as its handler, and
 * onDetachedFromEngine removes the handler. The one handled method, "sendAthenaData", turns the
 * Dart argument map into a Bundle and passes it on with the event name.
 */
package com.example.fl_a_analytics

import android.os.Bundle
import android.util.Log
import tracking.AthenaEventTracker
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class FlAAnalyticsPlugin: FlutterPlugin, MethodCallHandler {
  private lateinit var channel : MethodChannel

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "fl_a_analytics")
    channel.setMethodCallHandler(this)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    when (call.method) {
      "sendAthenaData" -> {
        // hasArgument only checks that a key is present, so a key sent with a null value still
        // passes this check and eventName can be null.
        if(call.hasArgument("eventName") && call.hasArgument("eventArgument")) {
          val eventName = call.argument<String>("eventName")
          val argument = call.argument<Map<String, Any>>("eventArgument")
          val eventArgument = Bundle()
          // Only String, Int and Boolean values are copied; return@forEach just skips other types,
          // so {"a":1,"b":2.5} yields a Bundle holding only "a".
          argument?.forEach { key, value ->
            when (value) {
              is String -> eventArgument.putString(key, value)
              is Int -> eventArgument.putInt(key, value)
              is Boolean -> eventArgument.putBoolean(key, value)
              else -> return@forEach
            }
          }
          Log.i("Athena", "sendAthenaData:${eventName} $eventArgument")
          // When eventId is null the tracker call is skipped, yet Dart still receives success.
          AthenaConstants.eventId?.apply {
            AthenaEventTracker.e(eventName, this, eventArgument) // 使用对应EventId 数字
          }

          result.success("")
        } else {
          result.error("sendAthenaData error", "argument lost", "argument eventName or eventArgument is null")
        }

      }
    }
  }
}
