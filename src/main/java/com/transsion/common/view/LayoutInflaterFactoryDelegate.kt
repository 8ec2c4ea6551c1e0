package com.transsion.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

/**
 * An inflater factory that hands every view to [factory]; subclasses adjust what it makes.
 */
abstract class LayoutInflaterFactoryDelegate(private val factory: LayoutInflater.Factory2) : LayoutInflater.Factory2 {
    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? =
        factory.onCreateView(parent, name, context, attrs)

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
        onCreateView(null, name, context, attrs)
}
