/*
 * LiveData observer whose kind values 0, 1, 2 and any other all lead to the same call, passing
 * each value unchanged.
 */
package com.transsion.common.view

import androidx.lifecycle.Observer

class ObserverDelegate(val kind : Int, val function : (Any?) -> Unit) : Observer<Any?>{
    override fun onChanged(p0: Any?) {
    when(kind){
        0 -> {
            function.invoke(p0)
        }
        1 -> {
            function.invoke(p0)
        }
        2 -> {
            function.invoke(p0)
        }
        else ->{
            function.invoke(p0)
        }
    }
    }
}
