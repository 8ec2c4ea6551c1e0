/*
 * RecyclerView adapter that renders a LiveData list through data-binding layouts registered per
 * view type with addType. Every change to the observed list triggers a full notifyDataSetChanged.
 * Each view holder acts as its own lifecycle owner. A holder starts CREATED, follows onAttached
 * and onDetached as its view enters and leaves the window, and can be forced to DESTROYED through
 * setLifecycleDestroyed. getItemViewType is not overridden here, so without an override every row
 * uses type 0.
 */
package com.transsion.baselib.view

import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.transsion.baselib.interfaces.ItemViewClickListener

@Keep
abstract class MultipleTypeAdapter<T>(
    private val datas: LiveData<List<T>>,
    var lifecycleOwner: LifecycleOwner,
    var clickListenerId: Int = 0,
    var clickListener: ItemViewClickListener<T>? = null
) :
    RecyclerView.Adapter<SampleAdapter.BindingViewHolder>() {
    /**
     * Maps a view type to its binding and the data-binding variable id that receives the item.
     */
    val bindings = HashMap<Int, Pair<ViewDataBinding, Int>>()
    /**
     * Holds every holder created, so setLifecycleDestroyed can reach all of them.
     */
    private val viewHolders = ArrayList<SampleAdapter.BindingViewHolder>()

    init {
        // The observer follows lifecycleOwner and stops when that owner is destroyed.
        datas.observe(lifecycleOwner) {
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: SampleAdapter.BindingViewHolder, position: Int) {
        if (position < itemCount) {
            // This throws if the row's view type was never registered with addType. A null list
            // binds null.
            holder.binding.setVariable(
                bindings[getItemViewType(position)]!!.second,
                datas.value?.get(position)
            )
            // The listener is bound only when one is set, under clickListenerId, which defaults to
            // 0.
            if (clickListener != null) {
                holder.binding.setVariable(clickListenerId, clickListener)
            }
        }
        // Bindings run immediately so the row has its final content before it is measured.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SampleAdapter.BindingViewHolder {
        // The holder uses the binding instance registered for that type in addType.
        val binding = bindings[viewType]!!.first.root
        val bindingViewHolder = SampleAdapter.BindingViewHolder(binding)
        viewHolders.add(bindingViewHolder)
        bindingViewHolder.binding = bindings[viewType]!!.first
        // With the holder as lifecycle owner, LiveData used in the layout updates only while the
        // holder's state is active.
        bindingViewHolder.binding.lifecycleOwner = bindingViewHolder
        bindingViewHolder.lifecycleRegistry.currentState = Lifecycle.State.CREATED
        return bindingViewHolder
    }

    override fun onViewAttachedToWindow(holder: SampleAdapter.BindingViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: SampleAdapter.BindingViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetached()
    }

    override fun getItemCount(): Int = datas.value?.size ?: 0

    fun addType(viewType: Int, binding: Pair<ViewDataBinding, Int>) {
        bindings[viewType] = binding
    }

    fun setLifecycleDestroyed() {
        for (holder in viewHolders) {
            holder.lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        }
    }
}
