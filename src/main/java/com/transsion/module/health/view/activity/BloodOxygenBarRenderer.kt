/*
 * Recolours the highlight over a tapped blood oxygen bar by the bar's value, then lets the
 * MPAndroidChart base renderer draw it. For each highlight it finds the entry and writes a colour
 * and alpha onto the first data set, which the base drawing reads afterwards; for example 95 gives
 * the high colour and 50 hides the highlight.
 */
package com.transsion.module.health.view.activity

import android.graphics.Canvas
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler
import com.transsion.module.health.R

/**
 * 血氧柱状图渲染器
 * 用于根据血氧值的不同范围设置不同的柱状图颜色
 * 继承自MPAndroidChart的BarChartRenderer
 */
class BloodOxygenBarRenderer(
    val chart: BarChart, // 血氧柱状图
    val activity: BloodOxygenDataActivity, // 血氧数据活动实例，用于获取颜色资源
    animator: ChartAnimator, // 动画器，用于绘制动画效果
    viewPortHandler: ViewPortHandler, // 视图端口处理器，用于处理图表视图的变换和缩放
) : BarChartRenderer(chart, animator, viewPortHandler) {

    /**
     * 绘制高亮显示
     * 根据血氧值的不同范围设置不同的柱状图颜色
     *
     * 颜色规则：
     * - 血氧值 ≥ 90：正常
     * - 70 ≤ 血氧值 < 90：偏低
     * - 60 ≤ 血氧值 ≤ 69：低
     * - 其他：不显示高亮
     *
     * @param c 画布对象
     * @param indices 需要高亮显示的数据点索引数组
     */
    override fun drawHighlighted(c: Canvas, indices: Array<Highlight>?) {
        val barData = chart.barData
        indices?.forEach {
            // A missing data set or entry skips the recolouring, but the highlight is still passed
            // to super.
            val set = barData.getDataSetByIndex(it.dataSetIndex)
            val e = set?.getEntryForXValue(
                it.x, it.y
            )

            e?.let {
                // Every highlight writes to the same first data set, so with several highlights
                // the last one's value sets the colour for all of them.
                val dataSet = (chart.barData.dataSets[0] as BarDataSet)
                val value = e.y // 获取当前柱状图的血氧值
                // Alpha is reset to 255 because an earlier out-of-range value may have left it at
                // 0.
                dataSet.highLightAlpha = 255

                // 根据血氧值范围设置不同的颜色
                val color = when {
                    value >= 90 -> activity.getColor(R.color.health_bloodoxy_high) // 正常
                    value in 70f..90f -> activity.getColor(R.color.health_bloodoxy_middle) // 偏低
                    value in 60f..69f -> activity.getColor(R.color.health_bloodoxy_low) // 低
                    else -> {
                        dataSet.highLightAlpha = 0 // 不在以上范围时不显示
                        0
                    }
                }

                dataSet.highLightColor = color // 设置高亮颜色
            }
        }

        // 调用父类方法完成基本的绘制
        super.drawHighlighted(c, indices)
    }
}
