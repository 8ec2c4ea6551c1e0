/*
 * Responds to tab selection in the bottom bar. It maps the tab index to a tracking type and logs a
 * health_tab_open event. It then stores the index on the activity and switches the view pager to
 * that page without animation.
 */
package com.transsion.healthlife.view

import android.os.Bundle

import androidx.viewpager2.widget.ViewPager2

import com.transsion.baselib.utils.LogHelper
import com.transsion.common.utils.LogUtil
import com.transsion.widgetslib.widget.FootOperationBar

import athena.AthenaUtils

class MainTabListener(private val activity: MainActivity) : FootOperationBar.OnTabSelectedListener {

    override fun showFragment(tabIndex: Int) {
        LogUtil.info("replace fragment to $tabIndex")
        var type: String? = ""

        // Index 2 maps to "device". An index outside 0 to 3 keeps the initial empty type but still
        // moves the pager.
        when (tabIndex) {
            0 -> {
                type = "health"
            }

            1 -> {
                type = "sport"
            }

            2 -> {
                type = "device"
            }

            3 -> {
                type = "my"
            }
        }
        val params = Bundle()
        params.putString("type", type)
        LogHelper.log("health_tab_open" + "sendAthenaData:")
        AthenaUtils.getAthenaPageId()?.let { mUserId ->
            tracking.AthenaEventTracker.e("health_tab_open", mUserId.toInt(), params)
        }
        LogUtil.info("Lite version no support animator")
        activity.currentItemId = tabIndex
        (activity.mBinding.mainViewPager as ViewPager2).setCurrentItem(tabIndex, false)
    }
}
