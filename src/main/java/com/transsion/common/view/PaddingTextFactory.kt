/*
 * Wraps another Factory2 so that every TextView it creates gets a bottom padding of at least 2.5
 * dp, converted to pixels.
 */
package com.transsion.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import kotlin.math.max
import app.util.CommonUtils2

class PaddingTextFactory(@JvmField val delegate: LayoutInflater.Factory2) : LayoutInflaterFactoryDelegate(delegate) {
    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        // A null result from the wrapped factory is returned as is.
        val view = delegate.onCreateView(parent, name, context, attrs)
        if (view is TextView) {
            // 保证 TextView 的底部内边距不小于 2.5
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, max(view.paddingBottom, CommonUtils2.dipToPx(2.5f)))
        }
        return view
    }
}
