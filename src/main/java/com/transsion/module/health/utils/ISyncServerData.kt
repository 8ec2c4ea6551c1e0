/*
 * Downloads a user's health records from the server through UserRepository and writes them into
 * local database DAOs, DataStore keys and the Flutter-side weight store. syncData is the entry
 * point: it stores the profile, then daily goals, then calls syncHealthData. syncHealthData lets
 * one full sync run at a time and queues callbacks from callers that arrive while it is busy. The
 * full sync covers the current month and the month before. For each month, syncMonthData loads a
 * DataEntity keyed by "yyyy-MM" whose flags record which data kinds are done, runs only the
 * missing ones and writes the flags back.
 */
package com.transsion.module.health.utils

import android.app.Application
import android.text.TextUtils
import java.util.Date as NowDate
import app.util.CommonUtils2
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.api.PalmIDUtil
import com.transsion.common.api.UserRepository
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.DataEntity
import com.transsion.common.db.entity.SleepBean
import com.transsion.common.db.entity.StepEntity
import com.transsion.common.db.entity.ThreeCircleGoalEntity
import com.transsion.common.db.entity.WatchBloodOxygenEntity
import com.transsion.common.db.entity.WatchHeartRateListEntity
import com.transsion.common.db.entity.WatchSleepListEntity
import com.transsion.common.db.entity.WatchStepListEntity
import com.transsion.common.db.entity.WeightEntity
import com.transsion.common.flutter.FlutterDataUtil
import com.transsion.common.global.Contants
import com.transsion.common.step.StepUtil
import com.transsion.common.utils.LogUtil
import com.transsion.spi.common.SyncServerDataSpi
import com.transsion.spi.sport.ISportTodayDistSpi
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.ServiceLoader

/**
 * Implements SyncServerDataSpi; its one instance method, syncData, delegates to the companion
 * functions, so every instance shares the same busy flag and callback queue.
 */
class ISyncServerData : SyncServerDataSpi {

    companion object {
        /**
         * 同步中
         */
        private var isBusy: Boolean = false

        /**
         * 事件队列
         */
        private val pendingSyncList = ArrayList<suspend (Boolean) -> Unit>()
        /**
         * Held while pendingSyncList gets a callback added and while it is drained, so the list is
         * never changed mid-iteration.
         */
        private val syncMutex = Mutex()

        /**
         * Fetches goal records for today's formatted date and stores one ThreeCircleGoalEntity per
         * record that has a parsable nowDay; any exception is logged and swallowed, so syncData
         * goes on to the next step. A missing or empty goal becomes 4000 steps, 300 calories or 30
         * minutes.
         */
        suspend fun syncGoalData() {
            LogUtil.info("ISyncServerData#syncGoalData")
            try {
                Contants.mDateFormat.format(Date()).also { nowDateStr ->
                    val threeCircleGoalList = UserRepository.getRemoteStepGoal(nowDateStr)

                    val list = mutableListOf<ThreeCircleGoalEntity>()
                    threeCircleGoalList?.forEach {
                        // The step goal goes through toFloat first, so a decimal string is
                        // truncated. Because insertAll runs after the loop, one bad entry drops
                        // the whole batch through the catch below.
                        val stepGoal = it.stepNumberOfCompliance?.takeIf { goalStr ->
                            goalStr.isNotEmpty()
                        }?.toFloat()?.toInt() ?: 4000
                        val caloriesGoal = it.targetCalories?.takeIf { goalStr ->
                            goalStr.isNotEmpty()
                        }?.toFloat()?.toInt() ?: 300
                        val durationGoal = it.targetSportDuration?.takeIf { goalStr ->
                            goalStr.isNotEmpty()
                        }?.toFloat()?.toInt() ?: 30
                        LogUtil.info("ISyncServerData#syncGoalData#forEach, nowDay: ${it.nowDay}, stepGoal: $stepGoal, caloriesGoal: $caloriesGoal, durationGoal: $durationGoal")
                        if (!TextUtils.isEmpty(it.nowDay)) {
                            // A blank nowDay skips the record; otherwise its local-midnight millis
                            // are stored. Goals of zero or less fall back to the defaults as well:
                            // a stepNumberOfCompliance of "0.9" truncates to 0 and is stored as
                            // 4000.
                            SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(it.nowDay)?.also { date ->
                                list.add(
                                    ThreeCircleGoalEntity(
                                        date.time,
                                        stepGoal.takeIf { it > 0 } ?: 4000,
                                        caloriesGoal.takeIf { it > 0 } ?: 300,
                                        durationGoal.takeIf { it > 0 } ?: 30,
                                    )
                                )
                            }
                        }
                    }
                    HealthDataBase.getInstance()
                        .getThreeCircleDao().insertAll(list)
                }
            } catch (e: Exception) {
                LogUtil.warn("ISyncServerData#syncGoalData#forEach, e: ${e.message}")
            }
        }

        /**
         * Copies the remote profile into DataStore keys and the weight table, and writes nothing
         * when there is no user. A missing sex is stored as 0 and a missing stature as 170.
         */
        suspend fun syncUserInfo(application: Application) {
            val user = UserRepository.getUser() ?: return
            val sex = user.sex?.toInt() ?: 0
            DataStoreUtil.input(application, "key_gender", sex)
            val height = user.stature?.toInt() ?: 170
            DataStoreUtil.input(application, "key_height", height)
            // The fallback birthday is today minus 18 years, formatted with Contants.mDateFormat,
            // and is used when birthday is null or empty.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.YEAR, -18)
            val defaultBirthday = Contants.mDateFormat.format(calendar.time)
            val birthday = user.birthday.takeIf { !it.isNullOrEmpty() } ?: defaultBirthday
            DataStoreUtil.input(application, "key_birthday", birthday)

            // The weight row is timed by lastupdate. A missing or unparsable lastupdate gives
            // timestamp 0, and an empty weight string is stored as 60f.
            user.weight?.also { weightStr ->
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                val date = kotlin.runCatching {
                    sdf.parse(user.lastupdate ?: "")
                }.getOrNull()
                WeightEntity(
                    date?.time ?: 0L,
                    weightStr.takeIf { !TextUtils.isEmpty(it) }?.toFloat() ?: 60f
                ).also {
                    HealthDataBase.getInstance().getCityDao().insertWeight(it)
                }
            }
            user.target_weight?.also {
                DataStoreUtil.input(application, "key_weight_goal", it.toFloat())
            }
        }

        /**
         * Fetches the blood-oxygen list (requested with argument 7) and inserts every reading.
         * Returns false only when the repository returns null, and true otherwise, an empty list
         * included.
         */
        suspend fun syncBloodOxygen(date: Date): Boolean {
            LogUtil.info("syncBloodOxygen, date: $date")
            val list = UserRepository.getBloodOxygenList(7) ?: return false
            HealthDataBase.getInstance().getThreeCircleGoalDao().also { dao ->
                list.forEach {
                    val time = it.bloodTime
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    val date2 = kotlin.runCatching {
                        sdf.parse(time ?: "")
                    }.getOrNull()
                    // Drops the milliseconds, so 12345678 becomes 12345000; a missing or
                    // unparsable bloodTime gives 0.
                    val timeLong = (date2?.time ?: 0L).run {
                        this - this % 1000
                    }
                    // A non-numeric bloodValue is stored as 0.
                    val data = WatchBloodOxygenEntity(
                        timeLong,
                        it.bloodValue.toIntOrNull() ?: 0,
                        ""
                    )
                    dao.insert(data)
                }
            }
            return true
        }

        /**
         * Uses the first ISportTodayDistSpi provider found by ServiceLoader with this class's
         * loader, and returns false when there is none. Only a result of exactly true counts as
         * success, so null is treated as failure.
         */
        suspend fun syncExtraSport(time: Long): Boolean {
            val sportTodayDist = ServiceLoader.load(
                ISportTodayDistSpi::class.java,
                this::class.java.classLoader
            ).firstOrNull() ?: return false
            return sportTodayDist.downloadOneMonthSport(time, ISportTodayDistSpi.SportSource.EXTRA) == true
        }

        /**
         * While a sync runs, a non-null callback is queued and the call returns at once; a null
         * callback is dropped. Otherwise this call runs the sync and delivers the result first to
         * its own callback, then to every queued one, before clearing the queue. Queued callers
         * therefore receive the result of the run already in progress. If syncHealthDataFact
         * throws, finally still clears isBusy, but the exception skips both callback delivery and
         * the drain, so queued callbacks wait for the next run.
         */
        suspend fun syncHealthData(callback: (suspend (Boolean) -> Unit)?) {
            LogUtil.debug("syncHealthData:mIsBusy:$isBusy")
            if (isBusy) {
                if (callback == null) return
                syncMutex.withLock {
                    pendingSyncList.add(callback)
                }
            } else {
                isBusy = true
                val result = try {
                    syncHealthDataFact()
                } finally {
                    isBusy = false
                }
                callback?.invoke(result)
                syncMutex.withLock {
                    pendingSyncList.forEach {
                        it(result)
                    }
                    pendingSyncList.clear()
                }
            }
        }

        /**
         * Returns false without any network call when not logged in. Otherwise it syncs the
         * current month and then the month before, and returns true if either month attempted any
         * step. Calendar clamps the day, so from the 31st of March, minus one month lands on the
         * last day of February, which is still in the previous month.
         */
        private suspend fun syncHealthDataFact(): Boolean {
            if (!PalmIDUtil.isPalmLoggedIn()) {
                return false
            }

            var result = false
            val calendar = Calendar.getInstance()
            if (syncMonthData(calendar.time)) {
                result = true
            }
            calendar.add(Calendar.MONTH, -1)
            if (syncMonthData(calendar.time)) {
                result = true
            }
            return result
        }

        /**
         * Each data kind whose flag is not true in the stored entity (or every kind, when nothing
         * is stored) gets its sync call, and the returned value replaces the flag. result turns
         * true once any step is attempted, whatever that step returned. Flags are saved only after
         * all steps: a false is retried on the next run, while a true is skipped from then on. An
         * exception from any step aborts before the insert, so flags set earlier in the same run
         * are lost.
         */
        private suspend fun syncMonthData(date: Date): Boolean {
            val nowDateStr = Contants.mDateFormat.format(date)
            val mMonthDateStr =
                SimpleDateFormat("yyyy-MM", Locale.US).format(date)
            HealthDataBase.getInstance().getPhoneBloodOxygenDao().also { dao ->
                var result = false
                val oldDataEntity =
                    dao.getByKey(mMonthDateStr)
                LogUtil.info("HealthViewModel $nowDateStr #hasData:$oldDataEntity,")
                // With no stored row, DataEntity.getDefault supplies the row that collects this
                // run's flags.
                val newDataEntity = oldDataEntity ?: DataEntity.getDefault(mMonthDateStr)

                //同步手机计步
                if (oldDataEntity?.hasPhoneStep != true) {
                    newDataEntity.hasPhoneStep = syncStep(nowDateStr)
                    result = true
                }

                //同步体重数据
                if (oldDataEntity?.hasWeight != true) {
                    newDataEntity.hasWeight = syncWeight(nowDateStr)
                    result = true
                }

                //同步手机运动数据
                if (oldDataEntity?.let {
                        DataEntity.hasPhoneSport(it)
                    } != true) {
                    newDataEntity.hasPhoneSportFlag = syncSport(date)
                    result = true
                }

                //同步手环血氧数据
                if (oldDataEntity?.hasWatchBloodOxygen != true) {
                    newDataEntity.hasWatchBloodOxygen = syncBloodOxygen(date)
                    result = true
                }

                //同步手环计步数据
                if (oldDataEntity?.hasWatchStep != true) {
                    newDataEntity.hasWatchStep = syncWatchStep(nowDateStr)
                    result = true
                }

                //同步手环心率数据
                if (oldDataEntity?.hasWatchHeartRate != true) {
                    newDataEntity.hasWatchHeartRate = syncWatchHeartRate(nowDateStr)
                    result = true
                }

                //同步手环睡眠数据
                if (oldDataEntity?.hasWatchSleep != true) {
                    newDataEntity.hasWatchSleep = syncWatchSleep(nowDateStr)
                    result = true
                }

                //同步手环运动数据
                if (oldDataEntity?.hasWatchSport != true) {
                    newDataEntity.hasWatchSport = syncWatchSport(date.time)
                    result = true
                }

                //同步额外运动数据
                if (oldDataEntity?.hasExtraSport != true) {
                    newDataEntity.hasExtraSport = syncExtraSport(date.time)
                    result = true
                }

                //同步手机心率数据
                if (oldDataEntity?.hasPhoneHeartRate != true) {
                    newDataEntity.hasPhoneHeartRate = syncPhoneHeartRateData()
                    result = true
                }

                //同步手机血氧数据
                if (oldDataEntity?.hasPhoneBloodOxygen != true) {
                    newDataEntity.hasPhoneBloodOxygen = syncPhoneBloodOxygenData()
                    result = true
                }
                // The row is written back even when every kind was already done.
                dao.insert(newDataEntity)
                return result
            }
        }

        /**
         * Runs only the oximetry sensor support check and a log line, then returns false.
         * hasPhoneBloodOxygen therefore stays false and syncMonthData calls this again on every
         * run.
         */
        private suspend fun syncPhoneBloodOxygenData(): Boolean {
            FlutterDataUtil.checkOximetrySensorSupport(holder.ApplicationHolder.getApplication())
            LogUtil.warn("ISyncServerData#syncPhoneBloodOxygenData, phone measure heart rate and blood oxygen is not support this function")
            return false
        }

        /**
         * Same as syncPhoneBloodOxygenData: it returns false after the sensor check, so
         * hasPhoneHeartRate is retried on every run.
         */
        private suspend fun syncPhoneHeartRateData(): Boolean {
            FlutterDataUtil.checkOximetrySensorSupport(holder.ApplicationHolder.getApplication())
            LogUtil.warn("ISyncServerData#syncPhoneHeartRateData, phone measure heart rate and blood oxygen is not support this function")
            return false
        }

        /**
         * getTotalMonthData returns a pair. Its Int becomes the stored phone-sport flag, and its
         * list holds records to insert. A record whose mStartTime already has a row is skipped, so
         * repeated runs add no duplicates. The Int is returned whether or not any record was
         * written.
         */
        private suspend fun syncSport(date: Date): Int {
            val list = UserRepository.getTotalMonthData(date.time)
            val listMum = list.second?.size
            LogUtil.debug("syncSport $date ,$listMum,${list.first}")
            if (!list.second.isNullOrEmpty()) {
                HealthDataBase.getInstance().getWatchBloodOxygenDao().also { dao ->
                    list.second?.forEach {
                        if (dao.getByTime(it.mStartTime) != null) {
                            return@forEach
                        }
                        dao.insert(it)
                    }
                }
            }
            return list.first
        }

        /**
         * A null list returns false, so the month is retried. An empty list returns true, marking
         * it done.
         */
        private suspend fun syncStep(nowDateStr: String): Boolean {
            val stepItemList = UserRepository.getStep(nowDateStr)
            LogUtil.info("data#stepItemList:${stepItemList}")
            if (stepItemList == null) {
                return false
            }
            if (stepItemList.isEmpty()) {
                return true
            }
            // Today is matched by string equality, so a recordDay left in another pattern would
            // not match and would be stored.
            val todayStr = Contants.mDateFormat.format(NowDate())
            val entityList = mutableListOf<StepEntity>()
            stepItemList.forEach {
                // Records for today are left out, so only finished days are stored.
                if (it.recordDay != todayStr) {
                    entityList.add(
                        StepEntity(
                            it.recordDay,
                            it.recordTime,
                            (it.step).toInt()
                        )
                    )
                }
            }
            HealthDataBase.getInstance().getWatchTempDao().also {
                it.insert(entityList)
            }
            // Called after the insert even when every record was for today and entityList is
            // empty.
            StepUtil.reloadBeforeStep()
            return true
        }

        /**
         * Uses the same null/empty return convention as syncStep. Items with a null heartRateList
         * are skipped. Unlike syncStep, today's item is kept, stored with its boolean argument
         * false, while other days get true.
         */
        suspend fun syncWatchHeartRate(nowDateStr: String): Boolean {
            val watchHeartRateItemList =
                UserRepository.getHeartRate(nowDateStr)
            LogUtil.info("data#watchHeartRateItemList:${watchHeartRateItemList}")
            if (watchHeartRateItemList == null) {
                return false
            }
            if (watchHeartRateItemList.isEmpty()) {
                return true
            }
            val todayStr = Contants.mDateFormat.format(NowDate())
            val entityList = mutableListOf<WatchHeartRateListEntity>()
            watchHeartRateItemList.forEach { item ->
                item.heartRateList?.also {
                    entityList.add(
                        WatchHeartRateListEntity(
                            Contants.mDateFormat.parse(item.heartRateDate)?.time ?: 0L,
                            it,
                            "",
                            item.heartRateDate != todayStr,
                            item.interval
                        )
                    )
                }
            }
            HealthDataBase.getInstance().getWatchDownloadDialDao().also {
                it.insert(entityList)
            }
            return true
        }

        /**
         * Requests sleep records with arguments 1 and 30 and writes one WatchSleepListEntity per
         * run of consecutive items that share a sleepDate. Dates A, A, B give an A entity with two
         * beans, written when B is reached, and a B entity written after the loop. If dates are
         * interleaved, A, B, A, the same date gets two separate entities.
         */
        suspend fun syncWatchSleep(nowDateStr: String): Boolean {
            val watchSleepItemList =
                UserRepository.getSleep(nowDateStr, 1, 30)
            LogUtil.info("data#watchSleepItemList:${watchSleepItemList}")
            if (watchSleepItemList == null) {
                return false
            }
            if (watchSleepItemList.isEmpty()) {
                return true
            }
            val todayStr = Contants.mDateFormat.format(NowDate())
            var date = watchSleepItemList.first().sleepDate
            val sleepBeanList = mutableListOf<SleepBean>()
            watchSleepItemList.forEach {
                // A new date closes the current group: it is written under the previous date, then
                // the collector resets before the current item is added.
                if (it.sleepDate != date) {
                    HealthDataBase.getInstance().getMenstrualDao().also { dao ->
                        dao.insert(
                            WatchSleepListEntity(
                                Contants.mDateFormat.parse(date)?.time ?: 0L,
                                sleepBeanList,
                                "",
                                date != todayStr
                            )
                        )
                    }
                    date = it.sleepDate
                    sleepBeanList.clear()

                }
                sleepBeanList.add(SleepBean(it.startTime, it.endTime, it.totalTime, it.type))
            }
            // Writes the last group, which the loop never reaches because no later date follows
            // it.
            HealthDataBase.getInstance().getMenstrualDao().also { dao ->
                dao.insert(
                    WatchSleepListEntity(
                        Contants.mDateFormat.parse(date)?.time ?: 0L,
                        sleepBeanList,
                        "",
                        date != todayStr
                    )
                )
            }
            return true
        }

        /**
         * Same lookup as syncExtraSport, but it downloads the WATCH sport source; a missing
         * provider or a non-true result gives false.
         */
        suspend fun syncWatchSport(time: Long): Boolean {
            val sportTodayDist = ServiceLoader.load(
                ISportTodayDistSpi::class.java,
                this::class.java.classLoader
            ).firstOrNull() ?: return false
            return sportTodayDist.downloadOneMonthSport(time, ISportTodayDistSpi.SportSource.WATCH) == true
        }

        /**
         * Returns false on a null list and true on an empty one. Each item is logged, today's
         * record is dropped, and the remaining days are stored with their boolean argument true
         * and the item's deviceName.
         */
        suspend fun syncWatchStep(nowDateStr: String): Boolean {
            val list = UserRepository.getWatchStep(nowDateStr) ?: return false
            for (item in list) {
                LogUtil.info("data#watchStepItemList#item:${item}")
            }
            if (list.isEmpty()) {
                return true
            }
            val entityList = mutableListOf<WatchStepListEntity>()
            val todayStr = Contants.mDateFormat.format(NowDate())
            list.forEach {
                if (it.recordDate != todayStr) {
                    entityList.add(
                        WatchStepListEntity(
                            Contants.mDateFormat.parse(it.recordDate)?.time ?: 0L,
                            "",
                            it.recordInfo,
                            true,
                            it.deviceName
                        )
                    )
                }
            }
            HealthDataBase.getInstance().getWatchSportDao().also {
                it.insert(entityList)
            }
            StepUtil.reloadBeforeStep()
            return true
        }

        /**
         * Returns false on a null list and true on an empty one. A weightDate that
         * Contants.mWeightDateFormat cannot parse is stored with time 0. The list goes to
         * FlutterDataUtil.saveWeightList rather than to a DAO.
         */
        suspend fun syncWeight(nowDateStr: String): Boolean {
            val list = UserRepository.getWeight(nowDateStr)
            LogUtil.info("HealthViewModel#weightItemList:${list}")
            if (list == null) {
                return false
            }
            if (list.isEmpty()) {
                return true
            }
            val weightEntityList = mutableListOf<WeightEntity>()
            list.forEach { weightItem ->
                val date = try {
                    Contants.mWeightDateFormat.parse(weightItem.weightDate)
                } catch (e: ParseException) {
                    null
                }
                val weight = weightItem.weight.toFloat()
                weightEntityList.add(WeightEntity(
                    date?.time ?: 0L,
                    weight
                ))
            }
            LogUtil.info("HealthViewModel#save weight:${weightEntityList}")
            FlutterDataUtil.saveWeightList(weightEntityList)
            return true
        }
    }

    /**
     * Runs the profile, goals and health-data steps in that order. An exception from syncUserInfo
     * skips the rest, while syncGoalData catches its own. Passing a null callback means that if a
     * sync is already running, syncHealthData returns at once and nothing is queued.
     */
    override suspend fun syncData(application: Application) {
        syncUserInfo(application)
        syncGoalData()
        syncHealthData(null)
        // 同步运动计划，Lite 版本不支持
        LogUtil.warn("ISyncServerData#syncSportPlan, Lite version is not support this function")
    }
}
