package com.transsion.module.sport.view

import android.view.View

/** Consumes a long press on a sport tab, so no tooltip or drag starts. */
class TabLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean = true
}
