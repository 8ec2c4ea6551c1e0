/*
 * Loads one motion record by id and publishes it, its per-kilometre splits and its route track to
 * the UI. A phone record is read directly, while a watch record is converted into a motion record
 * with a single tracker part. loadRecord runs on the IO dispatcher: it posts the record first,
 * then loads splits and track concurrently, and finally sets loadingFlow to false.
 * combinedLiveData feeds routeLiveData and loadingLiveData through ShowMapObserver, and
 * combinedFlow exposes the result as a StateFlow.
 */
package com.transsion.module.sport.viewmodel

import android.app.Application
import android.location.Location
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.transsion.common.db.entity.MotionRecordEntity
import com.transsion.common.db.entity.MotionTrackerPart
import com.transsion.common.db.entity.OneKmRecord
import com.transsion.common.utils.LogUtil
import com.transsion.module.sport.repository.SportRunningRecordRepo
import com.transsion.module.sport.utils.SportResUtil
import database.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class SportRunDetailViewModel(
    application: Application,
    val savedState: SavedStateHandle
) : BaseSportMobileViewModel(application) {
    //定义空间展示所需的数据
    val routeLiveData = MutableLiveData<List<List<Location>>>()
    val oneKmRecordsLiveData = MutableLiveData<List<OneKmRecord>>()

    /**
     * Returns 0 when no motion type was saved under this key.
     */
    fun getMotionType() = savedState.get<Int>("save_state_motion_type") ?: 0

    val loadingLiveData = MutableLiveData<Boolean>()
    /** True while the share screen shows its custom (second) page. */
    val viewPagerFlag = MutableLiveData<Boolean>()
    fun setViewPagerFlag(flag: Boolean) { viewPagerFlag.value = flag }

    /**
     * ShowMapObserver observes both sources, so a change to either the route or the loading flag
     * runs it again.
     */
    val combinedLiveData = MediatorLiveData<Boolean>().apply {
        ShowMapObserver(this@SportRunDetailViewModel, this).apply {
            addSource(routeLiveData, this)
            addSource(loadingLiveData, this)
        }
    }

    /**
     * Because it is shared eagerly in viewModelScope, collectors read false until combinedLiveData
     * emits its first value.
     */
    val combinedFlow = combinedLiveData.asFlow().stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * Starts true and is set to false only inside loadRecord, either on a missing record or after
     * the splits and track step.
     */
    val loadingFlow = MutableStateFlow(true)
    val mapServicesAvailable = MutableLiveData<Boolean>()

    fun loadRecord(id: Long?, isWatch: Boolean?) {
        // With a null argument nothing is loaded, and loadingFlow stays true.
        if (id == null || isWatch == null) return

        viewModelScope.launch(Dispatchers.IO) {
            val record = if (isWatch.not()) DatabaseProvider.motionRecordDao().getByTime(id)
            else SportResUtil.islandTypeMaps.run {
                // A watch record is converted into a single-part motion record
                DatabaseProvider.watchSportListDao().findByTime(id)?.let { entity ->
                    MotionRecordEntity(entity.type).apply {
                        // Only duration, calories, distance, heart rates and the start and end
                        // times are copied from the watch entity.
                        mDurationInSecond = entity.validTime
                        mCalories = entity.calories
                        mTotalDistance = entity.distance
                        val part = MotionTrackerPart(entity.startTime)
                        entity.heartRateList?.let { part.mHeartBeat.addAll(it) }
                        part.mEndTime = entity.endTime
                        mGpsTrackers.add(part)
                    }
                }
            }
            // An id with no matching row ends the load here, before any LiveData value is posted.
            record ?: run {
                loadingFlow.emit(false)
                return@launch
            }
            motionRecord.postValue(record)

            // Splits and track load concurrently under one 15-second limit; exceeding it cancels
            // both and the load still ends after this block.
            withTimeoutOrNull(15_000) {
                awaitAll(
                    async {
                        //如果没有每公里记录，说明需要调用接口获取一下
                        if (record.oneKmRecords == null && record.mRemotePerRecordsUrl != null && record.mTotalDistance > 1_000) {
                            LogUtil.debug("mRemotePerRecordsUrl")
                            SportRunningRecordRepo.loadOneKmRecords(record)
                        }
                        // Posts whatever oneKmRecords holds after the optional fetch, which can
                        // still be null.
                        oneKmRecordsLiveData.postValue(record.oneKmRecords)
                    },
                    async {
                        LogUtil.debug("getRecordDetail")
                        val locations =
                            SportRunningRecordRepo.loadTrackLocations(getApplication(), record, viewModelScope)
                        routeLiveData.postValue(locations)
                    }
                )
            }
            LogUtil.debug("getRecordDetail over")
            // Reached both when both loads finish and when the 15-second limit cancels them.
            loadingFlow.emit(false)
        }
    }

}
