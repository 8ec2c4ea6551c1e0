/*
 * Click listener with two roles picked by mode: 0 starts SportVoiceSettingActivity from the run
 * home fragment, and any other mode acts inside that activity.
 */
package com.transsion.module.sport.view

import android.content.Intent
import android.view.View
import sport.databinding.VoiceSettingBinding

class VoiceToggleClickHandler(private val target: Any, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // Each branch casts target, so a target of the wrong type throws
                // ClassCastException.
                target as SportRunHomeFragment
                val intent = Intent(target.requireContext(), SportVoiceSettingActivity::class.java)
                target.startActivity(intent)
            }
            else -> {
                // Toggles the voice switch, while ClickHandler toggles the vibration one.
                target as SportVoiceSettingActivity
                (target.mBinding as VoiceSettingBinding).voiceSwitch.toggle()
            }
        }
    }
}
