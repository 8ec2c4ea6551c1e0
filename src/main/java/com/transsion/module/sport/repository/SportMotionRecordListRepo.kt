/*
 * Gathers sport records from three local stores (phone motion records, watch sport lists and
 * records from other apps) and downloads each store's data for one month from the user API into
 * those same stores. It also groups records into month sections for the adapter. Each query method
 * starts one async child per store on the caller's context, merges the results into one list under
 * a mutex and waits for all three, so the list order follows completion order. Each download first
 * records in a per-month row which sources that month has, then stores the records.
 */
package com.transsion.module.sport.repository

import com.transsion.common.api.UserRepository
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.DataEntity
import com.transsion.common.db.entity.ExtraSportEntity
import com.transsion.common.db.entity.MotionRecordEntity
import com.transsion.common.db.entity.WatchSportListEntity
import com.transsion.module.sport.utils.spi.SportEntityConverter
import com.transsion.module.sport.view.adapter.MonthSectionItem
import com.transsion.module.sport.view.adapter.SportEntityItem
import com.chad.library.adapter.base.entity.node.BaseNode
import com.transsion.spi.sport.ISportTodayDistSpi.SportCommonEntity
import com.transsion.spi.sport.ISportTodayDistSpi.SportSource
import database.DatabaseProvider
import format.AppConstants
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object SportMotionRecordListRepo {

    suspend fun queryOneMonthData(type: Int, startTime: Long): List<SportCommonEntity> {
        val monthSportList = mutableListOf<SportCommonEntity>()

        val date = Date(startTime)
        // The deprecated Date constructor takes a year counted from 1900 and a zero-based month,
        // both read back from date. The result is the first day of startTime's month in the
        // default time zone, passed through adjustDayTime.
        val start = Date(date.year, date.month, 1).apply {
            time = AppConstants.adjustDayTime(time)
        }.time
        // Day 1 of the next month is used, e.g. a March startTime gives April 1, and December rolls
        // over correctly. One second is then taken off the adjusted value, so the bound ends on the
        // month's last day.
        val endTime = AppConstants.adjustDayTime(Date(date.year, date.month + 1, 1).time) - 1000
        // The async jobs become children of the calling job, so cancelling the caller cancels
        // them, and awaitAll rethrows the first failure.
        val scope = CoroutineScope(coroutineContext)
        // A multithreaded dispatcher may run the children in parallel, and monthSportList is a
        // plain mutable list, so every addAll goes through this lock.
        val mutex = Mutex()
        // 查询手机记录的一个月信息，type 为 -1 时不按类型过滤
        val phoneJob = scope.async {
            // Only the phone query starts at the month's first day. The filter then drops anything
            // before startTime, so all three sources yield records from startTime to the month's
            // end.
            val phoneData = DatabaseProvider.motionRecordDao().getInRange(start, endTime)?.filter {
                (it.type == type || type == -1) && it.startTime >= startTime
            }?.map { SportEntityConverter.fromMotionRecord(it) }
            // A null or empty result adds nothing.
            mutex.withLock {
                phoneData?.let {
                    if (it.isNotEmpty()) {
                        monthSportList.addAll(it)
                    }
                }
            }
        }

        // 查询手环记录的一个月数据
        val watchJob = scope.async {
            val watchData = DatabaseProvider.watchSportListDao().findBetween(startTime, endTime)?.filter {
                (it.type == type || type == -1) && it.startTime >= startTime
            }?.map { SportEntityConverter.fromWatchSport(it) }
            mutex.withLock {
                watchData?.let {
                    if (it.isNotEmpty()) {
                        monthSportList.addAll(it)
                    }
                }
            }
        }

        // 查询其他应用记录的的数据
        val extraSport = scope.async {
            val extraData =
                HealthDataBase.getInstance().getWatchSleepListDao().getBetween(startTime, endTime)
                    ?.filter {
                        (it.type == type || type == -1) && it.startTime >= startTime
                    }?.map { SportEntityConverter.fromExtraSport(it) }
            mutex.withLock {
                extraData?.let {
                    if (it.isNotEmpty()) {
                        monthSportList.addAll(it)
                    }
                }
            }
        }
        // Returns only after all three children have added their records. Entries are grouped by
        // whichever child finished first, not sorted by time.
        awaitAll(phoneJob, watchJob, extraSport)

        return monthSportList
    }

    /**
     * Same three-way parallel merge as queryOneMonthData, with no range or type filter.
     */
    suspend fun queryAll(): List<SportCommonEntity> {
        val monthSportList = mutableListOf<SportCommonEntity>()
        val scope = CoroutineScope(coroutineContext)
        val mutex = Mutex()
        // 查询手机记录的全部信息
        val phoneJob = scope.async {
            val phoneData =
                DatabaseProvider.motionRecordDao().getAll()?.map { SportEntityConverter.fromMotionRecord(it) }
            mutex.withLock {
                phoneData?.let {
                    if (it.isNotEmpty()) {
                        monthSportList.addAll(it)
                    }
                }
            }
        }

        // 查询手环记录的全部数据
        val watchJob = scope.async {
            val watchData =
                DatabaseProvider.watchSportListDao().findAll()?.map {
                    // Watch rows are mapped by positional constructor arguments here instead of
                    // the converter. The argument order is source, start, end, valid time, type,
                    // steps, distance, calories.
                    SportCommonEntity(
                        SportSource.WATCH,
                        it.startTime,
                        it.endTime,
                        it.validTime,
                        it.type,
                        it.steps,
                        it.distance,
                        it.calories
                    )
                }
            mutex.withLock {
                watchData?.let {
                    if (it.isNotEmpty()) {
                        monthSportList.addAll(it)
                    }
                }
            }
        }

        // 查询其他应用记录的的数据
        val extraSport = scope.async {
            val extraData =
                HealthDataBase.getInstance().getWatchSleepListDao().getAll()?.map { SportEntityConverter.fromExtraSport(it) }
            mutex.withLock {
                extraData?.let {
                    if (it.isNotEmpty()) {
                        monthSportList.addAll(it)
                    }
                }
            }
        }
        awaitAll(phoneJob, watchJob, extraSport)

        return monthSportList
    }

    /**
     * 下载手表数据
     */
    suspend fun downloadOneMonthWatchData(dateMills: Long): List<WatchSportListEntity>? {
        // Locale.US keeps the digits of the day string sent to the API in ASCII.
        val calendar = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dateMills)
        val monthSports = UserRepository.getWatchSportListPerMonth(calendar)
        // mapNotNull drops entries with no startTime. Missing numeric fields are stored as 0.
        val list = monthSports?.mapNotNull {
            it.startTime?.let {  s ->
                WatchSportListEntity(
                    AppConstants.parseTime(s),
                    AppConstants.parseTime(it.endTime),
                    it.validTime ?: 0,
                    it.professionalType ?: 0,
                    it.steps ?: 0,
                    it.distance ?: 0,
                    it.calories ?: 0,
                    it.heartRate,
                    "",
                    it.deviceBrand,
                    it.heartRateInterval ?: 0
                )
            }
        }
        // A non-null list, even an empty one, marks the month as having watch data. The mark is
        // written before the records are inserted.
        list?.let {
            recordSportSource(dateMills, SportSource.WATCH, flag = 0)
            DatabaseProvider.watchSportListDao().insertAll(it)
        }
        return list
    }

    /**
     * 下载其他应用数据
     */
    suspend fun downloadOneMonthExtraSport(dateMills: Long): List<ExtraSportEntity>? {
        val calendar = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dateMills)
        val sports = UserRepository.getExtraSportList(calendar)
        // As with watch data, any non-null response marks the month before the rows are inserted.
        sports?.let {
            recordSportSource(dateMills, SportSource.EXTRA, flag = 0)
            HealthDataBase.getInstance().getWatchSleepListDao().insertAll(it)
        }
        return sports
    }

    /**
     * 下载手机数据
     */
    suspend fun downloadOneMonthMobileData(dateMills: Long): List<MotionRecordEntity>? {
        // The pair's first value becomes the month's phone flag, and the second value is the
        // record list.
        val monthSports = UserRepository.getTotalMonthData(dateMills)
        val list = monthSports.second
        list?.let {
            recordSportSource(dateMills, SportSource.MOBILE, flag = monthSports.first)
            list.forEach {
                val dao = DatabaseProvider.motionRecordDao()
                // A record is inserted only when no stored row has the same start time.
                // Re-downloading a month adds no duplicates, and existing rows are never updated.
                val data = dao.getByTime(it.mStartTime)
                if (data == null) {
                    dao.insert(it)
                }
            }
        }
        return list
    }

    // 记录该月份已有的运动数据来源
    fun recordSportSource(dateMills: Long, soucre: SportSource, flag: Int) {
        // The key has month precision only, so every day of a month reads and writes the same row.
        val yearMonth = SimpleDateFormat("yyyy-MM", Locale.US).format(dateMills)
        // Read-modify-write: the stored row for the month is loaded, or a default one is created,
        // then one source field is changed.
        val dataEntity =
            HealthDataBase.getInstance().getPhoneBloodOxygenDao().queryByMonth(yearMonth) ?: DataEntity.getDefault(
                yearMonth
            )
        when (soucre) {
            SportSource.WATCH -> {
                dataEntity.hasWatchSport = true
            }

            SportSource.MOBILE -> {
                dataEntity.hasPhoneSportFlag = flag
            }

            SportSource.EXTRA -> {
                dataEntity.hasExtraSport = true
            }

            else -> {}
        }
        // The row is written back even when the source matched no branch and nothing changed.
        HealthDataBase.getInstance().getPhoneBloodOxygenDao().insert(dataEntity)
    }


    fun getAdapterConvertData(map: Map<Date, Iterable<SportCommonEntity>>): ArrayList<MonthSectionItem> {
        val monthSectionList = arrayListOf<MonthSectionItem>()
        map.forEach { (date, u) ->
            val sportEntities = u.map {
                // Each sport item gets an empty child list.
                SportEntityItem(it, ArrayList())
            }.toCollection(ArrayList<BaseNode>())
            val monthSection = MonthSectionItem(date, sportEntities)
            // 按日期二分查找插入位置，保持列表有序
            val index =
                monthSectionList.binarySearch { date.compareTo(it.date) }
            // The comparator compares the new date to the element, which is the reverse of the
            // usual direction, so later dates sort toward the front and the list stays
            // newest-first. Map keys are distinct Dates, so the search never finds a match and
            // returns minus the insertion point minus one. For example, -2 becomes insertion at
            // index 1.
            monthSectionList.add(abs(index) - 1, monthSection)
        }
        if (monthSectionList.isNotEmpty()) {
            // Only the newest section is flagged as first.
            monthSectionList[0].isFirst = true
        }
        return monthSectionList
    }
}
