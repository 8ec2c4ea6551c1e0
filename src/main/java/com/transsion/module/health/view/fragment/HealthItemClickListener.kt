/*
 * Turns a tap on any adapter item into a click on the entry button in the fragment's binding, so
 * items and that button share one handler.
 */
package com.transsion.module.health.view.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import databinding.HealthFragmentBinding
import com.chad.library.adapter.base.listener.OnItemClickListener

class HealthItemClickListener(private val fragment: HealthFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val isShowDialog = HealthFragment.Companion.isShowDialog

        // Fails with IllegalStateException when binding is null, before the cast; the clicked
        // position and view play no part.
        checkNotNull(fragment.binding)
        (fragment.binding as HealthFragmentBinding).entryLayout.entryButton.performClick()
    }
}
