/*
 * Observer that passes each changed value, null included, to action; flag picks one of five
 * branches, and every branch invokes action with the same value.
 */
package com.transsion.module.sport.view

import androidx.lifecycle.Observer

class HomeObserver(
    val flag: Int,
    val action: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (flag) {
            0 -> {
                action.invoke(t)
            }
            1 -> {
                action.invoke(t)
            }
            2 -> {
                action.invoke(t)
            }
            3 -> {
                action.invoke(t)
            }
            else -> {
                action.invoke(t)
            }
        }
    }
}
