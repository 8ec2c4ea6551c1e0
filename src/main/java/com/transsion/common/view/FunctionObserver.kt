/*
 * LiveData observer that forwards every emitted value, unchanged, to function.
 */
package com.transsion.common.view

import androidx.lifecycle.Observer

class FunctionObserver( val function : (Any?) -> Unit) : Observer<Any?> {

    override fun onChanged(p0: Any?) {
        function.invoke(p0)
    }
}
