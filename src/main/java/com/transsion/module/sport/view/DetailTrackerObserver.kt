/*
 * Observer that hands each changed value, null included, to action; every flag value takes the
 * same branch.
 */
package com.transsion.module.sport.view

import androidx.lifecycle.Observer

class DetailTrackerObserver(
    val flag: Int,
    val action: (Any?) -> Unit,
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (flag) {
            else -> {
                action.invoke(t)
            }
        }
    }
}
