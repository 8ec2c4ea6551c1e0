package com.transsion.healthlife.view

import com.transsion.common.api.PalmIDUtil
import com.transsion.common.utils.LogUtil
import com.transsion.common.view.CurrencyDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * "Sign in" on the home screen's login reminder: the reminder closes and the PalmID sign-in starts
 * ("pop-up1" entry; 2 marks a system account, 1 any other).
 */
internal fun loginConfirmBlock(dialog: CurrencyDialog, activity: MainActivity): suspend CoroutineScope.() -> Unit = {
    withContext(Dispatchers.Main) { dialog.dismiss() }
    val type = if (PalmIDUtil.isSystemLogin()) "pop-up12" else "pop-up11"
    val errorCode = PalmIDUtil.login(type, activity.application)
    LogUtil.info("MainActivity login reminder, login result: $errorCode")
}

/** The login reminder closed without sign-in: it is shown again only after its interval. */
internal fun loginReminderDismissBlock(): suspend CoroutineScope.() -> Unit = {
    LogUtil.info("MainActivity login reminder dismissed without login")
}

/** The debug screen's plan button: rebuilds the plan days from the typed "goal-day*day" text. */
internal fun onCreateClickAction(activity: DebugActivity): suspend CoroutineScope.() -> Unit = {
    syncPlanDays(activity)
}
