/*
 * Binds a MonthSectionItem into the month header row for node view type 0. On each bind it sets a
 * new click listener built from the holder, the value 1 and this provider.
 */
package com.transsion.module.sport.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.common.view.CompositeClickListener
import com.transsion.module.sport.R
import sport.databinding.ListAdapterBinding

class MotionListHeaderAdapter(val onItemClick: (Int) -> Unit) :
    com.chad.library.adapter.base.provider.BaseNodeProvider() {

    override val itemViewType = 0

    override val layoutId: Int get() {
        return R.layout.sport_item_motion_list_header
    }

    /**
     * The layout is inflated through its binding class so that convert can reach the binding
     * through the holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return HeaderViewHolder(
            ListAdapterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        )
    }

    override fun convert(holder: BaseViewHolder, data: com.chad.library.adapter.base.entity.node.BaseNode) {
        val vh = holder as HeaderViewHolder
        vh.binding.root.setOnClickListener(
            CompositeClickListener(holder, 1, this)
        )
        // Any node that is not a MonthSectionItem throws ClassCastException here.
        val item = data as MonthSectionItem
        vh.binding.setAdapter(item)
    }

    class HeaderViewHolder(val binding: ListAdapterBinding) : BaseViewHolder(binding.root)


}
