/*
 * Serves the sport module's daily figures: it pulls a month of records per source through
 * SportMotionRecordListRepo, reads day totals through SportRunningRecordRepo, and merges the watch
 * and motion-record lists into one step, distance and calorie total.
 * getDaySportTimeAndCaloriesAndSteps downloads first and only then queries, so the day stats can
 * include fetched rows. getRecentRecord compares the newest row of three tables by start time.
 * saveExtraRecord stores a manual record with an estimated calorie count, then reports and uploads
 * it on a detached IO coroutine.
 */
package com.transsion.module.sport.utils.spi

import android.content.Context
import app.dao.MotionRecordSummary
import database.DatabaseProvider
import app.format.DateCompareUtil
import app.util.AnalyticsHelper
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.api.PalmIDUtil
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.DataEntity
import com.transsion.common.db.entity.ExtraSportEntity
import com.transsion.common.db.entity.WatchSportListEntity
import com.transsion.common.utils.AthenaActiveUtil
import com.transsion.common.utils.CloudUploadRequest
import com.transsion.common.utils.LogUtil
import com.transsion.module.sport.global.OutputSportState
import com.transsion.module.sport.global.SportCleanDataUtil
import com.transsion.module.sport.repository.SportMotionRecordListRepo
import com.transsion.module.sport.repository.SportRunningRecordRepo
import com.transsion.module.sport.utils.SportDataChangeUtil
import com.transsion.module.sport.utils.formatDistance
import format.AppConstants
import com.transsion.module.sport.utils.sportApplication
import com.transsion.spi.sport.ISportTodayDistSpi
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

class SportTodayDistSpi : ISportTodayDistSpi {
    override suspend fun downloadOneMonthSport(
        date: Long,
        type: ISportTodayDistSpi.SportSource
    ): Boolean {
        // Each source maps to its own monthly download, and the call is run right away.
        val last = when (type) {
            ISportTodayDistSpi.SportSource.MOBILE -> SportMotionRecordListRepo.downloadOneMonthMobileData(
                date
            )

            ISportTodayDistSpi.SportSource.WATCH -> SportMotionRecordListRepo.downloadOneMonthWatchData(
                date
            )

            ISportTodayDistSpi.SportSource.EXTRA -> SportMotionRecordListRepo.downloadOneMonthExtraSport(
                date
            )
        }

        // A null result from the chosen download gives false; any other value gives true.
        return last != null
    }

    override fun getAthenaMotionTypeTag(type: Int): String {
        return AnalyticsHelper.sportTypeToString(type)
    }

    override suspend fun getDaySportCalories(date: Long): Int {
        // Passes type code 1 and sums calories over the day's records; an empty result gives 0.
        return SportRunningRecordRepo.queryDayRecords(
            1, date
        ).sumOf { it -> it.calories }
    }

    override suspend fun getDaySportTime(date: Long): Int {
        // Same query with code 0, summing duration.
        return SportRunningRecordRepo.queryDayRecords(
            0, date
        ).sumOf { it -> it.duration }
    }

    override suspend fun getDaySportTimeAndCaloriesAndSteps(date: Long): ISportTodayDistSpi.DaySportSummary {
        val startTime = AppConstants.adjustDayTime(date)
        if (PalmIDUtil.isPalmLoggedIn()) {
            // The job is launched in a scope built on the caller's context, so it is a child of
            // the calling coroutine's job but runs on IO.
            val data = CoroutineScope(coroutineContext).launch(Dispatchers.IO) {

                // 检查本月运动数据是否需要下载
                val currentTime = startTime
                val currentMonth = SimpleDateFormat("yyyy-MM", Locale.US).format(currentTime)
                val motionRecord =
                    HealthDataBase.getInstance().getPhoneBloodOxygenDao().queryByMonth(currentMonth)

                // Each of the three sources is checked on its own; a null month record triggers
                // all three downloads.
                if (motionRecord == null || !DataEntity.hasPhoneSport(motionRecord)) {
                    SportMotionRecordListRepo.downloadOneMonthMobileData(
                        currentTime
                    )
                }

                if (motionRecord?.hasWatchSport != true) {
                    SportMotionRecordListRepo.downloadOneMonthWatchData(currentTime)
                }

                if (motionRecord?.hasExtraSport != true) {
                    SportMotionRecordListRepo.downloadOneMonthExtraSport(currentTime)
                }
            }

            // 当天的数据不等待下载完成
            if (startTime != AppConstants.adjustDayTime(System.currentTimeMillis())) {
                // For any day other than today, waits for the downloads so the queries below can
                // see the fetched rows.
                data.join()
            }
        }

        val timeList =
            SportRunningRecordRepo.computeDayStats(
                startTime, SportRunningRecordRepo.queryDayRecords(
                    0, startTime
                )
            )
        val calList =
            SportRunningRecordRepo.computeDayStats(
                startTime, SportRunningRecordRepo.queryDayRecords(
                    1, startTime
                )
            )

        // Time comes from the third field of the code-0 stats; the other two fields come from the
        // first and second fields of the code-1 stats.
        return ISportTodayDistSpi.DaySportSummary(
            timeList.third,
            calList.first,
            calList.second,
        )
    }

    /**
     * The newest record wins by startTime, checked in the order extra, summary, watch. The
     * comparison is strict, so on a tie the earlier source is kept. A missing entity counts as 0L,
     * so any positive start time replaces it.
     */
    override fun getRecentRecord(): ISportTodayDistSpi.SportCommonEntity? {
        var entity: ISportTodayDistSpi.SportCommonEntity? = null

        val extraSport =
            HealthDataBase.getInstance().getWatchSleepListDao().getLatest()

        val diamond =
            HealthDataBase.getInstance().getWatchBloodOxygenDao().getSummaryDao()

        val watchSport =
            HealthDataBase.getInstance().getHeartBloodTagDao().findLatest()

        if (extraSport != null) {
            entity = SportEntityConverter.fromExtraSport(extraSport)
        }
        if (diamond != null && (entity?.startTime ?: 0L) < diamond.startTime) {
            entity = SportEntityConverter.fromMotionRecord(diamond)
        }

        if (watchSport != null && (entity?.startTime ?: 0L) < watchSport.startTime) {
            entity = SportEntityConverter.fromWatchSport(watchSport)
        }

        return entity
    }

    override fun getTodaySportDataChangeFlow(): Flow<Int> {
        // The util is enabled before its flow is handed out.
        SportDataChangeUtil.enable()
        return SportDataChangeUtil.sportDataFlow
    }

    /**
     * Two-pointer merge of watch records and motion summaries. Each pass looks at the current head
     * of each list and adds or drops at least one record. The walk assumes both lists are ordered
     * by start time.
     */
    override fun getTodayStepDistCal(
        startTime: Long,
        endTime: Long
    ): Triple<Int, Float, Int>? {
        // An inverted range gives null instead of zero totals.
        if (startTime > endTime) return null

        val watchSport =
            DatabaseProvider.watchSportListDao().findBetween(startTime, endTime) as List<WatchSportListEntity>?
        val diamond =
            DatabaseProvider.motionRecordDao().getInRange(startTime, endTime)

        val text =
            "getTodayStepDistCal mobile,watch ," + diamond?.size + "," + watchSport?.size + "," + startTime + "," + endTime
        LogUtil.debug(text)


        // count indexes watchSport and count1 indexes diamond.
        var count = 0
        var count1 = 0

        var step = 0
        var cal = 0
        var dist = 0

        var a: MotionRecordSummary?
        var b: WatchSportListEntity? = null

        // The loop ends only when both indexes pass their list sizes. A null list counts as size
        // 0.
        while (count < (watchSport?.size ?: 0) || count1 < (diamond?.size ?: 0)) {
            a = diamond?.getOrNull(count1)
            b = watchSport?.getOrNull(count)

            if (a != null && b != null) {
                val dualStartTime = a.startTime
                var dualEndTime = a.endTime
                if (dualEndTime < dualStartTime) {
                    // A broken end time is rebuilt from the duration. For example, a start of 1000
                    // with 30 seconds gives an end of 31000.
                    dualEndTime = dualStartTime + a.durationSeconds * 1000
                }

                val mobileSportStartTime = b.startTime
                val mobileSportEndTime = b.endTime


                // Gives a negative value when the records are disjoint. For example, 0–900000
                // against 600000–1200000 gives 300000.
                val timeRegion =
                    minOf(dualEndTime, mobileSportEndTime) - maxOf(
                        mobileSportStartTime, dualStartTime
                    )

                val text = "home merge delta " + timeRegion
                LogUtil.debug(text)


                // 两条记录重叠时只保留卡路里较高的一条
                if (timeRegion >= 600
                    || (timeRegion > 0 && (dualEndTime - dualStartTime < 600 || mobileSportEndTime - mobileSportStartTime < 600))
                ) {
                    // Overlap is 600 or more, or any positive overlap where either record lasts
                    // under 600. In both cases the record with fewer calories is skipped without
                    // adding anything.
                    LogUtil.debug("merge " + maxOf(a.distance, b.distance))



                    // The kept record stays as the head and is compared with the next record of
                    // the other list. On equal calories, the diamond record is the one skipped.
                    if (a.calories > b.calories) {
                        count++
                    } else {
                        count1++
                    }
                } else {
                    // No real overlap: the record with the later start is counted and its index is
                    // advanced. The diamond record is taken only when it starts strictly later.
                    if (dualStartTime > mobileSportStartTime) {
                        step += a.steps
                        dist += a.distance
                        cal += a.calories
                        count1++
                    } else {
                        step += b.steps
                        dist += b.distance
                        cal += b.calories
                        count++
                    }
                }
            } else {
                // One list is exhausted here, so the remaining records of the other list are added
                // one per pass.
                if (b != null) {
                    step += b.steps
                    dist += b.distance
                    cal += b.calories
                    count++
                }

                if (a != null) {
                    step += a.steps
                    dist += a.distance
                    cal += a.calories
                    count1++
                }
            }
        }

        val text2 = "getTodayStepDistCal " + step + "," + dist + "," + cal
        LogUtil.debug(text2)
        // Distance is summed as an Int and divided by 1000f, so 2500 becomes 2.5.
        return Triple(step, dist / 1000f, cal)
    }

    override suspend fun hasRepeatRecord(startTime: Long, endTime: Long): Boolean {
        val repeat = HealthDataBase.getInstance().getWatchSleepListDao()
            .getBetween(startTime, endTime)

        // True only for a non-null, non-empty result from getBetween.
        return repeat != null && repeat.isNotEmpty()
    }

    override fun isInMotion(): Boolean {
        return OutputSportState.isActive
    }

    override suspend fun isVibrateOpen(context: Context): Boolean {
        return DataStoreUtil.output(context, "key_vibration_notify", true)
    }

    override suspend fun isVoiceOpen(context: Context): Boolean {
        return DataStoreUtil.output(context, "key_voice_notify", true)
    }

    /**
     * Runs on a detached IO scope, so the caller does not wait and is not told of the result.
     */
    override fun onUploadWatchSport(time: Long, type: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            val key = when (type) {
                // Types 0, 1 and 2 have fixed keys. Any other type appends its number to the kcal
                // key, for example 5 gives "key_total_kcal_time5".
                0 -> "key_total_walk_distance_time"
                1 -> "key_total_run_distance_time"
                2 -> "key_total_cycling_distance_time"
                else -> "key_total_kcal_time" + type
            }

            // A stored value that is not a number falls back to 0L, so no clear happens unless the
            // time is negative.
            val remoteTime =
                DataStoreUtil.output(sportApplication(), key, "").toLongOrNull() ?: 0L

            // Clears the cached sport data for this type only when the given time is earlier than
            // the stored time.
            if (time < remoteTime) {
                LogUtil.debug("clear remote dist cache")
                SportCleanDataUtil.clearSportData(type)
            }
        }
    }

    override suspend fun saveExtraRecord(date: Long, duration: Int, type: Int) {
        val data = ExtraSportEntity()

        data.startTime = date
        // duration arrives in minutes and is stored in seconds, so 30 becomes 1800.
        data.duration = duration * 60

        // 按运动类型估算每分钟消耗的卡路里
        var avg = 0f
        when (type) {
            14 -> {
                avg = 6f
            }

            12 -> {
                avg = 3f
            }

            3 -> {
                avg = 10f
            }

            5, 7 -> {
                avg = 9f
            }

            6, 8 -> {
                avg = 8f
            }

            4 -> {
                avg = 7f
            }

        }
        // Calories are the per-minute rate times minutes. For example, type 3 for 30 minutes gives
        // 300. A type not listed above keeps a rate of 0 and saves 0 calories.
        data.calories = (avg * duration).toInt()
        data.type = type

        // The row is inserted in the caller's coroutine before the reporting and upload start.
        HealthDataBase.getInstance()
            .getWatchSleepListDao().insert(data)


        val text =
            "saveExtraRecord " + date + ", " + duration + "," + type
        LogUtil.debug(text)

        // Reporting and upload run on a detached IO scope and are not awaited, so a failure there
        // does not reach the caller of saveExtraRecord.
        CoroutineScope(Dispatchers.IO).launch {
            AthenaActiveUtil.sendSportsNumber(data.type, data.startTime)

            val request: CloudUploadRequest =
                CloudUploadRequest("health/sports/user/upload/exercise/data")
            request.prepareBody(data)
            request.insertAndUpload()
        }
    }
}
