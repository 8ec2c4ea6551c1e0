package app.coloranim

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import ui.CalendarViewHolder

/**
 * Type 0 ignores the animated value. Any other type needs an Int color value, and both target and
 * view must be TextViews.
 */
class ColorAnimationListener(
    private val type: Int,
    private val view: View?,
    private val target: Any?
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // type 0 redraws the parent of the day view; any other type tints the week and date labels
        when (type) {
            0 -> ((target as CalendarViewHolder.DayViewHolder).outer.animatedView.parent as View).invalidate()
            else -> {
                val tvWeek = target as TextView
                val tvDate = view as TextView
                val color = animator.animatedValue as Int
                tvWeek.setTextColor(color)
                tvDate.setTextColor(color)
            }
        }
    }
}
