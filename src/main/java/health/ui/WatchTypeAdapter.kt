/*
 * Shows each String in the adapter's list as the text of one row's tv_watch_name view. The adapter
 * keeps no state of its own.
 */
package health.ui

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.module.health.R

class WatchTypeAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.health_item_watch_type) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<TextView>(R.id.tv_watch_name).text = item
    }

}
