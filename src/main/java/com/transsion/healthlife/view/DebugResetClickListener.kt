package com.transsion.healthlife.view

import android.view.View
import com.transsion.common.utils.GoalUtil
import com.transsion.common.utils.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The debug screen's reset: the three-circle goals go back to the defaults (4000 steps, 300 kcal,
 * 30 minutes of sport), the values MainActivity uses when no goals are given.
 */
class DebugResetClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        CoroutineScope(Dispatchers.IO).launch {
            GoalUtil.setThreeCircleGoal(4000, 300, 30)
            LogUtil.info("DebugActivity three circle goal reset")
        }
    }
}
