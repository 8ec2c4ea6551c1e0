package grouping

import androidx.recyclerview.widget.GridLayoutManager
import com.sybenex.widgetlib.timeSelect.base.GroupedGridLayoutManager

/** Group titles take the full row, every other cell one span. */
class GroupSpanSizeLookup(private val manager: GroupedGridLayoutManager) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int =
        if (manager.spanProvider.isGroupHeader(position)) manager.spanCount else 1
}
