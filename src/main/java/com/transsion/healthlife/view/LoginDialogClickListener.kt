package com.transsion.healthlife.view

import com.transsion.baselib.utils.LogHelper

import shared.LifecycleScopeKt

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch
import kotlinx.coroutines.q0_2

class LoginDialogClickListener(private val confirmClick: Ref.BooleanRef, private val activity: MainActivity, private val dialog: com.transsion.common.view.CurrencyDialog) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        // This is set before the dialog closes so that ActionDismissListener skips the reminder
        // block.
        confirmClick.element = true
        val params = android.os.Bundle()
        params.putString("type", "pop-up1")
        LogHelper.log("login_click" + "sendAthenaData:")
        // The click is reported only when a user id is known.
        LifecycleScopeKt.userId?.let { mUserId ->
            tracking.AthenaEventTracker.e("login_click", mUserId.toInt(), params)
        }
        LifecycleScopeKt.scopeOf(activity).launch(q0_2.b, block = loginConfirmBlock(dialog, activity))
    }
}
