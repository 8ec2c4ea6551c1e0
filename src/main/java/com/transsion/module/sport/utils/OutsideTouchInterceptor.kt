package com.transsion.module.sport.utils

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow

/** Dismisses [popupWindow] on a touch outside it (the touch is consumed); other touches pass through. */
class OutsideTouchInterceptor(val activity: Activity, val popupWindow: PopupWindow) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            popupWindow.dismiss()
            return true
        }
        return false
    }
}
