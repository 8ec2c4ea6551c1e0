/*
 * Inflate listener for the second watch detail stub that binds the inflated view and gives it the
 * activity as lifecycle owner and the activity's view model.
 */
package com.transsion.module.sport.view

import android.view.View
import android.view.ViewStub
import androidx.databinding.DataBindingUtil
import sport.databinding.SportLayoutWatchDetailTwoBinding

class WatchDetailStubListener(private val activity: SportWatchDetailActivity) :
    ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, inflated: View) {
        val itemBinding = SportLayoutWatchDetailTwoBinding.bind(inflated)
        itemBinding?.apply {
            lifecycleOwner = activity
            watchViewModel = activity.viewModel
        }
    }
}
