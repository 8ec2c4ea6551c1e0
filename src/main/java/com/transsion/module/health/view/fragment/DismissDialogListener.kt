package com.transsion.module.health.view.fragment

import androidx.appcompat.app.AlertDialog
import com.transsion.common.utils.openSettingsPage
import com.transsion.common.view.DialogClickListener

/**
 * 后台提示弹窗按钮的点击处理器。
 *
 * 角色边界：
 * - 关闭当前弹窗对象。
 * - 通过 [HealthFragment.isAdded] 守卫，仅在 Fragment 已添加时才借助其 Context 打开设置页。
 */
class DismissDialogListener(
    private val fragment: HealthFragment
) : DialogClickListener {
    override fun onClick(dialog: AlertDialog) {
        dialog.dismiss()
        // The dialog is dismissed even when detached; requireContext would throw if the fragment
        // were not added.
        if (fragment.isAdded) {
            fragment.requireContext().openSettingsPage()
        }
    }
}
