/*
 * Click listener that finds its provider at click time. It reads adapter.h.value as a SparseArray
 * keyed by view type, picks the entry for the holder's view type, and forwards the click along
 * with the item at the header-adjusted index.
 */
package app.multiadapter

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

internal class ProviderClickListener(
    private val adapter: BaseProviderMultiAdapter<*>,
    private val holder: BaseViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        val pos = holder.adapterPosition
        // Clicks are ignored while the holder has no adapter position.
        if (pos == RecyclerView.NO_POSITION) return

        val position = pos - adapter.headerLayoutCount
        val viewType = holder.itemViewType
        val provider = (adapter.h.value as SparseArray<*>).get(viewType) as BaseItemProvider<Any?>

        provider.onClick(holder, v, adapter.data[position], position)
    }
}
