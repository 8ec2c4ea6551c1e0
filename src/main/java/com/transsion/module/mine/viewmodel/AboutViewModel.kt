/*
 * Holds the update state and privacy link for an about screen. On construction it asks UpdateUtil
 * on the IO dispatcher whether a newer version exists and posts the answer to hasUpdate.
 * checkUpdate runs a manual check with the loading state shown: it emits true on updateFlow, then
 * turns the callback's result code into hasUpdate changes and toasts, and emits false at the end.
 * getRemotePrivacy fetches the privacy link on IO and keeps it in privacyLink, skipping the fetch
 * once a value is present.
 */
package com.transsion.module.mine.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.transsion.baselib.update.UpdateUtil
import com.transsion.baselib.utils.ToastUtil
import com.transsion.common.api.UserRepository
import com.transsion.common.bean.PrivacyLinkBean
import com.transsion.common.utils.LogUtil
import com.transsion.module.mine.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class AboutViewModel(application: Application) : AndroidViewModel(application) {

    val hasUpdate = MutableLiveData<Boolean>()
    /**
     * With no replay and one extra buffer slot, tryEmit never suspends, but a collector that
     * subscribes later misses earlier values.
     */
    val updateFlow = MutableSharedFlow<Boolean>(0, 1)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            hasUpdate.postValue(UpdateUtil.hasNewVersion(getApplication()))
        }
    }

    fun checkUpdate(activity: Activity) {
        updateFlow.tryEmit(true)
        UpdateUtil.checkVersion(activity, true) { code, isShow ->
            when (code) {
                // Code 0 posts isShow as the availability; when it is false no newer version
                // exists, so the latest-version toast follows.
                0 -> {
                    hasUpdate.postValue(isShow)
                    if (!isShow) {
                        ToastUtil.showForceById(
                            activity,
                            R.string.common_latest_version
                        )
                    }
                }

                1 -> {
                    ToastUtil.showForceById(
                        activity,
                        R.string.common_network_not_available
                    )
                }

                2 -> {
                    ToastUtil.showForceById(
                        activity,
                        R.string.common_check_network
                    )
                }

                // Code 3 clears hasUpdate as well as showing the latest-version toast, while codes
                // 1 and 2 leave hasUpdate as it was.
                3 -> {
                    hasUpdate.postValue(false)
                    ToastUtil.showForceById(
                        activity,
                        R.string.common_latest_version
                    )
                }

            }
            LogUtil.debug("checkUpdate $code,$isShow")
            // Reached after every code, including unmatched ones, so the loading state always ends
            // when the callback runs.
            updateFlow.tryEmit(false)
        }

    }

    /** The update row: checks for a new version with the loading state shown. */
    fun handleClick(activity: Activity) = checkUpdate(activity)

    val privacyLink: MutableLiveData<PrivacyLinkBean> = MutableLiveData()

    fun getRemotePrivacy() {
        // value stays null until the posted result is applied on the main thread, so each call
        // made before then launches its own fetch.
        if (privacyLink.value == null)
            viewModelScope.launch(Dispatchers.IO) {
                privacyLink.postValue(UserRepository.getPrivacyLink())
            }
    }
}
