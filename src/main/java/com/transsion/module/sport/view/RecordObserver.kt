/*
 * Observer that passes each changed value, null included, to action; flag 0 and every other flag
 * make the same call.
 */
package com.transsion.module.sport.view

import androidx.lifecycle.Observer

class RecordObserver(val flag: Int, val action: (Any?) -> Unit) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (flag) {
            0 -> {
                action.invoke(t)
            }
            else -> {
                action.invoke(t)
            }
        }
    }
}
