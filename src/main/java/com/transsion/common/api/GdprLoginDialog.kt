/*
 * Shows the GDPR prompt over an existing dialog. If the user agrees, it closes the dialog, reports
 * the click and starts a PalmID login in the background. If the user refuses, it only closes the
 * dialog.
 */
package com.transsion.common.api

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.transsion.baselib.utils.LogHelper
import com.transsion.common.utils.LogUtil
import com.transsion.spi.common.GdprSpi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun GdprSpi.dialog(dialog: Dialog,activity:Activity,fragmentManager: FragmentManager) {
    this.showGdpr(activity, fragmentManager, {
        LogUtil.info("showGdpr agree")
        dialog.dismiss()

        val bundle = Bundle()
        bundle.putString("type", "pop-up2")
        LogHelper.log("login_click" + "sendAthenaData:" )
        FAReport.e("login_click", bundle)
        CoroutineScope(Dispatchers.IO).launch {
            // The login type follows the system-login check: pop-up22 when isSystemLogin returns
            // true, otherwise pop-up21.
            val type=if(PalmIDUtil.isSystemLogin()){
                "pop-up22"
            }else{
                "pop-up21"
            }
            val errorCode = PalmIDUtil.login(type,activity.application)
            // Only error code 0 counts as success and invokes the optional callback.
            if(errorCode==0){
                PalmIDUtil.loginCallback?.invoke()
            }
        }

    }, {
        LogUtil.info("showGdpr disagree")
        dialog.dismiss()
    }, true, true)
}
