/*
 * Reads the stored user name and avatar URL once, off the main thread, and posts them to the
 * LiveData the share card observes; either one is an empty string if nothing is stored.
 */
package com.transsion.module.sport.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.transsion.baselib.utils.DataStoreUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The signed-in user's cached name and avatar, shown on the share card. */
class UserInfoViewModel(application: Application) : AndroidViewModel(application) {
    val avatar = MutableLiveData<String>()
    val nickname = MutableLiveData<String>()

    init {
        // postValue is needed because this coroutine runs on the IO dispatcher, not the main
        // thread.
        viewModelScope.launch(Dispatchers.IO) {
            nickname.postValue(DataStoreUtil.output(getApplication<Application>(), "user_name", ""))
            avatar.postValue(DataStoreUtil.output(getApplication<Application>(), "avatar_url", ""))
        }
    }
}
