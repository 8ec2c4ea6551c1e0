package chart

import com.github.mikephil.charting.formatter.ValueFormatter

/** A chart axis formatter whose labels come from [formatLabel]. */
abstract class AxisFormatter : ValueFormatter() {
    abstract fun formatLabel(value: Float): String

    override fun getFormattedValue(value: Float): String = formatLabel(value)
}
