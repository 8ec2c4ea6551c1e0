package com.transsion.common.flutter

import android.content.Context
import com.transsion.spi.common.FlutterHandlerSpi
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** A FlutterHandlerSpi registered for the tests only: answers every call it gets with its name. */
class RecordingFlutterHandler : FlutterHandlerSpi {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result, context: Context, methodChannel: MethodChannel) {
        result.success("spi:${call.method}")
    }
}
