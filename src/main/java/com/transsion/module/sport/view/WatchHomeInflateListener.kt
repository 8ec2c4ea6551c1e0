/*
 * Inflate listener that binds the watch home stub as SportWatchDetailBindingBase, feeds it the
 * fragment's view lifecycle owner and view model, and stores it as recordCard on the fragment
 * binding's includedOne.
 */
package com.transsion.module.sport.view

import android.view.View
import android.view.ViewStub
import androidx.databinding.DataBindingUtil
import sport.databinding.SportWatchDetailBindingBase
import sport.databinding.WatchDetailBinding2

class WatchHomeInflateListener(private val fragment: SportBaseWatchHomeFragment) :
    ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, inflated: View) {
        fragment.apply {
            val itemBinding = DataBindingUtil.bind<SportWatchDetailBindingBase>(inflated)
            // Runs only when bind returns a binding; the cast below needs the fragment's binding
            // to be a WatchDetailBinding2, or it throws.
            itemBinding?.apply {
                lifecycleOwner = viewLifecycleOwner
                watchViewModel = viewModel
                (binding as WatchDetailBinding2).includedOne.recordCard = this
            }
        }
    }
}
