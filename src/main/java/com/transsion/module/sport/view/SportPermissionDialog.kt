/*
 * Bottom-anchored AlertDialog around a ConfirmCardBinding view whose card is wired to
 * ActivityClickListener; callback is set only through the one-argument constructor. Tapping
 * outside closes it, and a restored instance dismisses itself at once.
 */
package com.transsion.module.sport.view

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.transsion.common.view.activity.ActivityClickListener
import sport.databinding.ConfirmCardBinding
import app.fold.FoldAwareDialogFragment

class SportPermissionDialog : FoldAwareDialogFragment {

    var callback: ((DialogFragment) -> Unit)? = null

    constructor()

    constructor(callback: (DialogFragment) -> Unit) : this() {
        this.callback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = ConfirmCardBinding.inflate(LayoutInflater.from(requireContext()))
        val dialog = AlertDialog.Builder(requireContext()).setView(binding.root).create()
        val window: Window? = dialog.window
        // After a restore the fragment comes back through the no-argument constructor with
        // callback null, so it dismisses before any listener is set.
        if (savedInstanceState != null) {
            dismiss()
            return dialog
        }

        binding.cardView.setOnClickListener(ActivityClickListener(this, 4))
        dialog.setCanceledOnTouchOutside(true)

        window?.apply {
            setWindowAnimations(com.transsion.common.R.style.OS_Animation_Dialog)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Writing the attributes back is what makes the window use bottom gravity.
            val attributes = attributes
            attributes.gravity = Gravity.BOTTOM
            this.attributes = attributes
        }

        return dialog
    }

    companion object
}
