/*
 * Sets the screen's first state: it posts the update check result, then either clears the login
 * fields or loads the user info.
 */
package com.transsion.module.mine.viewmodel

import com.transsion.baselib.update.UpdateUtil
import com.transsion.common.api.PalmIDUtil
import com.transsion.common.utils.LogUtil

internal suspend fun MineViewModel.initializeUserState() {
    LogUtil.info("MineViewModel viewModelScope.launch")
    updateLiveData.postValue(UpdateUtil.checkUpdate(getApplication()))
    // postValue lets this run from a background coroutine.
    if (!PalmIDUtil.isPalmLoggedIn()) {
        loginState.postValue(false)
        userName.postValue("")
        palmId.postValue("")
    } else {
        showUserInfo()
    }
}
