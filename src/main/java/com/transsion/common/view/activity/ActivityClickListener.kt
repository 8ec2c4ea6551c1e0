/*
 * Turns one View click into a screen-specific action chosen by an integer code, casting target to
 * the matching screen type before acting on it. Each code must be paired with a target of that
 * type, or the cast throws a ClassCastException at click time. Any code outside 0 to 6 falls to
 * the last branch, which opens the privacy screen from the reset-method screen.
 */
package com.transsion.common.view.activity

import android.content.Intent
import android.view.View
import com.transsion.module.health.view.activity.AnimationActivity
import com.transsion.module.health.view.activity.HeartRateAboutActivity
import com.transsion.module.mine.view.activity.AboutActivity
import com.transsion.module.sport.view.SportGoalSettingActivity
import com.transsion.module.sport.view.SportPermissionDialog
import com.transsion.xuanniao.account.center.view.ClearDataActivity
import com.transsion.xuanniao.account.help.view.PrivacyCenterActivity
import com.transsion.xuanniao.account.pwd.view.SelectResetMethodActivity

// Shared click listener; action selects which handler of the target runs
class ActivityClickListener(val target: Any, val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when(action) {
            0 -> (target as RunAppBgActivity).finish()
            1 -> (target as AnimationActivity).finish()
            2 -> (target as HeartRateAboutActivity).finish()
            // The view model handler runs only when activityRef is set and its get() returns a
            // value; otherwise the click is ignored.
            3 -> (target as AboutActivity).activityRef?.get()?.let { target.viewModel.handleClick(it) }
            // The dialog passes itself to its own callback; a null callback makes the click a
            // no-op.
            4 -> (target as SportPermissionDialog).callback?.invoke(target)
            5 -> (target as SportGoalSettingActivity).showTypeSelectWindow()
            6 -> (target as ClearDataActivity).onClick(v)
            else -> (target as SelectResetMethodActivity).startActivity(
                Intent(target, PrivacyCenterActivity::class.java))
        }
    }
}
