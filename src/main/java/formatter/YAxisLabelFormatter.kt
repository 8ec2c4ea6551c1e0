package formatter

import chart.AxisFormatter

/** Labels of a percentage axis: 90 becomes "90%". */
class YAxisLabelFormatter : AxisFormatter() {
    override fun formatLabel(value: Float): String = "${value.toInt()}%"
}
