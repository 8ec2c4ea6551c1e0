package com.transsion.baselib.interfaces

import android.view.View

/** A row of a [com.transsion.baselib.view.MultipleTypeAdapter] was tapped; its layout binds this. */
fun interface ItemViewClickListener<T> {
    fun onItemClick(view: View, item: T)
}
