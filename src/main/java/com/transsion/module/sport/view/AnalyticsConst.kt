package com.transsion.module.sport.view

/** Analytics event names of the sport pages. */
object AnalyticsConst {
    const val EVENT_RUNNING_HOME_CLICK_START = "running_home_click_start"
    const val EVENT_VOICE_BROADCAST_CLICK = "voice_broadcast_click"
}
