/*
 * Handles the weight dialog's confirm button. The two shared indexes pick a whole value from
 * Contants.weightList and a decimal from CurrencyDialog.decimalList. Both values go to the view
 * model in one call, and then the dialog closes.
 */
package com.transsion.module.mine.view.fragment

import androidx.appcompat.app.AlertDialog as b_2
import com.transsion.common.global.Contants
import com.transsion.common.view.CurrencyDialog
import com.transsion.common.view.DialogClickListener
import kotlin.jvm.internal.Ref

class WeightConfirmListener(private val index: Ref.IntRef, private val decimalIndex: Ref.IntRef, private val mesFragment: MesFragment) : DialogClickListener {
    override fun onClick(dialog: b_2) {
        val data = Contants.weightList.value
        val weight = data[index.element]
        val weight2 = CurrencyDialog.decimalList.value[decimalIndex.element]
        mesFragment.viewModel.updateWeight(weight, weight2)
        dialog.dismiss()
    }
}
