package dayselect

import androidx.recyclerview.widget.RecyclerView
import com.sybenex.widgetlib.R
import com.sybenex.widgetlib.timeSelect.day.DayActivity

/** Scrolls the day picker's date list to the position DayActivity worked out for the selection. */
class ScrollToPositionTask(private val activity: DayActivity, private val position: Int) : Runnable {
    override fun run() {
        activity.findViewById<RecyclerView>(R.id.rv_date)?.scrollToPosition(position)
    }
}
