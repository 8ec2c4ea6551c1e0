/*
 * Shows the sport settings page: the activity binds its view model to the layout and sets itself
 * as lifecycle owner. It sets the title bar to close on back and attaches click handlers to the
 * vibration and voice rows.
 */
package com.transsion.module.sport.view

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import com.transsion.module.sport.R
import com.transsion.module.sport.view.widget.TitleBarProperty
import com.transsion.module.sport.viewmodel.SportVoiceSettingViewModel
import sport.databinding.VoiceSettingBinding

class SportVoiceSettingActivity : BaseActivity<VoiceSettingBinding>() {
    private val viewModel by viewModels<SportVoiceSettingViewModel>()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun inflateBinding(inflater: LayoutInflater): VoiceSettingBinding {
        return VoiceSettingBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding.run {
            // A lifecycle owner is needed for the LiveData used in the layout bindings to update
            // the views.
            lifecycleOwner = this@SportVoiceSettingActivity
            // This is qualified with the activity because inside run an unqualified viewModel
            // names the binding's property.
            viewModel = this@SportVoiceSettingActivity.viewModel
            titleBar.setProperty(
                TitleBarProperty(
                    title = getString(R.string.sport_settings),
                    onBackClick = { finish() }
                )
            )
            vibrationLayout.setOnClickListener(ClickHandler(
                this@SportVoiceSettingActivity,
                1
            ))
            voiceLayout.setOnClickListener(VoiceToggleClickHandler(
                this@SportVoiceSettingActivity, 1
            ))
        }
    }
}
