/*
 * Builds pace line-chart data for the sport record held in motionRecord. The work runs on
 * Dispatchers.Default and places the pace samples of all GPS trackers on one shared x axis. It
 * drops zero and outlier samples, turns each remaining sample into a y value that depends on
 * sportMode, and thins dense data. Two single-point lines are then appended to stretch the axes.
 * The list of lines goes to paceChartData, and the smallest kept pace, formatted, goes to
 * heartRateText.
 */
package com.transsion.module.sport.viewmodel

import android.app.Application
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.github.mikephil.charting.data.Entry
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.getString
import com.transsion.module.sport.R
import com.transsion.module.sport.utils.formatPace
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class SportRunDetailChartViewModel(application: Application) :
    BaseSportMobileViewModel(application) {
    private var maxPace = 0
    /**
     * minPace is reset to Int.MAX_VALUE at the start of each load; if it is still that value at
     * the end, no sample was kept.
     */
    private var minPace = 0
    var sportMode = 0
    val heartRateText = MutableLiveData<String>()
    val paceChartData = MutableLiveData<List<List<Entry>>?>()
    val loadingState = MutableLiveData<Boolean?>()

    /**
     * 配速折线图
     */
    fun loadPaceChartData() {
        LogUtil.debug("")
        // With no record, the method returns before launching, so loadingState is not updated.
        val sportRecord = motionRecord.value?: return
        viewModelScope.launch(Dispatchers.Default){
            val gpsList = sportRecord.mGpsTrackers
            minPace = Int.MAX_VALUE
            var validCount = 0
            var paceSum = 0f
            var total = 0
            for (gpsTracker in gpsList) {
                total += gpsTracker.mPace.size
            }
            val step = (total * 0.05f).roundToInt()
            // above 5, round the step up unless it is divisible by 2..5
            val step_2 = if (step > 5) {
                // For example, 140 samples give a step of 7, which none of 2..5 divides, so it
                // becomes 8. With 160 samples the step is 8, which is kept because 8 % 4 == 0.
                var result = step + 1
                for (i in 5 downTo 2) {
                    if (step % i == 0) {
                        result = step
                        break
                    }
                }
                result
            } else {
                step
            }
            val x_step = step_2.toFloat()
            // total becomes 20 × step, so x = index × 0.05 spans 0..x_step; for example, step 8
            // gives total 160 and x from 0 to 8.
            total = (x_step / 0.05f).toInt()
            val direction =
                TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
            // In right-to-left layouts, x counts down from total.
            var xvalue = if (direction) total else 0
            val offset = if (direction) -1 else 1
            var paceList: MutableList<MutableList<Entry>> = gpsList.mapNotNull { gpsTracker ->
                if (gpsTracker.mPace.isEmpty()) return@mapNotNull null
                val line: MutableList<Entry> = ArrayList()
                // A sample is skipped when it is 0 or above ten times the integer average pace.
                // xvalue still advances for skipped samples and carries on across trackers, so
                // gaps keep their place on the axis.
                gpsTracker.mPace.forEach { pace ->
                    if (!(pace == 0 || pace > sportRecord.mAvgPace.toInt() * 10)) {
                        maxPace = max(maxPace, pace)
                        minPace = min(minPace, pace)
                        paceSum += pace
                        // Mode 2 plots 3600 / pace. Other modes plot 1500 − pace, floored at 0, so
                        // smaller paces sit higher; pace 300 gives 1200.
                        val ypace = if (sportMode == 2) {
                            (3600f / pace.toFloat())
                        } else {
                            (1500f - pace).toInt().coerceAtLeast(0)
                                .toFloat()
                        }
                        line.add(Entry(xvalue * 0.05f, ypace))
                        validCount += 1
                    } else {
                        LogUtil.debug("发现异常配速 $pace")
                    }
                    xvalue += offset
                }
                if (line.isEmpty()) {
                    null
                } else {
                    // A lone point gets a copy 0.05 to the right so the line has two points to
                    // draw.
                    if (line.size == 1) {
                        line.add(Entry(line[0].x + 0.05f, line[0].y))
                    }
                    line
                }
            }.toMutableList()
            LogUtil.debug("pace min max $maxPace,$minPace")
            if (paceList.isNotEmpty()) {
                LogUtil.debug("count $validCount")
                // keep the highest point of each group when there are more than 200 points
                val pointLimit = 200
                if (validCount > pointLimit) {
                    // For example, 650 kept samples give a limit of 3, so each window of three
                    // entries keeps its highest y. With 350 samples the limit is 1 and no thinning
                    // happens. Windows never cross from one line into another.
                    val limit = floor(1.0 * validCount / pointLimit).toInt()
                    LogUtil.debug("filter chart points $limit")
                    if (limit > 1) {
                        val finalData = ArrayList<MutableList<Entry>>()
                        for (entry in paceList) {
                            val dataSets = ArrayList<Entry>()
                            finalData.add(dataSets)
                            entry.forEachIndexed { index, value ->
                                if (index % limit < 1) {
                                    val end = min(index + limit - 1, entry.size - 1)
                                    var finalEntry: Entry? = null
                                    for (i in index..end) {
                                        // The first entry of a line is always taken; after that,
                                        // any higher y replaces the current pick.
                                        if (i == 0 || entry[i].y > (finalEntry?.y ?: 0f)) {
                                            finalEntry = entry[i]
                                        }
                                    }
                                    finalEntry?.let { dataSets.add(it) }
                                }
                            }
                        }
                        paceList = finalData
                    }
                }

                // 设置 空白区域补偿排线（5%）
                val trackingPaceLine = ArrayList<Entry>()
                // This sets the top of the y range. Mode 2 uses 1.2 × the highest speed; other
                // modes go 90 above the highest point, so minPace 300 gives 1290 against a top
                // point of 1200.
                val pmax = if (sportMode == 2) {
                    (3600f / minPace).times(1.2f)
                } else {
                    1500f - (minPace - 90)
                }
                trackingPaceLine.add(Entry(0f, pmax))
                val strideTrackingLine = ArrayList<Entry>()
                // This anchor sits at x_step so the x axis spans the whole rounded step; its y is
                // 0 in mode 2 and -30 otherwise.
                strideTrackingLine.add(
                    Entry(
                        x_step, if (sportMode == 2) {
                            0f
                        } else {
                            -30f
                        }
                    )
                )
                // The anchors are appended after the real lines, so the real lines keep their
                // indexes at the front.
                paceList.add(trackingPaceLine)
                paceList.add(strideTrackingLine)
            }
            // When no sample was kept, an empty list is posted without the anchor lines.
            paceChartData.postValue(paceList)

            // The text shows minPace, formatted by formatPace, or the "none" string when no sample
            // was kept.
            val finalHeartRateText = if (minPace != Int.MAX_VALUE) {
                formatPace(getApplication(), minPace, sportMode, 8)
            } else {
                getString(R.string.sport_heart_rate_none)
            }
            heartRateText.postValue(finalHeartRateText)
        }
        // This is posted right after launching, before the background work has produced any data.
        loadingState.postValue(false)
    }
}
