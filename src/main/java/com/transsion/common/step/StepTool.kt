/*
 * Helpers around the local hourly step table. They write per-hour entries, sum and clear ranges,
 * and merge phone-recorded hours with the watch's per-hour list. Timestamps for a date and hour
 * come from HealthCalculator.toTimeMillis, so writes and reads line up on the same hour keys.
 * Registered callbacks are told of new phone and combined counts while the list is locked. Uploads
 * run on an IO coroutine that saves remotely and then triggers a cloud upload.
 */
package com.transsion.common.step

import android.app.Application
import android.text.TextUtils
import com.transsion.common.api.LoadDataUtil
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.StepEntity
import com.transsion.common.utils.CloudUploadManager
import com.transsion.common.utils.HealthCalculator
import com.transsion.common.utils.LogUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object StepTool {

    /**
     * 上传步数
     */
    fun uploadStep(date: String, application: Application) {
        // A fresh IO scope lets the caller return at once, and the remote save finishes before the
        // upload is triggered.
        CoroutineScope(Dispatchers.IO).launch {
            LoadDataUtil.savePhoneStepToRemote(date)
            CloudUploadManager.triggerUpload(true)
        }
    }

    /**
     * 保存步数
     */
    fun saveStep(hour: Int, step: Int, date: String?) {
        LogUtil.info("StepUtil# saveStep date:$date  hour:$hour  step:$step")
        // Negative counts are dropped without a write, but zero is still stored.
        if (step < 0) {
            return
        }
        val stepDao = HealthDataBase.getInstance().getWatchTempDao()
        val entity = StepEntity(date ?: "", hour, step)
        stepDao.insertStep(entity)
    }

    /**
     * 获取指定日期和小时的步数实体
     */
    fun getStepEntity(hour: Int, date: String): StepEntity? {
        val timeMillis = HealthCalculator.toTimeMillis(hour, date)
        return HealthDataBase.getInstance().getWatchTempDao().getStepAt(timeMillis)
    }

    /**
     * 以现在的时间为基准，将比现在还晚的小时数的步数清除
     */
    fun clearAfterStep(currentHour: Int, date: String?) {
        val stepDao = HealthDataBase.getInstance().getWatchTempDao()
        // The range runs from the hour after currentHour to hour 23 of the same date, so
        // currentHour 15 covers hours 16 to 23. The result is only checked for null before the
        // same range is deleted.
        val entity = stepDao.getStepsBetween(
            HealthCalculator.toTimeMillis(currentHour + 1, date),
            HealthCalculator.toTimeMillis(23, date)
        )
        if (entity != null) {
            LogUtil.info("StepUtil#clearAfterStep() clear after step date:$date, currentHour:$currentHour")
            HealthDataBase.getInstance().getWatchTempDao().deleteStepsBetween(
                HealthCalculator.toTimeMillis(currentHour + 1, date),
                HealthCalculator.toTimeMillis(23, date)
            )
        }
    }

    /**
     * 获取手机计算步数计入
     */
    fun getBeforePhoneStep(date: String?): Int {
        if (TextUtils.isEmpty(date)) {
            return 0
        }
        var step = 0
        try {
            // The upper bound is now minus 3,600,000 ms, so keys inside the last hour are left
            // out. At 14:20 the bound is 13:20, so hour keys up to 13:00 are counted.
            val beforeSteps = HealthDataBase.getInstance().getWatchTempDao().getStepsBetween(
                HealthCalculator.toTimeMillis(0, date),
                System.currentTimeMillis() - 1000 * 60 * 60
            )
            if (beforeSteps != null) {
                for (entity in beforeSteps) {
                    step += entity.step
                }
            }
        } catch (e: Exception) {
            // On an exception the error is logged and the sum built so far is returned, which is 0
            // if the query itself failed.
            LogUtil.error("StepUtil#today getBeforePhoneStep() error: ${e.message}")
        }
        LogUtil.info("StepUtil#today getBeforePhoneStep() before step:$step date:$date")
        return step
    }

    /**
     * 获取表端步数计入
     */
    fun getBeforeMultipleStep(date: String?): Int {
        if (TextUtils.isEmpty(date)) {
            return 0
        }

        // date is only checked for emptiness, and the range is built from today's midnight on the
        // device clock. hour is read before zeroing, so it counts the whole hours elapsed since
        // midnight.
        val currentCalendar = Calendar.getInstance()
        val hour = currentCalendar[Calendar.HOUR_OF_DAY]
        currentCalendar[Calendar.HOUR_OF_DAY] = 0
        currentCalendar[Calendar.MINUTE] = 0
        currentCalendar[Calendar.SECOND] = 0
        currentCalendar[Calendar.MILLISECOND] = 0
        val watchTimeStamp = currentCalendar.timeInMillis
        var beforeSteps = HealthDataBase.getInstance().getWatchTempDao().getStepsBetween(
            currentCalendar.timeInMillis, System.currentTimeMillis() - 1000 * 60 * 60
        )
        var beforeStep = 0

        val watchStepListEntity =
            HealthDataBase.getInstance().getWatchSportDao().getByTime(watchTimeStamp)
        if (watchStepListEntity != null) {

            // Phone entries are keyed by their hour timestamp, so each elapsed hour can be looked
            // up directly.
            val map = LinkedHashMap<Long, Int>()
            if (beforeSteps != null) {
                for (entity in beforeSteps) {
                    map[entity.time] = entity.step
                }
            }

            // For each elapsed hour i, the larger of the phone entry at midnight + i hours and the
            // watch list's i-th value is added, so steps seen by both devices count once. For
            // example, phone 300 and watch 450 add 450. The product i * 3,600,000 stays within Int
            // because i is at most 22.
            for (i in 0 until hour) {
                val key = currentCalendar.timeInMillis + i * 60 * 60 * 1000
                val step = map[key] ?: 0
                val watchStep: Int
                // A null or empty watch list skips every hour, leaving the total at 0.
                if (!watchStepListEntity.stepList.isNullOrEmpty()) {
                    val value = watchStepListEntity.stepList!![i]
                    watchStep = value ?: 0
                } else {
                    continue
                }
                beforeStep += max(step, watchStep)
            }
        } else {
            // Without a watch record, the result falls back to the plain sum of phone entries.
            if (beforeSteps != null) {
                for (entity in beforeSteps) {
                    beforeStep += entity.step
                }
            }
        }
        LogUtil.info("StepUtil#today getBeforeMultipleStep() before step:$beforeStep date:$date")

        return beforeStep
    }

    /**
     * 获取指定日期内两个小时之间的步数
     */
    fun getStepSum(startHour: Int, endHour: Int, date: String): Int {
        var step = 0
        // Adds the step values of all phone entries between the two hour timestamps of date, and
        // gives 0 when nothing is found.
        val beforeSteps = HealthDataBase.getInstance().getWatchTempDao().getStepsBetween(
            HealthCalculator.toTimeMillis(startHour, date),
            HealthCalculator.toTimeMillis(endHour, date)
        )
        if (beforeSteps != null) {
            for (entity in beforeSteps) {
                step += entity.step
            }
        }
        return step
    }


    /**
     * 步数监听器
     */
    @JvmField
    val callbackList: ArrayList<StepCallback> = ArrayList<StepCallback>()
    fun distributeStepChange(phoneStep: Int, multipleStep:Int) {
        LogUtil.info(
            "StepTool#distributeStepChange mCallbackList.size: ${callbackList.size}" +
                    " newPhoneStep: $phoneStep newMultipleStep: $multipleStep"
        )
        // Callbacks run on the caller's thread while callbackList is locked, so code that adds or
        // removes callbacks must lock the same list to avoid concurrent modification.
        synchronized(callbackList) {
            for (i in callbackList.indices) {
                callbackList.get(i).onStepChanged(phoneStep, multipleStep)
            }
        }
    }

    fun getTodayDateHour(): Pair<String, Int> {
        val calendar = Calendar.getInstance()
        // The clock is read once, so the date and the hour come from the same instant, and a call
        // at 23:59:59 can't pair one day's date with the next day's hour.
        calendar.timeInMillis = System.currentTimeMillis()
        val currentTimeMillis = calendar.timeInMillis
        // This full timestamp is used only for the log line, and Locale.US keeps its digits ASCII.
        val dateFormatStr = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.US
        ).format(
            Date(calendar.timeInMillis)
        )

        LogUtil.info("StepTool#getTodayDateHour, calendar.timeInMillis: $currentTimeMillis, dateFormatStr: $dateFormatStr")

        val todayDate = SimpleDateFormat(
            "yyyy-MM-dd", Locale.US
        ).format(
            calendar.timeInMillis
        )
        // HOUR_OF_DAY gives 0–23 in the default time zone.
        val currentHour = calendar[Calendar.HOUR_OF_DAY]
        return Pair(todayDate, currentHour)
    }
}
