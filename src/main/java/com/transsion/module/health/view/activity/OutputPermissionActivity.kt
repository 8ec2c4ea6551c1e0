package com.transsion.module.health.view.activity

import android.Manifest
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.transsion.common.bean.DialogBean
import com.transsion.common.utils.openSettingsPage
import com.transsion.common.view.CurrencyDialog
import com.transsion.common.view.DialogClickListener
import com.transsion.common.view.MultiplexCallback
import com.transsion.module.health.R

/**
 * Asks for the physical-activity (step counting) permission on behalf of a caller and returns
 * the answer as its result (extras "isGrant" and "showRationale"; MultiplexCallback kind 1). A
 * refusal keeps it open with [dialog], which leads to the app's settings; closing that dialog
 * finishes it (OutputPermissionDismissListener).
 */
class OutputPermissionActivity : AppCompatActivity() {

    val dialog: CurrencyDialog by lazy {
        val ctx = this
        CurrencyDialog().apply {
            mDialogBean = DialogBean().apply {
                mTitle = ctx.getString(R.string.health_activity_permission_title)
                mMessage = ctx.getString(R.string.health_activity_permission_content)
                mPositiveButtonText = ctx.getString(R.string.common_go_settings)
                mPositiveOnClickListener = object : DialogClickListener {
                    override fun onClick(dialog: androidx.appcompat.app.AlertDialog) {
                        dialog.dismiss()
                        ctx.openSettingsPage()
                    }
                }
                mNegativeButtonText = ctx.getString(R.string.common_cancel)
                mOnDismissListener = OutputPermissionDismissListener(ctx)
            }
        }
    }

    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        MultiplexCallback(this, 1)::onActivityResult
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            permissionLauncher.launch(Manifest.permission.ACTIVITY_RECOGNITION)
        }
    }
}
