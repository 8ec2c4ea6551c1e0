/*
 * Holds two flags for the guide screen: enabled starts false and turns true either when loadData
 * finds a stored gender other than 0 or when the listener reports a pick; finish is set by any
 * onClick.
 */
package com.transsion.module.mine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.transsion.baselib.utils.DataStoreUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.SelectionListener

/** The first-run profile guide: "next" is enabled once a gender is picked. */
class GuideMesViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField val enabled = MutableLiveData(false)
    val finish = MutableLiveData<Boolean>()

    val listener = object : SelectionListener {
        override fun onSelected() {
            enabled.postValue(true)
        }
    }

    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            // Reads on the IO dispatcher, and postValue hands the result to the main thread.
            enabled.postValue(DataStoreUtil.output(getApplication(), "key_gender", 0) != 0)
        }
    }

    /** 1: skip, 2: next; both end the guide. */
    fun onClick(sourceId: Int) {
        finish.value = true
    }
}
