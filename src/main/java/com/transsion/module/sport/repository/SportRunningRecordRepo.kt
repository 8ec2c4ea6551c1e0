package com.transsion.module.sport.repository

import android.content.Context
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.db.entity.ExtraSportEntity
import com.transsion.common.db.entity.WatchSportListEntity
import com.transsion.module.sport.utils.spi.SportEntityConverter
import com.transsion.spi.sport.ISportTodayDistSpi
import database.DatabaseProvider
import format.AppConstants

/**
 * Phone workout records. Only what the home screen asks is here: whether the last workout was cut
 * off. The countdown of a workout stores "key_motion_interrupt" = 3 and finishing it stores the
 * service state; the home screen stores -1 once it has told the user.
 */
object SportRunningRecordRepo {

    /** True when the last workout started (flag 3) and never finished. */
    suspend fun isDgmVersion(context: Context): Boolean =
        DataStoreUtil.output(context, "key_motion_interrupt", -1) == 3

    /**
     * The day's records of every source (phone, watch, other apps) that count for [kind]: 0 the
     * sport time (all sources), 1 calories and steps (phone and watch, other apps give no steps).
     */
    fun queryDayRecords(kind: Int, date: Long): List<ISportTodayDistSpi.SportCommonEntity> {
        val start = AppConstants.adjustDayTime(date)
        val end = start + 86_400_000L - 1
        val phone = DatabaseProvider.motionRecordDao().getInRange(start, end)
            .map { SportEntityConverter.fromMotionRecord(it) }
        val watch = DatabaseProvider.watchSportListDao().findBetween(start, end)
            .map { SportEntityConverter.fromWatchSport(it as WatchSportListEntity) }
        val extra = if (kind == 0) {
            DatabaseProvider.getDatabase().getWatchSleepListDao().getBetween(start, end)
                .map { SportEntityConverter.fromExtraSport(it as ExtraSportEntity) }
        } else emptyList()
        return phone + watch + extra
    }

    /** Calories, steps and sport seconds of [records] within the day starting at [startTime]. */
    fun computeDayStats(startTime: Long, records: List<ISportTodayDistSpi.SportCommonEntity>): Triple<Int, Int, Int> {
        val day = records.filter { it.startTime >= startTime && it.startTime < startTime + 86_400_000L }
        return Triple(day.sumOf { it.calories }, day.sumOf { it.steps }, day.sumOf { it.duration })
    }
}
