/*
 * Forwards a row click to the adapter's onTitleClick with that row's adapter position, read from
 * the RecyclerView parent when the click happens.
 */
package com.transsion.module.sport.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ChildPositionClickListener(
    private val parent: ViewGroup,
    private val adapter: GoalTypeAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        val item = (parent as RecyclerView).getChildAdapterPosition(v)
        adapter.onTitleClick(item)
    }
}
