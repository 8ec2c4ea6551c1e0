/*
 * Hosts a map widget inside a view-binding fragment and passes each fragment lifecycle step on to
 * the widget's MapController. Subclasses supply the widget through getMapView and may override
 * getMapHeightRatio and onMapReady. onViewCreated wires up the controller and sizes the container.
 * It then receives the MapInstance asynchronously, stores it in map and starts collecting the load
 * flow, which sets mapComplete. onDestroyView tears down the controller and resets mapComplete and
 * the cached load state, so the next view starts fresh.
 */
package com.transsion.module.sport.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding as FragmentBindingHolder
import com.transsion.baselib.utils.ToastUtil
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.isLargeScreen
import com.transsion.common.utils.NetworkUtil
import com.transsion.common.view.ViewBindingFragment
import com.transsion.module.sport.R
import com.transsion.module.sport.view.widget.MapView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import com.transsion.module.sport.view.MapCompleteListener
import map.api.MapController
import map.api.MapInstance
import kotlin.math.roundToInt

abstract class BaseMapFragment<T : FragmentBindingHolder> : ViewBindingFragment<T>() {
    protected var map: MapInstance? = null
    protected var mapWidget: MapView? = null
    protected var mapController: MapController? = null
    /**
     * True when the fragment was recreated from a saved bundle; set in onViewCreated for
     * subclasses to read.
     */
    protected var hasSavedState = false
    protected val delayMs = 500L
    /**
     * Set once the map reports that loading finished; the load flow reads it to emit at once
     * instead of registering a listener.
     */
    protected var mapComplete = false

    abstract fun getMapView(): MapView?

    override fun onDestroyView() {
        super.onDestroyView()
        // Destroys the controller, empties the container and clears the map, then drops the cached
        // load flow so a recreated view builds a new one tied to the new map.
        mapController?.onDestroy()
        mapWidget?.container?.removeAllViews()
        map?.clear()
        mapComplete = false
        mapLoadCompleteState = null
    }

    override fun onPause() {
        super.onPause()
        mapController?.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapController?.onStop()
    }

    override fun onStart() {
        super.onStart()
        mapController?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapController?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        hasSavedState = savedInstanceState != null
        mapWidget = getMapView()
        mapController = mapWidget?.mapView
        mapController?.getMapAsync {
            LogUtil.debug("onMapReady")
            // Returns early when destroyed is set, so no view or context is touched after
            // teardown.
            if (destroyed) return@getMapAsync
            this.map = it
            mapWidget?.placeholder?.visibility = View.INVISIBLE
            if (!NetworkUtil.isNetworkValidated(requireContext())) {
                ToastUtil.showForceById(requireContext(), R.string.common_network_not_available)
            }

            // Collection is bound to the view lifecycle, so it stops with onDestroyView;
            // mapComplete only ever changes from false to true here.
            viewLifecycleOwner.lifecycleScope.launch {
                mapLoadCompleteFlow.collectLatest {
                    if (!mapComplete && it) {
                        LogUtil.debug("onMapLoaded")
                        mapComplete = true
                    }
                }
            }

            onMapReady(it)
        }
        // The container height is set before the controller's onCreate receives the saved state.
        updateMapHeight()
        mapController?.onCreate(savedInstanceState)
    }

    protected open fun getMapHeightRatio() = 0f

    protected open fun onMapReady(map: MapInstance) {
    }

    private var mapLoadCompleteState: StateFlow<Boolean>? = null

    // Emits true once the map reports that it has finished loading
    protected val mapLoadCompleteFlow: Flow<Boolean>
        get() {
            if (mapLoadCompleteState == null) {
                // Built lazily once per view and shared through stateIn, starting at false. While
                // it has subscribers, it emits true either at once when mapComplete is already set
                // or later from the map's load listener. The listener is removed when collection
                // ends.
                mapLoadCompleteState = callbackFlow<Boolean> {
                    if (mapComplete) {
                        LogUtil.debug("send mapComplete 1")
                        channel.trySend(true)
                    } else {
                        map?.setOnMapLoadedListener(object : MapCompleteListener {
                            override fun onMapLoaded() {
                                mapComplete = true
                                LogUtil.debug("send mapComplete 2")
                                channel.trySend(true)
                            }
                        })
                    }

                    awaitClose {
                        map?.setOnMapLoadedListener(null)
                    }
                }.stateIn(lifecycleScope, SharingStarted.WhileSubscribed(), false)
            }
            return mapLoadCompleteState!!
        }


    protected suspend fun removeCover() {
        // Waits 1000 ms on large screens and 250 ms otherwise, then clears the foreground covers
        // of both the container and the widget.
        delay(if (requireContext().isLargeScreen()) 1000 else 250)
        LogUtil.debug("removeCover")
        mapWidget?.container?.foreground = null
        mapWidget?.foreground = null
    }

    fun updateMapHeight() {
        val getRatio = getMapHeightRatio()
        // A ratio of zero or less, as in the default, leaves the height untouched; for example, a
        // 2400 px screen height with ratio 0.4 gives 960 px.
        if (getRatio <= 0f) return
        val mapHeightPixels = (resources.displayMetrics.heightPixels * getRatio).roundToInt()
        mapWidget?.container?.let {
            // Applies only when layout params already exist; requestLayout makes the new height
            // take effect.
            it.layoutParams?.let {
                it.height = mapHeightPixels
                mapWidget?.container?.requestLayout()
            }

        }
    }


}
