/*
 * Base for the sport share screens: each subclass reads one activity-scoped share view model,
 * which supplies the device name as the share title and the background image choice as the index.
 * A tracking event is recorded before each share.
 */
package com.transsion.module.sport.view

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asFlow
import androidx.viewbinding.ViewBinding
import com.transsion.baselib.utils.LogHelper
import com.transsion.common.view.CommonShareFragment
import com.transsion.module.sport.viewmodel.SportActivityShareViewModel
import kotlinx.coroutines.flow.Flow
import tracking.trackId as athenaTid

abstract class SportShareFragment<T : ViewBinding>: CommonShareFragment<T>() {
    val shareViewModel by activityViewModels<SportActivityShareViewModel>()

    final override val titleFlow: Flow<String> get() {
        return shareViewModel.deviceName.asFlow()
    }
    override val indexFlow: Flow<Int>? get() {
        return shareViewModel.shareBgImage.asFlow()
    }

    // 第二次点击分享按钮的打点
    final override fun onBeforeShare() {
        val data = Bundle()
        val name = "second_click_of_share_button"
        val type = shareViewModel.sportType.value
        // The sport type maps 0, 1 and 2 to walking1, jogging1 and riding1; any other value, or
        // null, gives others.
        data.putString("button", when (type) {
            0 -> {
                "walking1"
            }

            1 -> {
                "jogging1"
            }

            2 -> {
                "riding1"
            }

            else -> {
                "others"
            }
        })
        LogHelper.log("${name}sendAthenaData:")
        // The event is sent only when a tracking id is present.
        athenaTid?.let {
            tracking.AthenaEventTracker.e(name, it.toInt(), data)
        }
    }

}
