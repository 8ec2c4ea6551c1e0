package com.transsion.module.sport.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.transsion.module.sport.utils.formatPace
import com.transsion.module.sport.viewmodel.SportRunDetailViewModel
import java.util.Locale

/*
 * The axis labels of the record detail's pace chart (SportDetailChartFragment). The chart's y value
 * is 1500 - pace (seconds per km, so a faster km stands higher) for run and walk, and the speed in
 * km/h for cycling (sport type 2); x is the distance in km.
 */

/** [fragment] is the chart page, whose activity holds the record. A pace chart y value back as its label: m'ss" per km, or km/h with one decimal for cycling. */
private fun paceLabel(fragment: Fragment, value: Float): String {
    val sportType = ViewModelProvider(fragment.requireActivity())[SportRunDetailViewModel::class.java].getMotionType()
    return if (sportType == 2) {
        String.format(Locale.getDefault(), "%.1f", value)
    } else {
        formatPace(fragment.requireContext(), (1500f - value).toInt(), sportType)
    }
}

/** The labelled y axis as the chart is set up. */
class PaceAxisFormatter(private val fragment: Fragment) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = paceLabel(fragment, value)
}

/** The labelled y axis once the record's pace line is drawn. */
class HeartRateAxisFormatter(private val fragment: Fragment) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = paceLabel(fragment, value)
}

/** The x axis: the distance in km, whole numbers without decimals, the last label with its unit. */
class ScaleAxisFormatter(private val axisMaximum: Float) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        val text = if (value % 1f == 0f) value.toInt().toString()
        else String.format(Locale.getDefault(), "%.1f", value)
        return if (value >= axisMaximum && axisMaximum > 0f) "$text km" else text
    }
}

/** The axes of a chart without data: the placeholder labels are blank. */
class EmptyAxisFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = ""
}

/** The pace area is filled down to the chart's bottom (y 0). */
class ZeroFillFormatter : IFillFormatter {
    override fun getFillLinePosition(dataSet: ILineDataSet, dataProvider: Any?): Float = 0f
}
