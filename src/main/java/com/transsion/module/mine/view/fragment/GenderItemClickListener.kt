package com.transsion.module.mine.view.fragment

import androidx.appcompat.app.AlertDialog
import com.transsion.common.bean.DialogBean

/** A gender row tapped: the row's code is stored (see onGenderSelected). */
class GenderItemClickListener(
    private val fragment: MesFragment,
    private val genderList: List<Pair<Int, String>>
) : DialogBean.OnItemClickListener {
    override fun onItemClick(dialog: AlertDialog, position: Int) {
        onGenderSelected(position, genderList, fragment, dialog)
    }
}
