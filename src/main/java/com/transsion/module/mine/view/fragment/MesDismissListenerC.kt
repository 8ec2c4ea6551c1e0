/*
 * Resets the fragment's isDialogShowing flag to false whenever the attached dialog is dismissed.
 */
package com.transsion.module.mine.view.fragment

import android.content.DialogInterface

class MesDismissListenerC(
    private val fragment: MesFragment
): DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        fragment.isDialogShowing = false
    }
}
