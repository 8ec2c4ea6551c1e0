/*
 * Replies to Flutter with the height read from the data store under key_height, passing 170 as the
 * default value.
 */
package com.transsion.module.health.flutter

import android.content.Context

import com.transsion.baselib.utils.DataStoreUtil

import io.flutter.plugin.common.MethodChannel

suspend fun storedHeightReply(context: Context, result: MethodChannel.Result) {
    val height = DataStoreUtil.output(
        context.applicationContext.applicationContext,
        "key_height",
        170
    )
    result.success(height)
}
