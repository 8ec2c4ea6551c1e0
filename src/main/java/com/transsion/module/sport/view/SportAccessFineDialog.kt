/*
 * Builds an AlertDialog around a DialogSportBinding view, wires its two buttons to click handlers,
 * applies the texts from dialogParams and pins the window to the bottom with a transparent
 * background. Params come only through the second constructor; with the no-argument one they stay
 * null and the layout's own texts show.
 */
package com.transsion.module.sport.view

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.transsion.common.view.ViewClickDispatcher
import com.transsion.module.health.view.ViewClickRouter
import com.transsion.module.sport.R
import sport.databinding.DialogSportBinding
import app.fold.FoldAwareDialogFragment

/**
 * Bottom dialog with the precise location tip and a button leading to the settings.
 */
class SportAccessFineDialog : FoldAwareDialogFragment {
    var dialogParams: DialogParams? = null

    constructor()
    constructor(params: DialogParams) : this() {
        this.dialogParams = params
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogSportBinding.inflate(LayoutInflater.from(requireContext()))
        val dialog = AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create()

        val window = dialog.window
        // On restore the fragment is rebuilt through the no-argument constructor, so dialogParams
        // is null; the dialog dismisses itself and is returned without listeners or texts.
        if (savedInstanceState != null) {
            dismiss()
            return dialog
        }

        binding.btnPause.setOnClickListener(ViewClickDispatcher(this, 4))
        binding.btnMapMode.setOnClickListener(ViewClickRouter(this, 2))
        dialogParams?.apply {
            // btnMapMode takes the negative text, btnPause the positive text and btnLock the
            // title.
            binding.btnMapMode.setText(this.negativeTextRes)
            binding.btnPause.setText(this.positiveTextRes)
            binding.btnLock.setText(this.titleRes)
        }
        dialog.setCanceledOnTouchOutside(false)

        window?.apply {
            setWindowAnimations(com.transsion.common.R.style.OS_Animation_Dialog)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // The attributes are set back so that the window applies the new bottom gravity.
            val attributes = attributes
            attributes.gravity = Gravity.BOTTOM
            this.attributes = attributes
        }
        return dialog
    }

    /**
     * Texts default to the location tip, cancel and go-to-settings strings; confirmAction receives
     * the dialog fragment, and cancelAction takes no argument.
     */
    class DialogParams constructor(
        val confirmAction: (DialogFragment) -> Unit,
        val cancelAction: () -> Unit,
        val titleRes: Int = R.string.sport_accessfine_tip,
        val negativeTextRes: Int = R.string.common_cancel,
        val positiveTextRes: Int = R.string.sport_go_settings
    )

    companion object
}
