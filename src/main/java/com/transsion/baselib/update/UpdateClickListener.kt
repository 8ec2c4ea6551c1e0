/*
 * Handles the dialog's update button: it closes and clears the shared upgrade dialog, records a
 * click event, then opens this app's store listing through an ACTION_VIEW intent.
 */
package com.transsion.baselib.update

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.os.bundleOf
import athena.AthenaUtils
import tracking.AthenaEventTracker
import com.transsion.baselib.utils.LogHelper

class UpdateClickListener(val context: Context) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, i: Int) {
        UpdateUtil.upgradeDialog?.dismiss()
        UpdateUtil.upgradeDialog = null
        val bundle = bundleOf("button" to "update")
        LogHelper.log("sendAthenaData:" + "wl_update_cl")
        val trackingId = AthenaUtils.getAthenaPageId()
        // No event is sent without a page id.
        if (trackingId != null) {
            AthenaEventTracker.e("wl_update_cl", trackingId.toInt(), bundle)
        }
        // If no activity can handle the link, the failure is only logged, so the user sees no
        // feedback.
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
                )
            )
        } catch (e: ActivityNotFoundException) {
            LogHelper.e("google play activity not found ")
        }
    }
}
