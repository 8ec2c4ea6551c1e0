package com.transsion.common.api

import android.app.Activity
import androidx.appcompat.app.b_2
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.z_2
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
    fragmentManager: z_2
) : DialogClickListener {

    val activity: Activity = activity

    val fragmentManager: FragmentManager = fragmentManager

    override fun showGdprDialog(dialog: b_2) {
        // Finds every GdprSpi implementation visible to this class's loader. If none are
        // registered, no dialog is shown.
        val serviceLoader = ServiceLoader.load(
            GdprSpi::class.java,
            this::class.java.classLoader
        )

        for (service in serviceLoader) {
            // Each implementation gets its own coroutine on the main thread, so all of them run
            // and may show UI.
            CoroutineScope(Dispatchers.Main).launch {
                service.launchGdpr(activity, fragmentManager, dialog)
            }
        }
    }
}
