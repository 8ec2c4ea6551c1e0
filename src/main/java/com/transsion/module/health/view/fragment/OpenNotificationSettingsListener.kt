package com.transsion.module.health.view.fragment

import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.transsion.common.view.DialogClickListener

/**
 * 通知权限引导弹窗按钮的点击处理器。
 *
 * 角色边界：
 * - 只负责关闭弹窗并把用户转入系统应用通知设置页。
 *
 * @param fragment 用于访问 Activity（获取包名）并启动系统设置页。
 */
class OpenNotificationSettingsListener(
    private val fragment: HealthFragment
) : DialogClickListener {
    override fun onClick(dialog: AlertDialog) {
        dialog.dismiss()
        // Guard avoids startActivity on a detached fragment, which would throw.
        if (fragment.isAdded) {
            val intent = Intent(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS))
                .putExtra(Settings.EXTRA_APP_PACKAGE, fragment.activity?.packageName)
            fragment.startActivity(intent)
        }
    }
}
