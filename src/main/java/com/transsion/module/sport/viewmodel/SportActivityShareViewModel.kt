/*
 * Fills LiveData fields for a sport-share screen from either a watch sport record or a phone
 * motion record. Each loader sets the display strings directly but posts sportType. As a result,
 * shareBgImage, unitOptions and distanceLabel, which are mapped from sportType, update on a later
 * main-thread pass. Types 0, 1 and 2 get their own icon, and any other type falls back to the walk
 * icon.
 */
package com.transsion.module.sport.viewmodel

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import util.getDatePattern
import com.transsion.common.db.entity.MotionRecordEntity
import com.transsion.common.db.entity.WatchSportListEntity
import com.transsion.common.utils.getStringByName
import com.transsion.common.utils.getString
import com.transsion.module.sport.R
import com.transsion.module.sport.utils.calculatePace
import com.transsion.module.sport.utils.formatCalories
import com.transsion.module.sport.utils.formatDistance
import com.transsion.module.sport.utils.formatDuration
import com.transsion.module.sport.utils.formatPace
import com.transsion.module.sport.utils.formatWatchSummary
import com.transsion.module.sport.utils.convertDistance
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 运动界面分享
 */
class SportActivityShareViewModel(application: Application) :
    AndroidViewModel(application) {
    val sportType = MutableLiveData<Int>()
    /**
     * Every type, including null, maps to the same background image.
     */
    val shareBgImage =
        sportType.map(
            ShareBgImageMapper()::apply,
        )
    val date = MutableLiveData<String>()
    val distance = MutableLiveData<String>()
    val calories = MutableLiveData<String>()
    val pace = MutableLiveData<String>()
    val duration = MutableLiveData<String>()
    val steps = MutableLiveData<String>()
    val shareIcon = MutableLiveData<Int>()//运动类型icon
    val primaryValue = MutableLiveData<String>()
    val secondaryValue = MutableLiveData<String>()
    val deviceName = MutableLiveData<String>()
    val stepTitle = MutableLiveData<String>()
    val distanceUnitFlag = MutableLiveData<Boolean>()

    /**
     * True only for types 0, 1 and 2; null or any other value gives false.
     */
    val unitOptions = sportType.map(
        ShareTypeListMapper()::apply,
    )
    /**
     * Shows the calorie label when unitOptions is true and the distance label otherwise.
     */
    private val distanceLabel: LiveData<String> = unitOptions.map(
    ) {
        if (it) getString(com.transsion.common.R.string.common_cal)
        else getStringByName("health_distance")

    }

    /**
     * 手表运动记录数据来源
     */
    fun loadWatchData(
        data: WatchSportListEntity?
    ) {
        // A null record returns at once and leaves every field unchanged.
        data ?: return
        // The work runs in viewModelScope, so it stops if the view model is cleared before it
        // finishes.
        viewModelScope.launch {
            // The summary is split into a pair that fills the primary and secondary values.
            formatWatchSummary(getApplication<Application>(), data).let { data1 ->
                val (primary, secondary) = data1
                primaryValue.value = primary
                secondaryValue.value = secondary
                data ?: return@launch
                stepTitle.value = getStringByName("health_step_title")
                // For example, type 1 picks the run icon, while type 5 falls back to the walk
                // icon.
                shareIcon.value =(when (data.type) {
                    0 -> R.drawable.ic_walk_share
                    1 -> R.drawable.ic_run_share
                    2 -> R.drawable.ic_cycling_share
                    else -> R.drawable.ic_walk_share
                })
                // postValue, unlike the value assignments around it, delivers the type later on
                // the main thread, so the derived fields trail the others.
                sportType.postValue(data.type)
                // The pattern comes from getDatePattern, and Locale.US keeps the formatted date
                // independent of the device locale.
                date.value = SimpleDateFormat(
                    getDatePattern(),
                    Locale.US
                ).format(data.startTime)
                // Pace is computed from distance and valid time, then formatted according to the
                // sport type.
                pace.value = formatPace(
                    getApplication<Application>(), calculatePace(data.distance, data.validTime), data.type
                )
                calories.value = formatCalories(data.calories)
                distance.value = formatDistance(
                    convertDistance(data.distance)
                )
                duration.value = formatDuration(data.validTime)
                deviceName.value = data.deviceName
                steps.value =String.format("%d", data.steps) //  步数不涉及公英制

            }
        }

    }

    /**
     * Runs synchronously and uses setValue, so it must be called on the main thread. It leaves
     * primaryValue, secondaryValue, deviceName and stepTitle at their earlier values.
     */
    fun loadMotionRecord(
        motionRecordInfoResponse: MotionRecordEntity?,
    ) {
        motionRecordInfoResponse ?: return
        shareIcon.value = (when (motionRecordInfoResponse.type) {
            0 -> R.drawable.ic_walk_share
            1 -> R.drawable.ic_run_share
            2 -> R.drawable.ic_cycling_share
            else -> R.drawable.ic_walk_share
        })
        sportType.postValue(motionRecordInfoResponse.type)
        date.value = SimpleDateFormat(
            getDatePattern(),
            Locale.US
        ).format(motionRecordInfoResponse.mStartTime)
        // The average pace is truncated to an Int before formatting.
        pace.value = formatPace(
            getApplication<Application>(),
            motionRecordInfoResponse.mAvgPace.toInt(),
            motionRecordInfoResponse.type
        )
        calories.value = String.format("%d", motionRecordInfoResponse.mCalories)
        // The distance is shown with two decimals; for example, 3.456 km becomes "3.46".
        distance.value =
            String.format("%.2f", motionRecordInfoResponse.totalDistanceKM)
        duration.value = formatDuration(motionRecordInfoResponse.mDurationInSecond)
        steps.value = String.format("%d", motionRecordInfoResponse.mStepCount)

    }

    /**
     * Used by unitOptions to check membership in the three known types.
     */
    private class ShareTypeListMapper : Function<Int?, Boolean> {
        override fun apply(input: Int?): Boolean {
            return input in arrayOf(
                0,
                1,
                2
            )
        }
    }

    private class ShareBgImageMapper : Function<Int?, Int> {
        override fun apply(input: Int?): Int {
            return com.transsion.module.sport.R.mipmap.share_bg_one
        }
    }
}
