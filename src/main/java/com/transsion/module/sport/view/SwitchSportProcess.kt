package com.transsion.module.sport.view

import androidx.fragment.app.FragmentActivity

/**
 * Switching the Sport tab to another sport type: with [startSwitch]'s gotoMotion the workout of
 * that type opens at once; the caller's [call] then reloads its page.
 */
class SwitchSportProcess private constructor() {

    fun startSwitch(gotoMotion: Boolean, sportType: Int, activity: FragmentActivity, call: () -> Unit) {
        if (gotoMotion) {
            SportRunningRecordActivity.launch(
                activity,
                sportType,
                null,
                SportRunningRecordActivity.Companion.Source.OTHER
            )
        }
        call()
    }

    companion object {
        private val holder by lazy { SwitchSportProcess() }

        fun getInstance(): SwitchSportProcess = holder
    }
}
