package com.transsion.healthlife.viewmodel

import android.app.Application
import android.graphics.Rect
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.transsion.baselib.utils.DataStoreUtil
import kotlinx.coroutines.launch

/**
 * The launch page's state: whether this is the first use (the guide is shown then) and the bounds
 * of the launcher icon the app was opened from.
 */
class WelcomeViewModel(application: Application) : AndroidViewModel(application) {
    private val firstUse = MutableLiveData<Boolean>()

    /** Emits once, from the stored "first_use" flag (true until the guide has been passed). */
    val isFirstUse: LiveData<Boolean> = firstUse

    /** Where the launcher icon was, when the launcher gave it. */
    var sourceBounds: Rect? = null
        private set

    init {
        viewModelScope.launch {
            firstUse.value = DataStoreUtil.output(getApplication(), "first_use", true)
        }
    }

    fun updateSourceBounds(bounds: Rect?) {
        sourceBounds = bounds
    }
}
