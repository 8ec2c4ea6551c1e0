/*
 * Shows blood oxygen readings as a bar chart, with a help dialog on the toolbar. onCreate must
 * inflate and set the binding first, because every later step reads views through mBinding. It
 * then passes the layout direction to the view model, hooks the layout to the view model, and
 * configures the chart once: a custom renderer, axes chosen by direction, and a fixed 60 to 100
 * scale. Each time hasRecords emits, the observer rebuilds the whole chart data from barEntries,
 * colours each bar by its value, and attaches a marker built from entryDetailMap.
 */
package com.transsion.module.health.view.activity

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.fold.BaseFoldActivity
import formatter.YAxisLabelFormatter
import app.util.CommonUtils2
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.utils.Fill
import com.transsion.common.utils.LogUtil
import com.transsion.module.health.R
import com.transsion.module.health.viewmodel.BloodOxygenViewModel
import com.transsion.module.health.widget.BloodMarkerView
import databinding.HealthActivityBloodOxygenBinding
import java.util.Locale

class BloodOxygenDataActivity : BaseFoldActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Assigned in onCreate, so reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: HealthActivityBloodOxygenBinding
    val viewModel by viewModels<BloodOxygenViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding =
            HealthActivityBloodOxygenBinding.inflate(
                layoutInflater
            )
        setContentView(mBinding.root)
        viewModel.initData(TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL)
        mBinding.llTitle.setNavigationOnClickListener {
            finish()
        }
        mBinding.llTitle.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.menu_help -> {
                    val tipDetailFragment = TipDetailFragment.newInstance(
                        4,
                        getString(R.string.health_blood_oxygen_notice),
                        getString(R.string.health_read_blood_oxygen_content)
                    )
                    tipDetailFragment.show(supportFragmentManager, "TipDetailFragment")
                    // Returning true marks the menu click as handled; other items return false so
                    // default handling still runs.
                    true
                }
                else -> false
            }
        }

        mBinding.info = viewModel
        // Without a lifecycle owner, LiveData expressions bound in the layout would not refresh
        // when the view model changes.
        mBinding.lifecycleOwner = this

        // Bar图相关设置
        var barChart = mBinding.bcBlood
        barChart.setDescription(null)
        barChart.setDragEnabled(true)
        barChart.setScaleEnabled(false)
        // The default bar drawing is replaced by BloodOxygenBarRenderer, which receives the
        // chart's own animator and viewport handler.
        barChart.setRenderer(
            BloodOxygenBarRenderer(
                barChart,
                this,
                barChart.getAnimator(),
                barChart.getViewPortHandler()
            )
        )
        barChart.setAutoScaleMinMaxEnabled(true)
        val mIsLtr = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) != View.LAYOUT_DIRECTION_RTL
        LogUtil.d("mIsLtr $mIsLtr")
        //legend（图例）
        val l = barChart.getLegend()
        l.setEnabled(false)
        barChart.setNoDataText("")
        // In LTR the hidden axis is the left one and labels sit on the right; in RTL the two swap.
        // The hidden axis still gets the 60 to 100 range because a disabled axis keeps scaling any
        // data set that depends on it.
        val leftYAxis = if (mIsLtr) barChart.getAxisLeft() else barChart.getAxisRight()
        leftYAxis.setEnabled(false)
        leftYAxis.setAxisMaximum(100f)
        leftYAxis.setAxisMinimum(60f)

        // 设置Y轴
        val rightYAxis = if (mIsLtr) barChart.getAxisRight() else barChart.getAxisLeft()
        rightYAxis.gridColor =  ContextCompat.getColor(this, R.color.health_grid_line_DDD)
        rightYAxis.axisLineColor =  ContextCompat.getColor(this, R.color.health_grid_line_DDD)
        rightYAxis.textColor =  ContextCompat.getColor(this, R.color.text_999)
        rightYAxis.granularity = 1f
        rightYAxis.axisMinimum = 60f
        rightYAxis.axisMaximum = 100f
        rightYAxis.setLabelCount(5, true)// 强制显示5个标签，只显示60、70、80、90、100
        rightYAxis.setDrawAxisLine(false)
        rightYAxis.setDrawLimitLinesBehindData(true)
        rightYAxis.valueFormatter =  YAxisLabelFormatter()


        val xAxis = barChart.getXAxis()
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.axisLineColor =  ContextCompat.getColor(this, R.color.health_grid_line_DDD)
        xAxis.textColor =  ContextCompat.getColor(this, R.color.text_999)
        xAxis.setGranularityEnabled(true)
        xAxis.setDrawGridLines(true)
        xAxis.enableGridDashedLine(5f, 5f, 0f)
        xAxis.gridColor =  ContextCompat.getColor(this, R.color.health_grid_line_DDD)
        xAxis.granularity = 1f
        // Eight forced labels spread evenly over the visible range; centering puts each label
        // between two dashed grid lines instead of on them.
        xAxis.setLabelCount(8, true)
        xAxis.setCenterAxisLabels(true)
        xAxis.valueFormatter = BloodOxygenAxisFormatter(this)
        // Runs on every emission of hasRecords whatever its value, and replaces the previous
        // BarData, marker and fills each time.
        viewModel.hasRecords.observe(this, Observer {
            val data = BarData()
            data.setBarWidth(
                0.3f
            )
            // 按血氧值选择柱子的填充：>=90 高，70~90 中，其余低
            val barDataSet: BarDataSet = object : BarDataSet(viewModel.barEntries.value, null) {
                // The checks run in order, so the boundaries fall as follows: 95 and 90 get
                // fills[0], 80 and 70 get fills[1], and 65 gets fills[2]. The indexes follow the
                // order of the list passed to setFills below: high, middle, low.
                override fun getFill(index: Int): Fill {
                    val entry = getEntryForIndex(index) as BarEntry
                    val y = entry.y
                    if (y >= 90f) {
                        return fills[0]
                    } else if (y in 70f..90f) {
                        return fills[1]
                    } else {
                        return fills[2]
                    }
                }

                // The parent method takes a BarEntry, so any other Entry passed here throws
                // ClassCastException.
                override fun getEntryIndex(e: Entry): Int {
                    return super.getEntryIndex(e as BarEntry)
                }
            }

            barDataSet.setFills(
                listOf(
                    Fill(
                        createCornerDrawable(
                            getColor(R.color.health_bloodoxy_high)
                        )
                    ),
                    Fill(
                        createCornerDrawable(
                            getColor(R.color.health_bloodoxy_middle)
                        )
                    ),
                    Fill(
                        createCornerDrawable(
                            getColor(R.color.health_bloodoxy_low)
                        )
                    )

                )
            )


            barDataSet.apply {
                setDrawValues(false)
            }
            data.addDataSet(barDataSet)
            // A new marker is made on each update so it reads the current entryDetailMap.
            val entryDetailMarker = BloodMarkerView(this)
            entryDetailMarker.setMarkerMap(viewModel.entryDetailMap)
            mBinding.bcBlood.setMarker(entryDetailMarker)
            mBinding.bcBlood.setData(data)
            // invalidate forces a redraw, because setData alone does not repaint the chart.
            mBinding.bcBlood.invalidate()
        })

    }

    /**
     * Each call builds a separate drawable, so the three fills never share drawable state.
     */
    fun createCornerDrawable(color:Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(color)
        // 设置四个角的圆角（只有上半部分有值）
        val radius = CommonUtils2.dipToPx(2f).toFloat()
        // The array holds x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, in that order.
        drawable.cornerRadii =
            floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        return drawable
    }
}
