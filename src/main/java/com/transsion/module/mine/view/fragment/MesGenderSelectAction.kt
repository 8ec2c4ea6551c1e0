/*
 * Applies a picked gender row. The row index maps to its code, so with the fragment's list row 0
 * gives 2. The view model stores the code, the listener is notified, and the dialog closes only
 * while the fragment's view exists.
 */
package com.transsion.module.mine.view.fragment

import android.app.Dialog
import com.transsion.common.utils.LogUtil

fun onGenderSelected(
    it: Int,
    mGenderList: List<Pair<Int, String>>,
    genderItemClickListener: MesFragment,
    dialogInterface: Dialog
) {
    LogUtil.info("select index:$it")
    val i = mGenderList[it].first
    genderItemClickListener.viewModel.updateGender(i)
    genderItemClickListener.selectionListener?.onSelected()
    if (genderItemClickListener.view != null) {
        dialogInterface.dismiss()
    }
}
