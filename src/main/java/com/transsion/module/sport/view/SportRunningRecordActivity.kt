/*
 * Hosts a workout recording screen that swaps between a countdown, a live record view and a map
 * inside one fragment container, driven by the view model's uiTypeLiveData. The view model comes
 * from LocalServiceBinder's store owner, so it and its bound location service outlive the
 * recreate() calls this activity makes itself. onCreate copies the launch extras into the view
 * model and binds the service. It then collects one-shot channel events for the distance and GPS
 * dialogs, plus OutputSportState.finishEvent, which closes the screen and may open the detail
 * page. onDestroy unbinds only when the destroy is not part of a configuration change.
 */
package com.transsion.module.sport.view

import android.Manifest
import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.PersistableBundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.transsion.baselib.utils.ToastUtil
import com.transsion.baselib.view.fragment.FragmentUtil
import com.transsion.common.bean.DialogBean
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.hasPermission
import com.transsion.common.utils.openLocationSettings
import com.transsion.common.utils.safeShow
import com.transsion.common.view.CurrencyDialog
import com.transsion.common.view.DialogClickListener
import com.transsion.module.sport.R
import com.transsion.module.sport.data.GoalSettingEntity
import sport.databinding.SportActivitySportRunRecordBinding
import com.transsion.module.sport.global.OutputSportState
import com.transsion.module.sport.service.LocalServiceBinder
import com.transsion.module.sport.service.LocationUpdateService
import com.transsion.module.sport.utils.SportResUtil
import com.transsion.module.sport.utils.TextSpeechManager
import com.transsion.module.sport.view.widget.CountDownAnimatorFragment
import com.transsion.module.sport.viewmodel.SportRunningRecordActivityViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SportRunningRecordActivity : com.transsion.module.sport.view.BaseActivity<SportActivitySportRunRecordBinding>() {

    /**
     * Set once the in-motion dialog has been shown and carried through saved state, so a recreated
     * instance does not show it again; onNewIntent shows the dialog without consulting it.
     */
    var dialogShown = false

    override fun inflateBinding(inflater: LayoutInflater): SportActivitySportRunRecordBinding {
        return SportActivitySportRunRecordBinding.inflate(inflater)
    }

    /**
     * Scoped to LocalServiceBinder.viewModelStoreOwner rather than this activity, so every
     * recreate() gets the same instance back, with its uiType, isLocked and isBound values intact.
     */
    val viewModel: SportRunningRecordActivityViewModel by lazy {
        ViewModelProvider(
            LocalServiceBinder.viewModelStoreOwner,
            defaultViewModelProviderFactory
        )[SportRunningRecordActivityViewModel::class.java]
    }

    /**
     * Holds the last distance reminder so a new event, a configuration change or stateLiveData
     * reaching 3 can dismiss it; recordEndDialogTag is the fragment tag it is shown under.
     */
    var distanceDialog: DialogFragment? = null
    val recordEndDialogTag = "mRecordEndDialog"


    private fun showInMotionDialog() {
        val bean = DialogBean().apply {
            mMessage = getString(R.string.common_in_motion)
            mCancelable = true
            mPositiveButtonText = getString(R.string.common_i_know)
            mPositiveOnClickListener = DialogClickListener { }
            mWindowTranslucentNavigation = true
        }
        val dialog = CurrencyDialog().apply {
            mDialogBean = bean
        }
        dialog.safeShow(supportFragmentManager, "showInMotinDialog", false)
    }


    /**
     * Back never closes the screen. During the countdown it is ignored, and from the map it
     * returns to the main record view. Otherwise only a quit hint toast is shown, because super is
     * not called.
     */
    override fun onBackPressed() {
        if (viewModel.uiTypeLiveData.value == SportRunningRecordActivityViewModel.UiType.ANIMATOR) return
        if (viewModel.uiTypeLiveData.value == SportRunningRecordActivityViewModel.UiType.MAP) {
            viewModel.uiTypeLiveData.value = (SportRunningRecordActivityViewModel.UiType.MAIN)
            return
        }
        ToastUtil.showForceById(this, R.string.sport_quit_tips)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.debug("onConfigurationChanged $newConfig")
        // Marks that a configuration change happened; while the countdown runs no recreate happens
        // here, and the countdown's onFinished callback performs the deferred recreate() instead.
        viewModel.isLocked = true
        (supportFragmentManager.findFragmentByTag("gps_not_enable") as? DialogFragment)?.let { dialog ->
            if (dialog.isAdded) {
                dialog.dismiss()
            }
        }
        if (distanceDialog?.isAdded == true) {
            distanceDialog?.dismiss()
        }
        // Both dialogs are dismissed before the recreate; the GPS one can be shown again by a
        // later mGpsDialogEvent.
        if (viewModel.uiTypeLiveData.value != SportRunningRecordActivityViewModel.UiType.ANIMATOR) {
            recreate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance whose shared view model has no bound service is closed instead of
        // being rebuilt without one.
        if (!viewModel.isBound && savedInstanceState != null) {
            finish()
            return
        }
        LogUtil.debug("intent.hasExtra(KEY_MOTION_TYPE)=${intent.hasExtra(KEY_MOTION_TYPE)}")
        initData()
        // Raised here and cleared in onDestroy, so it is true while this screen exists.
        OutputSportState.promptShown = true
        // Only a fresh session starts with the countdown; when a session is already active, uiType
        // is left as the view model holds it.
        if (!OutputSportState.isActive) {
            viewModel.uiTypeLiveData.value = (SportRunningRecordActivityViewModel.UiType.ANIMATOR)
        }
        viewModel.bindService()
        // Each uiType value maps to one fragment in the container; the MAP and default branches
        // skip the replace when the right fragment is already there.
        viewModel.uiTypeLiveData.observe(this, Observer {
            val currentFragment =
                supportFragmentManager.findFragmentById(R.id.sport_run_record_fragment_container)
            when (it) {
                SportRunningRecordActivityViewModel.UiType.ANIMATOR -> {
                    // Reuses a countdown fragment restored after recreation; onFinished is
                    // assigned again on every ANIMATOR emission so the restored fragment also has
                    // the callback.
                    val fragment =
                        supportFragmentManager.findFragmentById(R.id.sport_run_record_fragment_container) as? CountDownAnimatorFragment ?: CountDownAnimatorFragment()
                    fragment.apply {
                        // When the countdown ends the screen switches to the record view and
                        // starts recording; a configuration change seen during the countdown is
                        // applied now by recreating.
                        onFinished = {
                            LogUtil.debug("CountDown finish")
                            viewModel.uiTypeLiveData.value = (SportRunningRecordActivityViewModel.UiType.MAIN)
                            viewModel.startRecord()
                            if (viewModel.isLocked == true) {
                                recreate()
                            }
                        }
                    }
                    with(FragmentUtil) { this@SportRunningRecordActivity.replaceFragment(
                        fragment,
                        R.id.sport_run_record_fragment_container
                    ) }
                }
                SportRunningRecordActivityViewModel.UiType.MAP -> {
                    if (currentFragment !is SportRunningMapFragment) {
                        with(FragmentUtil) { this@SportRunningRecordActivity.replaceFragment(
                            SportRunningMapFragment(),
                            R.id.sport_run_record_fragment_container
                        ) }
                    }
                }
                else -> {
                    if (currentFragment !is SportRunningRecordFragment) {
                        with(FragmentUtil) { this@SportRunningRecordActivity.replaceFragment(
                            SportRunningRecordFragment(),
                            R.id.sport_run_record_fragment_container
                        ) }
                    }
                }
            }
        })
        lifecycleScope.launch {
            // Channel events are consumed once and collected only while the lifecycle is at least
            // STARTED; any earlier reminder is dismissed so at most one is tracked in
            // distanceDialog.
            viewModel.mShowDistanceDialogEvent.receiveAsFlow().flowWithLifecycle(lifecycle).collectLatest {
                LogUtil.debug("ShowDistanceDialog")
                if (distanceDialog?.isAdded == true) {
                    distanceDialog?.dismiss()
                }
                val bean = DialogBean().apply {
                    mPositiveButtonText = getString(R.string.sport_end)
                    // Ending from this dialog goes through stopRecordOnClick; the resume button's
                    // listener does nothing of its own.
                    mPositiveOnClickListener = DialogClickListener {
                        viewModel.stopRecordOnClick()
                    }
                    mNegativeButtonText = getString(R.string.sport_resume_record)
                    mNegativeOnClickListener = DialogClickListener {
                    }
                    mNegativeButtonColor = getColor(R.color.primary_F80)
                    mTitle = getString(R.string.common_reminder)
                    mCancelable = true
                    // The threshold in the message is 800 when motionType is 2 and 200 for every
                    // other type, formatted with %d before being put into
                    // sport_dist_not_enough_tips.
                    mMessage = String.format(
                        getString(R.string.sport_dist_not_enough_tips),
                        String.format(
                            "%d",
                            if (viewModel.motionType == 2) {
                                800
                            } else {
                                200
                            }
                        )
                    )
                }
                distanceDialog = CurrencyDialog().apply {
                    mDialogBean = bean
                }
                distanceDialog?.safeShow(
                    supportFragmentManager,
                    recordEndDialogTag,
                    false
                )
            }
        }

        // finish once the record has ended, opening its detail page unless the record is too short
        lifecycleScope.launch {
            OutputSportState.finishEvent.collectLatest {
                // The finish event follows the save (or the drop of a short record) and serviceState 0.
                if (viewModel.serviceState == 0) {
                    LogUtil.debug("end record finish")
                    // The detail page opens unless the record is short. restartPending allows it
                    // when it is true or the binder is null, and only false blocks it. A missing
                    // start time is passed as 0L.
                    if (!viewModel.isShortRecord() && viewModel.serviceBinder?.restartPending != false) {
                        SportRunningDetailActivity.Launcher.start(
                            this@SportRunningRecordActivity, viewModel.record?.mStartTime
                                ?: 0L, true, viewModel.motionType
                        )
                    }
                    finish()
                }
            }
        }

        // When the state reaches 3, any open distance reminder is dismissed.
        viewModel.stateLiveData.observe(this, Observer { state ->
            if (state == 3 && distanceDialog?.isAdded == true) {
                distanceDialog?.dismiss()
            }
        })

        lifecycleScope.launch {
            viewModel.mGpsDialogEvent.receiveAsFlow().flowWithLifecycle(lifecycle).collectLatest {
                // Only an explicit false shows the GPS dialog; true or null dismisses one already
                // shown under the gps_not_enable tag, the same tag onConfigurationChanged
                // dismisses.
                if (viewModel.locationAvailable == false) {
                    SportAccessFineDialog(
                        SportAccessFineDialog.DialogParams(
                            {
                                // The confirm action opens location settings and closes the
                                // dialog; onResume then refreshes gpsAvailableLiveData when the
                                // screen resumes.
                                openLocationSettings(this@SportRunningRecordActivity)
                                it.dismiss()
                            },
                            cancelAction = {},
                            titleRes = R.string.sport_gps_and_accessfine_tip,
                            R.string.common_cancel,
                        )
                    ).safeShow(supportFragmentManager, "gps_not_enable", false)
                } else {
                    (supportFragmentManager.findFragmentByTag("gps_not_enable") as? DialogFragment)?.let { dialog ->
                        if (dialog.isAdded) {
                            dialog.dismiss()
                        }
                    }
                }
            }
        }
        // dialogShown survives recreation through DIALOG_SHOW, so the in-motion dialog from the
        // launch intent is shown once even though the same intent is read again after recreate().
        dialogShown = savedInstanceState?.getBoolean(DIALOG_SHOW, false) ?: false
        if (intent.getBooleanExtra(IS_IN_MOVTION, false) && !dialogShown) {
            showInMotionDialog()
            dialogShown = true
        }
    }

    private fun initData() {
        // Any exception, including the cast when the source extra is missing, drops the whole
        // block and leaves the view model values untouched.
        kotlin.runCatching {
            val motionType = intent.getIntExtra(KEY_MOTION_TYPE, VALUE_MOTION_INVALID)
            val goal = intent.getParcelableExtra<GoalSettingEntity>(
                KEY_GOAL
            )
            val source = intent.getSerializableExtra(KEY_SOURCE) as Source
            LogUtil.debug("initData $source")
            // Launch extras only seed a new session; while OutputSportState.isActive they are
            // ignored, so an ongoing record keeps its own source, type and goal.
            if (!OutputSportState.isActive) {
                viewModel.source = source
                // A motion type of -1 means the extra was absent, so the type and title keep their
                // current values.
                if (motionType != VALUE_MOTION_INVALID) {
                    viewModel.motionType = motionType
                    viewModel.titleLiveData.postValue(
                        application.getString(SportResUtil.getSportNameRes(motionType))
                    )
                }
                goal?.let {
                    viewModel.goalLiveData.postValue(it)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        OutputSportState.promptShown = false
        // when configuration change, also automatically destroy this activity, so we have to check it.
        if (!isChangingConfigurations) {
            LogUtil.debug("SportRunningRecordActivityViewModel unbind service ${viewModel.isBound}")
            with(viewModel) {
                if (isBound) {
                    // If the screen closes while still on the countdown, the location service is
                    // stopped as well as unbound.
                    if (uiTypeLiveData.value == SportRunningRecordActivityViewModel.UiType.ANIMATOR) {
                        application.stopService(
                            Intent(
                                application,
                                LocationUpdateService::class.java
                            )
                        )
                    }
                    application.unbindService(serviceConnection)
                    // Cleared so the shared view model does not unbind twice, and so a later
                    // restored instance sees it as unbound and finishes in onCreate.
                    isBound = false
                }
            }
        }
    }
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent ==null) return
        // Unlike onCreate, this shows the dialog for each such intent without checking
        // dialogShown.
        if (intent.getBooleanExtra(IS_IN_MOVTION, false)) {
            showInMotionDialog()
        }
    }
    override fun onResume() {
        super.onResume()
        // Nothing is posted while locationAvailable is null. Otherwise GPS counts as available
        // only when location is available and the fine location permission is granted; for
        // example, true without the permission posts false.
        viewModel.locationAvailable?.let {
            viewModel.gpsAvailableLiveData.postValue(
                if (it) application.hasPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) else false
            )
        }
    }

    /**
     * Both overloads store dialogShown, so whichever one the system calls keeps it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(DIALOG_SHOW, dialogShown)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putBoolean(DIALOG_SHOW, dialogShown)
    }

    companion object {
        const val DEFAULT_ID = 0

        private const val KEY_MOTION_TYPE = "key_motion_type"
        private const val KEY_GOAL = "key_goal"
        private const val KEY_SOURCE = "key_source"
        private const val DIALOG_SHOW = "dialog_show"
        private const val IS_IN_MOVTION = "health-IS_IN_MOVTION"
        private const val VALUE_MOTION_INVALID = -1

        fun launch(
            context: ContextWrapper, motionType: Int, goal: GoalSettingEntity?,
            source: Source
        ) {
            LogUtil.debug("SportRunningRecordActivity launch $motionType,goal= ${goal == null},$source")
            val intent = Intent(context, SportRunningRecordActivity::class.java)
            // The goal is optional; without KEY_GOAL, initData reads null and posts no goal.
            goal?.let {
                intent.putExtra(KEY_GOAL, it)
            }
            intent.putExtra(KEY_MOTION_TYPE, motionType)
            intent.putExtra(KEY_SOURCE, source)
            // From an Activity the screen opens with a fade transition; any other context needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context is Activity) {
                context.startActivity(intent)
                context.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            // Creates the TextSpeechManager instance on an IO thread, outside any lifecycle, and
            // logs how long that took, so the launch itself does not wait for it.
            CoroutineScope(Dispatchers.IO).launch {
                val time = System.currentTimeMillis()
                TextSpeechManager.getInstance(context)
                val cost = System.currentTimeMillis() - time
                LogUtil.debug("preSetManager cost $cost")
            }
        }

        enum class Source(value: String) {
            OTHER("other"),
            SPORT_PLAN("sport plan"),
            ELLA("Ella")
        }
    }
}
