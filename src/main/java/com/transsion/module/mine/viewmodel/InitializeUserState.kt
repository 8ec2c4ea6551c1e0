package com.transsion.module.mine.viewmodel

import com.transsion.baselib.update.UpdateUtil
import com.transsion.common.api.PalmIDUtil
import com.transsion.common.utils.LogUtil

private suspend fun MineViewModel.initializeUserState() {
    LogUtil.info("MineViewModel viewModelScope.launch")
    updateLiveData.l(UpdateUtil.checkUpdate(getApplication()))
    // When logged out, the login flag is cleared and name and id become empty.
    if (!PalmIDUtil.isPalmLoggedIn()) {
        loginState.l(false)
        userName.l("")
        palmId.l("")
    } else {
        showUserInfo()
    }
}
