package com.transsion.common.view.activity

// Branches of ActivityClickListener whose screens belong to other parts and do not compile yet:
// 5: sport (1, 2, health, are back)
// SportGoalSettingActivity (the rest, account SelectResetMethodActivity, is back). Each owner moves its branch back into
// ActivityClickListener.onClick (and its import) in the commit that brings its screen in. This file stays
// out of the compile set (compile-excludes.txt).

import android.view.View
import com.transsion.module.health.view.activity.HeartRateAboutActivity
import com.transsion.module.sport.view.SportGoalSettingActivity

class ActivityClickListenerPending(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(action) {
            5 -> SportGoalSettingActivity.showTypeSelectWindow(target as SportGoalSettingActivity)
        }
    }
}
