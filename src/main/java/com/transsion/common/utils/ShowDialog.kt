package com.transsion.common.utils

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Shows [dialogFragment] under [tag], also when the state is already saved. [isTouchOutside] says
 * whether a tap outside cancels a cancelable dialog. A dialog already added, or a destroyed
 * manager, shows nothing.
 */
@JvmName("showDialogFragment")
fun showDialog(
    dialogFragment: DialogFragment,
    fragmentManager: FragmentManager,
    tag: String,
    isTouchOutside: Boolean
) = dialogFragment.showDialog(fragmentManager, tag, isTouchOutside)

fun DialogFragment.showDialog(fragmentManager: FragmentManager, tag: String, isTouchOutside: Boolean) {
    if (isAdded || fragmentManager.isDestroyed) {
        return
    }
    // The dialog exists from onStart on.
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_START) {
                source.lifecycle.removeObserver(this)
                if (isCancelable) {
                    dialog?.setCanceledOnTouchOutside(isTouchOutside)
                }
            }
        }
    })
    fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss()
}
