package com.transsion.baselib.view

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView

/** Holders of the binding adapters. */
object SampleAdapter {

    /**
     * A row holding its binding; it is its own lifecycle owner, started while attached to the
     * window, so the row's LiveData observers run only while it is shown.
     */
    class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LifecycleOwner {
        lateinit var binding: ViewDataBinding
        val lifecycleRegistry = LifecycleRegistry(this)

        override val lifecycle: Lifecycle
            get() = lifecycleRegistry

        fun onAttached() {
            lifecycleRegistry.currentState = Lifecycle.State.STARTED
        }

        fun onDetached() {
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
        }
    }
}
