/*
 * Shows the pace analysis for one finished session: either a filled line chart driven by the chart
 * view model's paceChartData, or a per-kilometre split list built on a background coroutine.
 * onViewCreated binds the layout to the fragment-scoped chart view model, styles the chart, and
 * then registers observers. It copies sport mode and motion record from the activity-scoped detail
 * view model into the chart view model. When per-kilometre records are empty but the distance is
 * at least 1000 m, it reloads chart data on each route emission; otherwise it builds
 * SportDetailItem rows and posts them to the recycler view. loadingState is raised before either
 * path and cleared at the end of each.
 */
package com.transsion.module.sport.view

import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.transsion.common.db.entity.OneKmRecord
import com.transsion.common.view.ViewBindingFragment
import com.transsion.module.sport.R
import com.transsion.module.sport.utils.formatPace
import com.transsion.module.sport.view.adapter.SportDetailItem
import com.transsion.module.sport.viewmodel.SportRunDetailChartViewModel
import com.transsion.module.sport.viewmodel.SportRunDetailViewModel
import sport.databinding.ViewModelBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.CommonUtils2
import java.util.Locale

class SportDetailChartFragment : ViewBindingFragment<ViewModelBinding>() {
    /**
     * Scoped to the host activity through ownerProducer, so this is the activity's instance rather
     * than one owned by this fragment.
     */
    private val mSportRunDetailViewModel: SportRunDetailViewModel by viewModels(ownerProducer = { requireActivity() })
    /**
     * Scoped to this fragment; it receives sportMode and motionRecord copied from the
     * activity-scoped model inside onViewCreated.
     */
    private val chartViewModel: SportRunDetailChartViewModel by viewModels()
    /**
     * The !! makes any access throw while binding is null, so use it only between view creation
     * and view destruction.
     */
    private val mBinding get() = binding!!

    companion object {
        /**
         * 按布局方向返回起始侧的坐标轴
         */
        fun getAxisDependency(): YAxis.AxisDependency =
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                // In an RTL locale the start side is the right, so this returns RIGHT;
                // onViewCreated disables this start-side axis and shows labels on the opposite
                // one.
                YAxis.AxisDependency.RIGHT
            } else {
                YAxis.AxisDependency.LEFT
            }
    }

    /**
     * Order matters: the chart is styled before the paceChartData observer can fire, and sportMode
     * is copied before any data path reads it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding.run {
            lifecycleOwner = viewLifecycleOwner
            vm = chartViewModel
            // This changes the host activity's window, not just this fragment's view.
            requireActivity().window.navigationBarColor =
                ContextCompat.getColor(requireContext(), R.color.sport_color_FFF_111)
        }
        (mBinding.paceChart.run {
            legend.isEnabled = false
            setDrawBorders(false)
            // Picks the end-side axis, RIGHT in LTR and LEFT in RTL, which is the opposite of
            // getAxisDependency() and is the only value axis left visible.
            getAxis(
                if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                    YAxis.AxisDependency.LEFT
                } else {
                    YAxis.AxisDependency.RIGHT
                }
            ).run {
                setDrawAxisLine(false)
                setDrawGridLines(true)
                textColor = ContextCompat.getColor(requireContext(), R.color.sport_color_999_666)
                textSize = 10f
                // Five labels without forcing here; the data observer later switches this axis to
                // five forced, evenly spaced labels.
                setLabelCount(5, false)
                gridColor = ContextCompat.getColor(requireContext(), R.color.sport_color_DDD_444)
                setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                yOffset = -5f
                gridLineWidth = 0.33f
                // This formatter applies only until data arrives; the observer replaces it with
                // EmptyAxisFormatter or HeartRateAxisFormatter.
                valueFormatter = PaceAxisFormatter(this@SportDetailChartFragment)
            }
            xAxis.run {
                textColor = ContextCompat.getColor(requireContext(), R.color.sport_color_999_666)
                setLabelCount(4, false)
            }
            getAxis(getAxisDependency()).run {
                isEnabled = false
            }
            xAxis.run {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                setDrawAxisLine(false)
            }
            description.run {
                isEnabled = false
            }
            // With touch off, the chart ignores all gestures, so there is no highlighting,
            // dragging or zooming.
            setTouchEnabled(false)
        })
        chartViewModel.run {
            // MutableList[] => MutableList[MutableList] [ [Entry, Entry] [Entry, Entry] ]
            paceChartData.observe(viewLifecycleOwner) {
                val chart: LineChart = mBinding.paceChart
                // The chart group is shown on every emission, the empty one included.
                mBinding.chartGroup.visibility = View.VISIBLE
                // data is empty
                if (it.isNullOrEmpty()) {
                    // Empty data still gets a dataset with one (0, 0) entry and no circles or
                    // values. The chart then has non-null data and draws its axes and grid with
                    // EmptyAxisFormatter labels, forced to five on each axis.
                    chart.apply {
                        getAxis(
                            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                                YAxis.AxisDependency.LEFT
                            } else {
                                YAxis.AxisDependency.RIGHT
                            }
                        ).run {
                            setLabelCount(5, true)
                            valueFormatter = EmptyAxisFormatter()
                        }
                        xAxis.run {
                            setLabelCount(5, true)
                            valueFormatter = EmptyAxisFormatter()
                        }
                        // create a dataset and give it a type
                        val values: MutableList<Entry> = ArrayList()
                        values.add(Entry(0f, 0f))
                        val set = LineDataSet(values, "DataSet empty")
                        set.run {
                            setDrawValues(false)
                            setDrawCircles(false)
                        }
                        data = LineData(set)
                        invalidate()
                    }
                }
                // data is not empty
                else {
                    val isPaceChart = chart == mBinding.paceChart
                    val dataSets: MutableList<ILineDataSet> = ArrayList()
                    // Each inner list of entries becomes its own LineDataSet, labelled by its
                    // index and given identical styling, so several segments can be drawn as
                    // separate lines.
                    it.forEachIndexed { viewIndex, data ->
                        // create a dataset and give it a type
                        val set = LineDataSet(data, "DataSet $viewIndex")
                        set.run {
                            setDrawIcons(false)
                            setDrawValues(false)
                            val circleColor = if (isPaceChart) {
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.sport_color_4D5_1D4
                                )
                            } else {
                                Color.parseColor("#FE5E47")
                            }
                            color = circleColor
                            // hide circle
                            setDrawCircles(false)
                            lineWidth = 1f
                            setDrawHighlightIndicators(false)
                            setDrawCircleHole(false)
                            formLineWidth = 1f
                            formSize = 15f
                            valueTextSize = 9f
                            setDrawFilled(true)

                            fillDrawable =
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    if (isPaceChart) {
                                        R.drawable.sport_chart_paces_linear
                                    } else {
                                        R.drawable.sport_chart_heart_rate_linear
                                    }
                                )
                            fillFormatter = ZeroFillFormatter()
                        }
                        dataSets.add(set)
                    }
                    // Assigning data makes the chart recompute its ranges, so xMax and yMax below
                    // reflect these datasets.
                    chart.data = LineData(dataSets)
                    if (isPaceChart) {
                        val xMax: Float = chart.data.xMax
                        chart.xAxis.run {
                            // The range is kept at least 1 even when all entries sit at x = 0, and
                            // the minimum is pinned to 0.
                            mAxisRange = xMax.coerceAtLeast(1f)
                            mAxisMinimum = 0f
                            // Label count examples: xMax 12 gives 4 unforced labels; xMax 1.5
                            // gives 2 forced labels at the ends; xMax 6.3 truncates to 6, and 5
                            // does not divide it but 4 and 3 are tried next, so 3 is used; xMax 7
                            // has no divisor in 5..2, which gives -1 and then 2.
                            when {
                                xMax >= 10f -> {
                                    setLabelCount(4, false)
                                }

                                0f <= xMax && xMax <= 2f -> {
                                    setLabelCount(2, true)
                                }

                                else -> {
                                    // 选取能整除横轴最大值的刻度数
                                    var labelCount: Int = xMax.toInt().let { x ->
                                        (5 downTo 2).find { it2 ->
                                            x % it2 == 0
                                        } ?: -1
                                    }
                                    // 没有找到合适的整除数
                                    if (labelCount <= 0) {
                                        labelCount = 2
                                    }
                                    setLabelCount(labelCount, false)
                                }
                            }
                            // The formatter receives the axis maximum as it stands after the range
                            // assignments above.
                            valueFormatter =
                                ScaleAxisFormatter(mAxisMaximum)
                        }
                        // Despite its name, axisLeft holds the end-side axis chosen the same way
                        // as at the top of onViewCreated.
                        val axisLeft: YAxis =
                            chart.getAxis(if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                                YAxis.AxisDependency.LEFT
                            } else {
                                YAxis.AxisDependency.RIGHT
                            })
                        chart.getAxis(getAxisDependency()).run {
                            // The hidden start-side axis gets the same maximum, so both axes share
                            // the top of the scale.
                            axisMaximum = chart.yMax
                        }
                        axisLeft.run {
                            axisMaximum = chart.yMax ?: 0f
                            // Only when sportMode equals 2 are both axes pinned to a zero minimum;
                            // in other modes the minimum stays as the chart computed it.
                            if (chartViewModel.sportMode == 2) {
                                axisMinimum = 0f
                                chart.getAxis(getAxisDependency()).axisMinimum = 0f
                            }
                            valueFormatter = HeartRateAxisFormatter(this@SportDetailChartFragment)
                            // Forced labels spread five ticks evenly between the axis minimum and
                            // maximum.
                            setLabelCount(5, true)
                        }
                    }
                    // redraw
                    chart.invalidate()
                }
            }
            // Copied once here; it is read later for the zero-minimum check and for formatting
            // heartRateText.
            sportMode = mSportRunDetailViewModel.getMotionType()
            // Null emissions are skipped, so the chart view model keeps the last non-null record.
            mSportRunDetailViewModel.motionRecord.observe(viewLifecycleOwner) {
                if (it != null) {
                    chartViewModel.motionRecord.value = it
                }
            }
            // Cleared either after a route-driven chart reload or at the end of the split-list
            // coroutine.
            loadingState.postValue(true)
            // An emission that arrives while motionRecord has no value yet is ignored by the
            // return below.
            mSportRunDetailViewModel.oneKmRecordsLiveData.observe(viewLifecycleOwner) {
                val oneKmRecord =
                    mSportRunDetailViewModel.motionRecord.value ?: return@observe
                // 旧数据 再拉一次RouteLiveData
                if (it.isNullOrEmpty() && oneKmRecord.mTotalDistance >= 1000) {
                    // Chart path: loading is hidden, and every routeLiveData emission rebuilds the
                    // pace chart through loadPaceChartData.
                    mBinding.loadingGroup.visibility = View.GONE
                    mSportRunDetailViewModel.routeLiveData.observe(viewLifecycleOwner) {
                        chartViewModel.run {
                            loadPaceChartData()
                            loadingState.postValue(false)
                        }
                    }
                }
                // 新数据
                else {
                    // The 42 dp bottom padding with clipToPadding off lets the last rows scroll up
                    // past the padding area.
                    mBinding.recyclerView.run {
                        layoutManager = LinearLayoutManager(requireContext())
                        clipToPadding = false
                        setPadding(0, 0, 0, CommonUtils2.dipToPx(42f))
                    }
                    mBinding.chartGroup.visibility = View.GONE
                    mBinding.loadingGroup.visibility = View.VISIBLE
                    // The list is built on Dispatchers.Default, so results reach the UI only
                    // through postValue and View.post.
                    lifecycleScope.launch(Dispatchers.Default) {
                        val oneKmRecords = oneKmRecord.oneKmRecords
                        val list: MutableList<SportDetailItem> = mutableListOf()
                        // Integer division counts whole kilometres, for example 5230 m gives 5.
                        val sportCount = oneKmRecord.mTotalDistance / 1000
                        val durationInSecond: Int = oneKmRecord.mDurationInSecond
                        val application = chartViewModel.getApplication<Application>()
                        var maxTimeCost = 0
                        // -1 marks that no record has been seen yet; it stays -1 when the distance
                        // is under 1 km or there are no records, and is passed as-is to the
                        // adapter.
                        var minTimeCost = -1
                        // Under 1 km, a single type 2 row carries the whole duration, and the text
                        // uses the record's average pace and its own type.
                        if (oneKmRecord.mTotalDistance < 1000) {
                            list.add(
                                SportDetailItem(
                                    type = 2,
                                    exerciseAvg = durationInSecond,
                                )
                            )
                            chartViewModel.heartRateText.postValue(
                                formatPace(application, oneKmRecord.mAvgPace.toInt(), oneKmRecord.type)
                            )
                        } else {
                            var totalTimeCost = 0
                            // 每Section计时
                            var sectionTimeCost = 0
                            // Max and min cover every record, including any record later left out
                            // of the list.
                            oneKmRecords?.forEachIndexed { index, item ->
                                maxTimeCost = maxTimeCost.coerceAtLeast(item.mTimeCost)
                                if (minTimeCost == -1) {
                                    minTimeCost = item.mTimeCost
                                } else {
                                    minTimeCost = item.mTimeCost.coerceAtMost(minTimeCost)
                                }
                                totalTimeCost += item.mTimeCost
                                sectionTimeCost += item.mTimeCost
                                // 累计用时超出总时长时不计入
                                if (totalTimeCost > durationInSecond) {
                                    totalTimeCost -= item.mTimeCost
                                } else {
                                    list.add(
                                        SportDetailItem(
                                            type = 0,
                                            oneKmRecord = item,
                                        )
                                    )
                                    // After every fifth kilometre (index 4, 9, …), a type 1 row
                                    // adds that block's time and the running total, and then the
                                    // block timer resets.
                                    if (index > 0 && (index + 1) % 5 == 0) {
                                        list.add(
                                            SportDetailItem(
                                                type = 1,
                                                exerciseAvg = sectionTimeCost,
                                                splitTotal = totalTimeCost,
                                            )
                                        )
                                        sectionTimeCost = 0
                                    }
                                }
                            }
                            // restTime is the metres past the last whole kilometre.
                            val restTime = oneKmRecord.mTotalDistance % 1000
                            val remainDurationInSecond = durationInSecond - totalTimeCost
                            // Example: 5000 m with 4 records appends a synthetic record with index
                            // 5 and the leftover seconds. Example: 5230 m gives restTime 230,
                            // which adds a type 2 row of at least 1 s. A remainder of 1 to 9 m
                            // adds nothing.
                            if (restTime == 0 && (oneKmRecords?.size ?: 0) < sportCount) {
                                // 补全最后一公里
                                list.add(
                                    SportDetailItem(
                                        type = 0,
                                        oneKmRecord = OneKmRecord(
                                            mTimeCost = remainDurationInSecond,
                                            index = sportCount,
                                        )
                                    )
                                )
                            } else if (restTime > 9) {
                                // 不足1公里的剩余部分
                                list.add(
                                    SportDetailItem(
                                        type = 2,
                                        exerciseAvg = remainDurationInSecond.coerceAtLeast(1),
                                    )
                                )
                            }
                            // Shows the smallest per-kilometre time cost, formatted for the copied
                            // sportMode.
                            chartViewModel.heartRateText.postValue(
                                formatPace(application, minTimeCost, chartViewModel.sportMode)
                            )
                        }
                        // Posting to the recycler view runs ChartAdapterRunnable on the main
                        // thread with the rows plus the max and min time costs.
                        mBinding.recyclerView.post(
                            ChartAdapterRunnable(
                                fragment = this@SportDetailChartFragment,
                                data = Triple(list, maxTimeCost, minTimeCost),
                            )
                        )
                        // postValue is used because this still runs on the background dispatcher.
                        chartViewModel.loadingState.postValue(false)
                    }
                }
            }
        }
    }

    /**
     * Inflates with the fragment's layoutInflater instead of the inflater argument and never
     * attaches to container.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewModelBinding =
        ViewModelBinding.inflate(layoutInflater)

}
