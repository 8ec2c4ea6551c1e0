/*
 * Click listener whose mode picks what it acts on: 0 opens the goal setting activity with the home
 * fragment's sport type, and any other mode flips the voice setting activity's vibration switch.
 */
package com.transsion.module.sport.view

import android.content.Intent
import android.view.View
import sport.databinding.VoiceSettingBinding

class ClickHandler(private val target: Any, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // Mode 0 needs target to be a SportRunHomeFragment, or this cast throws
                // ClassCastException.
                target as SportRunHomeFragment
                val context = target.requireActivity()
                val sportType = target.getViewModel().sportType
                val intent = Intent(context, SportGoalSettingActivity::class.java)
                intent.putExtra("MOTION_TYPE", sportType)
                context.startActivity(intent)
            }
            else -> {
                target as SportVoiceSettingActivity
                (target.mBinding as VoiceSettingBinding).vibrationSwitch.toggle()
            }
        }
    }
}
