/*
 * Loads new line data into the captured chart, notifies it of the change, then invalidates it so
 * it redraws.
 */
package com.transsion.module.health.view.fragment

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData

class HealthFragmentInit212(private val chart: LineChart) : (LineData) -> Unit {
    override fun invoke(data: LineData) {
        chart.setData(data)
        chart.notifyDataSetChanged()
        chart.invalidate()
    }
}
