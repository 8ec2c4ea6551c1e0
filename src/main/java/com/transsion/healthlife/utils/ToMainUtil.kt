package com.transsion.healthlife.utils

/**
 * How the home screen was reached: [showDialogFlag] is set by an entry that opens MainActivity
 * with recommended goals (extras step_goal, calories_goal, sport_duration_goal, content_id,
 * tip_id), so the home screen shows the goal dialog first.
 */
object ToMainUtil {
    @Volatile
    var showDialogFlag = false
}
