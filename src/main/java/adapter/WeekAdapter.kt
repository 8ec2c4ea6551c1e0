package adapter

import android.content.Context
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calendar.CalendarDay
import com.sybenex.widgetlib.timeSelect.bean.CalendarGroup
import grouping.GroupSpanProvider
import grouping.calendarCellHolder

/**
 * The week picker's list: per month group a title row, then one cell per week ("start - end").
 * A tap on a week that has begun reports it to the listener.
 */
class WeekAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    GroupSpanProvider {

    var groups: List<CalendarGroup> = emptyList()
    private var hasData = false
    private var dayClickListener: ((CalendarDay, Boolean) -> Unit)? = null

    fun setHasData(hasData: Boolean) {
        this.hasData = hasData
    }

    fun setDayClickListener(listener: (CalendarDay, Boolean) -> Unit) {
        dayClickListener = listener
    }

    /** Title rows and week cells of all groups. */
    val rowCount: Int
        get() = groups.sumOf { 1 + (it.calendarBeanList?.size ?: 0) }

    /** The group and the child index (-1 for the title) of a position. */
    private fun locate(position: Int): Pair<Int, Int> {
        var start = 0
        groups.forEachIndexed { index, group ->
            val size = 1 + (group.calendarBeanList?.size ?: 0)
            if (position < start + size) return index to position - start - 1
            start += size
        }
        return -1 to -1
    }

    override fun isGroupHeader(position: Int): Boolean = locate(position).second == -1

    override fun getItemCount(): Int = if (hasData) rowCount else 0

    override fun getItemViewType(position: Int): Int = if (isGroupHeader(position)) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        calendarCellHolder(context, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (group, child) = locate(position)
        val text = holder.itemView as TextView
        if (child == -1) {
            text.text = groups[group].title
            text.setOnClickListener(null)
            return
        }
        val day = groups[group].calendarBeanList!![child]
        text.text = "${day.startLabel}-${day.endLabel}"
        text.isSelected = day.isSelected
        text.isEnabled = !day.isFuture
        text.setTypeface(null, if (day.isCurrentWeek || day.isSelected) Typeface.BOLD else Typeface.NORMAL)
        text.setOnClickListener {
            if (!day.isFuture) dayClickListener?.invoke(day, day.isSelected)
        }
    }
}
