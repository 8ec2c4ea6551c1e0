package com.transsion.module.sport.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.module.sport.R
import com.transsion.module.sport.repository.SportRunningRecordRepo
import com.transsion.module.sport.utils.formatDistance
import database.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One page of the Sport tab (run 1, cycling 2, walk 0): the total distance of the phone records of
 * its sport type, the tip that the last workout was cut off, and the way to the records list.
 */
class SportRunHomeViewModel(application: Application) : AndroidViewModel(application) {

    var sportType: Int = 1
        private set

    /** Total distance of this sport type's records, in km. */
    val timeValue = MutableLiveData<String>(formatDistance(0))

    /** Shown under the total; tapping it opens the records list. */
    var statusText: String = application.getString(R.string.sport_motion_record)
        private set

    /** True while the "last workout was interrupted" tip is shown. */
    val runningState = MutableLiveData(false)

    val goalSetFlag = MutableLiveData(true)

    val ellaSetFlag = MutableLiveData(false)

    private val _motionListEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val motionListEvents: SharedFlow<Unit> = _motionListEvents

    val iconRes: Int
        get() = when (sportType) {
            0 -> R.drawable.sport_ic_walk
            2 -> R.drawable.sport_ic_cycling
            else -> R.drawable.sport_ic_run
        }

    fun refresh(type: Int) {
        sportType = type
        viewModelScope.launch {
            val app = getApplication<Application>()
            val meters = withContext(Dispatchers.IO) {
                DatabaseProvider.motionRecordDao().getByType(type).sumOf { it.mTotalDistance.toLong() }
            }
            timeValue.value = formatDistance(meters / 1000.0)
            runningState.value = SportRunningRecordRepo.isDgmVersion(app)
        }
    }

    /** The distance, divider and icon of the total all open the records list. */
    fun handleClick() {
        _motionListEvents.tryEmit(Unit)
    }

    /** The start icon's press animation and the tip: the tip is told once, then cleared. */
    fun playAnimation() {
        if (runningState.value == true) {
            viewModelScope.launch {
                DataStoreUtil.input(getApplication(), "key_motion_interrupt", -1)
            }
        }
    }

    fun ellaSetClicked() {
        ellaSetFlag.value = true
    }
}
