package com.transsion.common.flutter

import android.app.Application
import android.content.Context
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.api.LoadDataUtil
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.SleepBean
import com.transsion.common.db.entity.ThreeCircleEntity
import com.transsion.common.db.entity.ThreeCircleGoalEntity
import com.transsion.common.db.entity.WeightEntity
import com.transsion.common.utils.LogUtil
import dateutil.AppConstants
import io.flutter.plugin.common.MethodChannel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The data the Flutter pages ask for: the day's three circles, steps and sleep, which months hold
 * data, the user's body values, and the phone heart-rate / blood-oxygen measurement, which this
 * Lite version does not support.
 */
object FlutterDataUtil {

    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    /** First and last millisecond of the month "yyyy-MM", or null when it does not parse. */
    private fun monthRange(monthStr: String): Pair<Long, Long>? {
        val start = runCatching { SimpleDateFormat("yyyy-MM", Locale.US).parse(monthStr)?.time }.getOrNull()
            ?: return null
        val end = Calendar.getInstance().apply {
            timeInMillis = start
            add(Calendar.MONTH, 1)
        }.timeInMillis - 1
        return Pair(start, end)
    }

    /**
     * The phone's steps of each hour (0 to 23) of the day of [dayTime].
     */
    fun getDayStepList(dayTime: Long): List<Int> {
        val dayStart = AppConstants.startOfDay(dayTime)
        val steps = IntArray(24)
        HealthDataBase.getInstance().getWatchTempDao().getStepsBetween(dayStart, dayStart + DAY_MILLIS - 1)
            ?.forEach { if (it.hour in 0..23) steps[it.hour] = it.step }
        return steps.toList()
    }

    /**
     * The three circles of the day of [time]: hourly steps, calories (0.04 kcal a step) and sport
     * minutes, with the goals valid that day (4000 steps, 300 kcal, 30 min until one is set). The
     * row is stored, so the day's sport minutes and completion are kept.
     */
    suspend fun queryThreeCircleData2(time: Long): ThreeCircleEntity {
        val dayStart = AppConstants.startOfDay(time)
        val db = HealthDataBase.getInstance()
        val steps = getDayStepList(dayStart).toIntArray()
        val calories = IntArray(24) { (steps[it] * 0.04f).toInt() }
        val stored = db.getWholePlanDao().findByStartDate(dayStart)
        val goal: ThreeCircleGoalEntity? = db.getThreeCircleDao().findById(dayStart)
        val entity = ThreeCircleEntity(
            startDate = dayStart,
            steps = steps,
            calories = calories,
            durations = stored?.durations ?: IntArray(24),
            stepGoal = goal?.stepNumberOfCompliance?.takeIf { it > 0 } ?: 4000,
            caloriesGoal = goal?.caloriesGoal?.takeIf { it > 0 } ?: 300,
            durationsGoal = goal?.sportDurationGoal?.takeIf { it > 0 } ?: 30,
            complete = stored?.complete ?: false
        )
        db.getWholePlanDao().upsert(entity)
        return entity
    }

    /**
     * The watch's sleep segments stored for the day of [dayTime]; empty when there are none.
     */
    fun getSleepList(dayTime: Long): List<SleepBean> {
        val dayStart = AppConstants.startOfDay(dayTime)
        return HealthDataBase.getInstance().getMenstrualDao().getBetween(dayStart, dayStart + DAY_MILLIS - 1)
            ?.sleepList ?: emptyList()
    }

    /**
     * Stores weights fetched from the cloud (a row of the same id is replaced).
     */
    fun saveWeightList(list: List<WeightEntity>) {
        val dao = HealthDataBase.getInstance().getCityDao()
        list.forEach { dao.insert(it) }
    }

    /** Whether the month holds data; [onFound] or [onMissing] runs with the answer. */
    private fun monthHas(monthStr: String, onFound: () -> Unit, onMissing: () -> Unit, query: (Long, Long) -> Boolean): Boolean {
        val range = monthRange(monthStr)
        val has = range != null && query(range.first, range.second)
        if (has) onFound() else onMissing()
        return has
    }

    fun monthHasWeight(monthStr: String, onFound: () -> Unit, onMissing: () -> Unit): Boolean =
        monthHas(monthStr, onFound, onMissing) { start, end ->
            !HealthDataBase.getInstance().getCityDao().getInRange(start, end).isNullOrEmpty()
        }

    fun monthHasStep(monthStr: String, onFound: () -> Unit, onMissing: () -> Unit): Boolean =
        monthHas(monthStr, onFound, onMissing) { start, end ->
            HealthDataBase.getInstance().getWatchTempDao().getStepsBetween(start, end)?.any { it.step > 0 } == true
        }

    fun monthHasHeartRate(monthStr: String, onFound: () -> Unit, onMissing: () -> Unit): Boolean =
        monthHas(monthStr, onFound, onMissing) { start, end ->
            HealthDataBase.getInstance().getWatchDownloadDialDao().getBetween(start, end) != null
        }

    fun monthHasSleep(monthStr: String, onFound: () -> Unit, onMissing: () -> Unit): Boolean =
        monthHas(monthStr, onFound, onMissing) { start, end ->
            HealthDataBase.getInstance().getMenstrualDao().getBetween(start, end) != null
        }

    /**
     * The Lite version has no phone oximetry measurement, so no sensor is ever reported.
     */
    fun checkOximetrySensorSupport(context: Context): Boolean {
        LogUtil.warn("FlutterDataUtil#checkOximetrySensorSupport, Lite version is not support this function")
        return false
    }

    /**
     * No phone sensor is measured in the Lite version; the page is told registering failed.
     */
    fun registerSensorListener(context: Context, result: MethodChannel.Result) {
        LogUtil.warn("FlutterDataUtil#registerSensorListener, Lite version is not support this function")
        result.success(false)
    }

    fun unregisterSensorListener() {
        LogUtil.debug("FlutterDataUtil#unregisterSensorListener")
    }

    /**
     * The recommended daily steps are the user's step goal, 4000 until one is set.
     */
    suspend fun getRecommendStep(context: Context): Int {
        return DataStoreUtil.output(context.applicationContext, "key_step_goal", 4000)
    }

    /**
     * Stores the height in cm under the key the profile and get_height read.
     */
    suspend fun setHeight(context: Context, height: Int) {
        LogUtil.info("FlutterDataUtil#setHeight, height: $height")
        DataStoreUtil.input(context.applicationContext, "key_height", height)
        LoadDataUtil.saveHeightToRemote(context.applicationContext as Application, height, true)
    }
}
