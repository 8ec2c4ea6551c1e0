/*
 * Click listener bound to one provider. It converts the holder's adapter position into a data
 * index by subtracting the header count, then passes that item to the provider's onClick.
 */
package app.multiadapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

internal class ItemClickListener(
    private val adapter: BaseProviderMultiAdapter<*>,
    private val holder: BaseViewHolder,
    private val provider: BaseItemProvider<*>
) : View.OnClickListener {

    override fun onClick(v: View) {
        val pos = holder.adapterPosition
        // Clicks are ignored while the holder has no adapter position, for example during a
        // pending layout change.
        if (pos == RecyclerView.NO_POSITION) return

        val position = pos - adapter.headerLayoutCount
        (provider as BaseItemProvider<Any?>).onClick(holder, v, adapter.data[position], position)
    }
}
