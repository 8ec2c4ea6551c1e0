/*
 * Handles clicks in one of two modes. Mode 0 forwards the click to a DialogClickListener together
 * with the AlertDialog held in extra. Any other mode treats target as a header view holder and
 * extra as the MotionListHeaderAdapter that owns it. In header mode, the clicked row's position is
 * looked up in the adapter returned by extra.getAdapter(). If that adapter is a
 * ProviderMultiAdapter and the row is an expandable group, the group's flattened children are
 * inserted into or removed from the data right after the header. Either way, onItemClick then
 * receives the header's position.
 */
package com.transsion.common.view

import android.view.View
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.module.sport.view.adapter.MotionListHeaderAdapter
import com.chad.library.adapter.base.entity.node.BaseExpandNode as ExpandableGroupItem
import app.multiadapter.ProviderMultiAdapter

/**
 * mode 0：对话框按钮点击；其他：分组标题点击，切换分组的展开状态后回调点击位置
 * */
class CompositeClickListener(
    @JvmField val target: Any,
    @JvmField val mode: Int,
    @JvmField val extra: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                (target as DialogClickListener).onClick(extra as androidx.appcompat.app.AlertDialog)
            }

            else -> {
                // Both casts must succeed. A target or extra that doesn't match the mode throws
                // ClassCastException before any data changes.
                target as BaseViewHolder
                extra as MotionListHeaderAdapter

                val position = (target as MotionListHeaderAdapter.HeaderViewHolder).adapterPosition
                // adapterPosition is -1 when the holder is no longer bound to a row. Such clicks
                // are dropped entirely, including the onItemClick callback.
                if (position >= 0) {

                    (extra.getAdapter() as? BaseProviderMultiAdapter<*>)?.let { baseAdapter ->
                        (baseAdapter as? ProviderMultiAdapter)?.let { adapter ->
                            if (adapter.data[position] is ExpandableGroupItem) {
                                if ((adapter.data[position] as ExpandableGroupItem).isExpanded == true) {
                                    // 折叠分组并移除展开的子项
                                    (adapter.data[position] as? ExpandableGroupItem)?.let {
                                        if (it.isExpanded) {
                                            val index = position
                                            it.isExpanded = false
                                            if (it.childNode.isNullOrEmpty()) {
                                                adapter.notifyItemChanged(index, null)
                                            } else {
                                                // The removed rows are assumed to sit directly after
                                                // the header, as the expand branch placed them. So
                                                // the removed range starts at index + 1 and spans
                                                // the flattened size.
                                                val childData =
                                                    ProviderMultiAdapter.flattenData(it.childNode!!, null)
                                                val rangeCount = childData.size

                                                // removeAll drops every data entry equal to any
                                                // flattened child, not just the entries in that
                                                // range.
                                                adapter.data.removeAll(childData)

                                                adapter.notifyItemChanged(index, null)
                                                adapter.notifyItemRangeRemoved(
                                                    index + 1, rangeCount
                                                )
                                            }
                                        }
                                    }
                                } else {
                                    // 展开分组并插入子项
                                    (adapter.data[position] as? ExpandableGroupItem)?.let {
                                        if (!it.isExpanded) {
                                            val index = position
                                            it.isExpanded = true

                                            if (it.childNode.isNullOrEmpty()) {
                                                adapter.notifyItemChanged(index, null)
                                            } else {
                                                val adapterData =
                                                    ProviderMultiAdapter.flattenData(it.childNode!!, null)

                                                // For example, a header at position 3 whose children
                                                // flatten to 4 items puts them at positions 4 to 7.
                                                // That gives notifyItemRangeInserted(4, 4).
                                                adapter.data.addAll(position + 1, adapterData)

                                                // A null payload makes the header rebind fully, so
                                                // it can redraw its expanded state.
                                                adapter.notifyItemChanged(index, null)
                                                adapter.notifyItemRangeInserted(
                                                    index + 1, adapterData.size
                                                )
                                            }


                                        }
                                    }
                                }

                            }
                        }
                    }


                    // Rows are only inserted or removed after the header, so the header's own
                    // position is the same one checked above.
                    extra.onItemClick(
                        target.adapterPosition
                    )

                }

            }
        }

    }
}
