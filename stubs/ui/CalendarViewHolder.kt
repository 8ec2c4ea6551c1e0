// Stand-in for the calendar widget's view holder ui.CalendarViewHolder (a widget library's, not in
// the source): the animated view its day cells share, reached from a day's holder through outer.
package ui

import android.view.View

/**
 * A calendar strip whose day cells share one animated view; a day's holder reaches it through
 * [DayViewHolder.outer] (ColorAnimationListener redraws that view's parent on each frame).
 */
class CalendarViewHolder(val animatedView: View) {
    inner class DayViewHolder {
        val outer: CalendarViewHolder get() = this@CalendarViewHolder
    }
}
