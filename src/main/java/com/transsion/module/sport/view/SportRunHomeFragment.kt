/*
 * Shows a sport home page bound to a SportRunHomeViewModel, whose sportType picks the start icon,
 * tags every analytics event and keys the permission helper. Data loads once in onCreate through
 * loadData, and loads again after each OutputSportState.finishEvent or after iconTwo's sport
 * switch calls back. onViewCreated wires the clicks. The icon and the start button share one
 * cached PermissionProcess child fragment, whose pendingAction opens SportRunningRecordActivity.
 * Event-bus and view-model flows clear the goal flag, forward a setting click and open the record
 * list, and each resume replays the animation.
 */
package com.transsion.module.sport.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.transsion.module.sport.utils.EventBusFlow
import com.transsion.common.utils.AthenaActiveUtil
import com.transsion.common.utils.LogUtil
import com.transsion.common.view.ViewBindingFragment
import com.transsion.common.view.ViewClickDispatcher
import com.transsion.module.sport.global.OutputSportState
import com.transsion.module.sport.R
import com.transsion.module.sport.utils.GoalPermissionClickListener
import com.transsion.module.sport.utils.PermissionProcess
import com.transsion.module.sport.viewmodel.SportRunHomeViewModel
import sport.databinding.RunHomeBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import permission.PermissionHost
import app.util.AnalyticsHelper
import app.util.CommonUtils2

/**
 * Open so that subclasses can override loadData.
 */
open class SportRunHomeFragment : ViewBindingFragment<RunHomeBinding>() {
    /**
     * Scoped to this fragment, so it lives across view re-creation but not beyond the fragment.
     */
    private val sportViewModel: SportRunHomeViewModel by viewModels()
    /**
     * Holds the EventBusFlow object itself rather than a copy, so events posted elsewhere reach
     * these observers.
     */
    private val mShareViewModel = EventBusFlow
    /**
     * Null until the first icon or start click. After that it holds the same helper until a click
     * finds it not added.
     */
    private var permissionProcess: PermissionProcess? = null

    fun getViewModel(): SportRunHomeViewModel = sportViewModel

    /**
     * loadData runs here, before any view exists, so a re-created view reuses the loaded data
     * instead of reloading it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadData()
        // A finished workout refreshes the page's total (ViewClickDispatcher mode 5).
        lifecycleScope.launch { OutputSportState.finishEvent.collect { ViewClickDispatcher(this@SportRunHomeFragment, 5).onClick(null) } }
    }

    /**
     * Only logs here; the view model gets no call on pause.
     */
    override fun onPause() {
        super.onPause()
        LogUtil.debug("pauseAnimation")
    }

    /**
     * Tracks a page-show event on every resume, including a return from another activity, then
     * replays the view model's animation.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsHelper.trackEvent(
            "run_ride_page_show",
            "type",
            AnalyticsHelper.sportTypeToString(getViewModel().sportType),
            null,
            null
        )
        getViewModel().playAnimation()
        LogUtil.debug("playAnimation")
    }

    /**
     * Passes the same argument 1 that the sport-switch callback in onViewCreated uses for its
     * refresh.
     */
    open fun loadData() {
        getViewModel().refresh(1)
    }

    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view's lifecycle owner makes the binding's LiveData observers stop when the view is
        // destroyed, even though the fragment itself lives on.
        binding!!.lifecycleOwner = viewLifecycleOwner
        binding!!.runHomeViewModel = getViewModel()
        // Only low-density screens get the fixed margin. At 160 dpi the bottom margin becomes 20
        // dp in pixels, while at 320 dpi the layout's own margin is kept.
        if (resources.displayMetrics.densityDpi <= 200) {
            val layoutParams = binding!!.iconView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = CommonUtils2.dipToPx(20f)
        }
        // Type 0 gets the walk icon and 2 the ride icon; any other value, such as 1, gets the run
        // icon.
        binding!!.iconView.setBackgroundResource(
            when (getViewModel().sportType) {
                0 -> R.mipmap.start_walk
                2 -> R.mipmap.start_ride
                else -> R.mipmap.start_run
            }
        )
        binding!!.iconThree.setImageResource(getViewModel().iconRes)
        binding!!.iconThree.setOnClickListener(ClickHandler(this, 0))
        // Tied to the fragment's lifecycleScope, not the view's, so these handlers can still run
        // while no view exists.
        mShareViewModel.observeEvent(
            "EVENT_GOAL_SET_CLICK",
            lifecycleScope
        ) {
            getViewModel().goalSetFlag.value = false
        }
        mShareViewModel.observeEvent(
            "EVENT_ELLA_SET_CLICK",
            lifecycleScope
        ) {
            getViewModel().ellaSetClicked()
        }
        // Collection runs as long as the fragment's view. collectLatest cancels an
        // unfinished launch when a newer event arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().motionListEvents.collectLatest {
                // Safe to require here because collection is cancelled with the view, and a view
                // exists only while the fragment is attached.
                val currentActivity = requireActivity()
                val intent = Intent(currentActivity, SportMotionRecordListActivity::class.java)
                intent.putExtra("KEY_MOTION", getViewModel().sportType)
                currentActivity.startActivity(intent)
            }
        }

        // The first lambda only replays the animation. The second records the click and runs the
        // same permission flow as the start button.
        binding!!.iconView.setOnClickListener(
            GoalPermissionClickListener(
                lifecycleScope,
                requireActivity() as PermissionHost,
                childFragmentManager,
                {
                    getViewModel().playAnimation()
                }, {
                    AnalyticsHelper.trackEvent(
                        "run_ride_click_go",
                        "type",
                        AnalyticsHelper.sportTypeToString(getViewModel().sportType),
                        null,
                        null
                    )
                    AthenaActiveUtil.markActiveClick()
                    // The helper is kept once it is attached, so its sport type and
                    // pending action stay as they were at the first click. The start button shares
                    // this same cached instance.
                    if (permissionProcess?.isAdded != true) {
                        val manager = childFragmentManager
                        // One tag per sport type, e.g. "SportRunHomeFragment2" for type 2. A
                        // helper that survived re-creation of this fragment is then found again
                        // instead of being added twice.
                        val tag = "SportRunHomeFragment" + getViewModel().sportType
                        permissionProcess = manager.findFragmentByTag(tag) as? PermissionProcess
                            ?: PermissionProcess().also {
                                // The helper fragment can only be added while the state is not saved yet
                                if (!manager.isStateSaved) {
                                    // Adds the helper synchronously, so isAdded is already true on
                                    // the next click and the cached instance is reused.
                                    manager.beginTransaction().add(it, tag).commitNowAllowingStateLoss()
                                } else {
                                    // The unattached instance is still cached, so the next click
                                    // sees isAdded false and searches or creates again.
                                    LogUtil.debug("createInstance add failed")
                                }
                            }
                        permissionProcess?.sportType = getViewModel().sportType
                        // Reads sportType when the action runs, not when it is set. activity?.let
                        // skips the launch if the fragment has been detached by then.
                        permissionProcess?.pendingAction = {
                            activity?.let {
                                SportRunningRecordActivity.launch(
                                    it,
                                    getViewModel().sportType,
                                    null,
                                    SportRunningRecordActivity.Companion.Source.OTHER
                                )
                            }
                        }
                    }
                    // Runs on every click, whether the helper was just created or reused.
                    permissionProcess?.process()
                })
        )
        // Same helper flow as the icon click, but it logs a different analytics event first.
        binding!!.startButton.setOnClickListener {
            AnalyticsHelper.trackEvent(
                AnalyticsConst.EVENT_RUNNING_HOME_CLICK_START,
                "type",
                AnalyticsHelper.sportTypeToString(getViewModel().sportType),
                null,
                null
            )
            AthenaActiveUtil.markActiveClick()
            if (permissionProcess?.isAdded != true) {
                val manager = childFragmentManager
                val tag = "SportRunHomeFragment" + getViewModel().sportType
                permissionProcess = manager.findFragmentByTag(tag) as? PermissionProcess
                    ?: PermissionProcess().also {
                        if (!manager.isStateSaved) {
                            manager.beginTransaction().add(it, tag).commitNowAllowingStateLoss()
                        } else {
                            LogUtil.debug("createInstance add failed")
                        }
                    }
                permissionProcess?.sportType = getViewModel().sportType
                permissionProcess?.pendingAction = {
                    activity?.let {
                        SportRunningRecordActivity.launch(
                            it,
                            getViewModel().sportType,
                            null,
                            SportRunningRecordActivity.Companion.Source.OTHER
                        )
                    }
                }
            }
            permissionProcess?.process()
        }
        // Logs the voice-broadcast event with page and type pairs, then hands the click to
        // VoiceToggleClickHandler.
        binding!!.pauseButton.setOnClickListener { AnalyticsHelper.trackEvent(AnalyticsConst.EVENT_VOICE_BROADCAST_CLICK, "page", "runner_home_page", "type", AnalyticsHelper.sportTypeToString(getViewModel().sportType)); VoiceToggleClickHandler(this, 0).onClick(it) }
        // gotoMotion is false. The callback reloads this page with refresh(1) once the switch
        // completes.
        binding!!.iconTwo.setOnClickListener {
            SwitchSportProcess.getInstance().startSwitch(
                gotoMotion = false, sportType = getViewModel().sportType,
                activity = requireActivity(), call = {
                    sportViewModel.refresh(1)
                })
        }
    }

    /**
     * Inflates without attaching to the container, because the fragment manager attaches the
     * returned root view itself.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RunHomeBinding {
        return RunHomeBinding.inflate(inflater, container, false)
    }

    companion object {
        const val DEFAULT_TAB = 0
    }
}
