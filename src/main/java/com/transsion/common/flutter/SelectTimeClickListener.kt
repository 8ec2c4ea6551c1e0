/*
 * Answers a Flutter method call with the time held in the shared LongRef when the dialog is
 * clicked, whichever button it is.
 */
package com.transsion.common.flutter

import android.content.DialogInterface
import io.flutter.plugin.common.MethodChannel
import kotlin.jvm.internal.Ref

//选择时间回调
class SelectTimeClickListener(val result: MethodChannel.Result, val selectTime: Ref.LongRef) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val context = CustomFlutterActivity.instance
        result.success(selectTime.element)
    }
}
