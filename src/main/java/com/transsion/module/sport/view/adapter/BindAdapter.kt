package com.transsion.module.sport.view.adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

/** Binding helpers of the sport layouts. */
object BindAdapter {
    /**
     * While pressed, [view] shrinks to [scale] of its size (over [durationMode] x 100 ms) and
     * grows back on release; the click itself still goes to the view's click listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun setPressScale(scale: Float, durationMode: Int, view: View) {
        val duration = 100L * durationMode.coerceAtLeast(1)
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN ->
                    v.animate().scaleX(scale).scaleY(scale).setDuration(duration).start()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    v.animate().scaleX(1f).scaleY(1f).setDuration(duration).start()
            }
            false
        }
    }

    /** Shows the image [resId] in [view]; 0 leaves the layout's own image. */
    @JvmStatic
    fun setImageResource(resId: Int, view: ImageView) {
        if (resId != 0) view.setImageResource(resId)
    }
}
