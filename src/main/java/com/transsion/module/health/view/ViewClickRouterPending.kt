package com.transsion.module.health.view

// Branch of ViewClickRouter whose target belongs to another part and does not compile yet:
// 1: mine AboutActivity. Its owner moves it back into ViewClickRouter.onClick (and its import) in the
// commit that brings the screen in. This file stays out of the compile set (compile-excludes.txt).

import android.view.View
import com.transsion.module.mine.view.activity.AboutActivity

class ViewClickRouterPending(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            1 -> (target as AboutActivity).apply {
                checkNetwork()
            }
        }
    }
}
