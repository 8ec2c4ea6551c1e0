package com.transsion.healthlife.utils

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.viewpager2.widget.ViewPager2
import com.transsion.common.utils.LaunchIntentUtil
import com.transsion.healthlife.view.MainActivity
import com.transsion.spi.app.SwitchTabSpi
import com.transsion.widgetslib.widget.FootOperationBar

class SwitchTabSpiUtil : SwitchTabSpi {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start the activity from a context that is not an Activity.
     * The tab index travels as the "index" extra.
     */
    override fun toHomePage(context: Context, tabIndex: Int) {
        val intent = Intent(context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("index", tabIndex)
        context.startActivity(intent)
    }

    /**
     * Does nothing unless the activity held by LaunchIntentUtil.activityRef is still a
     * MainActivity. The footer selection, currentItemId and the pager are all set to index 1 so
     * they stay consistent. The pager jumps there without a smooth scroll.
     */
    override fun toSportTab() {
        val activity = LaunchIntentUtil.activityRef?.get()
        val isMainActivity = activity is MainActivity
        Log.d("SwitchTabSpiUtil", "toSportTab: $isMainActivity")
        if (isMainActivity) {
            val mainActivity = activity as MainActivity
            (mainActivity.mBinding.mainFooterNavigation as FootOperationBar).setItemSelectState(1)
            mainActivity.currentItemId = 1
            (mainActivity.mBinding.mainViewPager as ViewPager2).setCurrentItem(1, false)
        }
    }
}
