/*
 * Renders chart values as integer percents; toInt truncates toward zero, so 42.9 becomes 42% (or
 * %42).
 */
package app.format

import java.util.Locale

/**
 * 将数值格式化为百分比；土耳其语和阿拉伯语时百分号在数字前面
 */
class ValueFormatter : com.github.mikephil.charting.formatter.ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return String.format(
            if (Locale.getDefault().language=="tr" ||
                Locale.getDefault().language.toString()=="ar")"%%%d" else "%d%%", value.toInt()
        )
    }
}
