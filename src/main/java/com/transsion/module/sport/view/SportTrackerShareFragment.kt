/*
 * Builds a shareable image of a finished sport record: a map (or a bundled cover picture) with the
 * record's data laid over it. Once the base class delivers the map, onMapReady keeps it in map2,
 * and a one-shot collector draws the route and removes the cover after the record data and the map
 * have both loaded. Pressing the share button either takes a map snapshot through map2 or decodes
 * the cover resource. In both cases captureLayout draws the flShare layout over that background,
 * and the result goes to the system share sheet.
 */
package com.transsion.module.sport.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.isTablet
import com.transsion.common.utils.shareBitmap
import com.transsion.module.sport.R
import sport.databinding.SportShareBinding as SportFragmentTrackerShareBinding
import com.transsion.module.sport.view.widget.MapView
import com.transsion.module.sport.viewmodel.ActivityScopeShareViewModel
import com.transsion.module.sport.viewmodel.MapViewModel
import com.transsion.module.sport.viewmodel.SportActivityShareViewModel
import com.transsion.module.sport.viewmodel.SportRunDetailViewModel
import com.transsion.module.sport.viewmodel.UserInfoViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import com.transsion.module.sport.view.SportTrackerShareBitmapListener as BitmapCallback
import map.api.MapInstance

import app.util.AnalyticsHelper
import utils.dpToPxSystem

/**
 * 分享的图片合并的时候判断是否是pad保留上半部分
 */
internal class SportTrackerShareFragment : BaseMapFragment<SportFragmentTrackerShareBinding>() {
    /**
     * Requested from the activity's store with the same class as mSportRunDetailViewModel, so both
     * properties resolve to one shared instance for this activity.
     */
    val mSportRecordDetailViewModel: SportRunDetailViewModel by activityViewModels {
        ActivityScopeShareViewModel.ShareViewModelFactory(defaultViewModelProviderFactory)
    }
    val mMapViewModel: MapViewModel by viewModels()
    private val userInfoViewModel: UserInfoViewModel by viewModels()
    private val sportActivityShareViewModel: SportActivityShareViewModel by viewModels()

    override fun getMapHeightRatio() = 0.68f
    /**
     * Throws if it is read while binding is null, which is why the asynchronous callbacks below
     * check destroyed first.
     */
    private val mBinding get() = binding!!

    override fun getMapView(): MapView = mBinding.mapview

    private val mSportRunDetailViewModel: SportRunDetailViewModel by activityViewModels {
        ActivityScopeShareViewModel.ShareViewModelFactory(defaultViewModelProviderFactory)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SportFragmentTrackerShareBinding {
        return SportFragmentTrackerShareBinding.inflate(layoutInflater, container, false)
    }

    var map2: MapInstance? = null

    /**
     * Returns early when the fragment is already destroyed, because reading mBinding after that
     * would throw. The map is stored in map2 so the share button and the route-drawing step can
     * reach it later.
     */
    override fun onMapReady(map: MapInstance) {
        if (destroyed) {
            return
        }
        LogUtil.debug("onMapReady $hasSavedState,${mBinding.mapview.width}")
        this.map2 = map
        map.getUiSettings().hideZoomControls()
        mMapViewModel.updateWatermark(mBinding.mapview, mBinding.mapLogo as ImageView, map.getLogoResource())
        mMapViewModel.bindMap(map,hasSavedState,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.apply {
            lifecycleOwner = viewLifecycleOwner
            setRunDetailViewModel(mSportRecordDetailViewModel)
            setUserInfoViewModel(this@SportTrackerShareFragment.userInfoViewModel)
            setShareViewModel(sportActivityShareViewModel)
            setMapViewModel(mMapViewModel)
            // Resets the share view model's distance unit flag each time a view is created.
            sportActivityShareViewModel.distanceUnitFlag.value = false
            btnShare.setOnClickListener {
                AnalyticsHelper.trackEvent(
                    "second_click_of_share_button",
                    "button",
                    AnalyticsHelper.sportTypeToString(mSportRecordDetailViewModel.motionRecord.value?.type ?: 0), null, null
                )
                //判断是不是拿到了图片
                if (mapComplete) {
                    map2?.setOnMapClickListener(object : BitmapCallback {
                        override fun onSnapshotReady(bitmap: Bitmap?) {
                            // The snapshot can arrive after the fragment is destroyed. Stopping
                            // here avoids reading a null binding.
                            if (destroyed) return
                            val shareBitmap = captureLayout(mBinding.flShare,bitmap)
                            shareBitmap?.let {
                                shareBitmap(requireActivity(), it, getString(R.string.common_share))
                            }
                        }
                    })
                } else {
                    val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.sport_bg_map_cover_share)
                    //先截背景图
                    val shareBitmap = captureLayout(mBinding.flShare,bitmap)
                    shareBitmap?.let {
                        shareBitmap(requireActivity(), it, getString(R.string.common_share))
                    }
                }
            }

            // These post calls run after the view's first layout pass, so the adjust methods see
            // measured sizes.
            shareTitle.post {
                autoAdjustLayout()
            }

            distanceIcon.post {
                autoAdjustDistanceIcon()
            }

            mSportRunDetailViewModel.motionRecord.observe(viewLifecycleOwner) {
                it?.let {
                    sportActivityShareViewModel.loadMotionRecord(it)
                }
            }
            val viewScope = viewLifecycleOwner.lifecycleScope
            // Waits until combinedFlow and mapLoadCompleteFlow are both true. The UI work is then
            // launched on the lifecycle scope's main dispatcher, and cancel() stops this outer IO
            // coroutine, so the route is drawn and the cover removed only once. If map2 is still
            // null, only the cover is removed.
            viewScope.launch(Dispatchers.IO) {
                combine(mSportRunDetailViewModel.combinedFlow, mapLoadCompleteFlow) { i1, i2 ->
                    i1 && i2
                }.collectLatest { load ->
                    if (load && isActive) {
                        viewScope.launch {
                            LogUtil.debug("receive map complete")
                            if (map2 != null) {
                                LogUtil.debug("updatePolyLines")
                                mMapViewModel.updatePolyLines(
                                    mSportRecordDetailViewModel.getMotionType(),
                                    mSportRecordDetailViewModel.routeLiveData.value ?: emptyList(),
                                    mBinding.mapview.width,
                                    400f.dpToPxSystem()
                                )
                            }
                            removeCover()
                        }
                        cancel()
                    }
                }
            }

            mMapViewModel.playServicesAvailable.observe(viewLifecycleOwner) {
                // The Play Services availability value is forwarded into loadingLiveData.
                mSportRecordDetailViewModel.loadingLiveData.postValue(it)
            }

            mSportRecordDetailViewModel.combinedLiveData.observe(viewLifecycleOwner) {
                LogUtil.debug("isShowMap $it")
                // A false value shows the static map background and hides the map view; a true
                // value does the opposite.
                mapBackground.visibility = if (!it) View.VISIBLE else View.GONE
                mapview.visibility = if (!it) View.GONE else View.VISIBLE
            }
            cardData.post {
                autoAdjustCardData()
            }
        }
    }

    /**
     * Returns null when the layout has not been measured (zero width or height). Otherwise it
     * fills the image with the theme color, draws the background bitmap at the top-left, and then
     * draws the layout on top of it.
     */
    private fun captureLayout(layout: FrameLayout,bitmap: Bitmap?): Bitmap? {
        if (layout.width != 0 && layout.height != 0) {
            // On phones the share button's height is cut from the bottom of the image. For
            // example, a 1080x1920 layout with a 150 px button gives a 1080x1770 image. On tablets
            // the full height is kept.
            val shareBitmap = Bitmap.createBitmap(layout.width,layout.height-if(isTablet(requireContext())) 0 else mBinding.btnShare.height, Bitmap.Config.RGB_565)
            shareBitmap.eraseColor(Color.TRANSPARENT)
            val canvas = Canvas(shareBitmap)
            canvas.drawColor(requireActivity().getColor(R.color.sport_color_FFF_111))
            bitmap?.let {
                val scale = layout.width.toFloat() / it.width
                // The background is scaled to the layout width only when the map is not supported.
                // For example, a 540x800 cover with a 1080 px layout gives scale 2.0 and a
                // 1080x1600 bitmap. A map snapshot is drawn at its own size.
                val finalBitmap = if (!mMapViewModel.isSupportedMap()) {
                    Bitmap.createScaledBitmap(it, layout.width, (it.height * scale).toInt(), true)
                } else {
                    it
                }
                canvas.drawBitmap(finalBitmap, 0f, 0f, null)
            }
            // The layout is drawn last so its content sits above the background.
            layout.draw(canvas)
            return shareBitmap
        }
        return null
    }
}
