/*
 * Logs an error when the step goal request reports no data.
 */
package com.transsion.common.api

import com.transsion.common.utils.LogUtil

private class GetRemoteStepGoalEmpty() {
    suspend operator fun invoke() {
        LogUtil.error("getRemoteStepGoal() request onDataEmpty")
    }
}
