/*
 * Stores in the passed boolean holder whether the given goal type's animation has already played.
 */
package com.transsion.common.oxygenbus

import com.transsion.common.step.LocalGoalDetector
import kotlin.jvm.internal.Ref

suspend fun LocalGoalDetector.hasAnimationPlayed(
    isShow: Ref.BooleanRef,
    goalType: String
) {
    isShow.element = hasPlayedGoalAnimation(goalType)
}
