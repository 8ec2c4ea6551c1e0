/*
 * Reports a row click with its fixed position to the dialog bean's item listener; nothing happens
 * if the bean or listener is null.
 */
package com.transsion.common.view

import android.view.View
import androidx.appcompat.app.AlertDialog as b_2

class ItemClickListener(val dialog: CurrencyDialog,val dialogBuilder : b_2,val position : Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.mDialogBean?.mOnItemClickListener?.onItemClick(dialogBuilder, position)
    }
}
