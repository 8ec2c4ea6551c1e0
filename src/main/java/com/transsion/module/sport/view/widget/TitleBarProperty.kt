/*
 * Holds the settings for a title bar: a required title and back action, plus mutable icon
 * resources, optional left and right click handlers, and a View visibility that starts as GONE.
 */
package com.transsion.module.sport.view.widget

import android.view.View

class TitleBarProperty(
    val title: String,
    val onBackClick: () -> Unit,
) {
    var leftIconRes: Int = 0
    var rightIconRes: Int = 0
    var onLeftClick: (() -> Unit)? = null
    var onRightClick: (() -> Unit)? = null
    var visibility: Int = View.GONE

    /**
     * Only title and onBackClick take part in equality and hashCode, so two instances that differ
     * only in icons, handlers or visibility compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TitleBarProperty) return false
        if (title != other.title) return false
        if (onBackClick != other.onBackClick) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + onBackClick.hashCode()
        return result
    }

    override fun toString(): String {
        return "TitleBarProperty(mTitle=$title, mOnBackClick=$onBackClick)"
    }
}
