package com.transsion.spi.common

import android.content.Context
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Handles the Flutter method-channel calls the common handler does not know.
 */
interface FlutterHandlerSpi {
    fun onMethodCall(call: MethodCall, result: MethodChannel.Result, context: Context, methodChannel: MethodChannel)
}
