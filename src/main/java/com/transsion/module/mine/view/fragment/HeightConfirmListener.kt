/*
 * Handles the height dialog's confirm button: it reads the height at the shared wheel index from
 * Contants.heightList, passes it to the fragment's view model, then closes the dialog.
 */
package com.transsion.module.mine.view.fragment

import androidx.appcompat.app.AlertDialog as b_2
import com.transsion.common.global.Contants
import com.transsion.common.view.DialogClickListener
import kotlin.jvm.internal.Ref

class HeightConfirmListener(private val index: Ref.IntRef, private val mesFragment: MesFragment) : DialogClickListener {
    override fun onClick(dialog: b_2) {
        val data = Contants.heightList.value
        val height = data[index.element]
        mesFragment.viewModel.updateHeight(height)
        dialog.dismiss()
    }
}
