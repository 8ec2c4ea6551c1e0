/*
 * Runnable that gives the chart fragment's recycler view a SportPaceMultiAdapter built from the
 * item list and the triple's third Int; the second Int is not read.
 */
package com.transsion.module.sport.view

import com.transsion.module.sport.view.adapter.SportDetailItem
import com.transsion.module.sport.view.adapter.SportPaceMultiAdapter

class ChartAdapterRunnable(
    private val fragment: SportDetailChartFragment,
    private val data: Triple<MutableList<SportDetailItem>, Int, Int>,
) : Runnable {
    override fun run() {
        // Does nothing once the fragment is destroyed or its binding is null.
        if (!fragment.destroyed) {
            fragment.binding?.apply {
                val adapter = SportPaceMultiAdapter(data.first, data.third, recyclerView.measuredWidth)
                recyclerView.adapter = adapter
            }
        }
    }
}
