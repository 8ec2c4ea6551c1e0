/*
 * Records a GPS workout. Raw fixes from the chosen provider go to the path listener and the UI,
 * then through DistanceTracker, whose filtered results feed the segment listener and the UI with
 * distance. Satellite reports from the GNSS callback drive a 60-second no-signal timeout that sets
 * signalLost. Every fix restarts a 5-second watchdog that clears the tracker and reports the
 * location as lost. The coroutine scope that records fixes exists only between start and destroy.
 */
package com.transsion.module.sport.utils

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.transsion.common.utils.LogUtil
import com.transsion.module.sport.maps.lcoation.GpsStatusListener
import com.transsion.module.sport.maps.lcoation.LocationListener
import com.transsion.module.sport.maps.lcoation.LocationProvider
import com.transsion.module.sport.service.LocalServiceBinder
import distance.DistanceTracker
import android.location.LocationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import options.LocationOptions
import com.transsion.healthlife.googlemap.FusedLocationProvider
import provider.SystemLocationProvider
import settings.LocationSettings
import sportmode.SPORT_DEBUG_MODE
import sportmode.SPORT_MODE
import track.TrackListener

@SuppressLint("MissingPermission")
class GpsRecorder(
    private val localServiceBinder: LocalServiceBinder,
    private val context: Context,
) {

    /**
     * A null level or count becomes -1. With at least one satellite in use, the pending timeout is
     * cancelled. Otherwise one is scheduled for 60 s unless already pending, so repeated zero
     * reports do not push it back. Every report is forwarded to the binder.
     */
    private val mGnssStatusCallback by lazy {
        SportGpsStatus(callback = { level, count -> val usedCount = level ?: -1; val totalCnt = count ?: -1
            usedSatelliteCount = usedCount
            totalSatelliteCount = totalCnt
            // cancel the signal timeout once satellites are used, otherwise schedule it
            if (usedCount > 0) {
                timeoutHandler.removeMessages(timeoutWhat)
            } else {
                if (!timeoutHandler.hasMessages(timeoutWhat)) {
                    timeoutHandler.sendMessageDelayed(
                        Message.obtain(
                            timeoutHandler,
                            timeoutWhat
                        ), 60000L
                    )
                }

            }

            // notify gps info when status changed to ui

            localServiceBinder.onGpsSignalChange(usedCount)
        })
    }
    var lastLocation: Location? = null
    /**
     * Holds -2 until the first status report, which only stores a count or -1; init reports this
     * value before any report arrives.
     */
    private var usedSatelliteCount = -2
    var totalSatelliteCount = -1
    private val timeoutWhat = 8192
    /**
     * Uses the main looper and carries both the timeout message and the watchdog; start registers
     * the GNSS callback on it, so all of these run on the main thread.
     */
    private val timeoutHandler =
        @SuppressLint("HandlerLeak")
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                val string = "handleMessage "
                LogUtil.debug(string + msg.what)
                when (msg.what) {
                    timeoutWhat -> {
                        // request signal loss counter when searching gps timeout
                        signalLost = true
                    }
                }
            }
        }
    var signalLost = false
    private var pathListener: TrackListener? = null
    private var segmentListener: TrackListener? = null
    private var coroutineScope: CoroutineScope? = null
    /**
     * Lazy, so it is built only when SPORT_MODE is off and locationProvider picks it.
     */
    private val mSystemLocationProvider by lazy {
        SystemLocationProvider(
            context,
            4,
            LocationOptions(0f, true)
        )
    }

    val locationProvider: LocationProvider = if (SPORT_MODE) {
        FusedLocationProvider(context, LocationSettings())
    } else {
        mSystemLocationProvider
    }
    private val distanceTracker = DistanceTracker()
    private val mutex = Mutex()

    fun getSportGpsStatus() = mGnssStatusCallback
    /**
     * Posted 5 s after each fix. If no newer fix replaces it, distance tracking is reset and the
     * loss is reported, so the next fix starts afresh.
     */
    private val stopRunnable = Runnable {
        distanceTracker.stop()
        distanceTracker.clear()
        localServiceBinder.onLocationLost()
    }

    private val mDistanceCallback = object : DistanceTracker.Callback {
        override fun onLocationResult(location: Location, dist: Float, newPart: Boolean) {
            // Skipped while the scope is null, before start or after destroy. The mutex keeps one
            // fix's segment update and notification from interleaving with another's, so a newPart
            // fix opens its segment before it is added.
            coroutineScope?.launch {
                mutex.lock()
                segmentListener?.run {
                    if (newPart) {
                        startNewSegment()
                    }
                    addLocation(location, mGnssStatusCallback.lastActiveCount)
                }
                localServiceBinder.onFilteredLocationChange(
                    location, dist, SPORT_DEBUG_MODE, newPart
                )
                mutex.unlock()
            }
        }
    }

    val locationListener = object : LocationListener {
        override fun onLocationUpdated(location: Location?) {
            // Null fixes are dropped, and so are mock-provider fixes unless SPORT_DEBUG_MODE is
            // on.
            location ?: return
            if (!SPORT_DEBUG_MODE && location.isFromMockProvider) {
                LogUtil.debug("location is invalid")
                return
            }
            LogUtil.debug("onLocationUpdated ," + location)
            lastLocation = location
            // Removing before posting keeps a single watchdog pending; for example, fixes at 0 s
            // and 3 s move the stop to 8 s.
            timeoutHandler.removeCallbacks(stopRunnable)
            timeoutHandler.postDelayed(stopRunnable, 1000 * 5)
            // The path listener and the UI get the raw fix; only distanceTracker filters it, and
            // its results return through mDistanceCallback.
            coroutineScope?.launch {
                pathListener?.addLocation(
                    location, mGnssStatusCallback.lastActiveCount
                )
            }
            // notify location info to ui
            localServiceBinder.onOriginLocationChange(location)

            if (SPORT_DEBUG_MODE) {
                LogUtil.debug("onLocationUpdated SPORT_DEBUG_MODE=true")
            }

            distanceTracker.addLocation(location)

        }
    }
    private val receiverAction = "com.transsion.healthlife.gps"
    private val gpsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            LogUtil.debug("onReceive $receiverAction")
        }
    }

    init {
        val gpsEnabled = locationProvider.isGpsEnabled()
        val gpsLocating = locationProvider.isGpsLocating()
        // Reports the provider's state at construction, before any status callback.
        localServiceBinder.onGpsEnableChange(usedSatelliteCount, gpsEnabled, gpsLocating)

        locationProvider.setGpsStatusListener(object : GpsStatusListener {
            override fun onGpsStatusChanged(enableGps: Boolean, isGpsLocating: Boolean) {
                // notify system gps status when system gps status changed
                localServiceBinder.onGpsEnableChange(
                    usedSatelliteCount, enableGps, isGpsLocating
                )
                // start searching timeout when gps is turned on
                if (enableGps) {
                    getSportGpsStatus().startSearchTimeOut()
                } else {
                    getSportGpsStatus().stopSearchTimeOut()
                    // Turning GPS off drops the tracker state, so no distance is bridged across
                    // the outage.
                    distanceTracker.stop()
                    distanceTracker.clear()
                }
            }
        })
    }



    /** Starts recording: distance tracking, the location updates and the satellite status. */
    fun start(sportType: Int) {
        LogUtil.debug("GpsRecorder start type=$sportType")
        // Uses the Main dispatcher, so location coroutines run on the main thread. The tracker
        // starts before the listener is attached, so the first fix already has a callback.
        coroutineScope = CoroutineScope(Dispatchers.Main)
        distanceTracker.start(mDistanceCallback)
        locationProvider.addLocationListener(locationListener)
        locationProvider.start()
        // runCatching stops a failed registration, such as a missing-permission SecurityException,
        // from aborting start; recording then goes on without satellite reports.
        runCatching {
            (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                .registerGnssStatusCallback(mGnssStatusCallback, timeoutHandler)
        }
    }

    /** A pause: the next fix opens a new part and adds no distance from the paused place. */
    fun pauseRecord() {
        // Removing the watchdog keeps a pause from being reported as location loss.
        timeoutHandler.removeCallbacks(stopRunnable)
        distanceTracker.stop()
        distanceTracker.clear()
    }

    fun destroy() {
        // A null token removes every pending message and runnable, which covers both the timeout
        // and the watchdog.
        timeoutHandler.removeCallbacksAndMessages(null)
        mGnssStatusCallback.stopSearchTimeOut()
        runCatching {
            (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                .unregisterGnssStatusCallback(mGnssStatusCallback)
        }
        locationProvider.removeLocationListener(locationListener)
        locationProvider.setGpsStatusListener(null)
        locationProvider.destroy()
        distanceTracker.stop()
        distanceTracker.clear()
        // Nulling the scope makes later callbacks skip their launches.
        coroutineScope?.cancel()
        coroutineScope = null
    }
}
