package com.transsion.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

/**
 * The inflater factory of right-to-left screens: views are made by the activity's own factory
 * ([delegate]), and text views get their text direction from the locale, so mixed texts read
 * right to left.
 */
class Factory2Wrapper(private val delegate: LayoutInflater.Factory2) : LayoutInflater.Factory2 {
    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        val view = delegate.onCreateView(parent, name, context, attrs)
        if (view is TextView) {
            view.textDirection = View.TEXT_DIRECTION_LOCALE
        }
        return view
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
        onCreateView(null, name, context, attrs)
}
