package com.transsion.module.sport.view

import com.transsion.module.sport.view.adapter.SportPaceMultiAdapter
import com.transsion.module.sport.view.adapter.SportDetailItem

class ChartAdapterRunnable(
    private val fragment: SportDetailChartFragment,
    private val chartData: Triple<MutableList<SportDetailItem>, Int, Int>,
) : Runnable {
    override fun run() {
        // Skipped once the fragment is destroyed, because the runnable can run after that.
        if (!fragment.destroyed) {
            fragment.binding!!.apply {
                // measuredWidth is 0 until the list has been measured.
                val adapter = SportPaceMultiAdapter(chartData.first,chartData.third,recyclerView.measuredWidth)
                recyclerView.adapter = adapter
            }
        }
    }
}
