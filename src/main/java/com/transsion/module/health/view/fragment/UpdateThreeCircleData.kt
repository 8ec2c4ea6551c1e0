/*
 * Fills the three-circle card: step text with an enlarged count, calorie and active-minute values
 * with their goals, and ring fractions of each value over its goal.
 */
package com.transsion.module.health.view.fragment

import android.content.res.Configuration
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan

import binding.ThreeCircleCardBinding

import com.transsion.common.db.entity.ThreeCircleEntity
import com.transsion.common.utils.getStringByName
import com.transsion.common.utils.pad
import com.transsion.module.health.R

import java.util.Locale

internal fun HealthFragment.updateThreeCircleData(
    step: Int,
    threeCircleEntity: ThreeCircleEntity,
    thisRun: ThreeCircleCardBinding,
    kcal: Int,
    sportTime: Int
) {
    // For Arabic, values go through plain string templates rather than String.format, which
    // formats with the default locale.
    val isRtl = Locale.getDefault().language.equals("ar")
    val numStr = if (isRtl) "$step" else String.format("%d", step).toString()
    val stepGoal = if (isRtl)
        """ /${threeCircleEntity.stepGoal}"""
    else
        " /" + String.format("%d", threeCircleEntity.stepGoal)

    val string = resources.getString(R.string.health_step_num, numStr + stepGoal)
    val saa = SpannableString(string)
    // The span covers the first match of the count. For example, step 4000 and goal 8000 put "4000
    // /8000" into the resource text, and the span runs over that "4000", which is 4 characters.
    val startIndex = saa.indexOf(numStr)
    val endIndex = startIndex + numStr.length
    // 调整字号大小
    val textAppearanceSpan = TextAppearanceSpan(
        requireContext(),
        if (requireContext().let { it.resources != null && it.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE } && requireContext().pad()) R.style.text_66_black_medium else R.style.text_54_black_medium
    )
    saa.setSpan(
        textAppearanceSpan,
        startIndex,
        endIndex,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    thisRun.tvStep.text = saa

    val kcalStr = if (isRtl) "$kcal" else String.format("%d", kcal).toString()
    thisRun.tvKcal.text = kcalStr
    val kcalGoalStr = String.format("%d", threeCircleEntity.caloriesGoal)
    // Arabic shows the raw goal number, while other languages show the String.format result,
    // followed by the kcal unit.
    thisRun.tvKcalGoal.text = "/${if (isRtl) threeCircleEntity.caloriesGoal else kcalGoalStr} ${getString(R.string.common_kcal)}"

    val sportTimeStr = if (isRtl) "$sportTime" else String.format("%d", sportTime).toString()
    thisRun.tvSportTime.text = sportTimeStr
    val sportTimeGoal = String.format("%d", threeCircleEntity.durationsGoal)
    thisRun.tvSportTimeGoal.text = "/${if (isRtl) threeCircleEntity.durationsGoal else sportTimeGoal} ${requireContext().getStringByName("sport_min")}"
    // Each ring gets its value divided by its goal as a float. For example, 4000 steps over 8000
    // gives 0.5, and 45 minutes over 30 gives 1.5.
    thisRun.threeCircleView.setData(
        (step.toFloat() / threeCircleEntity.stepGoal),
        (kcal.toFloat() / threeCircleEntity.caloriesGoal),
        (sportTime.toFloat() / threeCircleEntity.durationsGoal)
    )
}
