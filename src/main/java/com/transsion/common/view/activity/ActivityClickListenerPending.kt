package com.transsion.common.view.activity

// Branches of ActivityClickListener whose screens belong to other parts and do not compile yet:
// the rest: account SelectResetMethodActivity/PrivacyCenterActivity (1, 2, health, and 5, sport, are back). Each owner moves its branch back into
// ActivityClickListener.onClick (and its import) in the commit that brings its screen in. This file stays
// out of the compile set (compile-excludes.txt).

import android.content.Intent
import android.view.View
import com.transsion.module.health.view.activity.HeartRateAboutActivity
import com.transsion.xuanniao.account.help.view.PrivacyCenterActivity
import com.transsion.xuanniao.account.pwd.view.SelectResetMethodActivity

class ActivityClickListenerPending(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(action) {
            else -> (target as SelectResetMethodActivity).startActivity(
                Intent(target, PrivacyCenterActivity::class.java))
        }
    }
}
