package com.transsion.module.sport.view

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import android.util.TypedValue

/**
 * The shader of a tab edge shadow: the page background colour fading to transparent across the
 * shadow's width, opaque at the left edge when [fromLeft] is true, else at the right edge.
 */
class ShadowShaderFactory(
    private val fromLeft: Boolean,
    private val fragment: SportFragment
) : ShapeDrawable.ShaderFactory() {
    override fun resize(width: Int, height: Int): Shader {
        val value = TypedValue()
        val color = if (fragment.context?.theme?.resolveAttribute(android.R.attr.colorBackground, value, true) == true &&
            value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
        ) value.data else Color.WHITE
        val transparent = color and 0x00FFFFFF
        return LinearGradient(
            0f, 0f, width.toFloat(), 0f,
            if (fromLeft) color else transparent,
            if (fromLeft) transparent else color,
            Shader.TileMode.CLAMP
        )
    }
}
