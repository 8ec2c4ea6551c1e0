package com.transsion.common.view.activity

import android.app.Activity
import android.view.View

import com.sybenex.widgetlib.timeSelect.day.DayActivity

/**
 * The action code decides which activity type is assumed; pairing a code with a different activity
 * throws ClassCastException on click.
 */
class ActionBarClickListener(val activity: Activity, val action: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        when(action){
            0 -> (activity as WebviewActivity).finish()
            // Actions 1 and 2 wait in ActionBarClickListenerPending.kt until their screens compile.
            else -> (activity as DayActivity).finish()
        }
    }
}
