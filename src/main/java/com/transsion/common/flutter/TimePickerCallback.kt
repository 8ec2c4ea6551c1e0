/*
 * Serves two unrelated roles, chosen by constructor: a date-time picker listener that clamps the
 * chosen time to minTime, and a runnable that queries a content provider with minTime and a path.
 * target and holder are stored as general types and cast back inside each method. So onTimeChanged
 * works only on an instance built with the dialog constructor, and run only on one built with the
 * resolver constructor; the other pairing throws ClassCastException.
 */
package com.transsion.common.flutter

import android.content.ContentResolver
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute
import com.transsion.hubsdk.core.trancare.TranThubTrancareProvider
import com.transsion.widgetslib.dialog.DateTimePickerDialog
import java.io.Serializable
import java.util.Calendar
import kotlin.jvm.internal.Ref

//选择时间回调
class TimePickerCallback : DateTimePickerDialog.OnTimeChangedListener,
    TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    val minTime: Long
    val target: Any
    val holder: Serializable

    //时间选择回调
    constructor(minTime: Long, dialog: DateTimePickerDialog, selectTime: Ref.LongRef) {
        this.minTime = minTime
        this.target = dialog
        this.holder = selectTime
    }

    //带超时的Provider调用
    constructor(resolver: ContentResolver, minTime: Long, minutesPath: String) {
        this.target = resolver
        this.minTime = minTime
        this.holder = minutesPath
    }

    override fun onTimeChanged(calendar: Calendar, year: Int, month: Int, day: Int) {
        val alertDialog = target as DateTimePickerDialog
        val selectTime = holder as Ref.LongRef
        val context = CustomFlutterActivity.instance
        calendar.apply {
            //所选时间超过上限时，回退到上限时间
            selectTime.element = if(timeInMillis > minTime){
                val minTimeCalender = Calendar.getInstance()
                minTimeCalender.timeInMillis = minTime
                val hour = minTimeCalender.get(Calendar.HOUR_OF_DAY)
                val minute = minTimeCalender.get(Calendar.MINUTE)
                val picker = alertDialog.dateTimePicker
                val pickerCalendar = picker?.calendar
                // The limit's date and time are copied onto the picker. If there is no picker,
                // only the stored value is clamped.
                if (pickerCalendar != null) {
                    pickerCalendar.timeInMillis = minTime
                    pickerCalendar.set(Calendar.HOUR_OF_DAY,hour)
                    pickerCalendar.set(Calendar.MINUTE,minute)
                    picker.updateCalendar()
                }
                minTime
            }else{
                timeInMillis
            }
        }

    }

    /**
     * Passes the resolver, minTime and path to callProvider and returns its result unchanged.
     */
    override fun run(): Any? {
            val provider_target = target as ContentResolver
            val minutesPath = holder as String
        return TranThubTrancareProvider.callProvider(provider_target,minTime,minutesPath)
    }
}
