/*
 * Keeps the latest date chosen in a DatePickerDialog by formatting the calendar with
 * Contants.mDateFormat into a shared string holder.
 */
package com.transsion.module.mine.view.fragment

import com.transsion.common.global.Contants
import com.transsion.widgetslib.dialog.DatePickerDialog
import java.util.Calendar
import kotlin.jvm.internal.Ref

class MesDatePickedListener(
    private val selectTime: Ref.ObjectRef<String>
): DatePickerDialog.OnDateChangedListener {
    override fun onDateChanged(calendar: Calendar?, year: Int, month: Int, dayOfMonth: Int) {
        // The calendar!! call throws if the dialog passes a null calendar.
        val format = Contants.mDateFormat.format(calendar!!.time)
        // A listener holding the same Ref, such as MesTimeSelectConfirmListener, reads this value
        // later.
        selectTime.element = format
    }
}
