/*
 * Builds and shows the app-update dialog, and LibraryInitialize installs this object as
 * UpdateUtil.updateDialogFactory. It logs a show event, fills a DialogBean with the layout, the
 * view binder, the texts and both button listeners, then launches two main-thread coroutines: one
 * shows the dialog, the other attaches the cancel listener after a delay.
 */
package com.transsion.common.global

import android.content.Context
import androidx.core.os.bundleOf
import com.transsion.baselib.update.Android
import com.transsion.common.R
import com.transsion.common.bean.DialogBean
import com.transsion.common.utils.LogUtil
import com.transsion.common.view.CurrencyDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permission.PermissionHost

object InitUpdateDialogFunction : (Context, Android, Boolean, Boolean) -> Unit {
    /**
     * @param context must be a [PermissionHost], otherwise nothing is shown
     * @param android update info
     * @param isForce the dialog can only be left by quitting the application
     */
    override fun invoke(
        context: Context,
        android: Android,
        isForce: Boolean,
        isAlwaysShow: Boolean
    ) {
        // showUpdateDialog casts context to PermissionHost, so this check returns early instead of
        // letting that cast throw.
        if(context !is PermissionHost) {
            LogUtil.error("context param not correct")
            return
        }
        // The event type is "1" when isAlwaysShow is set and "0" otherwise.
        athenaEvent("health_upgrade_pop_ups_show", bundleOf("type" to if (isAlwaysShow) "1" else "0"))

        val b = DialogBean().apply {
            mCustomViewRes = R.layout.common_dialog_update
            mCustomsViewBinding = CreateUpdateDialogBinder(context, android)
            mTitle = context.getString(R.string.base_find_new_version)
            mPositiveButtonText = context.getString(R.string.common_update_now)
            mPositiveOnClickListener = UpdateNowListener(context)
            // With isForce the negative button quits the application through
            // UpdateDismissListener, and mCancelable is set to false.
            mNegativeButtonText = context.getString(
                if (isForce) R.string.common_quit_application
                else R.string.common_not_update
            )
            mNegativeOnClickListener = UpdateDismissListener(
                context, android, isForce, isAlwaysShow
            )
            mCancelable = !isForce
        }
        val dialog = CurrencyDialog()
        dialog.mDialogBean = b

        // Main.immediate runs the show call right away when already on the main thread, while the
        // listener coroutine on Main is dispatched later and then waits its own 200 ms.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            showUpdateDialog(dialog, context)
        }
        CoroutineScope(Dispatchers.Main).launch {
            setCancelListenerAfterDelay(dialog, context, android, isForce, isAlwaysShow)
        }
    }
}
