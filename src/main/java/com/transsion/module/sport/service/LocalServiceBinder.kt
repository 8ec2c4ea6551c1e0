/*
 * Records one workout session for a bound service and fans its progress out to registered
 * SportStateListener objects. startRecord resets everything, builds a fresh MotionRecordEntity and
 * TrackBuffer, then creates the GPS recorder, step recorder, pace counter and timer, whose
 * callbacks write distance, steps, duration, pace and track points into that shared record and
 * buffer. The state field gates the flow: pauseRecord and resumeRecord stop and restart the
 * sub-modules and close or open track parts, stopRecord stamps the end time and releases them, and
 * reset drops them all. Which source adds distance is switched by the GPS callbacks through
 * currentCalculate, limited by dataStrategy.
 */
package com.transsion.module.sport.service

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Binder
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.util.CommonUtils2
import com.transsion.common.db.entity.MotionRecordEntity
import com.transsion.common.db.entity.OneKmRecord
import com.transsion.common.step.StepUtil
import com.transsion.common.utils.LogUtil
import com.transsion.module.sport.data.GoalSettingEntity
import com.transsion.module.sport.maps.lcoation.StepRecorder
import com.transsion.module.sport.utils.GpsRecorder
import com.transsion.module.sport.utils.PaceCounter
import com.transsion.module.sport.utils.SportTimerCounter
import com.transsion.module.sport.utils.SportWackLockUtil
import sportmode.SPORT_DEBUG_MODE
import map.api.LatLng2
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@SuppressLint("MissingPermission")
class LocalServiceBinder(private val context: Context, private val locationUpdateService: LocationUpdateService) : Binder(), ServiceCallback {
    /**
     * Chooses the distance source: GPS fixes in onFilteredLocationChange, or step-sensor distance
     * in the StepRecorder callback.
     */
    enum class CalculateType {
        STEP_SENSOR, GPS
    }
    /**
     * Set back to true on every reset().
     */
    var restartPending = true

    /**
     * Sport type 2 selects GPS_ONLY, so step distance is never added for it, even while GPS is
     * lost.
     */
    enum class DataStrategy {
        GPS_ONLY, GPS_SENSOR_FUSED
    }

    /**
     * A set, so a listener registered twice still receives each callback once.
     */
    val listeners = mutableSetOf<SportStateListener>()
    /**
     * Holds the raw locations per part and converted points; new data always goes to the last
     * entry of each list.
     */
    var trackBuffer: TrackBuffer? = null

    var motionRecord = MotionRecordEntity()

    /**
     * Last written split and the duration at that moment; updateKmRecords measures the next split
     * from both.
     */
    private var lastKmRecord: OneKmRecord? = null
    private var lastKmDurationSecond = 0

    /**
     * Running distance; updateKmRecords treats 1000 of it as one kilometre.
     */
    private var totalDistance = 0f
    private var calweight = 0f

    var goalSetting: GoalSettingEntity? = null
    private var dataStrategy = DataStrategy.GPS_SENSOR_FUSED
    private var calCoefficient: Float = 1.036f
    // -1 reset, 1 stopped, 2 paused, 3 recording
    var state: Int = -1
    private var gpsRecorder: GpsRecorder? = null
    private var stepRecorder: StepRecorder? = null
    private var timerCounter: SportTimerCounter? = null
    private var paceCounter: PaceCounter? = null
    /**
     * Starts on STEP_SENSOR, so non-mock GPS fixes are ignored until onGpsSignalChange reports a
     * rate above zero.
     */
    private var currentCalculate: CalculateType = CalculateType.STEP_SENSOR

    companion object {
        // Start time and signal-lost flag of the last stopped record
        var lastStopResult: Pair<Long, Boolean>? = null
        /**
         * Companion members are shared by every binder instance, so this store and lastStopResult
         * outlive reset().
         */
        val viewModelStoreOwner = ViewModelStoreHolder()
    }

    class ViewModelStoreHolder : ViewModelStoreOwner {
        override val viewModelStore = ViewModelStore()
    }

    /**
     * Only registers the listener; recording begins in startRecord.
     */
    fun start(callback: SportStateListener) {
        listeners.add(callback)
    }

    fun removeCallback(callback: SportStateListener) {
        listeners.remove(callback)
    }

    // --- ServiceCallback Implementation ---

    override fun onGpsSignalChange(rate: Int) {
        LogUtil.debug("onGpsSignalChange")
        // A rate of zero or below falls back to the step sensor.
        currentCalculate = if (rate > 0) CalculateType.GPS else CalculateType.STEP_SENSOR
        listeners.forEach { it.onGpsSignal(rate) }
    }

    override fun onGpsEnableChange(rate: Int, enable: Boolean, isTimeout: Boolean) {
        // Recalculate type based on args
        currentCalculate = if (!enable || rate <= 0) CalculateType.STEP_SENSOR else CalculateType.GPS
        LogUtil.debug("onGpsEnableChange $enable,$isTimeout，$currentCalculate")

        // The provider is restarted only while recording; when paused it stays stopped until
        // resumeRecord starts it.
        if (enable && state == 3) {
            gpsRecorder?.let { record ->
                val provider = record.locationProvider
                provider.start()
                provider.addLocationListener(record.locationListener)
            }
        }
        listeners.forEach { it.onLocationAvailableChange(enable) }
    }

    override fun onLocationLost() {
        val lastCalculate = currentCalculate
        LogUtil.debug("onLocationLost mCalculateType last=$lastCalculate")
        // Step distance takes over until the next signal or enable change selects GPS again.
        currentCalculate = CalculateType.STEP_SENSOR
    }

    override fun onTrackerFileChanged(filePath: String?) {
        motionRecord.mTrackerFilePath = filePath
    }

    override fun onOriginLocationChange(location: Location) {
        LogUtil.debug("onOriginLocationChange")
    }

    override fun onFilteredLocationChange(
        location: Location,
        distanceAdd: Float,
        isMockable: Boolean,
        isFixGps: Boolean
    ) {
        // Fixes are dropped unless GPS is the current source, but mock-flagged fixes pass either
        // way.
        if (currentCalculate != CalculateType.GPS && !isMockable) {
            LogUtil.debug("onFilteredLocationChange $currentCalculate ${SPORT_DEBUG_MODE}")
            return
        }
        val latitude = location.latitude
        val longitude = location.longitude
        val lastDist = totalDistance
        LogUtil.debug("distancechange mCalculateType is ${currentCalculate},location=$latitude,$longitude,distanceAdd=$distanceAdd,lastDist=$lastDist,count=${gpsRecorder?.totalSatelliteCount}")

        // Makes the same closePart() and openPart() calls on the buffer that pause and resume make.
        if (isFixGps) {
            trackBuffer?.closePart()
            trackBuffer?.openPart()
        }

        trackBuffer?.let { buffer ->
            synchronized(buffer) {
                if (location.isFromMockProvider) {
                    // Mock fixes are restamped with the current wall-clock time.
                    location.time = System.currentTimeMillis()
                }
                // With no part or point list present, lastOrNull yields null and the fix is not
                // stored.
                buffer.parts.lastOrNull()?.mLocations?.add(location)
                buffer.points.lastOrNull()?.let {
                    // Points hold coordinates converted by CommonUtils2, while parts keep the raw
                    // Location.
                    val convertLocation = CommonUtils2.convertLocation(location, false)
                    it.add(LatLng2(convertLocation.latitude, convertLocation.longitude))
                }
            }
        }
        updateDistance(totalDistance + distanceAdd)
        updateKmRecords()
        listeners.forEach {
            it.onLocationChanged(location)
            it.onDataUpdated()
        }
    }

    /**
     * Turns new whole kilometres into OneKmRecord splits. Distance is rounded to 10 (2347 becomes
     * 2350, 2344 becomes 2340), and only sport types 0 and 1 get splits. The time since the last
     * split is shared pro rata: with index 1, kmDist 2200 and 600 seconds elapsed, distAtThisKm is
     * 1200, one split of 1000/1200*600 = 500 seconds is written with index 2, and
     * lastKmDurationSecond becomes the full duration.
     */
    private fun updateKmRecords() {
        // Distance rounded to the nearest 10 meters
        val kmDist = totalDistance.toInt().let { it + if (it % 10 >= 5) 10 - it % 10 else -(it % 10) }
        if (kmDist < 1000f) return
        if (motionRecord.type != 0 && motionRecord.type != 1) return

        // Splits carry coordinates only while the GPS signal is not lost; otherwise latitude and
        // longitude are null.
        val lastLocation = gpsRecorder?.run { if (!signalLost) lastLocation else null }
        val lastDist = lastKmRecord?.index?.times(1000f) ?: 0f
        var distAtThisKm = kmDist - lastDist
        var cost = (motionRecord.mDurationInSecond - lastKmDurationSecond).toFloat()

        // Several kilometres can close at once, for example after a long gap between updates; each
        // loop pass consumes 1000 of distance and its share of the time.
        val kmCount = (distAtThisKm / 1000).toInt()
        for (i in 0 until kmCount) {
            if (motionRecord.oneKmRecords == null) {
                motionRecord.oneKmRecords = ArrayList()
            }
            val costAtThisKm = (1000f / distAtThisKm) * cost
            cost -= costAtThisKm
            distAtThisKm -= 1000
            motionRecord.oneKmRecords?.let { oneKmRecords ->
                val r = OneKmRecord(costAtThisKm.toInt(), (lastKmRecord?.index ?: 0) + 1, lastLocation?.latitude, lastLocation?.longitude)
                oneKmRecords.add(r)
                lastKmRecord = r
                lastKmDurationSecond = motionRecord.mDurationInSecond
            }
        }
    }

    /**
     * Stops every sub-module but leaves the references set; reset() is what nulls them.
     */
    private fun releaseResources() {
        trackBuffer?.closePart()
        timerCounter?.onDestroy()
        gpsRecorder?.destroy()
        stepRecorder?.destroy()
        paceCounter?.stop()
        locationUpdateService.clearNotification()
    }

    private fun prepareRecord(weight: Float, sportType: Int) {
        motionRecord = MotionRecordEntity(sportType).apply {
            // Truncates to whole seconds, e.g. 12345678 becomes 12345000.
            mStartTime = System.currentTimeMillis().let { it - it % 1000 }
        }
        // The buffer starts with an open part so the first fix has somewhere to go.
        trackBuffer = TrackBuffer(motionRecord).apply { openPart() }
        calweight = weight
        // Feeds updateDistance: calories = km * weight * coefficient, so 5 km at weight 60 with
        // 1.036 gives 310.
        calCoefficient = when (sportType) {
            0 -> 0.8214f
            2 -> 0.6142f
            else -> 1.036f
        }
        LogUtil.debug("mCalCoefficient set $calCoefficient")
    }

    @Synchronized
    fun pauseRecord() {
        // Only a repeated pause is rejected; a pause from any other state goes ahead.
        if (state == 2) {
            LogUtil.error("pause error state call, state =$state}")
            return
        }
        state = 2

        gpsRecorder?.let {
            it.pauseRecord()
            val provider = it.locationProvider
            provider.removeLocationListener(it.locationListener)
            provider.stop()
        }
        stepRecorder?.let {
            LogUtil.debug("step record pause")
            StepUtil.removeStepCallBack(it.stepCallback)
        }
        paceCounter?.stop()
        // The timer is destroyed but kept; resumeRecord restarts the same instance.
        timerCounter?.onDestroy()
        // Closing the part ends the segment, so the track after resume starts a new part rather
        // than joining across the pause.
        trackBuffer?.closePart()

        locationUpdateService.updateNotification()

        listeners.forEach { it.onStateChanged(this@LocalServiceBinder, state) }
    }

    fun reset() {
        // Sub-modules are released only from active states; afterwards every reference is dropped.
        if (state == 3 || state == 2 || state == 4) releaseResources()
        state = -1
        lastKmRecord = null
        lastKmDurationSecond = 0
        motionRecord = MotionRecordEntity()
        // Zero is not above zero, so only totalDistance is cleared here; the new
        // MotionRecordEntity already holds empty values.
        updateDistance(0f)

        timerCounter = null
        gpsRecorder = null
        stepRecorder = null
        paceCounter = null
        trackBuffer?.apply {
            parts.clear()
            points.clear()
        }
        trackBuffer = null
        restartPending = true
    }

    @Synchronized
    fun resumeRecord() {
        // Resuming after reset() finds every sub-module null, so only the state and listeners
        // change.
        if (state == 3) return
        state = 3

        timerCounter?.startCounter()

        stepRecorder?.let {
            LogUtil.debug("step record resume")
            // Stores the current step count as the baseline for counting new steps.
            it.sessionId = StepRecorder.currentStepCount()
            StepUtil.addStepCallBack(it.stepCallback)
            StepUtil.startRealtimeStep(2)
        }

        paceCounter?.let {
            LogUtil.debug("pace start")
            // A new executor is made each resume; the task runs at once and then every 3000 ms.
            it.executor = Executors.newSingleThreadScheduledExecutor().also { ex ->
                ex.scheduleAtFixedRate(it.task, 0, 3000, TimeUnit.MILLISECONDS)
            }
        }

        gpsRecorder?.let {
            val provider = it.locationProvider
            provider.start()
            provider.addLocationListener(it.locationListener)
        }

        trackBuffer?.openPart()

        locationUpdateService.updateNotification()

        listeners.forEach { it.onStateChanged(this@LocalServiceBinder, state) }
    }

    /**
     * Non-positive values update only totalDistance, leaving the record's distance and calories as
     * they were.
     */
    private fun updateDistance(dist: Float) {
        totalDistance = dist
        if (dist > 0) {
            motionRecord.mTotalDistance = dist.toInt()
            motionRecord.mCalories = (motionRecord.totalDistanceKM * calweight * calCoefficient).toInt()
        }
    }

    @Synchronized
    fun startRecord(sportType: Int, weight: Float, setting: GoalSettingEntity?) {
        // reset() sets state to -1, which clears the previous session before the new one is built.
        reset()
        LogUtil.debug("run startRecord")

        if (state == 3) return
        dataStrategy = if (sportType == 2) {
            DataStrategy.GPS_ONLY
        } else {
            DataStrategy.GPS_SENSOR_FUSED
        }
        state = 3
        goalSetting = setting
        prepareRecord(weight, sportType)

        // Initialize Sub-modules
        gpsRecorder = GpsRecorder(this, context).apply { start(sportType) }
        // Pace samples go into the last open part unless the session is stopped; listeners get
        // every sample.
        paceCounter = PaceCounter { pace ->
            if (state != 1) {
                LogUtil.debug("add pace")
                trackBuffer?.run {
                    parts.lastOrNull()?.mPace?.add(pace)
                }
            }
            listeners.forEach { it.onPaceChanged(pace) }
        }
        paceCounter?.let {
            LogUtil.debug("pace start")
            it.executor = Executors.newSingleThreadScheduledExecutor().also { ex ->
                ex.scheduleAtFixedRate(it.task, 0, 3000, TimeUnit.MILLISECONDS)
            }
        }
        stepRecorder = StepRecorder { steps, dist ->
            LogUtil.debug("StepRecorder mCalculateType $currentCalculate $dataStrategy")
            // Steps always count, but step distance is added only in fused mode while the step
            // sensor is the source.
            motionRecord.mStepCount += steps
            if (currentCalculate == CalculateType.STEP_SENSOR && dataStrategy == DataStrategy.GPS_SENSOR_FUSED) {
                LogUtil.debug("distancechange mCalculateType is step,,distanceAdd=$dist,lastDist=$totalDistance")
                updateDistance(totalDistance + dist)
                updateKmRecords()
                listeners.forEach { it.onDataUpdated() }
            }
        }
        stepRecorder?.start(context)
        // Re-init timer counter with new state variables
        timerCounter?.onDestroy()
        // The timer counts only while state is 3, and each tick adds its duration to the record.
        timerCounter = SportTimerCounter(
            context,
            isActive = { state == 3 },
            callback = { duration ->
                LogUtil.debug("startCounter update $duration")
                motionRecord.mDurationInSecond += duration
                locationUpdateService.updateNotification()
                    // Drop pace samples older than 5 seconds, then add the current one
                    paceCounter?.run {
                        val lastDist = totalDistance
                        val recordTime = motionRecord.mDurationInSecond
                        // Finds the last queued sample more than 5 seconds old and removes the
                        // queue head through it. With recordTime 20 and samples at 12, 14, 16 and
                        // 18, index becomes 1, the two oldest go, and (20, distance) is added.
                        var index = -1
                        paceQueue.forEachIndexed { i, pair ->
                            if (recordTime - pair.first > 5) {
                                index = i
                            }
                        }
                        LogUtil.debug("clean $index")
                        if (index >= 0) {
                            for (i in 0..index) {
                                paceQueue.remove()
                            }
                        }
                        // No sample is queued until some distance exists.
                        if (lastDist > 0) {
                            paceQueue.add(Pair(recordTime, lastDist))
                        }
                    }
                listeners.forEach { it.onTimerTick(this@LocalServiceBinder, duration) }
            },
            scope = CoroutineScope(Dispatchers.Main)
        )
        timerCounter?.startCounter()
        // The wake lock is held from here until stopRecord.
        SportWackLockUtil.start()

        listeners.forEach { it.onStateChanged(this@LocalServiceBinder, state) }
    }

    @Synchronized
    fun stopRecord() {
        LogUtil.debug("run stopRecord")
        // A repeated stop does nothing.
        if (state == 1) return
        state = 1
        motionRecord.mEndTime = System.currentTimeMillis()

        // Save result to static
        lastStopResult = Pair(motionRecord.mStartTime, gpsRecorder?.signalLost ?: false)

        // Listeners see the stopped state and end time before the sub-modules are torn down.
        listeners.forEach { it.onStateChanged(this@LocalServiceBinder, state) }

        releaseResources()
        // Any exception from stopping the wake lock is swallowed so stopRecord still returns
        // normally.
        runCatching {
            SportWackLockUtil.stop()
            SportWackLockUtil.wakeLock = null
        }
    }
}
