package com.transsion.module.sport.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.common.view.CompositeClickListener
import com.transsion.module.sport.R
import sport.databinding.ListAdapterBinding

class MotionListHeaderAdapter(val onItemClick: (Int) -> Unit) :
    w4.a_2() {

    /**
     * View type 0 must stay distinct from MotionListItemAdapter's 1 so header and item rows are
     * told apart.
     */
    override fun b() = 0

    override fun c(): Int {
        return R.layout.sport_item_motion_list_header
    }

    override fun d(parent: ViewGroup): BaseViewHolder {
        return HeaderViewHolder(
            ListAdapterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        )
    }

    /**
     * data must be a MonthSectionItem, or the cast throws. A new click listener carrying code 1 is
     * set on every bind.
     */
    override fun a(holder: BaseViewHolder, data: u4.b_2) {
        val vh = holder as HeaderViewHolder
        vh.binding.root.setOnClickListener(
            CompositeClickListener(holder, 1, this)
        )
        val item = data as MonthSectionItem
        vh.binding.adapter = item
    }

    class HeaderViewHolder(val binding: ListAdapterBinding) : BaseViewHolder(binding.root)


}
