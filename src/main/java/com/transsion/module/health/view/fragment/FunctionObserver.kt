/*
 * Wraps a lambda as an Observer so each emitted value, null included, reaches it unchanged.
 */
package com.transsion.module.health.view.fragment

import androidx.lifecycle.Observer

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        val isShowDialog = HealthFragment.Companion.isShowDialog
        function.invoke(o)
    }
}
