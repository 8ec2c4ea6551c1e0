package com.transsion.module.mine.viewmodel

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.api.PalmIDUtil
import com.transsion.common.utils.UserInfoUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** State of the Mine tab: the signed-in user card and the update badge. */
class MineViewModel(application: Application) : AndroidViewModel(application) {

    val loginState = MutableLiveData<Boolean>()
    val isLogin get() = loginState
    val userName = MutableLiveData<String>()
    val palmId = MutableLiveData<String>()
    val updateLiveData = MutableLiveData<Boolean>()

    /** Re-reads the sign-in state and the update flag each time the tab is shown. */
    fun refresh(activity: Activity) {
        viewModelScope.launch(Dispatchers.IO) { initializeUserState() }
    }

    /** The user card: the account centre when signed in, otherwise GDPR then sign-in. */
    fun onIntroClick(view: View) {
        viewModelScope.launch(Dispatchers.IO) { handleUserClick(view) }
    }

    /**
     * Shows the signed-in account: its id, and its name as CommonShareViewModel gets it (the
     * profile's nickname, else its username, cached; else the default name).
     */
    suspend fun showUserInfo() {
        loginState.postValue(true)
        palmId.postValue(PalmIDUtil.getPalmId())
        val profile = PalmIDUtil.getProfile(viewModelScope)
        val name = profile?.optString("nickname").orEmpty().ifEmpty { profile?.optString("username").orEmpty() }
        if (name.isNotEmpty()) DataStoreUtil.input(getApplication(), "user_name", name)
        userName.postValue(DataStoreUtil.output(getApplication(), "user_name", "").ifEmpty { UserInfoUtil.getDefaultUserName(getApplication()) })
    }
}
