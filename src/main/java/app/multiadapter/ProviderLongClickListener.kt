/*
 * Long-click listener that finds its provider at click time. It reads adapter.h.value as a
 * SparseArray keyed by view type, picks the entry for the holder's view type, and returns that
 * provider's onLongClick result.
 */
package app.multiadapter

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

internal class ProviderLongClickListener(
    private val adapter: BaseProviderMultiAdapter<*>,
    private val holder: BaseViewHolder
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        val pos = holder.adapterPosition
        // Returning false leaves the long click unconsumed when the holder has no position.
        if (pos == RecyclerView.NO_POSITION) return false

        val position = pos - adapter.headerLayoutCount
        val viewType = holder.itemViewType
        val provider = (adapter.h.value as SparseArray<*>).get(viewType) as BaseItemProvider<Any?>

        return provider.onLongClick(holder, v, adapter.data[position], position)
    }
}
