/*
 * Shows a two-button prompt that cannot be cancelled and either opens RunAppBgActivity or just
 * closes. onCreate sets isTopAligned first. onCreateDialog then inflates the DualButtonBinding
 * layout into an AlertDialog, styles its window and wires both buttons to dismiss it. The positive
 * button launches the activity before dismissing. The window is centred on tablets and sits at the
 * bottom with a 54dp offset elsewhere.
 */
package com.transsion.common.view

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import app.binding2.DualButtonBinding
import app.fold.FoldAwareDialogFragment
import com.transsion.common.R
import com.transsion.common.utils.isTablet
import com.transsion.common.utils.setThrottledClickListener
import com.transsion.common.view.activity.RunAppBgActivity

class BgProcessDialog : FoldAwareDialogFragment() {

    /**
     * Assigned only in onCreateDialog, so reading it before the dialog is created throws.
     */
    lateinit var mBinding: DualButtonBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isTopAligned = true
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 使用 ViewBinding 加载布局
        mBinding = DualButtonBinding.inflate(layoutInflater)

        val dialog = AlertDialog.Builder(requireContext())
            .setView(mBinding.root)
            .create()
        dialog.setCanceledOnTouchOutside(false)
        // Together with the line above, this means neither the back key nor an outside tap closes
        // the dialog, so only the two buttons dismiss it.
        isCancelable = false

        dialog.window?.apply {
            // A transparent window background lets the layout's own background show, with no
            // default dialog frame.
            setBackgroundDrawable(ColorDrawable(0))
            setWindowAnimations(R.style.OS_Animation_Dialog)
            setDimAmount(0.2f)
            val params: WindowManager.LayoutParams? = attributes
            params?.gravity = if (requireContext().isTablet()) Gravity.CENTER else Gravity.BOTTOM
            windowManager?.let { wm ->
                if (params != null) {
                    // 非平板时距离底部 54dp
                    val height = if (requireContext().isTablet()) 0 else 54
                    val metrics = DisplayMetrics()
                    wm.defaultDisplay.getMetrics(metrics)
                    // Converts dp to pixels as dp * densityDpi / 160. At 480 dpi, 54 * 480 / 160 =
                    // 162 px above the bottom edge. Tablets get 0, and the integer division
                    // truncates.
                    params.y = (height * metrics.densityDpi) / 160
                }
            }
            // Assigning the attributes back is what applies the changed gravity and y offset to
            // the window.
            attributes = params
        }

        mBinding.positiveButton.setThrottledClickListener {
            //前往设置
            startActivity( Intent(requireContext(), RunAppBgActivity::class.java))
            dismiss()
        }
        mBinding.negativeButton.setThrottledClickListener { //忽略
            dismiss()
        }

        return dialog
    }

}
