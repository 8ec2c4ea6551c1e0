/*
 * Feeds the header row one plain TextView per entry of weeks, in list order, so the number of
 * names decides the number of header cells.
 */
package dayselect

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The day picker's header row: the short weekday names, Sunday first. */
class WeekHeaderAdapter(private val context: Context, private val weeks: List<String?>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = weeks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Built in code rather than inflated: centred, as wide as the cell the layout manager
        // gives it, and as tall as its text.
        val view = TextView(context).apply {
            gravity = Gravity.CENTER
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = weeks[position]
    }
}
