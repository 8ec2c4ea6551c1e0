/*
 * Adapts a two-level list: month headers (type 0) and record rows (type 1). A header click expands
 * or collapses that header's children in place, then hands the adapter and the header to onExpand.
 */
package com.transsion.module.sport.view.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode

/** The records list: month headers that expand into their records; [onExpand] runs after a header click. */
class SportMotionRecordListAdapter(
    recyclerView: RecyclerView,
    private val onExpand: (SportMotionRecordListAdapter, MonthSectionItem) -> Unit,
) : BaseNodeAdapter() {
    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The safe cast with getOrNull means a position that is out of range or is not a header
        // does nothing.
        addNodeProvider(MotionListHeaderAdapter { position ->
            (data.getOrNull(position) as? MonthSectionItem)?.let {
                expandOrCollapse(position)
                onExpand(this, it)
            }
        })
        addNodeProvider(MotionListItemAdapter())
    }

    /**
     * Any node that is not a MonthSectionItem, such as a SportEntityItem, is a record row.
     */
    override fun getItemType(data: List<BaseNode>, position: Int) = if (data[position] is MonthSectionItem) 0 else 1
}
