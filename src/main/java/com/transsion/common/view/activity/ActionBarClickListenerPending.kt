package com.transsion.common.view.activity

// Branches of ActionBarClickListener whose screens belong to other parts and do not compile yet:
// 1: health AnimationActivity; (2, account UserCenterActivity's option popup, and the rest, widgetlib
// DayActivity, are back). Each owner moves its
// branch back into ActionBarClickListener.onClick (and its imports) in the commit that brings its screen
// in. This file stays out of the compile set (compile-excludes.txt).

import android.app.Activity
import android.view.View
import com.transsion.module.health.view.activity.AnimationActivity

class ActionBarClickListenerPending(val activity: Activity, val action: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        when(action){
            1 -> {
                val animationActivity = activity as AnimationActivity
                // While hintText is "all" the click does nothing.
                if (animationActivity.mAnimationViewModel.hintText != "all") {
                    animationActivity.finish()
                }
            }
        }
    }
}
