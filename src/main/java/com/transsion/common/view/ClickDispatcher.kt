/*
 * Click listener chosen by kind. Kind 0 hands the secondary AlertDialog to a DialogClickListener.
 * Any other kind treats primary as a RecyclerView and secondary as its GoalSettingAdapter, and
 * moves the selection to the clicked row.
 */
package com.transsion.common.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import com.transsion.module.sport.view.adapter.GoalSettingAdapter

 class ClickDispatcher (val primary : Any ,val kind : Int,val secondary : Any) : View.OnClickListener{

    override fun onClick(v: View?) {
        when (kind) {
            0 -> (primary as DialogClickListener).onClick(this.secondary as AlertDialog,)
            else -> (primary as ViewGroup).run {
                val group = this as RecyclerView
                val adapter: GoalSettingAdapter = this@ClickDispatcher.secondary as GoalSettingAdapter
                //更新选中项并刷新新旧两项，再回调选中的数据
                run {
                    // v must be non-null and an item view of this list, or the position lookup
                    // fails.
                    val position = group.getChildAdapterPosition(v!!)
                    adapter.selectedIndex = position
                    adapter.notifyItemChanged(position)
                    adapter.notifyItemChanged(adapter.previousIndex)
                    // previousIndex changes only after both rows are refreshed, so the old
                    // highlight is redrawn before it is forgotten.
                    adapter.previousIndex = adapter.selectedIndex
                    val selectedItem = adapter.items[position]
                    adapter.onItemSelected.invoke(selectedItem)
                }
            }
        }
    }
}
