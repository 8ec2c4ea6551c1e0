/*
 * Turns one motion record into display strings for a sport detail screen. Setting motionRecord
 * drives summary, whose mapping writes start time, steps, calories, distance, heart rates,
 * duration and device state into the sibling LiveData fields and then emits the formatted average
 * pace. Because a mapped LiveData only runs while it is observed, those fields update only while
 * summary has an active observer. A null record yields the no-heart-rate text and leaves every
 * other field as it was.
 */
package com.transsion.module.sport.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.transsion.common.db.entity.MotionRecordEntity
import com.transsion.common.global.Contants
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.getString
import com.transsion.module.sport.R
import com.transsion.module.sport.utils.formatDuration
import com.transsion.module.sport.utils.formatNumber
import com.transsion.module.sport.utils.formatPace
import com.transsion.spi.devicemanager.IDeviceManagerSpi
import com.transsion.spi.devicemanager.device.IHealthDevice
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.ServiceLoader
import util.getDatePattern

abstract class BaseSportMobileViewModel(application: Application) : ActivityScopeShareViewModel(application) {

    val motionRecord = MutableLiveData<MotionRecordEntity>()

    val startTime = MutableLiveData<String>()
    val maxHeartRate = MutableLiveData<String>()
    val avgHeartRate = MutableLiveData<String>()
    val stepCount = MutableLiveData<String>()
    val distance = MutableLiveData<String>()
    /**
     * Falls back to 0 when the text does not parse; a comma decimal separator, e.g. "1,25", is
     * read as a point.
     */
    val distanceKm = distance.map {
        it.replace(',', '.').toFloatOrNull() ?: 0f
    }
    val calories = MutableLiveData<String>()
    /**
     * Starts true and is cleared only once summary maps a non-null record.
     */
    val loading = MutableLiveData(true)

    val duration = MutableLiveData<String>()
    val deviceConnected = MutableLiveData(false)

    val summary = motionRecord.map {
        it?.run {
            startTime.value =
                SimpleDateFormat(getDatePattern() + "  HH:mm:ss", Locale.US).format(mStartTime)
            stepCount.value = mStepCount.formatNumber()
            calories.value = mCalories.formatNumber()
            // Languages listed in the constant are formatted with US digits
            distance.value = String.format(
                if (!Contants.US_FORMAT_LANGUAGES.contains(Locale.getDefault().language))
                    Locale.getDefault() else Locale.US,
                "%.2f",
                totalDistanceKM
            )
            loading.value = false

            // first = maximum heart rate, second = average heart rate
            val heartData = mGpsTrackers.map { it.mHeartBeat }.filter {
                it.isNullOrEmpty().not()
            }.let { beatLists ->
                if (beatLists.isEmpty()) {
                    Pair(0, 0)
                } else {
                    var max = 0
                    var count = 0
                    var sum = 0
                    beatLists.forEach { beats ->
                        beats!!.forEach { beat ->
                            count++
                            sum += beat
                            max = maxOf(beat, max)
                        }
                    }
                    // Example: beats [100, 120] and [110] give max 120, sum 330, count 3 and
                    // average 110; the float division is truncated, so a sum of 331 also gives
                    // 110.
                    Pair(max, if (count > 0) (sum.toFloat() / count).toInt() else 0)
                }
            }
            // A value of zero, whether from missing samples or from readings of 0, shows the
            // no-heart-rate text instead of a number.
            avgHeartRate.value = if (heartData.second > 0)
                heartData.second.toString() else getString(R.string.sport_heart_rate_none)
            maxHeartRate.value = if (heartData.first > 0)
                heartData.first.toString() else getString(R.string.sport_heart_rate_none)

            duration.value = mDurationInSecond.formatDuration()

            val iterator = ServiceLoader.load(
                IDeviceManagerSpi::class.java,
                BaseSportMobileViewModel::class.java.classLoader
            ).iterator()
            // Stops at the first manager without a connected device
            val device: IHealthDevice? = run breaking@{
                while (iterator.hasNext()) {
                    val connected = iterator.next().getConnectedDevice() ?: break
                    // A connected device whose flags lack the lowest bit is skipped and the next
                    // manager is tried.
                    if ((connected.getDeviceSportFunctions() and 1) > 0) {
                        return@breaking connected
                    }
                }
                null
            }

            deviceConnected.value = device != null
            LogUtil.debug("BaseSportMobileViewModel Data")
            // The pace string is the value summary emits; it is formatted from the truncated
            // integer average pace and the record's type.
            formatPace(getApplication<Application>(), mAvgPace.toInt(), type)
        } ?: getString(R.string.sport_heart_rate_none)
    }

}
