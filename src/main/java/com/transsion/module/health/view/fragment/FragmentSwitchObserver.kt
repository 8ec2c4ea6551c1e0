package com.transsion.module.health.view.fragment

import androidx.lifecycle.Observer
import com.transsion.module.sport.view.SportDetailChartFragment
import com.transsion.module.sport.view.SportRunningMapFragment
import com.transsion.module.sport.view.SportTrackerShareFragment
import com.transsion.module.sport.view.SportWatchShareActivity

/**
 * Forwards every value, null included, unchanged to function. kind only picks which value is read
 * first, and any kind outside 0..3 takes the last branch.
 */
class FragmentSwitchObserver(private val kind: Int, private val function: (Any?) -> Unit) :
    Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                val isShowDialog = HealthFragment.Companion.isShowDialog
                function.invoke(o)
            }

            1 -> {
                val isShowDialog = SportDetailChartFragment.INITIAL_INDEX
                function.invoke(o)
            }

            2 -> {
                val isShowDialog = SportRunningMapFragment.INITIAL_VALUE
                function.invoke(o)
            }

            3 -> {
                val isShowDialog = SportTrackerShareFragment.INITIAL_VALUE
                function.invoke(o)
            }

            else -> {
                val isShowDialog = SportWatchShareActivity.DEFAULT_TYPE
                function.invoke(o)
            }
        }
    }
}
