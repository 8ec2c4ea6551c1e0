/*
 * LiveData observer that passes each emitted value to function; both branches of kind make the
 * same call.
 */
package com.transsion.common.view

import androidx.lifecycle.Observer

class ActivityObserver(val kind : Int,val function : (Any?) -> Unit) : Observer<Any?> {

    override fun onChanged(p0: Any?) {
       when(kind){
           0 ->{
               function.invoke(p0)
           }
           else ->{
               function.invoke(p0)
           }
       }
    }
}
