package com.transsion.module.sport.repository

import android.content.Context
import android.location.Location
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.bean.PerKiloRecord
import com.transsion.common.db.entity.MotionRecordEntity
import com.transsion.common.db.entity.OneKmRecord
import com.transsion.common.utils.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import okhttp3.OkHttpClient
import okhttp3.Request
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

    /** The latest watch record of sport [type], or null; emits again when the watch records change. */
    @Suppress("UNCHECKED_CAST")
    fun getWatchRecordFlow(type: Int): Flow<WatchSportListEntity?> =
        DatabaseProvider.watchSportListDao().observeByType(type) as Flow<WatchSportListEntity?>

    /** The watch records and the other apps' records of one sport, by start time. */
    fun merge(
        watch: List<ISportTodayDistSpi.SportCommonEntity>,
        extra: List<ISportTodayDistSpi.SportCommonEntity>?
    ): List<ISportTodayDistSpi.SportCommonEntity> = (watch + extra.orEmpty()).sortedBy { it.startTime }

    /**
     * The records of [records] (sorted by start time) that count for [kind], as in
     * [queryDayRecords]: a record that starts before the previous counted one ends is the same
     * sport seen by two sources and counts once.
     */
    fun summarize(kind: Int, records: List<ISportTodayDistSpi.SportCommonEntity>): List<ISportTodayDistSpi.SportCommonEntity> {
        val counted = ArrayList<ISportTodayDistSpi.SportCommonEntity>()
        for (record in records) {
            if (kind == 1 && record.source == ISportTodayDistSpi.SportSource.EXTRA && record.calories <= 0) continue
            if (counted.isNotEmpty() && record.startTime < counted.last().endTime) continue
            counted.add(record)
        }
        return counted
    }

    /** Calories, steps and sport seconds of [records] within the day starting at [startTime]. */
    fun computeDayStats(startTime: Long, records: List<ISportTodayDistSpi.SportCommonEntity>): Triple<Int, Int, Int> {
        val day = records.filter { it.startTime >= startTime && it.startTime < startTime + 86_400_000L }
        return Triple(day.sumOf { it.calories }, day.sumOf { it.steps }, day.sumOf { it.duration })
    }

    /** The per-km splits of a synced record, read from the file the server keeps them in. */
    fun loadOneKmRecords(record: MotionRecordEntity) {
        val url = record.mRemotePerRecordsUrl ?: return
        runCatching {
            val text = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body?.string() }
            val splits = Gson().fromJson<List<PerKiloRecord>>(text, object : TypeToken<List<PerKiloRecord>>() {}.type)
            record.oneKmRecords = splits.mapIndexed { i, split ->
                OneKmRecord(split.timeCost?.toInt() ?: 0, i + 1, split.track?.lat, split.track?.lng)
            }.toMutableList()
            DatabaseProvider.motionRecordDao().update(record)
        }.onFailure { LogUtil.error("loadOneKmRecords $it") }
    }

    /**
     * The track of a record, one list of fixes per part: the recorded parts, or for a synced
     * record without them the track file the server keeps ("lat"/"lon" points per part).
     */
    suspend fun loadTrackLocations(context: Context, record: MotionRecordEntity, scope: CoroutineScope): List<List<Location>> {
        val local = record.mGpsTrackers.map { it.mLocations.toList() }.filter { it.isNotEmpty() }
        val url = record.mRemoteTrackerUrl
        if (local.isNotEmpty() || url == null) return local
        return withContext(scope.coroutineContext + Dispatchers.IO) {
            runCatching {
                val text = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body?.string() }
                val parts = Gson().fromJson<List<Map<String, Any?>>>(text, object : TypeToken<List<Map<String, Any?>>>() {}.type)
                parts.map { part ->
                    (part["track"] as? List<*>).orEmpty().mapNotNull { point ->
                        val p = point as? Map<*, *> ?: return@mapNotNull null
                        Location("remote").apply {
                            latitude = p["lat"].toString().toDoubleOrNull() ?: return@mapNotNull null
                            longitude = p["lon"].toString().toDoubleOrNull() ?: return@mapNotNull null
                        }
                    }
                }
            }.getOrElse {
                LogUtil.error("loadTrackLocations $it")
                emptyList()
            }
        }
    }
}
