/*
 * Drives the running-record screen from a view model looked up in LocalServiceBinder's store.
 * onViewCreated styles the system bars, shows or hides the pause button from pauseBtnLiveData,
 * adds the hold-to-stop drawable and handles the slide toggle, whose release clears lockLiveData.
 * createBinding hands that view model and the view lifecycle to the layout, and a configuration
 * change asks the view model to refresh.
 */
package com.transsion.module.sport.view

import android.app.ActivityManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.transsion.common.utils.isDarkMode
import com.transsion.common.view.ViewBindingFragment
import com.transsion.module.sport.R
import com.transsion.module.sport.service.LocalServiceBinder
import com.transsion.module.sport.view.widget.HoldProgressDrawable
import com.transsion.module.sport.view.widget.SlideToggleView
import com.transsion.module.sport.viewmodel.SportRunningRecordActivityViewModel
import sport.databinding.SportRunRecordBinding

class SportRunningRecordFragment : ViewBindingFragment<SportRunRecordBinding>() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    // 视图模型存放在 LocalServiceBinder 中，与服务共享同一实例
    private val mActivityViewModel by lazy {
        // Created lazily on first use; get returns the instance that store already holds, if there
        // is one, so this screen sees state others set in it.
        ViewModelProvider(
            LocalServiceBinder.viewModelStoreOwner, defaultViewModelProviderFactory
        ).get(SportRunningRecordActivityViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Zeroing the flags first drops whatever the window had, so only the light status bar bit
        // below can end up set.
        requireActivity().window.decorView.systemUiVisibility = 0
        requireActivity().let { activity ->
            activity.window.decorView.systemUiVisibility =
                if (!activity.isDarkMode()) {
                    activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
        }
        // The observer is tied to the view lifecycle, so updates stop once the view is destroyed.
        mActivityViewModel.pauseBtnLiveData.observe(viewLifecycleOwner) {
            binding!!.pauseBtnLayout.isVisible = it
        }
        requireActivity().window.navigationBarColor = ContextCompat.getColor(
            requireContext(), R.color.sport_color_FBFBFB_111
        )
        // Under the monkey test tool the hold drawable is skipped, and the layout keeps its own
        // background.
        if (!ActivityManager.isUserAMonkey()) {
            binding!!.stopHoldLayout.background =
                HoldProgressDrawable(binding!!.btnStop, lifecycleScope)
        }
        binding!!.slideToggle.setSlideToggleListener(object : SlideToggleView.Listener {
            override fun onSlideStart(slideToggleView: SlideToggleView) {
            }

            override fun onSlideEnd(slideToggleView: SlideToggleView) {
                // The target is in the toggle's own coordinates, so padding is added to targetX
                // and targetY before the thumb slides there.
                val finalLeft = slideToggleView.run {
                    targetX + paddingLeft
                }
                val finalTop = slideToggleView.run {
                    targetY + paddingTop
                }
                val mViewDragHelper = slideToggleView.mViewDragHelper
                val thumb = slideToggleView.thumb!!
                mViewDragHelper.smoothSlideViewTo(thumb, finalLeft, finalTop)
                slideToggleView.invalidate()
                mActivityViewModel.lockLiveData.value = false
            }
        })
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): SportRunRecordBinding {
        return SportRunRecordBinding.inflate(layoutInflater, container, false).apply {
            viewModel = mActivityViewModel
            lifecycleOwner = viewLifecycleOwner
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mActivityViewModel.refreshDisplay()
    }
}
