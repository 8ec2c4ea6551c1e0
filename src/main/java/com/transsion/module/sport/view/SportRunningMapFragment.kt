/*
 * Shows the live map while a running session is recorded, drawing the track so far and following
 * each new location. The view is set up first, with system bar styling, data binding and a loading
 * view tied to Play services availability. Map work waits for onMapReady, which binds the map
 * through MapViewModel, draws the buffered track, centres the camera and then observes location
 * updates. A coroutine hides the placeholder once the map has loaded and a location exists.
 */
package com.transsion.module.sport.view

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.transsion.baselib.utils.LogHelper
import com.transsion.common.utils.StatusBarUtil
import com.transsion.common.utils.hasPermissions
import com.transsion.common.utils.NetworkUtil
import com.transsion.module.sport.R
import com.transsion.module.sport.service.LocalServiceBinder
import com.transsion.module.sport.view.widget.MapView
import com.transsion.module.sport.viewmodel.MapViewModel
import com.transsion.module.sport.viewmodel.SportRunningRecordActivityViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import sport.databinding.SportFragmentSportRunMapBinding
import map.api.MapInstance

class SportRunningMapFragment : BaseMapFragment<SportFragmentSportRunMapBinding>() {

    companion object {
        const val ZERO_CODE = 0
    }

    /**
     * Scoped to LocalServiceBinder.viewModelStoreOwner instead of this fragment, so the instance
     * is shared with other users of that owner and outlives this view; it supplies the service
     * binder and location updates.
     */
    private val mActivityViewModel by lazy {
        ViewModelProvider(
            LocalServiceBinder.viewModelStoreOwner,
            defaultViewModelProviderFactory,
        )[SportRunningRecordActivityViewModel::class.java]
    }

    private val mapViewModel by viewModels<MapViewModel>()
    /**
     * Throws if read before the view is created or after it is destroyed.
     */
    private val mBinding get() = binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // Called after super.onDestroyView; requireContext still works here because the fragment
        // remains attached until onDetach.
        mapViewModel.updateTips(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().window.navigationBarColor =
            ContextCompat.getColor(requireContext(), R.color.sport_color_FFF_333)
        StatusBarUtil.setStatusBarTranslucent(requireActivity(), true, true)
        StatusBarUtil.setLightStatusBar(requireActivity())

        mBinding.lifecycleOwner = viewLifecycleOwner
        mBinding.activityViewModel = mActivityViewModel
        mBinding.mapViewModel = mapViewModel
        // Looks up the platform dimension by name; an identifier of 0 means it was not found, so
        // the top bar then gets no extra margin.
        val statusBarHeight = requireContext().let {
            val resourceId = it.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                it.resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
        }
        LogHelper.d("BarHeight getStatusBarHeight :$statusBarHeight")
        (mBinding.topBar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = statusBarHeight
        mBinding.topBar.requestLayout()
        mBinding.backButton.setOnClickListener(MapBackClickListener(this))
        // The loading view stays visible while Play services are reported unavailable.
        mapViewModel.playServicesAvailable.observe(viewLifecycleOwner) {
            mBinding.loadingView.isVisible = it.not()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SportFragmentSportRunMapBinding {
        return SportFragmentSportRunMapBinding.inflate(inflater, container, false)
    }

    override fun getMapView(): MapView = mBinding.map

    @SuppressLint("MissingPermission")
    override fun onMapReady(map: MapInstance) {
        // The map callback can arrive after the view is gone, when binding access would fail.
        if (destroyed) return

        if (requireContext().hasPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            // Any exception from these map calls is caught and dropped, so the map still loads
            // without the location layer.
            runCatching {
                map.setMyLocationEnabled()
                map.getUiSettings().enableMyLocationButton()
                map.getUiSettings().enableZoomControls()
            }
        }

        mapViewModel.updateWatermark(
            mBinding.map,
            mBinding.watermark
        )
        mapViewModel.bindMap(map, isOpinionMap = false, showDefaultLine = true)

        // Draws the points already buffered by the recording service; null is passed when the
        // binder or buffer is absent.
        mapViewModel.showPolyLines(mActivityViewModel.serviceBinder?.trackBuffer?.handledList)

        // Centres on the newest known location, otherwise falls back to the map's last location.
        mActivityViewModel.locationLiveData.value?.let {
            mapViewModel.mapController?.moveToPosition(
                it,
                false
            )
        } ?: run {
            mapViewModel.mapController?.moveToLastLocation()
        }
        if (mapViewModel.mapController?.locationLocked == false) {
            mapViewModel.mapController?.selfLocationView()
        }
        // Each update redraws the whole handled list rather than appending one point.
        mActivityViewModel.locationLiveData.observe(viewLifecycleOwner) {
            mapViewModel.showPolyLines(mActivityViewModel.serviceBinder?.trackBuffer?.handledList)
            mapViewModel.mapController?.moveToPosition(it, isUser = false)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mapViewModel.mapController?.locationFlow?.let { locationFlow ->
                // Hide the placeholder once the map has loaded and a location is known
                mapLoadCompleteFlow.combine(locationFlow) { ready, loc ->
                    ready && loc != null
                }.collect {
                    // combine emits on every change of either flow, so false results are skipped
                    // until both conditions first hold.
                    if (it.not()) return@collect
                    if (NetworkUtil.isNetworkValidated(requireContext())) {
                        // With a validated network the placeholder stays up for twice delayMs,
                        // e.g. 600 ms when delayMs is 300.
                        delay(delayMs.times(2))
                    }
                    mBinding.placeholderView.isGone = true
                    // Throws if the collecting coroutine has been cancelled, ending the
                    // collection.
                    ensureActive()
                }
            }
        }
    }
}
