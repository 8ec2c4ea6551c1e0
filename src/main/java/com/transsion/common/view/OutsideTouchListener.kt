/*
 * Touch listener for CurrencyDialog. When the finger lifts outside the bounds of the dialog's root
 * view, it closes the activity or dialog and notifies the outside-touch listener. It does this
 * unless the bean marks the dialog non-cancelable. The event counts as consumed only in that case.
 */
package com.transsion.common.view

import android.app.Activity
import android.view.MotionEvent
import android.view.View

class OutsideTouchListener(val dialog: CurrencyDialog) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        var eventHandled = false
        if (event.action == MotionEvent.ACTION_UP) {
            with(dialog.mBinding) {
                val x = event.x.toInt()
                val y = event.y.toInt()
                //点击位置在弹框内容区域之外
                if (!(y >= 0 && x >= 0 && x <= root.width && y <= root.height)) {
                    // A null bean counts as cancelable, since only an explicit false blocks
                    // closing.
                    if(dialog.mDialogBean?.mCancelable != false){
                        if(dialog.mIsActivity){
                            (dialog.requireContext() as Activity).finish()
                        }
                        else {
                            dialog.dismiss()
                        }
                        dialog.mDialogBean?.mOnTouchOutsideListener?.invoke()
                        eventHandled = true
                    }
                }
            }
        }
        return eventHandled
    }

}
