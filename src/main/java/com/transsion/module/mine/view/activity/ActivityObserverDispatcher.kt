package com.transsion.module.mine.view.activity

import androidx.lifecycle.Observer
import com.transsion.baselib.view.MultipleTypeAdapter

@Suppress("UNCHECKED_CAST")
internal class ActivityObserverDispatcher(private val target: Any, private val kind: Int) :
    Observer<Any?> {
    override fun onChanged(it: Any?) {
        // Kinds 0 to 4 need a one-argument function as the target. Any other kind needs a
        // MultipleTypeAdapter and a list value, or the cast throws.
        when (kind) {
            0 -> (target as (Any?) -> Unit).invoke(it)
            1 -> (target as (Any?) -> Unit).invoke(it)
            2 -> (target as (Any?) -> Unit).invoke(it)
            3 -> (target as (Any?) -> Unit).invoke(it)
            4 -> (target as (Any?) -> Unit).invoke(it)
            else -> (target as MultipleTypeAdapter<*>).notifyDataSetChanged()
        }
    }
}
