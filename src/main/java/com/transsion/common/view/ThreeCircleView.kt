package com.transsion.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.transsion.common.R
import kotlin.math.min

/**
 * The three goal rings: steps outside, calories in the middle, active duration inside. Each ring
 * shows its progress (1 = goal reached) over a faint full track; progress past 1 stays a full ring.
 */
class ThreeCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val progress = FloatArray(3)
    private val colors = intArrayOf(
        context.getColor(R.color.common_three_circle_step),
        context.getColor(R.color.common_three_circle_calories),
        context.getColor(R.color.common_three_circle_duration)
    )
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val oval = RectF()

    /** Sets the three progress values at once, without animation; NaN and negatives count as 0. */
    fun setDataNoAnim(step: Float, calories: Float, duration: Float) {
        progress[0] = clean(step)
        progress[1] = clean(calories)
        progress[2] = clean(duration)
        invalidate()
    }

    /** Sets the three progress values (1 = goal reached), as the card shows them. */
    fun setData(step: Float, calories: Float, duration: Float) = setDataNoAnim(step, calories, duration)

    fun getProgress(index: Int): Float = progress[index]

    private fun clean(value: Float): Float = if (value.isNaN() || value < 0f) 0f else value

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = min(width, height).toFloat()
        if (size <= 0f) return
        // Three rings and two gaps share the radius: stroke = size / 10, gap = stroke / 4.
        val stroke = size / 10f
        val gap = stroke / 4f
        paint.strokeWidth = stroke
        val cx = width / 2f
        val cy = height / 2f
        for (i in 0 until 3) {
            val radius = size / 2f - stroke / 2f - i * (stroke + gap)
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius)
            paint.color = colors[i]
            paint.alpha = 0x40
            canvas.drawArc(oval, 0f, 360f, false, paint)
            paint.alpha = 0xFF
            val sweep = 360f * min(progress[i], 1f)
            if (sweep > 0f) {
                canvas.drawArc(oval, -90f, sweep, false, paint)
            }
        }
    }
}
