/*
 * Lets the user pick a goal type and a goal value for a workout, then start the run-recording
 * screen with that goal. On a fresh start the sport mode comes from the intent and the saved goal
 * is loaded into the shared SportGoalSettingViewModel. A three-column grid shows goalList: tapping
 * a cell clamps the value and writes goalValue, and an observer moves the highlight. The type
 * popup stores the current value in defaultGoals before changing motionType. The card's click
 * listener hands off to the permission flow, whose pendingAction launches recording and finishes
 * this screen.
 */
package com.transsion.module.sport.view

import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.transsion.common.utils.LogUtil
import com.transsion.module.sport.R
import com.transsion.module.sport.data.GoalSettingEntity
import com.transsion.module.sport.utils.GoalPermissionClickListener
import com.transsion.module.sport.utils.OutsideTouchInterceptor
import com.transsion.module.sport.utils.PermissionProcess
import com.transsion.module.sport.view.adapter.GoalSettingAdapter
import com.transsion.module.sport.view.adapter.GoalTypeAdapter
import com.transsion.module.sport.view.widget.TitleBarProperty
import com.transsion.module.sport.viewmodel.GoalTypes
import com.transsion.module.sport.viewmodel.SportGoalSettingViewModel
import sport.databinding.AbstractGoalSettingBinding
import sport.databinding.AbstractListBinding
import app.util.AnalyticsHelper
import app.util.CommonUtils2
import java.util.Locale

class SportGoalSettingActivity : BaseActivity<AbstractGoalSettingBinding>() {
    /**
     * Built lazily because getString needs the activity's resources; the title bar's back action
     * closes the screen.
     */
    private val mTitleBarPorpety by lazy {
        TitleBarProperty(
            getString(R.string.sport_set_goals),
            {
                this@SportGoalSettingActivity.finish()
            }
        )
    }

    val viewModel by viewModels<SportGoalSettingViewModel>()

    private lateinit var adapter: GoalSettingAdapter

    companion object {
        /**
         * Fallback key into defaultGoals when motionType has no value yet.
         */
        const val NO_TYPE_INDEX: Int = 0
    }

    lateinit var permissionProcess: PermissionProcess

    override fun inflateBinding(inflater: LayoutInflater): AbstractGoalSettingBinding {
        return AbstractGoalSettingBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 means the sport mode has not been restored yet
        if (savedInstanceState == null || viewModel.sportMode == -1) {
            val params = intent
            // Any exception from reading the extra or loading the local goal is swallowed, leaving
            // the view model as it was; a missing extra gives sport mode 0.
            runCatching {
                val type = params.getIntExtra("MOTION_TYPE", 0)
                viewModel.setSportMode(type)
                viewModel.loadLocalGoal(viewModel.sportMode)
            }
        }

        val process = PermissionProcess.createInstance(
            supportFragmentManager, "SportGoalSettingActivity"
        )
        val sportMode = viewModel.sportMode
        // The lambda reads the view model when it runs, not when it is set, so it sends the goal
        // chosen at that moment. A null type becomes 0 and a null value 0f. The screen then
        // finishes and drops out of the back stack.
        process.pendingAction = {
            SportRunningRecordActivity.launch(
                context = this,
                motionType = viewModel.sportMode,
                goal = GoalSettingEntity(
                    viewModel.motionType.value ?: 0,
                    viewModel.goalValue.value ?: 0f,
                    viewModel.sportMode
                ),
                SportRunningRecordActivity.Companion.Source.OTHER
            )
            finish()
        }
        process.sportType = sportMode
        permissionProcess = process

        // Cells with a null value are ignored. The value is only written when the clamped result
        // differs, because setting a LiveData value notifies observers even when it is unchanged.
        adapter = GoalSettingAdapter {
            it.value?.let { value ->
                val goal = viewModel.clampGoal(value)
                if (viewModel.goalValue.value != goal) {
                    viewModel.goalValue.value = goal
                }
            }
        }
        mBinding.rvGoalForm.apply {
            adapter = this@SportGoalSettingActivity.adapter
            layoutManager =
                GridLayoutManager(this@SportGoalSettingActivity, 3)
        }

        mBinding.titleBar.setProperty(mTitleBarPorpety)
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        mBinding.lifecycleOwner = this

        mBinding.goalSettingViewModel = viewModel
        // The goal-type label and its icon share one listener, so either one opens the picker.
        with(View.OnClickListener { showTypeSelectWindow() }) {
            mBinding.tvGoalType.setOnClickListener(this)
            mBinding.imageView.setOnClickListener(this)
        }
        mBinding.cardView.setOnClickListener(
            GoalPermissionClickListener(
                lifecycleScope,
                this,
                supportFragmentManager,
                null,
                GoalSettingRunnable(this)
            )
        )
        viewModel.goalList.observe(this) {
            adapter.items = it
            adapter.notifyDataSetChanged()
        }

        viewModel.goalValue.observe(this) {
            LogUtil.debug("mGoalValue Change $it")
            val value: Float = it

            // Uses exact float equality. For example, a goal of 5.0 with items [3.0, 5.0, 10.0]
            // gives index 1. A clamped value that is not in the list gives -1, so no cell is
            // highlighted.
            val index = adapter.items.indexOfFirst { item ->
                item.value == value
            }
            // Only the old and new cells are redrawn, and previousIndex is then updated so the
            // next change clears the right cell.
            if (adapter.selectedIndex != index) {
                adapter.selectedIndex = index
                adapter.notifyItemChanged(adapter.previousIndex)
                adapter.notifyItemChanged(adapter.selectedIndex)
                adapter.previousIndex = adapter.selectedIndex
            }
        }

    }

    fun showTypeSelectWindow() {
        val parent = mBinding.tvGoalType
        val inflater = LayoutInflater.from(this)
        // Passing the root with attach false lets the layout params resolve without adding the
        // view to the activity.
        val binding = AbstractListBinding.inflate(inflater, mBinding.root as ViewGroup, false)
        val width = resources.getDimension(R.dimen.view_595px).toInt()
        val popupWindow = PopupWindow(
            this,
            null,
            0,
            R.style.noneAnimOsListPopupWindowStyle
        )
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable plus outside-touchable lets a touch outside dismiss the popup; the interceptor
        // sees those touches first.
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setTouchInterceptor(OutsideTouchInterceptor(this, popupWindow))
        val titles = GoalTypes.Companion.TITLES
        val goalTypeAdapter = GoalTypeAdapter(
            titles, viewModel.motionType.value ?: 0, {
                popupWindow.dismiss()
                // The value being edited is kept under the type being left before motionType
                // changes, so it is not lost.
                viewModel.defaultGoals[viewModel.motionType.value ?: NO_TYPE_INDEX] =
                    viewModel.goalValue.value ?: 0f
                viewModel.motionType.value = it
            }
        )


        binding.recyclerView.apply {
            adapter = goalTypeAdapter
            layoutManager = LinearLayoutManager(this@SportGoalSettingActivity)
        }
        popupWindow.setContentView(binding.root)
        // In RTL layouts the popup is shifted by the width of its widest entry
        val offset: Float
        // The offset is the larger of popup_min and the widest title measured at 48px plus 32dp of
        // padding. For example, a 200px title with 32dp equal to 96px gives 296px.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            val textPaint = Paint().apply {
                this.textSize = 48F
            }
            var maxWidth = resources.getDimension(R.dimen.popup_min)
            for (title in titles) {
                maxWidth = maxOf(
                    maxWidth,
                    textPaint.measureText(getString(title)) + CommonUtils2.dipToPx(32F)
                )
            }
            offset = maxWidth
        } else {
            offset = 0F
        }
        // The negative x offset moves the popup toward the start edge by the computed amount; it
        // is 0 outside RTL.
        popupWindow.showAsDropDown(
            parent,
            -offset.toInt(),
            0,
            Gravity.START.or(Gravity.TOP)
        )
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only on first creation, tagged with the current sport mode
        // as a string.
        AnalyticsHelper.trackEvent(
            "run_ride_set_goals_show",
            "type",
            AnalyticsHelper.sportTypeToString(viewModel.sportMode),
            null,
            null
        )
    }

}
