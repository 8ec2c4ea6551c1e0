/*
 * Long-click listener bound to one provider. It converts the holder's adapter position into a data
 * index by subtracting the header count and returns whatever the provider's onLongClick returns.
 */
package app.multiadapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

internal class ItemLongClickListener(
    private val adapter: BaseProviderMultiAdapter<*>,
    private val holder: BaseViewHolder,
    private val provider: BaseItemProvider<*>
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        val pos = holder.adapterPosition
        // Returning false leaves the long click unconsumed when the holder has no adapter
        // position.
        if (pos == RecyclerView.NO_POSITION) return false

        val position = pos - adapter.headerLayoutCount
        return (provider as BaseItemProvider<Any?>).onLongClick(holder, v, adapter.data[position], position)
    }
}
