package grouping

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calendar.CalendarDay
import com.sybenex.widgetlib.timeSelect.bean.CalendarGroup

/**
 * The day and month pickers' list: per group a title row (first, or last when [titleLast]) and
 * one cell per CalendarDay. A tap on a cell goes to the listener with its group and index.
 */
abstract class CalendarGroupAdapter(
    protected val context: Context,
    private val titleLast: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), GroupSpanProvider {

    @JvmField
    var monthList: List<CalendarGroup> = emptyList()
    private var ready = false
    private var listener: OnItemClickListener? = null

    fun setGroups(groups: List<CalendarGroup>) {
        monthList = groups
    }

    fun setREADY(ready: Boolean) {
        this.ready = ready
    }

    fun setListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /** The text of a cell. */
    protected abstract fun label(day: CalendarDay): String

    /** The group and the child index (-1 for the title) of a position. */
    private fun locate(position: Int): Pair<Int, Int> {
        var start = 0
        monthList.forEachIndexed { index, group ->
            val cells = group.calendarBeanList?.size ?: 0
            if (position < start + cells + 1) {
                val offset = position - start
                val child = if (titleLast) (if (offset == cells) -1 else offset) else offset - 1
                return index to child
            }
            start += cells + 1
        }
        return -1 to -1
    }

    override fun isGroupHeader(position: Int): Boolean = locate(position).second == -1

    override fun getItemCount(): Int =
        if (ready) monthList.sumOf { 1 + (it.calendarBeanList?.size ?: 0) } else 0

    override fun getItemViewType(position: Int): Int = if (isGroupHeader(position)) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        calendarCellHolder(context, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (group, child) = locate(position)
        val text = holder.itemView as TextView
        if (child == -1) {
            text.text = monthList[group].title
            text.setOnClickListener(null)
            return
        }
        val day = monthList[group].calendarBeanList!![child]
        text.text = if (day.month == -1) "" else label(day)
        text.isSelected = day.selected
        // past marks a cell after today
        text.isEnabled = !day.past && !day.disabled
        text.setTypeface(null, if (day.today || day.selected) Typeface.BOLD else Typeface.NORMAL)
        text.setOnClickListener { listener?.onDaySelected(this, group, child) }
    }
}

/** A picker cell: a title row (view type 0, bold, start-aligned) or a centred day/week cell. */
internal fun calendarCellHolder(context: Context, viewType: Int): RecyclerView.ViewHolder {
    val view = TextView(context).apply {
        gravity = if (viewType == 0) Gravity.START or Gravity.CENTER_VERTICAL else Gravity.CENTER
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        if (viewType == 0) setTypeface(typeface, Typeface.BOLD)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    return object : RecyclerView.ViewHolder(view) {}
}
