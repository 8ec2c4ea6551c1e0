/*
 * Shows a recommendation dialog with a step goal, fixed calorie and sport-time figures, and a
 * confirm button wired to a RecommendDialogListener. contentId and stepGoal survive recreation
 * through the saved-state bundle. The listener is kept in the companion's pendingListener in
 * onSaveInstanceState and taken back once in onCreateDialog. Callers must set the public fields
 * before the dialog is created, because onCreateDialog reads them to fill the view.
 */
package com.transsion.healthlife.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet

import com.transsion.common.utils.isLargeScreen
import com.transsion.healthlife.lite.R

import databinding.AppDialogRecommendBinding
import display.DisplayUtil
import app.fold.FoldAwareDialogFragment

import java.util.Locale

class RecommendDialogFragment : FoldAwareDialogFragment() {

    companion object {
        // 防止listener不能通过bundle传递的机制
        var pendingListener: RecommendDialogListener? = null

    }

    /**
     * String resource id for the description. A value of 0 or less keeps the layout's default
     * text.
     */
    var contentId: Int = 0
    /**
     * Step goal shown in the dialog. It stays 4000 unless the caller or the saved state sets
     * another value.
     */
    var stepGoal: Int = 4000
    var listener: RecommendDialogListener? = null
    private lateinit var mBinding: AppDialogRecommendBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isTopAligned = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("contentId", contentId)
        outState.putInt("stepGoal", stepGoal)
        // The static field holds the listener across recreation, and onCreateDialog reads it back
        // and clears it.
        pendingListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val view = layoutInflater.inflate(
            R.layout.app_dialog_recommend, null, false
        )

        mBinding = AppDialogRecommendBinding.bind(view)

        builder.setView(view)
        val dialog = builder.create()
        // 从bundle恢复状态
        if (savedInstanceState != null) {
            contentId = savedInstanceState.getInt("contentId")
            stepGoal = savedInstanceState.getInt("stepGoal")
            // The listener is only restored when saved state exists, and the static field is
            // cleared so it is used once. After a process restart the field is empty, and the
            // hosting MainActivity's own listener stands in.
            listener = pendingListener ?: (activity as? MainActivity)?.let { ContentRecommendListener(it) }
            pendingListener = null
        }

        // 设置描述
        if (contentId > 0) {
            mBinding.tvContent.setText(contentId)
        }

        // For Igbo ("ig"), the unit and number views are re-chained so the unit sits 10dp after
        // the step icon and the number 5dp after the unit.
        if (Locale.getDefault().language == "ig") {
            val layoutConstraintSet = ConstraintSet()
            layoutConstraintSet.clone(mBinding.csGoal)
            layoutConstraintSet.clear(mBinding.tvStepUnit.id)
            layoutConstraintSet.clear(mBinding.tvStepNum.id)
            val marginOne =
                DisplayUtil.dpToPx(10)
            val marginTwo =
                DisplayUtil.dpToPx(5)
            layoutConstraintSet.connect(
                mBinding.tvStepUnit.id, ConstraintSet.START,
                mBinding.ivStep.id, ConstraintSet.END,
                marginOne
            )
            layoutConstraintSet.connect(
                mBinding.tvStepNum.id, ConstraintSet.START,
                mBinding.tvStepUnit.id, ConstraintSet.END,
                marginTwo
            )
            layoutConstraintSet.applyTo(mBinding.csGoal)
        }

        mBinding.tvStepUnit.text =
            requireContext().getString(R.string.sport_step_unit).lowercase(Locale.ROOT)

        // Mirrors the background image horizontally in right-to-left locales.
        val scaleX: Float =
            if (TextUtils.getLayoutDirectionFromLocale(
                    Locale.getDefault()
                ) == View.LAYOUT_DIRECTION_RTL
            ) {
                -1f
            } else {
                1f
            }
        mBinding.ivBg.scaleX = scaleX

        // Arabic uses toString, which keeps ASCII digits. Other locales use %d with the default
        // locale's digits. For example, a goal of 4000 shows as 4000 in Arabic.
        mBinding.tvStepNum.text = if (Locale.getDefault().language == "ar") stepGoal.toString() else String.format(
            "%d",
            stepGoal
        )
        mBinding.tvKcalNum.text = if (Locale.getDefault().language == "ar") 300.toString() else String.format(
            "%d",
            300
        )
        mBinding.tvSportTimeText.text = if (Locale.getDefault().language == "ar") 30.toString() else String.format(
            "%d",
            30
        )
        // The confirm button gets a click handler only when a listener is present.
        listener?.let { l ->
            mBinding.cvKnow.setOnClickListener(
                DialogConfirmClickListener(
                    l,
                    dialog
                )
            )
        }
        dialog.setCanceledOnTouchOutside(false)
        // Back presses and touches outside the dialog no longer cancel it.
        isCancelable = false

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setWindowAnimations(R.style.OS_Animation_Dialog)
        val params: WindowManager.LayoutParams? = dialog.window?.attributes

        // Large screens center the dialog with no offset. Other screens place it at the bottom,
        // raised by 54dp.
        params?.gravity = if (requireContext().isLargeScreen()) Gravity.CENTER else Gravity.BOTTOM
        params?.y = if (requireContext().isLargeScreen()) 0 else DisplayUtil.dpToPx(54)

        dialog.window?.setAttributes(params)

        return dialog
    }

}
