/*
 * Once a CustomDialog is shown, this listener paints its damping title layout with the bg_dialog
 * colour, taken from the fragment's activity. The colour is applied only while the fragment still
 * has a view.
 */
package com.transsion.module.mine.view.fragment

import android.content.DialogInterface
import android.view.View
import com.transsion.module.mine.R
import com.transsion.widgetslib.dialog.CustomDialog

class GdprDialogShowListener(
    private val fragment: MesFragment,
    private val dialog: CustomDialog
): DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        // Give the dialog's title area the dialog background colour
        if (fragment.view != null) {
            // The window, its decor view and the title layout are each null-checked in turn. A
            // missing piece at any level leaves the title unchanged instead of failing.
            val window = dialog.window
            if (window != null) {
                val decorView = window.decorView
                if (decorView != null) {
                    val titleLayout = decorView.findViewById<View>(
                        R.id.os_module_dialog_damping_layout_title
                    )
                    if (titleLayout != null) {
                        titleLayout.setBackgroundColor(
                            fragment.requireActivity().getColor(R.color.bg_dialog)
                        )
                    }
                }
            }
        }
    }
}
