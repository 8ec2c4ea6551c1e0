/*
 * Drives the live sport-recording screen: it binds to LocationUpdateService, registers a
 * SportStateListener on the returned LocalServiceBinder, and turns the service callbacks into
 * LiveData values and one-shot Channel events for the UI. The binder and its motion record are
 * cached in serviceBinder and record when the connection is made. startRecord then picks a
 * RecordRepository for the motion type, and each timer tick asks that repository for voice or
 * vibration reports according to the goal type. The expected order is bindService, then
 * onServiceConnected, then startRecord, which needs the binder. A service state of 4 routes
 * through prepareStopRecord, and a state of 1 runs handleRecordFinish, which saves, announces,
 * tracks and uploads the record and then stops the service. serviceState, record and
 * recordRepository are read and written both from service callbacks and from IO coroutines.
 */
package com.transsion.module.sport.viewmodel

import app.util.AnalyticsHelper.sportTypeToString as sportTypeName
import app.util.AnalyticsHelper.trackEvent
import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.IBinder
import android.text.format.DateUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import tracking.trackId as athenaTid
import com.transsion.baselib.utils.LogHelper
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.api.UserRepository
import com.transsion.common.bean.PerKiloRecord
import com.transsion.common.bean.Track
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.MotionRecordEntity
import com.transsion.common.global.Contants
import com.transsion.common.utils.AthenaActiveUtil
import com.transsion.common.utils.CloudUploadManager
import com.transsion.common.utils.CloudUploadRequest
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.getString
import com.transsion.module.sport.R
import com.transsion.module.sport.data.GoalSettingEntity
import com.transsion.module.sport.data.remote.CyclingRemoteEntity
import com.transsion.module.sport.data.remote.MotionRecordUploadEntity
import com.transsion.module.sport.data.remote.WalkRemoteEntity
import com.transsion.module.sport.global.OutputSportState
import com.transsion.module.sport.repository.CyclingRecordRepository
import com.transsion.module.sport.repository.RecordRepository
import com.transsion.module.sport.repository.RunningRecordRepository
import com.transsion.module.sport.repository.WalkRecordRepository
import com.transsion.module.sport.service.LocalServiceBinder
import com.transsion.module.sport.service.LocationUpdateService
import com.transsion.module.sport.service.SportStateListener
import com.transsion.module.sport.utils.SportResUtil
import com.transsion.module.sport.utils.TextSpeechManager
import com.transsion.module.sport.utils.asCalorieText
import com.transsion.module.sport.utils.asKilometerValue
import com.transsion.module.sport.utils.calcDistanceOrPace
import com.transsion.module.sport.view.SportRunningRecordActivity
import goal.goalUnitText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import database.DatabaseProvider.motionRecordDao
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SportRunningRecordActivityViewModel(application: Application) :
    AndroidViewModel(application) {
    //是否绑定后台服务
    var isBound = false
    /**
     * Set only in onServiceConnected and cleared in onServiceDisconnected. Every service call goes
     * through it with a null check, so calls made before the connection do nothing.
     */
    var serviceBinder: LocalServiceBinder? = null
    /**
     * Created in startRecord. While it is null, onTimerTick skips all speech and vibration
     * reports, and handleRecordFinish skips the spoken summary.
     */
    var recordRepository: RecordRepository? = null
    /**
     * Cached copy of the binder's motion record, refreshed on connection and on every state
     * change. onDataUpdated, onTimerTick, isShortRecord and the finish analytics read this copy,
     * not the binder.
     */
    var record: MotionRecordEntity? = null
    /**
     * Null until the first onLocationAvailableChange call, which only stores a baseline. Later
     * calls compare against it to detect a change.
     */
    var locationAvailable: Boolean? = null
    /**
     * Set in startRecord before the service starts recording. It is also used there to derive
     * calorieThreshold.
     */
    var weight = 0f
    var isLocked: Boolean? = null
    val uiTypeLiveData  = MutableLiveData<UiType>()
    /**
     * True only for UiType.MAP. A null UI type maps to false.
     */
    val uiTypeMap = uiTypeLiveData.map { it == UiType.MAP }
    val locationLiveData = MutableLiveData<Location>()
    /**
     * Only its name is sent, in the successful-finish tracking event.
     */
    var source = SportRunningRecordActivity.Companion.Source.OTHER
    /**
     * Fed by onLocationAvailableChange. False until the service reports otherwise.
     */
    val gpsAvailableLiveData = MutableLiveData(false)
    //gps开关提示,channel 非粘性事件 Channel(0)
    val mGpsDialogEvent: Channel<Boolean> by lazy {
        Channel(0)
    }

    /**
     * Posted from the binder's goalSetting. Its type decides both the goal text and the order of
     * the four stat slots in getUnitText and getValueLiveData.
     */
    val goalLiveData = MutableLiveData<GoalSettingEntity>()

    val titleLiveData = MutableLiveData<String>()

    /**
     * -1 means not yet known. onServiceConnected adopts the record's type only in that case, and
     * startRecord chooses the repository from it: 0 walk, 2 cycling, anything else running.
     */
    var motionType = -1

    //顶部运动目标显示的文本
    val goalText = goalLiveData.map { entity: GoalSettingEntity? ->
        var text = ""
        // With no goal set, the text stays empty.
        if (entity != null) {
            val value = entity.value
            // 半程、全程马拉松距离保留更多小数位
            val valueText = if (value == 21.0975f) {
                String.format(Locale.getDefault(), "%.4f", value)
            } else if (value == 42.195f) {
                String.format(Locale.getDefault(), "%.3f", value)
            } else {
                // 接近整数时按整数显示
                val rounded = (value + 0.5).toInt().toFloat()
                // rounded is value + 0.5 truncated to an integer. For 5.004, rounded is 5 and the
                // gap of 0.004 is under 0.01, so the integer 5 goes through asCalorieText. For
                // 3.5, rounded is 4, the gap is 0.5, and "3.50" is shown.
                if (if (value > rounded) value - rounded < 0.01 else rounded - value < 0.01) {
                    value.toInt().asCalorieText()
                } else {
                    String.format("%.2f", value)
                }
            }
            // Joins the sport_goal label, the formatted number and the unit text for the goal
            // type, with no separators.
            text = String.format(
                "%s%s%s",
                application.getString(R.string.sport_goal),
                valueText,
                goalUnitText(application, entity.type)
            )
        }
        text
    }


    /**
     * -1 until the service connects. updateState keeps it equal to the last posted state, and
     * prepareStopRecord and mGroupPauseBtnShow compare against it synchronously.
     */
    var serviceState = -1
    val stateLiveData = MutableLiveData<Int>()

    val lockLiveData = MutableLiveData<Boolean>()
    val pauseBtnLiveData = MutableLiveData<Boolean>()


    /**
     * Visibility of the pause-button group, with pauseBtnLiveData as its complement. It is
     * recomputed whenever the state or the lock changes.
     */
    val mGroupPauseBtnShow = MediatorLiveData<Boolean>().apply {
        // Reads the serviceState field rather than the emitted value. updateState assigns the
        // field before posting, so the two agree.
        val r = {
            val state = serviceState != 2
                    && serviceState != 1
                    && serviceState != 4
            LogUtil.d(" ui change $state,${lockLiveData.value}")
            if (lockLiveData.value == true){
                // While locked, both the group and the pause button are hidden, whatever the
                // state.
                value = false
                pauseBtnLiveData.value = false
            }else{
                // The group is shown for any state except 1, 2 and 4, and the pause button is
                // shown exactly when the group is hidden.
                value = state
                pauseBtnLiveData.value = !state
            }
        }
        addSource(stateLiveData) { state: Int? ->
            LogUtil.d("ui change mStateLiveData $state")
            // Only states 1 to 4 trigger a recompute. States such as 0 or -1 leave the buttons as
            // they were.
            if (state == 2 || state == 1 || state == 3 || state == 4) {
                r()
            }
        }
        addSource(lockLiveData){
            LogUtil.d("ui change mIsLock $it")
            r()
        }
        LogUtil.d("ui change observer")
        // Initial value, posted before any source has emitted.
        postValue(true)
    }
    val progressLiveData = MutableLiveData<Int>()
    //运动时间
    val durationLiveData = MutableLiveData(0)

    /**
     * Holds the distance text, rounded to a multiple of 10 before conversion. It starts as "0.00".
     */
    val speechText = MutableLiveData<String>(String.format("%.2f", 0f))
    val speechManager = TextSpeechManager.getInstance(application)
    //配速文本
    val messageText = MutableLiveData<String>()
    //卡路里文本
    val caloriesText =
        MutableLiveData<String>(0.asCalorieText())
    //运动时间文本
    val durationText = durationLiveData.map { DateUtils.formatElapsedTime(it.toLong()) }

    /**
     * Rendezvous channel. The coroutine in prepareStopRecord stays suspended on send until the UI
     * collects the event.
     */
    val mShowDistanceDialogEvent: Channel<Boolean> by lazy {
        Channel(0, BufferOverflow.SUSPEND)
    }

    /**
     * Registered on the binder at the end of onServiceConnected and removed in onCleared. Its
     * callbacks update the cached record and use postValue, so they can run off the main thread.
     */
    val listener = object : SportStateListener {
        override fun onStateChanged(serviceBinder: LocalServiceBinder, state: Int) {
            LogUtil.d("onStateChange $state")
            // The state is recorded first, so that serviceState is current when handleRecordFinish
            // or prepareStopRecord reads it.
            updateState(state)
            this@SportRunningRecordActivityViewModel.serviceBinder?.let {
                val entity = it.motionRecord
                record = entity
                // State 1 saves and finishes the record. State 4 goes through prepareStopRecord,
                // which may ask the UI to confirm a short record first.
                when (state) {
                    1 -> {
                        handleRecordFinish(entity)
                    }
                    4 -> {
                        prepareStopRecord()
                    }
                }
            }
        }

        override fun onLocationAvailableChange(isGpsEnable: Boolean) {
            // The posted value is true only when GPS is on and fine-location permission is
            // granted. The dialog logic below uses the raw flag alone.
            gpsAvailableLiveData.postValue(
                isGpsEnable && ContextCompat.checkSelfPermission(
                    getApplication<Application>(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            )
            val available = locationAvailable
            if (available == null) {
                locationAvailable = isGpsEnable
                return
            }
            // Repeated reports of the same value are ignored, so the dialog event fires only on a
            // real change.
            if (available == isGpsEnable) {
                return
            }
            locationAvailable = isGpsEnable
            // Launched because send on the rendezvous channel suspends until the UI collects it.
            viewModelScope.launch {
                mGpsDialogEvent.send(isGpsEnable)
            }
        }

        override fun onGpsSignal(p: Int) {
            progressLiveData.postValue(p)
        }

        override fun onPaceChanged(value: Int) {
            val app = getApplication<Application>()
            messageText.postValue(calcDistanceOrPace(app, value, motionType,true))
        }

        override fun onDataUpdated() {
            // Reads the cached record, not the binder, and does nothing until a record has been
            // cached.
            val record = this@SportRunningRecordActivityViewModel.record ?: return
            val distance = record.mTotalDistance
            val deviation = distance % 10
            // Rounds to the nearest multiple of 10, with halves going up: 1234 becomes 1230 and
            // 1235 becomes 1240.
            val roundDistance = if (deviation >= 5) {
                distance + 10 - deviation
            } else {
                distance + (-deviation)
            }
            speechText.postValue(String.format("%.2f", roundDistance.asKilometerValue()))
            val calories = record.mCalories
            caloriesText.postValue(calories.asCalorieText())
            this@SportRunningRecordActivityViewModel.record?.mCalories = calories
        }

        override fun onTimerTick(
            service: LocalServiceBinder,
            second: Int
        ) {
           // A tick reporting 0 seconds is logged and ignored.
           if (second==0){
               LogUtil.d("time error cost 0")
               return
           }
            serviceBinder?.let {
                // The duration comes from the binder's live record, while the reports below use
                // the cached record.
                durationLiveData.postValue(it.motionRecord.mDurationInSecond)
                val repo = recordRepository ?: return
                val current = record ?: return
                // The repository's record is refreshed before any report, so its split and
                // periodic checks see the latest values.
                repo.record = current
                // With both voice and vibration disabled, no report is made on this tick.
                if (repo.voiceEnabled || repo.vibrationEnabled) {
                    val goalTarget = repo.goalTarget
                    val goal = repo.goal
                    if (repo.hasGoal && goal?.type == 1) {
                        // 时间目标
                        val remain = goalTarget - current.mDurationInSecond
                        if (repo.needsSplitReport()) {
                            repo.reportSplit(current)
                        }
                        val latest = repo.record
                        // Periodic reports fire every 600 s of elapsed time. After goalReached,
                        // counting restarts from the goal. For example, with goalTarget 1800 and
                        // lastReportedCount 0, reaching 600 s gives 0 < 1, so the count becomes 1
                        // and a report follows.
                        if (latest != null &&
                            repo.lastReportedCount - (if (repo.goalReached) goalTarget / 600 else 0) <
                            (latest.mDurationInSecond - (if (repo.goalReached) goalTarget else 0)) / 600
                        ) {
                            repo.lastReportedCount = latest.mDurationInSecond / 600
                            // No periodic report is made when the 600 s boundary equals the goal
                            // itself. With goalTarget 1800 and elapsed 1800, the count becomes 3,
                            // and 3 * 600 equals the goal.
                            if (goalTarget != repo.lastReportedCount * 600) {
                                repo.reportPeriodic(current)
                            }
                        }
                        // Because remain is goalTarget minus elapsed, this test passes only once
                        // elapsed exceeds durationThreshold. Remaining time is not reported before
                        // that.
                        if (!(goalTarget - repo.durationThreshold <= remain && remain <= goalTarget)) {
                            repo.reportRemainingDuration(remain, current)
                        }
                    } else if (repo.hasGoal) {
                        // goal is non-null here because hasGoal was true and only the goal type
                        // differed from 1.
                        when (goal!!.type) {
                            0 -> {
                                // 距离目标
                                val goalMeters = (goal.value * 1000).toInt()
                                if (repo.needsSplitReport()) {
                                    repo.reportSplit(current)
                                }
                                if (repo.needsPeriodicDistanceReport()) {
                                    repo.reportPeriodic(current)
                                }
                                val remain = goalMeters - current.mTotalDistance
                                // As with time, remaining distance is reported only once
                                // mTotalDistance exceeds distanceThreshold.
                                if (goalMeters - repo.distanceThreshold <= remain && remain <= goalMeters) {
                                    LogUtil.d("remainEqualToGoal")
                                } else {
                                    repo.reportRemainingDistance(remain, current)
                                }
                            }
                            2 -> {
                                // 卡路里目标
                                val goalCalories = goal.value.toInt()
                                val remain = goalCalories - current.mCalories
                                LogUtil.d("handleCalGoalSpeech  remain $remain,goal $goalCalories")
                                if (repo.needsSplitReport()) {
                                    repo.reportSplit(current)
                                }
                                val latest = repo.record
                                var periodic = false
                                // Periodic reports fire for every 100 calories, offset by the goal
                                // once goalReached is true. For example, 250 calories with
                                // lastReportedCount 1 gives 1 < 2, so the count becomes 2.
                                if (latest != null &&
                                    repo.lastReportedCount - (if (repo.goalReached) goalTarget / 100 else 0) <
                                    (latest.mCalories - (if (repo.goalReached) goalTarget else 0)) / 100
                                ) {
                                    repo.lastReportedCount = latest.mCalories / 100
                                    // The periodic report is skipped when the 100-calorie boundary
                                    // equals the goal. For example, 300 calories with goalTarget
                                    // 300 gives 300 == 300, so no report is made.
                                    periodic = latest.mCalories - latest.mCalories % 100 != goalTarget
                                }
                                if (periodic) {
                                    repo.reportPeriodic(current)
                                }
                                // Remaining calories are reported only once mCalories exceeds
                                // calorieThreshold, which is computed in startRecord.
                                if (!(goalCalories - repo.calorieThreshold <= remain && remain <= goalCalories)) {
                                    repo.reportRemainingCalories(remain, current)
                                }
                            }
                        }
                    } else {
                        // With no goal, the repository is asked for its no-goal report on every
                        // tick that reaches here.
                        repo.reportNoGoal(current)
                    }
                }

            }

        }

        override fun onLocationChanged(location: Location) {
            locationLiveData.postValue(location ?: return)

        }


    }

    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, serviceBinder: IBinder) {
            // Any other binder type is logged and ignored, leaving serviceBinder null.
            if (serviceBinder !is LocalServiceBinder) {
                LogUtil.error("code error,need check! ")
                return
            }
            this@SportRunningRecordActivityViewModel.serviceBinder = serviceBinder
            updateState(serviceBinder.state)
            // The UI type is set only once. It is ANIMATOR when the service still reports -1 after
            // updateState, and MAIN otherwise, for example when reattaching to a session already
            // in progress.
            if (uiTypeLiveData.value==null){
                uiTypeLiveData.postValue(if (serviceState==-1) UiType.ANIMATOR else UiType.MAIN)
            }
            // A goal held by the service replaces the current one. A null goalSetting leaves
            // goalLiveData untouched.
            serviceBinder.goalSetting?.let {
                goalLiveData.postValue(it)
            }
            val mRecord = serviceBinder.motionRecord
            record = mRecord


            // The title is set only when motionType was still unknown, so a type chosen earlier is
            // kept.
            if (motionType == -1) {
                motionType = mRecord.type
                val titleRes = SportResUtil.getSportNameRes(motionType)
                titleLiveData.postValue(getApplication<Application>().getString(titleRes))
            }

            // The cached values are pushed to the UI before the listener is added, so the screen
            // shows current data before the first callback.
            refreshDisplay()

            serviceBinder.listeners.add(listener)

        }

        override fun onServiceDisconnected(name: ComponentName) {
            LogUtil.d("SportRunningRecordActivityViewModel onServiceDisconnected")
            // isBound is not reset here, so a later bindService call returns early.
            serviceBinder = null
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the listener so the service no longer calls into this cleared ViewModel.
        serviceBinder?.listeners?.remove(listener)
    }

    fun bindService() {
        // Guards against binding twice for the same ViewModel.
        if (isBound) {
            return
        }
        val app = getApplication<Application>()
        Intent(app, LocationUpdateService::class.java).also {
            it.putExtra(LocationUpdateService::class.java.simpleName,"")
            LogUtil.d("bindService")
            // Stores the result of bindService. If binding fails, isBound stays false and the next
            // call tries again.
            isBound = app.bindService(
                it,
                serviceConnection,
                Context.BIND_AUTO_CREATE
            )
            // Also starting the service keeps it alive independently of this binding.
            app.startService(it)
        }
    }

    /**
     * A record counts as short when its distance, rounded to the nearest 10, is under 800 for type
     * 2 and under 200 otherwise. For example, 194 rounds to 190 and is short, while 195 rounds to
     * 200 and is not. Without a cached record, it returns false.
     */
    fun isShortRecord(): Boolean {
        record?.let {
            val distance = it.mTotalDistance
            val deviation = distance % 10
            val roundDistance = if (deviation >= 5) {
                distance + 10 - deviation
            } else {
                distance + (-deviation)
            }
            if (roundDistance < if (it.type == 2) 800 else 200) {
                return true
            }
            return false
        }
        return false
    }


    /**
     * Label for stat slot index. The order must match getValueLiveData: the goal's metric first,
     * index 1 the sport-specific title, then the other two.
     */
    fun getUnitText(index: Int): String {
        // With no goal, the distance-first layout of type 0 is used.
        val resId = when (goalLiveData.value?.type ?: 0) {
            0 -> {
                when (index) {
                    0 -> R.string.sport_unit_km
                    // The sport unit title is returned directly instead of going through a
                    // resource id.
                    1 -> return SportResUtil.getSportUnitTitle(getApplication<Application>(),motionType)
                    2 -> R.string.sport_duration
                    else -> R.string.sport_calories_unit
                }
            }
            2 -> {
                when (index) {
                    0 -> R.string.sport_calories_unit
                    1 -> return SportResUtil.getSportUnitTitle(getApplication<Application>(),motionType)
                    2 -> R.string.sport_unit_km
                    else -> R.string.sport_duration
                }
            }
            else -> {
                when (index) {
                    0 -> R.string.sport_duration
                    1 -> return SportResUtil.getSportUnitTitle(getApplication<Application>(),motionType)
                    2 -> R.string.sport_unit_km
                    else -> R.string.sport_calories_unit
                }
            }
        }
        return getString(resId)
    }

    /**
     * Returns the LiveData for stat slot index, in the same order as getUnitText. Any goal type
     * other than 0 or 2 puts the duration first.
     */
    fun  getValueLiveData(index:Int) :LiveData<String>{
        val type = goalLiveData.value?.type?:0
        return when (type) {
            0 -> when (index) {
                0 -> speechText
                1 -> messageText
                2 -> durationText
                else -> caloriesText
            }
            2 -> when (index) {
                0 -> caloriesText
                1 -> messageText
                2 -> speechText
                else -> durationText
            }
            else -> when (index) {
                0 -> durationText
                1 -> messageText
                2 -> speechText
                else -> caloriesText
            }
        }
    }

    /**
     * A confirmation event is sent only when the state is above 1 and the record is short.
     * Otherwise the stop goes to the service at once.
     */
    fun prepareStopRecord() {
        if (serviceState > 1 && isShortRecord()) {
            viewModelScope.launch { mShowDistanceDialogEvent.send(true) }
        } else {
            stopRecordOnClick()
        }
    }


    /**
     * Reuses onDataUpdated for distance and calories, then posts the duration and pace from the
     * cached record.
     */
    fun refreshDisplay() {
        listener.onDataUpdated()
        durationLiveData.postValue(record?.mDurationInSecond?:0)
        messageText.postValue(
            calcDistanceOrPace(
                getApplication<Application>(),
                record?.mGpsTrackers?.lastOrNull()?.mPace?.lastOrNull() ?: 0,
                motionType,
                true
            )
        )
    }

    fun startRecord() {
        viewModelScope.launch(Dispatchers.Main){
            // The start event is emitted on Main before weight loading, so observers react before
            // the service starts.
            OutputSportState.startEvent.emit(true)
            withContext(Dispatchers.IO) {
                // 没有体重记录时按 60kg 计算
                val latestWeight = HealthDataBase.getInstance().getCityDao()
                    .getByTime(System.currentTimeMillis())?.weight ?: 0f
                weight = if (latestWeight == 0f) 60f else latestWeight
                val application = getApplication<Application>()
                val goal = goalLiveData.value
                // The repository is built with the current goal, so the goal must be set before
                // startRecord is called.
                recordRepository = when (motionType) {
                    0 -> WalkRecordRepository(goal, application, speechManager)
                    2 -> CyclingRecordRepository(goal, application, speechManager)
                    else -> RunningRecordRepository(goal, application, speechManager)
                }
                val repo = recordRepository ?: return@withContext null
                // Voice and vibration notifications both default to enabled when nothing is
                // stored.
                val voiceEnabled = DataStoreUtil.output(application, "key_voice_notify", true)
                val vibrationEnabled = DataStoreUtil.output(application, "key_vibration_notify", true)
                repo.voiceEnabled = voiceEnabled
                repo.vibrationEnabled = vibrationEnabled
                // For example, a distanceThreshold of 500, a weight of 60 and a calorieFactor of
                // 1.036 give 0.5 * 60 * 1.036 = 31.08, stored as 31.
                repo.calorieThreshold = (repo.distanceThreshold / 1000f * weight * repo.calorieFactor).toInt()
                LogUtil.d("updateConfig $voiceEnabled $vibrationEnabled ${repo.calorieThreshold}")
            }
            // Runs back on Main after the IO block, so weight and the repository are ready when
            // the service starts recording.
            serviceBinder?.startRecord(motionType, weight,goalLiveData.value)
        }

    }

    fun updateState(state: Int) {
        // Repeated states are dropped. serviceState changes immediately, while stateLiveData
        // observers see the new value later because it is posted.
        if (serviceState != state) {
            serviceState = state
            stateLiveData.postValue(state)
        }
    }

    fun stopRecordOnClick() {
        LogUtil.d("click stop record")
        serviceBinder?.let {
            it.stopRecord()
        } ?: let {
            // Without a binder, this only rebinds the service; nothing is stopped on this call.
            bindService()
        }
    }

    private fun handleRecordFinish(entity: MotionRecordEntity) {
        // Runs in its own IO scope rather than viewModelScope, so onCleared does not cancel
        // saving, announcing or uploading.
        CoroutineScope(Dispatchers.IO).launch {
            DataStoreUtil.input(getApplication<Application>(), "key_motion_interrupt", 1)
            DataStoreUtil.input(getApplication<Application>(), "key_motion_interrupt", serviceState)
            // A short record is neither saved nor uploaded. Speech is released and only the
            // no-record end event is tracked.
            if (isShortRecord()) {
                TextSpeechManager.release()
                val type = motionType
                trackEvent(
                    "rp_click_end_no_cl",
                    "type",
                    when (type) {
                        0 -> "walking"
                        1 -> "jogging"
                        2 -> "riding"
                        else -> "others"
                    },
                    null,
                    null
                )
                updateState(0)
            } else {
                val repo = recordRepository
                if (repo != null) {
                    val current = record
                    if (current != null) {
                        if (repo.voiceEnabled) {
                            TextSpeechManager.releaseWait()
                            val resId = repo.summaryResId()
                            val voice = repo.voice
                            // The arguments are distance in km, then minutes and seconds of the
                            // duration, then calories. For example, 754 s gives 12 and 34.
                            voice.speak(
                                String.format(
                                    voice.getString(resId),
                                    current.mTotalDistance.asKilometerValue(),
                                    current.mDurationInSecond / 60,
                                    current.mDurationInSecond % 60,
                                    current.mCalories
                                ),
                                false
                            )
                        } else {
                            TextSpeechManager.release()
                        }
                    }
                }
                val distance = entity.mTotalDistance
                val deviation = distance % 10
                // The stored distance is rounded to the nearest 10, the same way as isShortRecord,
                // before insertion.
                entity.mTotalDistance = distance + if (deviation >= 5) 10 - deviation else -deviation
                motionRecordDao().insert(entity)
                updateState(0)
                // Analytics and upload run concurrently. The finishEvent below is emitted without
                // waiting for them.
                async(Dispatchers.IO) {
                    trackEvent("health_sport_successfully_source", "source", source.name, null, null)
                    val type = motionType
                    record?.let {
                        val bundle = Bundle()
                        bundle.putString("type", sportTypeName(type))
                        bundle.putString("distance", it.mTotalDistance.asKilometerValue().toString())
                        bundle.putString("calorie", it.mCalories.toString())
                        bundle.putString("dur", it.mDurationInSecond.toString())
                        val eventName = "rp_click_end_cl"
                        LogHelper.log(eventName + "sendAthenaData:")
                        /**
                         * The event is sent only when athenaTid is non-null.
                         */
                        athenaTid?.let { tid ->
                            tracking.AthenaEventTracker.e(eventName, tid.toInt(), bundle)
                        }
                    }
                    // Uploads the same entity that was inserted, with its rounded distance.
                    uploadRunningData(entity)
                }
            }
            // Emitted for short and saved records alike.
            OutputSportState.finishEvent.emit(true)
        }
        // The service is stopped right away on the calling thread, while the coroutine above is
        // still working.
        val app = getApplication<Application>()
        app.stopService(Intent(app, LocationUpdateService::class.java))
        LogUtil.d("handleRecordFinish stopService")
    }

    /**
     * Builds one upload request per record type: type 0 walking, type 2 cycling, anything else
     * running. Each request gets totals, date and time fields, per-segment track, heart and pace
     * data, and a sign. The request is then passed to insertAndUpload.
     */
    private suspend fun uploadRunningData(entity: MotionRecordEntity) {
        LogUtil.d("updaloadRunningData:$entity")
        // The uploaded flag is cleared before this request is built.
        CloudUploadManager.setUploaded(false)
        AthenaActiveUtil.sendSportsNumber(entity.type, entity.mStartTime)
        val request: CloudUploadRequest
        when (entity.type) {
            0 -> {
                request = CloudUploadRequest("sports/upload/user/fast/walking/data")
                val uploadEntity = WalkRemoteEntity()
                uploadEntity.distance = entity.totalDistanceKM.toString()
                uploadEntity.calories = entity.mCalories.toString()
                uploadEntity.indexDate = Contants.mDateFormat.format(entity.mStartTime)
                uploadEntity.beginTime = Contants.timeFormat.format(entity.mStartTime)
                uploadEntity.stepCount = entity.mStepCount.toString()
                // The end time is the start time plus the duration in milliseconds. For example,
                // 754 s adds 754000.
                uploadEntity.endTime =
                    Contants.timeFormat.format(entity.mStartTime + entity.mDurationInSecond * 1000)
                // If mapping the per-kilometre records fails, the error is logged and
                // perKiloRecords is left unset.
                entity.oneKmRecords?.let { records ->
                    runCatching {
                        uploadEntity.perKiloRecords = records.map { record ->
                            PerKiloRecord(
                                record.mTimeCost,
                                if (record.latitude == null) null
                                else Track(record.latitude ?: 0.0, record.longitude ?: 0.0)
                            )
                        }
                    }.onFailure {
                        LogUtil.error("upload error $it,${entity.oneKmRecords}")
                    }
                }
                uploadEntity.fastWalkingRecordData = entity.mGpsTrackers.map { part ->
                    val data = WalkRemoteEntity.RecordData()
                    data.track = ArrayList()
                    // For walking, a failure while mapping locations leaves this segment's track
                    // empty instead of aborting the upload.
                    runCatching {
                        part.mLocations.map { location ->
                            LinkedHashMap<String, String>().apply {
                                put("lat", location.latitude.toString())
                                put("lon", location.longitude.toString())
                            }
                        }
                    }.getOrNull()?.let {
                        data.track!!.addAll(it)
                    }
                    // Heart fields are filled only for segments that have heart-beat samples.
                    if (part.mHeartBeat.isNotEmpty()) {
                        data.gap = part.mHeartGap
                        data.heart = ArrayList<Int>().apply { addAll(part.mHeartBeat) }
                    }
                    val pace = ArrayList<Int>().apply { addAll(part.mPace) }
                    // Each segment's start time is formatted with a fixed US locale.
                    data.time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(part.mStartTime))
                    data.pace = pace
                    data
                }
                // The sign is set before the body is prepared from the entity.
                uploadEntity.sign = UserRepository.generateSign()
                request.prepareBody(uploadEntity)
            }
            2 -> {
                request = CloudUploadRequest("sports/upload/user/cycling/data")
                val uploadEntity = CyclingRemoteEntity()
                uploadEntity.distance = entity.totalDistanceKM.toString()
                uploadEntity.calories = entity.mCalories.toString()
                uploadEntity.cyclingDate = Contants.mDateFormat.format(entity.mStartTime)
                uploadEntity.cyclingBegin = Contants.timeFormat.format(entity.mStartTime)
                uploadEntity.cyclingEnd =
                    Contants.timeFormat.format(entity.mStartTime + entity.mDurationInSecond * 1000)
                uploadEntity.cyclingRecordData = entity.mGpsTrackers.map { part ->
                    val data = CyclingRemoteEntity.RecordData()
                    data.track = ArrayList()
                    // For cycling, locations are mapped without runCatching, so a failure here
                    // ends the upload.
                    data.track!!.addAll(part.mLocations.map { location ->
                        LinkedHashMap<String, String>().apply {
                            put("lat", location.latitude.toString())
                            put("lon", location.longitude.toString())
                        }
                    })
                    if (part.mHeartBeat.isNotEmpty()) {
                        data.gap = part.mHeartGap
                        data.heart = ArrayList<Int>().apply { addAll(part.mHeartBeat) }
                    }
                    val pace = ArrayList<Int>().apply { addAll(part.mPace) }
                    data.time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(part.mStartTime))
                    data.pace = pace
                    data
                }
                uploadEntity.sign = UserRepository.generateSign()
                request.prepareBody(uploadEntity)
            }
            else -> {
                request = CloudUploadRequest("sports/upload/user/running/data")
                val uploadEntity = MotionRecordUploadEntity()
                uploadEntity.distance = entity.totalDistanceKM.toString()
                uploadEntity.calories = entity.mCalories.toString()
                uploadEntity.runDate = Contants.mDateFormat.format(entity.mStartTime)
                uploadEntity.runBegin = Contants.timeFormat.format(entity.mStartTime)
                uploadEntity.runEnd =
                    Contants.timeFormat.format(entity.mStartTime + entity.mDurationInSecond * 1000)
                entity.oneKmRecords?.let { records ->
                    runCatching {
                        uploadEntity.perKiloRecords = records.map { record ->
                            PerKiloRecord(
                                record.mTimeCost,
                                if (record.latitude == null) null
                                else Track(record.latitude ?: 0.0, record.longitude ?: 0.0)
                            )
                        }
                    }.onFailure {
                        LogUtil.error("upload error $it,${entity.oneKmRecords}")
                    }
                }
                uploadEntity.runningRecordData = entity.mGpsTrackers.map { part ->
                    val data = MotionRecordUploadEntity.RecordData()
                    data.track = ArrayList()
                    if (part.mHeartBeat.isNotEmpty()) {
                        data.gap = part.mHeartGap
                        data.heart = ArrayList<Int>().apply { addAll(part.mHeartBeat) }
                    }
                    // For running, locations are also mapped without runCatching, as for cycling.
                    data.track!!.addAll(part.mLocations.map { location ->
                        LinkedHashMap<String, String>().apply {
                            put("lat", location.latitude.toString())
                            put("lon", location.longitude.toString())
                        }
                    })
                    val pace = ArrayList<Int>().apply { addAll(part.mPace) }
                    data.time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(part.mStartTime))
                    data.pace = pace
                    data
                }
                uploadEntity.sign = UserRepository.generateSign()
                request.prepareBody(uploadEntity)
            }
        }
        // Hands the prepared request to insertAndUpload.
        request.insertAndUpload()
    }


    /**
     * Screen modes. uiTypeMap turns MAP into a boolean, and onServiceConnected picks ANIMATOR or
     * MAIN.
     */
    enum class UiType {
        ANIMATOR, MAIN, MAP
    }

    enum class Action {
        NONE,
        RECORD,
        STOP,
        LOCATE
    }
}
