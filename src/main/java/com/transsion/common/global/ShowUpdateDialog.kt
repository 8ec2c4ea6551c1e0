/*
 * Shows the dialog under the tag "update_dialog" on the host's fragment manager; a context that
 * isn't a PermissionHost makes the cast throw ClassCastException.
 */
package com.transsion.common.global

import android.content.Context
import com.transsion.common.utils.showDialog
import com.transsion.common.view.CurrencyDialog
import permission.PermissionHost

suspend fun showUpdateDialog(dialog: CurrencyDialog, context: Context) {
    dialog.showDialog(
        (context as PermissionHost).supportFragmentManager,
        "update_dialog",
        false
    )
}
