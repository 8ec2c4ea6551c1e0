package weekplan

import com.transsion.module.health.view.adapter.PlanOfWeekAdapter

/**
 * One day of the exercise plan's week strip: its weekday label ([text]), day of month ([date]),
 * whether it is the selected day, and the plan's state on that day.
 */
data class WeekDayItem(
    val text: String,
    val date: String,
    val selected: Boolean,
    val state: PlanOfWeekAdapter.PlanState,
    /** Start of the day, ms. */
    val time: Long = 0L
)
