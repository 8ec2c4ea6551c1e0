/*
 * Wraps a lambda as an Observer. Kind 0, kind 1 and every other kind all forward the emitted
 * value, null included, to it exactly once.
 */
package com.transsion.module.health.view.fragment

import androidx.lifecycle.Observer

class HealthSwitchObserver(private val kind: Int, private val function: (Any?) -> Unit) :
    Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                val isShowDialog = HealthFragment.Companion.isShowDialog
                function.invoke(o)
            }

            1 -> {
                val isShowDialog = HealthFragment.Companion.isShowDialog
                function.invoke(o)
            }

            else -> {
                // Any kind other than 0 or 1 lands here.
                function.invoke(o)
            }
        }
    }
}
