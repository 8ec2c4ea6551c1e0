/*
 * Shows a finished sport record's route on a map, with a loading overlay and a route animation
 * that plays once. onViewCreated binds the view models to the layout, sets the GPS tip state and
 * toggles the map background from LiveData. onMapReady keeps the first map it receives, binds it
 * to MapViewModel and starts two collectors. One hides the loading view. The other waits for both
 * route data and the map, fits the camera, and starts the animated polyline. onPause resets that
 * polyline.
 */
package com.transsion.module.sport.view

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.isTablet
import com.transsion.common.utils.getMarkerIcon
import com.transsion.module.sport.R
import com.transsion.module.sport.maps.util.MapAnimatedPolyline
import com.transsion.module.sport.service.LocalServiceBinder
import com.transsion.module.sport.view.widget.MapView
import com.transsion.module.sport.viewmodel.ActivityScopeShareViewModel
import com.transsion.module.sport.viewmodel.MapViewModel
import com.transsion.module.sport.viewmodel.SportActivityShareViewModel
import com.transsion.module.sport.viewmodel.SportRunDetailViewModel

import sport.databinding.MapLayoutBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import map.api.MapInstance

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SportRunningDetailTrackerFragment : BaseMapFragment<MapLayoutBinding>() {
    /**
     * Created in onMapReady and reset on every pause; stays null if the map never arrives.
     */
    private var animatedPolyline: MapAnimatedPolyline? = null
    /**
     * Null until onViewCreated, then true only when the fragment was rebuilt from a saved instance
     * state; passed to bindMap.
     */
    private var hasSavedState2: Boolean? = null
    /**
     * Set once in onMapReady; once non-null, any later onMapReady call returns early.
     */
    private var googleMap: MapInstance? = null
    /**
     * Kept so that each new false value from combinedLiveData cancels the previous loadingFlow
     * collector before starting another.
     */
    private var backgroundLoadingJob: Job? = null
    /**
     * Throws if read while the binding is null.
     */
    private val mBinding get() = binding!!
    private val sharedRunDetailViewModel by sharedViewModel<SportRunDetailViewModel>()
    private val mapViewModel by viewModels<MapViewModel>()
    private val activityShareViewModel by viewModels<SportActivityShareViewModel>()
    /**
     * An activity-scoped instance, separate from the Koin shared one above; it supplies
     * loadingFlow, combinedFlow and the motionRecord used for sharing.
     */
    private val activityRunDetailViewModel by activityViewModels<SportRunDetailViewModel> { ActivityScopeShareViewModel.ShareViewModelFactory(defaultViewModelProviderFactory) }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): MapLayoutBinding {
        return MapLayoutBinding.inflate(inflater, container, false)
    }

    override fun getMapView(): MapView = mBinding.map
    override fun getMapHeightRatio() = 0.95f

    override fun onPause() {
        super.onPause()
        animatedPolyline?.reset()
    }

    override fun onResume() {
        super.onResume()
        mapViewModel.updateTips(requireContext())
    }

    override fun onMapReady(map: MapInstance) {
        // Skips work after destruction and on repeated map callbacks, so collectors and polylines
        // are not duplicated.
        if (this@SportRunningDetailTrackerFragment.destroyed || this@SportRunningDetailTrackerFragment.googleMap != null) {
            return
        }
        this@SportRunningDetailTrackerFragment.lifecycleScope.launch {
            // Hide the loading view once loading is done and the map is ready, or at the latest after 3 s
            combine(this@SportRunningDetailTrackerFragment.activityRunDetailViewModel.loadingFlow, merge(mapLoadCompleteFlow, flow {
                delay(3000L)
                emit(true)
            })) { loadingOverlay, mapCompleteFlow ->
                !loadingOverlay && mapCompleteFlow
            }.collectLatest {
                if (it) {
                    this@SportRunningDetailTrackerFragment.mBinding.loadingView.visibility = View.GONE
                }
            }
        }

        this@SportRunningDetailTrackerFragment.googleMap = map
        this@SportRunningDetailTrackerFragment.mapViewModel.bindMap(map, this@SportRunningDetailTrackerFragment.hasSavedState2, false)
        val location = IntArray(2)
        val location2 = IntArray(2)
        this@SportRunningDetailTrackerFragment.mBinding.mapDataDetail.root.getLocationOnScreen(location)
        this@SportRunningDetailTrackerFragment.mBinding.flMap.getLocationOnScreen(location2)
        this@SportRunningDetailTrackerFragment.mapViewModel.updateWatermark(this@SportRunningDetailTrackerFragment.mBinding.map, this@SportRunningDetailTrackerFragment.mBinding.mapDataDetail.logoIcon, map.getLogoResource())
        if (this@SportRunningDetailTrackerFragment.googleMap != null) {
            val lifecycleScope = this@SportRunningDetailTrackerFragment.lifecycleScope
            val flMap = this@SportRunningDetailTrackerFragment.mBinding.flMap
            val currentMap = this@SportRunningDetailTrackerFragment.googleMap!!
            val googleMapAnimatedPolyline = MapAnimatedPolyline(lifecycleScope, flMap, currentMap)
            this@SportRunningDetailTrackerFragment.animatedPolyline = googleMapAnimatedPolyline

            // Runs on IO so that building the polylines stays off the main thread. The map and
            // view calls switch to Main below.
            this@SportRunningDetailTrackerFragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                combine(this@SportRunningDetailTrackerFragment.activityRunDetailViewModel.combinedFlow, this@SportRunningDetailTrackerFragment.mapLoadCompleteFlow) { dataComplete, mapComplete ->
                    dataComplete && mapComplete
                }.collectLatest { isComplete ->
                    LogUtil.debug("receive map complete $isComplete")
                    // Ignores partial states. The isActive check stops any emission that arrives
                    // after the cancel below.
                    if (!isComplete || !this@launch.isActive) {
                        return@collectLatest
                    }
                    LogUtil.debug("start anim")
                    // A null result skips drawing, but the coroutine is still cancelled
                    // afterwards, so the animation is not retried.
                    this@SportRunningDetailTrackerFragment.mapViewModel.buildPolylines(this@SportRunningDetailTrackerFragment.sharedRunDetailViewModel.routeLiveData.value)?.let {
                        withContext(Dispatchers.Main) {
                            // The top inset is 100 on tablets and otherwise a third of the map
                            // area above the data panel. The bottom limit is the map height minus
                            // the panel height. For example, a 1200 px map with a 300 px panel
                            // gives a top of 300 and a bottom of 900.
                            this@SportRunningDetailTrackerFragment.mapViewModel.clipBounds(it, 0.0f, if (this@SportRunningDetailTrackerFragment.requireContext()
                                    .isTablet()
                            ) 100.0f else (this@SportRunningDetailTrackerFragment.mBinding.map.height - this@SportRunningDetailTrackerFragment.mBinding.mapDataDetail.root.height) / 3.0f, this@SportRunningDetailTrackerFragment.mBinding.map.width, this@SportRunningDetailTrackerFragment.mBinding.map.height - this@SportRunningDetailTrackerFragment.mBinding.mapDataDetail.root.height, 0)
                            val data = this@SportRunningDetailTrackerFragment.sharedRunDetailViewModel.getMotionType()
                            val type2 = this@SportRunningDetailTrackerFragment.mapViewModel.getApplication<Application>()
                            var assertPath = "walk.json"
                            // Motion type 0 keeps walk.json, 2 selects ridding.json, and any other
                            // value selects running.json.
                            when (data) {
                                0 -> {
                                }
                                2 -> {
                                    assertPath = "ridding.json"
                                }
                                else -> {
                                    assertPath = "running.json"
                                }
                            }
                            // Throws if getMarkerIcon returns null. removeCover runs before start
                            // so the route draws on an uncovered map.
                            googleMapAnimatedPolyline.setRouteData(it, getMarkerIcon(type2, R.drawable.sport_ic_marker_end)!!, assertPath)
                            this@SportRunningDetailTrackerFragment.removeCover()
                            googleMapAnimatedPolyline.start()
                        }
                    }
                    // The route animation runs only once
                    this@launch.cancel()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.setLifecycleOwner(viewLifecycleOwner)
        mBinding.setRunDetailViewModel(sharedRunDetailViewModel)
        mBinding.setMapViewModel(mapViewModel)
        mBinding.setShareViewModel(activityShareViewModel)
        mBinding.loadingView.setMVisibilityChangedReStartAnim(true)
        // Tips are enabled only when the saved-state key holds true. A missing key counts as
        // false.
        mapViewModel.tipsEnabled = sharedRunDetailViewModel.savedState.get<Boolean>("save_state_from") ?: false
        // Read later by onMapReady, which runs after view creation.
        this.hasSavedState2 = savedInstanceState != null
        updateMapHeight()
        sharedRunDetailViewModel.motionRecord.observe(viewLifecycleOwner) { record ->
            if (record == null) {
                return@observe
            }
            val mStartTime = record.mStartTime
            // True only when the last stop result belongs to this record's start time and its
            // second flag is true. A null lastStopResult gives false.
            val isLastRecordTrackerBad = LocalServiceBinder.lastStopResult?.first == mStartTime && LocalServiceBinder.lastStopResult?.second == true
            LogUtil.debug("isLastRecordTrackerBad $isLastRecordTrackerBad")
            this@SportRunningDetailTrackerFragment.mapViewModel.gpsWeakTipPending = isLastRecordTrackerBad
            // Refreshes tips right after the flag changes. onResume also refreshes them on each
            // return to the screen.
            this@SportRunningDetailTrackerFragment.mapViewModel.updateTips(this@SportRunningDetailTrackerFragment.requireContext())
        }
        // True hides the background. False shows it and waits for loading to end before clearing
        // the overlays.
        sharedRunDetailViewModel.combinedLiveData.observe(viewLifecycleOwner) { hideBackground ->
            this@SportRunningDetailTrackerFragment.mBinding.mapBackground.visibility = if (hideBackground) View.GONE else View.VISIBLE
            if (!hideBackground) {
                this@SportRunningDetailTrackerFragment.backgroundLoadingJob?.cancel()
                this@SportRunningDetailTrackerFragment.backgroundLoadingJob = this@SportRunningDetailTrackerFragment.viewLifecycleOwner.lifecycleScope.launch {
                    // collectLatest stays subscribed until the job is cancelled or the view
                    // lifecycle ends.
                    this@SportRunningDetailTrackerFragment.activityRunDetailViewModel.loadingFlow.collectLatest {
                        if (!it) {
                            // Clears the map widget and container foregrounds once loading reports
                            // false, revealing the map.
                            this@SportRunningDetailTrackerFragment.mapWidget?.container?.foreground = null
                            this@SportRunningDetailTrackerFragment.mapWidget?.foreground = null
                            this@SportRunningDetailTrackerFragment.mBinding.loadingView.visibility = View.GONE
                        }
                    }
                }
            }
        }
        // Only non-null records from the activity-scoped view model are handed to the share view
        // model.
        activityRunDetailViewModel.motionRecord.observe(viewLifecycleOwner) {
            if (it != null) {
                activityShareViewModel.loadMotionRecord(it)
            }
        }

        // Copies map service availability into the shared view model so other screens observing it
        // see the same value.
        mapViewModel.playServicesAvailable.observe(viewLifecycleOwner) {
            sharedRunDetailViewModel.mapServicesAvailable.value = it
        }
    }
}
