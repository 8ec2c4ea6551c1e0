/*
 * Inflate listener for the first watch detail stub: it binds the inflated view, reshapes its
 * columns for some sport types, then sets the activity as lifecycle owner and passes its view
 * model so the layout's bindings follow live data.
 */
package com.transsion.module.sport.view

import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.transsion.module.sport.R
import sport.databinding.SportLayoutWatchDetailOneBinding

class WatchDetailInflateListener(private val activity: SportWatchDetailActivity) :
    ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, inflated: View) {
        activity.apply {
            val itemBinding = SportLayoutWatchDetailOneBinding.bind(inflated)
            itemBinding?.apply {
                // Types other than 0 and 8 hide the optional item and rebalance the column weights
                val type = activity.viewModel.sportType
                if (type != 0 && type != 8) {
                    optionalItem.visibility = View.GONE
                    ConstraintSet().apply {
                        val ratio = ResourcesCompat.getFloat(resources, R.dimen.watch_detail_ratio)
                        // clone copies rootLayout's current constraints, so only the three weights
                        // change when applyTo writes the set back.
                        clone(rootLayout)
                        // With a ratio of 0.6, max bpm and pace get weight 0.6 and average heart
                        // gets 0.4.
                        getConstraint(R.id.ll_max_bpm).layout.horizontalWeight = ratio
                        getConstraint(R.id.ll_avg_heart).layout.horizontalWeight = 1 - ratio
                        getConstraint(R.id.ll_pace).layout.horizontalWeight = ratio
                        applyTo(rootLayout)
                    }
                }
                lifecycleOwner = activity
                viewModel = activity.viewModel
            }
        }
    }
}
