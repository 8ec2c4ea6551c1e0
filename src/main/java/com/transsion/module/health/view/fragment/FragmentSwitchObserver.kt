/*
 * Adapts a lambda to a LiveData-style Observer: every change is passed straight to the wrapped
 * function, and the kind tag only picks which branch does the forwarding.
 */
package com.transsion.module.health.view.fragment

import androidx.lifecycle.Observer

class FragmentSwitchObserver(private val kind: Int, private val function: (Any?) -> Unit) :
    Observer<Any?> {
    override fun onChanged(o: Any?) {
        // Kinds 0 to 3 and any other value, negative included, all end in one call of function
        // with o, null included.
        when (kind) {
            0 -> {
                val isShowDialog = HealthFragment.Companion.isShowDialog
                function.invoke(o)
            }

            1 -> {
                function.invoke(o)
            }

            2 -> {
                function.invoke(o)
            }

            3 -> {
                function.invoke(o)
            }

            else -> {
                function.invoke(o)
            }
        }
    }
}
