/*
 * Handles the login confirm click. It sets the shared flag to true and, when a page id is
 * available, logs a login_click tracking event with type pop-up1. It then runs loginConfirmBlock
 * with the dialog and activity on IO in the activity's lifecycle scope.
 */
package com.transsion.healthlife.view

import com.transsion.baselib.utils.LogHelper

import androidx.lifecycle.lifecycleScope
import athena.AthenaUtils

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class LoginDialogClickListener(private val confirmClick: Ref.BooleanRef, private val activity: MainActivity, private val dialog: com.transsion.common.view.CurrencyDialog) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        confirmClick.element = true
        val params = android.os.Bundle()
        params.putString("type", "pop-up1")
        LogHelper.log("login_click" + "sendAthenaData:")
        AthenaUtils.getAthenaPageId()?.let { mUserId ->
            tracking.AthenaEventTracker.e("login_click", mUserId.toInt(), params)
        }
        activity.lifecycleScope.launch(Dispatchers.IO, block = loginConfirmBlock(dialog, activity))
    }
}
