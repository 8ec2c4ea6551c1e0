/*
 * Backs a detail screen for one sport type, showing its latest record and a lifetime total.
 * initSportType stores sportType and posts the titles, unit and distance flag, and refreshData
 * then merges two repository record flows, keeping the newest record and recomputing the total
 * each time. A new record value drives heartRateValue, whose mapping also posts the start time,
 * calories, duration, steps, pace and distance texts. Types 0, 1 and 2 total distance in km. Other
 * types total calories, merging a cached or fetched remote sum with local watch records.
 */
package com.transsion.module.sport.viewmodel

import util.getDatePattern
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.api.PalmIDUtil
import com.transsion.common.api.UserRepository
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.WatchSportListEntity
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.getString
import com.transsion.common.utils.getStringByName
import com.transsion.module.sport.R
import com.transsion.module.sport.repository.SportRunningRecordRepo
import com.transsion.module.sport.repository.SportWatchRepo
import com.transsion.module.sport.utils.SportResUtil
import com.transsion.module.sport.utils.calculatePace
import com.transsion.module.sport.utils.convertDistance
import com.transsion.module.sport.utils.formatCalories
import com.transsion.module.sport.utils.formatDistance
import com.transsion.module.sport.utils.formatDuration
import com.transsion.module.sport.utils.formatPace
import com.transsion.module.sport.utils.getHeartRateTexts
import com.transsion.module.sport.utils.readString
import com.transsion.spi.sport.ISportTodayDistSpi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import oe.SportDataRepository
import java.text.SimpleDateFormat
import java.util.Locale

class SportWatchDetailViewModel(application: Application) : AndroidViewModel(application) {
    var sportName: String? = null

    var position = -1

    val recentTitle = MutableLiveData<String>()
    val totalTitle = MutableLiveData<String>()

    /**
     * Stays -1 until initSportType runs. refreshData and updateTitleData read it when their
     * coroutines start, so it must be set before they are called.
     */
    var sportType = -1

    val totalValue = MutableLiveData<String>()
    val totalUnit = MutableLiveData<String>()
    val selectedIndex = MutableLiveData<Int>()

    val record = MutableLiveData<WatchSportListEntity?>()
    val startTimeText = MutableLiveData<String>()

    val durationText = MutableLiveData<String>()
    val heartRateLabel = MutableLiveData<String>()
    val stepsText = MutableLiveData<String>()

    val isDistanceSport = MutableLiveData<Boolean>()

    /**
     * For distance sports the label is the calories text; for all other types it is the distance
     * text.
     */
    val totalLabel = isDistanceSport.map {
        if (it) {
            getString(com.transsion.common.R.string.common_cal)
        } else {
            getStringByName("health_distance")
        }
    }

    val distanceText = MutableLiveData<String>()
    val caloriesText = MutableLiveData<String>()

    /**
     * One WatchDetailObserver is registered on both record and isDistanceSport, so a change to
     * either one recomputes the value.
     */
    val recordValue =
        MediatorLiveData<String>().apply {
            val observe = WatchDetailObserver(this@SportWatchDetailViewModel, this)
            addSource(isDistanceSport, observe)
            addSource(record, observe)
        }

    val typeSupported = MutableLiveData<Boolean>()
    val paceText = MutableLiveData<String>()

    /**
     * The other record texts are posted from inside this mapping, so they only update while
     * heartRateValue has an active observer. A null record resets just the heart rate value and
     * label, and the other texts keep their last values.
     */
    val heartRateValue =
        record.map {
            if (it == null) {
                heartRateLabel.postValue(getString(R.string.sport_heart_rate_none))
                getString(R.string.sport_heart_rate_none)
            } else {
                // Appends two spaces and a 24-hour time to the date pattern. Locale.US keeps the
                // digits Western in every locale.
                startTimeText.postValue(
                    SimpleDateFormat(
                        "${getDatePattern()}  HH:mm",
                        Locale.US
                    ).format(it.startTime).toString()
                )

                caloriesText.postValue(formatCalories(it.calories))

                durationText.postValue(formatDuration(it.validTime))

                stepsText.postValue("%d".format(it.steps))

                paceText.postValue(
                    formatPace(
                        getApplication<Application>(),
                        calculatePace(it.distance, it.validTime),
                        it.type
                    )
                )

                distanceText.postValue(formatDistance(convertDistance(it.distance)))

                // The pair's second element becomes the label and its first becomes the mapped
                // value.
                getHeartRateTexts(getApplication<Application>(), it).apply {
                    heartRateLabel.postValue(this.second)
                }.first
            }
        }

    /**
     * Posts a calorie total using one of three paths: local records only when logged out, a cached
     * remote total plus newer local records, or a fresh remote fetch. It is called from
     * updateTitleData's IO coroutine.
     */
    suspend fun getTotalCalMerged() {
        // Without an account only the local watch records are counted
        if (!PalmIDUtil.isPalmLoggedIn()) {
            val source = SportWatchRepo.getTotalCalories(sportType, 0L)
            totalValue.postValue("%d".format(source))
            return
        }

        // The keys include sportType, so each type caches its own remote total and start time.
        val totalKcalKey = "key_total_kcal$sportType"
        val totalKcalTimeKey = "key_total_kcal_time$sportType"
        val totalKcalCache = DataStoreUtil.readString(getApplication(), totalKcalKey, "")
        val totalKcalTimeCache = DataStoreUtil.readString(getApplication(), totalKcalTimeKey, "")

        LogUtil.d("getTotalCalMerged $totalKcalTimeCache ,$totalKcalCache")

        // Cached remote total plus local records since the cached start time
        if (totalKcalCache.isNotEmpty()) {
            // When the cached time is missing or not a number, local records are counted from now
            // onward. Example: cache "500", and local records since the cached time sum to 30, so
            // "530" is posted.
            val startTime = totalKcalTimeCache.toLongOrNull() ?: System.currentTimeMillis()
            val watchSource = SportWatchRepo.getTotalCalories(sportType, startTime)
            val total = (totalKcalCache.toIntOrNull() ?: 0) + watchSource
            LogUtil.d("getTotalCalMerged $watchSource,$totalKcalCache")
            totalValue.postValue("%d".format(total))
            return
        }

        // The local-only total is posted first so the screen shows a value before the network call
        // returns.
        val watchSourceOld = SportWatchRepo.getTotalCalories(sportType, 0L)
        totalValue.postValue("%d".format(watchSourceOld))

        val watchSourceRemote =
            if (PalmIDUtil.isPalmLoggedIn()) UserRepository.getWatchSportTotalCal(sportType) else null

        LogUtil.d("getWatchRemoteTotalCal $watchSourceRemote")

        // On any missing remote field nothing is cached, and the local-only total stays on screen.
        if (watchSourceRemote == null || watchSourceRemote.begin == null || watchSourceRemote.calories == null) {
            return
        }

        watchSourceRemote.calories?.let {
            DataStoreUtil.input(getApplication(), totalKcalKey, it)
        }

        var startTime = System.currentTimeMillis()
        val begin = watchSourceRemote.begin
        if (begin != null) {
            var beginTime = 0L
            // If parsing fails, beginTime stays 0, and "0" is cached as the start time.
            runCatching {
                beginTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(begin).time
            }
            startTime = beginTime
            DataStoreUtil.input(getApplication(), totalKcalTimeKey, startTime.toString())
            LogUtil.d("getWatchRemoteTotalCal $startTime")
        }

        val watchSourceNew = SportWatchRepo.getTotalCalories(sportType, startTime)

        LogUtil.d("getWatchRemoteTotalCal $watchSourceNew,${watchSourceRemote.calories}")

        // Remote calories that are not a number count as 0.
        val total = watchSourceNew + (watchSourceRemote.calories?.toIntOrNull() ?: 0)
        totalValue.postValue("%d".format(total))
    }

    /**
     * Only WATCH and EXTRA sources post a record; any other source leaves record unchanged. WATCH
     * looks up the stored entity by its exact start time. EXTRA builds one from the model,
     * treating duration as seconds: a duration of 60 gives an end time of startTime + 60000.
     */
    fun getRecord(model: ISportTodayDistSpi.SportCommonEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            if (model.source == ISportTodayDistSpi.SportSource.WATCH) {
                record.postValue(
                    HealthDataBase.getInstance().getHeartBloodTagDao()
                        .findByTime(model.startTime)
                )
            }

            if (model.source == ISportTodayDistSpi.SportSource.EXTRA) {
                record.postValue(
                    WatchSportListEntity(
                        model.startTime,
                        model.startTime + model.duration * 1000L,
                        model.duration,
                        model.type,
                        0,
                        0,
                        model.calories,
                        null,
                        "",
                        null,
                        0
                    )
                )
            }
        }
    }

    /**
     * updateTitleData runs once right away, then again after every emission from either flow. The
     * collect block runs on the main dispatcher, so it can set record.value directly.
     */
    fun refreshData() {
        updateTitleData()
        viewModelScope.launch {
            val type = sportType
            merge(
                SportRunningRecordRepo.getWatchRecordFlow(type),
                SportDataRepository.getInstance().getRecordFlow(type)
            ).collectLatest { entity ->
                LogUtil.d("getWatchRecordFlow $entity")
                val current = record.value
                // Only replace the shown record with a newer one
                if (current == null || current.startTime < (entity?.startTime ?: 0L)) {
                    record.value = entity
                }
                updateTitleData()
            }
        }
    }

    private fun updateTitleData() {
        viewModelScope.launch(Dispatchers.IO) {
            val type = sportType
            // Distances are divided by 1000 and shown with two decimals, so 12345 becomes "12.35"
            // in km.
            if (type == 0 || type == 1 || type == 2) {
                totalValue.postValue(
                    "%.2f".format(SportDataRepository.getInstance().getTotalDistance(type) / 1000.0f)
                )
            } else {
                getTotalCalMerged()
            }
        }
    }

    /**
     * Every value is set with postValue, so this can be called off the main thread. sportName must
     * already be set, because both titles format it.
     */
    fun initSportType(type: Int) {
        sportType = type
        recentTitle.postValue(
            getString(R.string.sport_recent_sport_format).format(sportName)
        )

        when
            (type == 0
                    || type == 1
                    || type == 2) {
            true -> getString(R.string.sport_total_dist_format).format(sportName)

            else -> getString(R.string.common_total_cost_format).format(sportName)
        }.apply {
            totalTitle.postValue(this)
        }

        isDistanceSport.postValue(
            sportType == 0 || sportType == 1 || sportType == 2
        )

        totalUnit.postValue(
            when
                (type == 0
                        || type == 1
                        || type == 2) {
                true -> getString(R.string.common_km)
                else -> getString(R.string.common_kcal)
            }
        )

        // Each new type starts with the first item selected.
        selectedIndex.postValue(0)

        // Uses SportResUtil to decide whether this sport type counts as supported.
        typeSupported.postValue(SportResUtil.isValidSportType(sportType))
    }
}
