/*
 * Reads both switches once, when the view model is created, and writes each change back
 * asynchronously. The *Visible flags turn true only after their value is read, so the view can
 * keep a switch hidden until it has the stored state.
 */
package com.transsion.module.sport.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.transsion.baselib.utils.DataStoreUtil
import kotlinx.coroutines.launch

/**
 * The voice settings screen: the voice broadcast and vibration switches, stored under the keys the
 * workout reads ("key_voice_notify", "key_vibration_notify"; both on by default). Each switch is
 * shown once its stored value is read.
 */
class SportVoiceSettingViewModel(application: Application) : AndroidViewModel(application) {
    val voiceChecked = MutableLiveData<Boolean>()
    val vibrationChecked = MutableLiveData<Boolean>()
    private val _voiceVisible = MutableLiveData(false)
    val voiceVisible: LiveData<Boolean> = _voiceVisible
    private val _vibrationVisible = MutableLiveData(false)
    val vibrationVisible: LiveData<Boolean> = _vibrationVisible

    init {
        viewModelScope.launch {
            // The two reads run one after the other, so the voice switch can appear before the
            // vibration switch.
            voiceChecked.value = DataStoreUtil.output(getApplication(), KEY_VOICE, true)
            _voiceVisible.value = true
            vibrationChecked.value = DataStoreUtil.output(getApplication(), KEY_VIBRATION, true)
            _vibrationVisible.value = true
        }
    }

    fun setVoiceOpen(open: Boolean) = save(voiceChecked, KEY_VOICE, open)

    fun setVibrationOpen(open: Boolean) = save(vibrationChecked, KEY_VIBRATION, open)

    private fun save(data: MutableLiveData<Boolean>, key: String, open: Boolean) {
        // A value equal to the current one is dropped, so a switch that reports the state it was
        // just given causes no write.
        if (data.value == open) return
        // The LiveData changes at once; the store is written afterwards in viewModelScope.
        data.value = open
        viewModelScope.launch {
            DataStoreUtil.input(getApplication(), key, open)
        }
    }

    private companion object {
        const val KEY_VOICE = "key_voice_notify"
        const val KEY_VIBRATION = "key_vibration_notify"
    }
}
