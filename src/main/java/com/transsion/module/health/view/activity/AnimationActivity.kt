package com.transsion.module.health.view.activity

import android.animation.ValueAnimator
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.transsion.common.db.entity.ThreeCircleEntity
import com.transsion.common.flutter.FlutterDataUtil
import com.transsion.common.step.threeCircleCalories
import com.transsion.common.step.threeCircleDurations
import com.transsion.common.step.threeCircleSteps
import com.transsion.common.utils.GoalUtil
import com.transsion.common.utils.LogUtil
import com.transsion.common.view.activity.ActionBarClickListener
import com.transsion.common.view.activity.ActivityClickListener
import com.transsion.module.health.R
import com.transsion.module.health.viewmodel.ThreeCircleSpanViewModel
import databinding.ActivityAnimationBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The goal animation (action com.transsion.healthlife.ACHIEVE_GOAL_ANIMATION, started by
 * AnimationPlayManager with extra "achieve_goal_type": steps, calories, durations or all): today's
 * three circles fill up to their share of the goals while the "value /goal" texts show. The close
 * button finishes it; the done button too, except for "all". While it shows, the manager holds
 * other animations back; finishing lets the next one play.
 */
class AnimationActivity : AppCompatActivity() {

    lateinit var mBinding: ActivityAnimationBinding

    val mAnimationViewModel: ThreeCircleSpanViewModel by viewModels()

    private var animator: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAnimationBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mAnimationViewModel.hintText = intent.getStringExtra("achieve_goal_type") ?: ""
        LogUtil.info("AnimationActivity#onCreate, goalType: ${mAnimationViewModel.hintText}")
        mBinding.tvHint.text = getString(
            when (mAnimationViewModel.hintText) {
                "steps" -> R.string.common_step_global_reached
                "calories" -> R.string.common_calorie_global_reached
                "durations" -> R.string.common_duration_global_reached
                else -> R.string.common_goal_achieved
            }
        )
        mBinding.ivClose.setOnClickListener(ActivityClickListener(this, 1))
        mBinding.tvDone.setOnClickListener(ActionBarClickListener(this, 1))
        mBinding.root.setOnClickListener(AnimationActivityClickListener(this))
        mAnimationViewModel.stepSpan.observe(this) { mBinding.tvStep.text = it }
        mAnimationViewModel.calorieSpan.observe(this) { mBinding.tvCalorie.text = it }
        mAnimationViewModel.goalSpan.observe(this) { mBinding.tvDuration.text = it }
        lifecycleScope.launch {
            val entity = withContext(Dispatchers.IO) {
                FlutterDataUtil.queryThreeCircleData2(System.currentTimeMillis())
            }
            mAnimationViewModel.threeCircleEntity = entity
            play(entity)
        }
    }

    /** Shows today's values against the goals and fills the circles from empty. */
    private fun play(entity: ThreeCircleEntity) {
        val steps = entity.threeCircleSteps
        val calories = entity.threeCircleCalories
        val durations = entity.threeCircleDurations
        mAnimationViewModel.stepSpan.value = mAnimationViewModel.getSpannableString2("$steps", "${entity.stepGoal}")
        mAnimationViewModel.calorieSpan.value = mAnimationViewModel.getSpannableString2("$calories", "${entity.caloriesGoal}")
        mAnimationViewModel.goalSpan.value = mAnimationViewModel.getSpannableString2("$durations", "${entity.durationsGoal}")
        val stepShare = steps.toFloat() / entity.stepGoal
        val calorieShare = calories.toFloat() / entity.caloriesGoal
        val durationShare = durations.toFloat() / entity.durationsGoal
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1500L
            addUpdateListener {
                val f = it.animatedValue as Float
                mBinding.threeCircleView.setData(stepShare * f, calorieShare * f, durationShare * f)
            }
            start()
        }
    }

    override fun onDestroy() {
        animator?.cancel()
        if (isFinishing) {
            GoalUtil.fetchInProgress.set(false)
        }
        super.onDestroy()
    }
}
