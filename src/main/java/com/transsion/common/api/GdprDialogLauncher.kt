/*
 * Handles a click on a GDPR AlertDialog by finding every GdprSpi provider registered with
 * java.util.ServiceLoader and passing each one the dialog, plus the activity and FragmentManager
 * given at construction.
 */
package com.transsion.common.api

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.transsion.common.view.DialogClickListener
import com.transsion.spi.common.GdprSpi
import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 启动gdpr弹窗
 */
class GdprDialogLauncher(
    activity: FragmentActivity,
    fragmentManager: FragmentManager
) : DialogClickListener {

    val activity: Activity = activity

    val fragmentManager: FragmentManager = fragmentManager

    override fun onClick(dialog: AlertDialog) {
        val serviceLoader = ServiceLoader.load(
            GdprSpi::class.java,
            this::class.java.classLoader
        )

        for (service in serviceLoader) {
            // Each provider gets its own coroutine on the main dispatcher, so its dialog call runs
            // on the UI thread; with no providers, the click does nothing.
            CoroutineScope(Dispatchers.Main).launch {
                service.dialog(dialog, activity, fragmentManager)
            }
        }
    }
}
