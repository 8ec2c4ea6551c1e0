/*
 * Draws a clockwise arc from the top whose sweep follows a hold timer. Touch events on the button
 * start or reset one coroutine in the given scope. While it runs, the coroutine updates progress
 * about every 16 ms and invalidates, and draw paints the current progress.
 */
package com.transsion.module.sport.view.widget

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The hold-to-stop ring behind the workout's stop button: while [button] is held a ring fills
 * over [HOLD_MILLIS]; once full the button is clicked (which ends the workout). Letting go
 * earlier empties the ring and nothing happens.
 */
class HoldProgressDrawable(
    private val button: View,
    private val scope: CoroutineScope
) : Drawable() {
    /**
     * Its stroke width is not fixed here; draw sets it from the bounds on each frame.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#FFFC8000")
    }
    private val oval = RectF()
    /**
     * Fraction of the hold done, from 0 to 1; 0 draws nothing.
     */
    private var progress = 0f
    private var job: Job? = null

    init {
        // This listener returns true for every event, so the button's own tap handling never sees
        // touches; its only click is the performClick at the end of a full hold.
        button.setOnTouchListener(HoldListener())
    }

    @SuppressLint("ClickableViewAccessibility")
    private inner class HoldListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> start()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> reset()
            }
            return true
        }
    }

    private fun start() {
        // Cancelling first keeps two loops from writing progress at once.
        job?.cancel()
        job = scope.launch {
            val begin = SystemClock.uptimeMillis()
            while (progress < 1f) {
                // Progress comes from elapsed time, not from frame count, so late frames don't
                // slow the fill: 750 ms gives 0.5, and 1500 ms or more gives 1.
                progress = ((SystemClock.uptimeMillis() - begin) / HOLD_MILLIS.toFloat()).coerceAtMost(1f)
                invalidateSelf()
                delay(FRAME_MILLIS)
            }
            // Reached only when the loop ends, after a hold of the full time; reset then empties
            // the ring for the next hold.
            button.performClick()
            reset()
        }
    }

    private fun reset() {
        job?.cancel()
        job = null
        progress = 0f
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        if (progress <= 0f) return
        // The stroke is 5% of the width and the oval is inset by half of it, so the ring stays
        // inside the bounds: 200 px gives a 10 px stroke on an oval inset by 5 px.
        val stroke = bounds.width() * 0.05f
        paint.strokeWidth = stroke
        oval.set(bounds)
        oval.inset(stroke / 2, stroke / 2)
        // -90° is the top; the sweep is 360 × progress degrees.
        canvas.drawArc(oval, -90f, 360f * progress, false, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        const val HOLD_MILLIS = 1500L
        private const val FRAME_MILLIS = 16L
    }
}
