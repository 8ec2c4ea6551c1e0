/*
 * Replies to a Flutter method call with the goal weight that GoalUtil reads using the application
 * context cast to Application.
 */
package com.transsion.module.health.flutter

import android.app.Application
import android.content.Context

import com.transsion.common.utils.GoalUtil

import io.flutter.plugin.common.MethodChannel

suspend fun goalWeightReply(context: Context, result: MethodChannel.Result) {
    val weight = GoalUtil.getGoalWeight(context.applicationContext as Application)
    result.success(weight)
}
