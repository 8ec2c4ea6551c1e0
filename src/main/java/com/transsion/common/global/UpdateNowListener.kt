/*
 * Handles the update dialog's positive button: it dismisses the dialog, logs an event and opens
 * the app's Google Play page, whose link is built from the app's own package name.
 */
package com.transsion.common.global

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.transsion.common.utils.LogUtil
import com.transsion.common.view.DialogClickListener

class UpdateNowListener(val context: Context) : DialogClickListener {
    override fun onClick(dialog: androidx.appcompat.app.AlertDialog) {
        dialog.dismiss()
        athenaEvent("health_upgrade_pop_ups_upgrade_now_cl")
        // If no installed activity can open the link, startActivity throws
        // ActivityNotFoundException, which is only logged so the click doesn't crash the app.
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
                )
            )
        } catch (exception: ActivityNotFoundException) {
            LogUtil.error("google play activity not found ")
        }
    }
}
