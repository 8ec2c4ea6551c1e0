/*
 * Drives per-frame updates from a Float animator. kind 0 fades an icon. Other kinds move an
 * OSSeekbar thumb from animFrom to animTo, derive progress from the new x, ease two auxiliary
 * values, and redraw.
 */
package app.ui.listener

import android.animation.ValueAnimator

import com.transsion.widgetslib.widget.seekbar.OSSeekbar

class SeekbarAnimatorUpdateListener(
    private val target: Any,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val target = target as ClickIconHelper
                val k = animation.animatedValue as Float
                target.iconView.alpha = k
            }
            else -> {
                val target = target as OSSeekbar
                val progressFrac = animation.animatedValue as Float
                // mapRange takes the end value first. With animFrom 100, animTo 300 and fraction
                // 0.25, the thumb lands at 150.
                val newX = mapRange(target.animTo, target.animFrom, progressFrac)
                target.thumbPosition = newX
                // With decelerate set, startValue moves from animStartValue to 1. Without it,
                // startValue moves from animStartValue to 0.
                target.startValue = if (target.decelerate) {
                    mapRange(1f, target.animStartValue, progressFrac)
                } else {
                    target.animStartValue - progressFrac * target.animStartValue
                }
                target.progress = target.xToProgress(newX)
                // The two modes run in opposite directions. With decelerate, touchStartX shrinks
                // from pendingTouchStart to 0. Without it, touchStartX grows from 0 to
                // pendingTouchStart.
                target.touchStartX = if (target.decelerate) {
                    target.pendingTouchStart - target.pendingTouchStart * progressFrac
                } else {
                    mapRange(target.pendingTouchStart, 0f, progressFrac)
                }
                target.invalidate()
            }
        }
    }

}

/** Linear interpolation from [from] towards [to] by [fraction]. */
private fun mapRange(to: Float, from: Float, fraction: Float): Float = (to - from) * fraction + from
