package com.transsion.common.view.activity

import android.app.Activity
import android.view.View

import com.sybenex.widgetlib.timeSelect.day.DayActivity
import com.transsion.module.health.view.activity.AnimationActivity

/**
 * The action code decides which activity type is assumed; pairing a code with a different activity
 * throws ClassCastException on click.
 */
class ActionBarClickListener(val activity: Activity, val action: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        when(action){
            0 -> (activity as WebviewActivity).finish()
            1 -> {
                val animationActivity = activity as AnimationActivity
                // While hintText is "all" the click does nothing.
                if (animationActivity.mAnimationViewModel.hintText != "all") {
                    animationActivity.finish()
                }
            }
            // Action 2 waits in ActionBarClickListenerPending.kt until its screen compiles.
            else -> (activity as DayActivity).finish()
        }
    }
}
