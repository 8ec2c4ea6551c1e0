/*
 * Adapts a lambda to an Observer tagged with a kind. Each of the five branches, 0 to 3 and the
 * fallback, calls the function once with the value as received, so what is delivered never changes
 * with kind.
 */
package com.transsion.module.health.view.fragment

import androidx.lifecycle.Observer

class SportSwitchObserver(private val kind: Int, private val function: (Any?) -> Unit) :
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

            2 -> {
                function.invoke(o)
            }

            3 -> {
                function.invoke(o)
            }

            else -> {
                // Negative or out-of-range kinds end up here without error.
                function.invoke(o)
            }
        }
    }
}
