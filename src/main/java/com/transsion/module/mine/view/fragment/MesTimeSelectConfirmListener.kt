/*
 * On a dialog button click, passes whatever string the shared selectTime holder currently contains
 * to the fragment's viewModel.saveSelectTime.
 */
package com.transsion.module.mine.view.fragment

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class MesTimeSelectConfirmListener(
    private val fragment: MesFragment,
    private val selectTime: Ref.ObjectRef<String>
): DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.viewModel.saveSelectTime(selectTime.element)
    }

}
